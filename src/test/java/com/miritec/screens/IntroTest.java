/*
 * Plays the intro. A tap on the play area before the frames have settled leaves the intro on
 * screen. Once every frame image sits at x 0 fully opaque, a tap starts level 1.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import utils.LevelManager;

public class IntroTest extends GameTest {

	@Test
	public void framesSlideInThenPlayStartsLevel1() throws Throwable {
		play(() -> {
			show(new PreviewScreen());
			tap(624, 86);
			advance(6);
			tap(624, 86);
			assertFalse(current() instanceof GameScreen);
			advance(1);
			for (Actor picture : stage().getActors()) {
				if (picture instanceof Image) { // frames and text; the play area draws nothing
					assertEquals(0, picture.getX(), 0);
					assertEquals(1, picture.getColor().a, 0);
				}
			}
			tap(624, 86);
			assertTrue(current() instanceof GameScreen);
			assertEquals(1, LevelManager.getInstance().getCurrent());
		});
	}
}
