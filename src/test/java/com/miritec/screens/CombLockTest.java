/*
 * Plays level 30's combination lock. A tap on it slides it in and out. A wrong code lights red,
 * and the right one lights green, stops child 3 from taking taps, half opens the door and slides
 * the lock away.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Test;

import ui.CombLock;

public class CombLockTest extends GameTest {

	@Test
	public void lockSlidesInRejectsAWrongCodeAndOpensOnTheRightOne() throws Throwable {
		play(() -> {
			level(Screen30.class);
			CombLock lock = null;
			// The last CombLock among the room's children is the one kept.
			for (Actor a : room().getChildren())
				lock = a instanceof CombLock ? (CombLock) a : lock;
			tap(400, 285); // the small lock
			advance(0.8f);
			assertEquals(540, lock.getX(), 0.01);
			tap(400, 285);
			advance(0.8f);
			assertEquals(800, lock.getX(), 0.01);
			tap(400, 285);
			advance(0.8f);

			Actor green = lock.getChildren().get(1), red = lock.getChildren().get(2);
			enter(1, 2, 3, 4);
			advance(0.3f);
			assertTrue(red.getColor().a > 0);
			assertEquals(0, green.getColor().a, 0);
			advance(1);
			// Digit 6 taps (742, 279): column 5 % 3 = 2, row 5 / 3 = 1.
			enter(4, 6, 4, 2);
			advance(0.3f);
			assertTrue(green.getColor().a > 0);
			assertEquals(Touchable.disabled, lock.getChildren().get(3).getTouchable());
			assertEquals("door_half_open", region(hit(358, 200)));
			advance(0.8f);
			assertEquals(800, lock.getX(), 0.01);
		});
	}
}
