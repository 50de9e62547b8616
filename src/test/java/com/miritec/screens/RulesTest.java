/*
 * Feeds each puzzle a wrong move and then the right one, and expects the door or the indicator to
 * show that the puzzle reset rather than ending. It covers tile levels 3, 8 and 13, the balls of
 * Screen12 and the falling flakes of Screen19.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import utils.AdvancedImage;

/**
 * What the puzzles do with a wrong move.
 */
public class RulesTest extends GameTest {

	@Test
	public void wrongOrderOnTheTileLevelsStartsOver() throws Throwable {
		play(() -> {
			level(Screen3.class);
			for (float[] tile : new float[][] { { 340, 380 }, { 460, 380 }, { 340, 280 }, { 460, 280 }, // red, green, blue, yellow
					{ 460, 380 }, { 340, 280 }, { 340, 380 }, { 460, 280 } }) // green, blue, red, yellow
				tap(tile[0], tile[1]);
			// Time is advanced before the door's region is read, so the change that follows the
			// last tap can show.
			advance(0.6f);
			assertEquals("door_half_open", region(hit(340, 325)));

			level(Screen8.class);
			for (float[] tile : new float[][] { { 460, 280 }, { 340, 280 }, { 340, 380 }, { 460, 380 }, { 460, 380 }, // ... green, green
					{ 460, 280 }, { 340, 280 }, { 340, 380 }, { 460, 380 }, { 340, 280 } }) // yellow, blue, red, green, blue
				tap(tile[0], tile[1]);
			advance(0.6f);
			assertEquals("door_half_open", region(hit(340, 325)));

			level(Screen13.class);
			for (int cell : new int[] { 3, 4, 0, 8, 4, 3, 4, 0, 8, 5 })
				tap(320 + 80 * (cell % 3), 420 - 80 * (cell / 3));
			advance(0.6f);
			assertEquals("door_half_open", region(hit(340, 325)));
		});
	}

	@Test
	public void wrongBallMendsThemAll() throws Throwable {
		play(() -> {
			level(Screen12.class);
			use("hammer");
			tap(270, 360); // ball 0
			tap(530, 360); // ball 2
			assertTrue(((AdvancedImage) hit(530, 360)).isChecked());
			tap(400, 360); // ball 1, where 4 was due
			assertFalse(((AdvancedImage) hit(270, 360)).isChecked());
			assertFalse(((AdvancedImage) hit(530, 360)).isChecked());
			for (int ball : new int[] { 0, 2, 4, 3, 1, 5, 7, 6, 8 })
				tap(270 + 130 * (ball % 3), 360 - 90 * (ball / 3));
			assertEquals("door_half_open", region(hit(338, 216)));
		});
	}

	@Test
	public void missedFlakeCostsACatch() throws Throwable {
		play(() -> {
			level(Screen19.class);
			toolbar(false);
			catchFlakes(3);
			advance(0.6f);
			drag(board.getX() + 80, 30, 20, 30); // the board away from the flakes
			float caught = indicator.getScaleY();
			// Up to 120 half-second steps, 60 seconds of game time, are allowed for a flake to be
			// missed and the indicator to shrink.
			for (int i = 0; i < 120 && indicator.getScaleY() >= caught; i++)
				advance(0.5f);
			assertTrue(indicator.getScaleY() < caught);
		});
	}
}
