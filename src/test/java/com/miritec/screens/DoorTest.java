/*
 * Checks doors through play. Screen9's key unlocks and opens its door onto level 10 with a save
 * request. A door ignores taps while nothing, or the wrong item, is selected. Loading a level
 * again leaves the count of managed textures unchanged.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

public class DoorTest extends GameTest {

	@Test
	public void unlockedDoorOpensOntoTheNextLevel() throws Throwable {
		play(() -> {
			level(Screen9.class);
			tap(630, 165); // the key
			use("key");
			tap(365, 296);
			assertEquals("door_half_open", region(hit(365, 296)));
			tap(365, 296);
			Group door = hit(365, 296).getParent();
			boolean arrow = false;
			for (Actor a : door.getChildren())
				arrow |= a instanceof Image && region(a).equals("arrow");
			assertTrue(arrow);
			// Cleared so that saveProgress can only come from the last tap through the door.
			requests.clear();
			tap(365, 296);
			assertNext(9);
			assertTrue(requests.contains("saveProgress"));
		});
	}

	@Test
	public void lockedDoorIgnoresTapsWithoutItsItem() throws Throwable {
		play(() -> {
			level(Screen9.class);
			tap(365, 296); // nothing selected
			assertEquals("door_close", region(hit(365, 296)));
			level(Screen16.class);
			use("hatchet");
			tap(338, 216);
			assertEquals("door_close", region(hit(338, 216)));
		});
	}

	@Test
	public void leavingALevelFreesItsDoorAndLock() throws Throwable {
		play(() -> {
			GameScreen game = level(Screen30.class);
			int textures = Texture.getNumManagedTextures();
			// Reloading the same level means any texture left undisposed would raise the count.
			game.load(Screen30.class);
			assertEquals(textures, Texture.getNumManagedTextures());
		});
	}
}
