/*
 * Exercises the inventory on Screen17 and Screen18: taking an item into the toolbar, the preview
 * popup, holding an item in the hand slot, hiding the toolbar and using an item on the scene.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import ui.HandSlot;

public class RucksackTest extends GameTest {

	/**
	 * The hand slot and the popup are found by position, 2 and 3, among the stage root's children,
	 * so these helpers depend on the order in which the screen adds its actors.
	 */
	private HandSlot hand() {
		return (HandSlot) stage().getRoot().getChildren().get(2);
	}

	private Actor popup() {
		return stage().getRoot().getChildren().get(3);
	}

	@Test
	public void takeSelectPreviewHideAndUseItems() throws Throwable {
		play(() -> {
			GameScreen game = level(Screen17.class);
			tap(305, 125); // the scarf
			assertNotNull(toolbar().findActor("scarfR"));
			assertTrue(popup().isVisible());
			tap(700, 450);
			assertFalse(popup().isVisible());

			use("scarfR");
			assertEquals("scarfR", hand().getImg().getName());
			tapItem("scarfR"); // at once: a double tap
			assertTrue(popup().isVisible());
			tap(700, 450);
			assertFalse(popup().isVisible());

			toolbar(false);
			// When hidden, the toolbar sits its full height below the bottom edge; when shown, it
			// rests at y = 10.
			assertEquals(-toolbar().getHeight(), toolbar().getY(), 0);
			toolbar(true);
			assertEquals(10, toolbar().getY(), 0);

			tap(170, 250); // the scarf onto the snowman
			assertNull(toolbar().findActor("scarfR"));
			assertNull(hand().getImg());

			game.load(Screen18.class);
			assertNull(toolbar().findActor("hatR"));
		});
	}

	@Test
	public void secondTapOnTheSelectedItemChangesNothing() throws Throwable {
		play(() -> {
			level(Screen17.class);
			use("hatR");
			Image held = hand().getImg();
			// Using the held item again must keep the same Image in the hand and must not open the
			// popup.
			use("hatR");
			assertSame(held, hand().getImg());
			assertFalse(popup().isVisible());
		});
	}
}
