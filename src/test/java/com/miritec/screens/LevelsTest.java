/*
 * Plays each level from 1 to 30 through taps, drags, shakes and waits. Each test starts its level
 * directly with level() and ends with assertNext, which checks that the level is marked completed
 * and the next one is current. Coordinates are stage coordinates on the 800 by 480 stage. Before
 * taps low in the room, toolbar(false) slides away the toolbar, which is shown at y 10, and use()
 * waits 450 ms before each item tap. Waits through advance() let animations finish before the next
 * tap.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Each level played from its start to its open door, as shared/jobs.md tells it.
 */
public class LevelsTest extends GameTest {

	@Test
	public void level1() throws Throwable {
		play(() -> {
			level(Screen1.class);
			toolbar(false);
			tap(282, 83); // the box
			advance(1.1f);
			tap(276, 35); // the key it hid
			use("key");
			tap(365, 296);
			// As DoorTest shows, the tap with the key selected already leaves the door half open;
			// openDoor's two taps then bring up the arrow and go through it.
			openDoor(365, 296);
			assertNext(1);
		});
	}

	@Test
	public void level2() throws Throwable {
		play(() -> {
			level(Screen2.class);
			toolbar(false);
			for (float[] gift : new float[][] { { 321, 32 }, { 230, 40 }, { 244, 50 }, { 330, 95 }, { 187, 52 }, { 239, 90 } })
				tap(gift[0], gift[1]);
			openDoor(362, 275);
			assertNext(2);
		});
	}

	@Test
	public void level3() throws Throwable {
		play(() -> {
			level(Screen3.class);
			tap(460, 380); // green
			tap(340, 280); // blue
			tap(340, 380); // red
			tap(460, 280); // yellow
			advance(0.6f);
			openDoor(340, 325);
			assertNext(3);
		});
	}

	@Test
	public void level4() throws Throwable {
		play(() -> {
			level(Screen4.class);
			// Ten seconds at 30 frames a second gives about 300 renders, each reading an
			// accelerometer X whose sign has flipped, from 15 to -15 and back.
			shake(10);
			openDoor(365, 296);
			assertNext(4);
		});
	}

	@Test
	public void level5() throws Throwable {
		play(() -> {
			level(Screen5.class);
			toolbar(false);
			for (float[] baloon : new float[][] { { 100, 292 }, { 187, 423 }, { 260, 394 }, { 254, 146 }, { 304, 225 }, { 410, 207 },
					{ 453, 360 }, { 490, 105 }, { 593, 132 }, { 587, 289 }, { 715, 196 }, { 685, 349 }, { 614, 429 } })
				tap(baloon[0], baloon[1]);
			openDoor(360, 280);
			assertNext(5);
		});
	}

	@Test
	public void level6() throws Throwable {
		play(() -> {
			level(Screen6.class);
			shake(5);
			openDoor(365, 296);
			assertNext(6);
		});
	}

	@Test
	public void level7() throws Throwable {
		play(() -> {
			level(Screen7.class);
			for (int i = 0; i < 5; i++)
				tap(263, 420);
			for (int i = 0; i < 9; i++)
				tap(541, 420);
			openDoor(340, 221);
			assertNext(7);
		});
	}

	@Test
	public void level8() throws Throwable {
		play(() -> {
			level(Screen8.class);
			// Level 8's order differs from level 3's and has five taps, with blue tapped twice.
			tap(460, 280); // yellow
			tap(340, 280); // blue
			tap(340, 380); // red
			tap(460, 380); // green
			tap(340, 280); // blue
			advance(0.6f);
			openDoor(340, 325);
			assertNext(8);
		});
	}

	@Test
	public void level9() throws Throwable {
		play(() -> {
			level(Screen9.class);
			tap(630, 165); // the key
			use("key");
			tap(365, 296);
			openDoor(365, 296);
			assertNext(9);
		});
	}

	@Test
	public void level10() throws Throwable {
		float[][] cards = { { 165, 370 }, { 285, 370 }, { 405, 370 }, { 525, 370 }, { 645, 370 }, { 47, 277 }, { 167, 277 }, { 287, 277 },
				{ 407, 277 }, { 527, 277 }, { 643, 277 }, { 50, 187 }, { 167, 187 }, { 287, 187 }, { 407, 187 }, { 525, 187 }, { 643, 185 },
				{ 170, 97 }, { 287, 97 }, { 407, 97 }, { 525, 97 }, { 642, 95 } };
		// Eleven index pairs into cards cover all 22 cards once; for pair {0, 13}, the taps land
		// at (215, 410) and then (337, 227).
		int[][] pairs = { { 0, 13 }, { 1, 10 }, { 2, 7 }, { 3, 12 }, { 4, 18 }, { 5, 15 }, { 6, 16 }, { 8, 21 }, { 9, 17 }, { 11, 19 }, { 14, 20 } };
		play(() -> {
			level(Screen10.class);
			for (int[] pair : pairs) {
				tap(cards[pair[0]][0] + 50, cards[pair[0]][1] + 40);
				// 0.6 s after the first card and 2.1 s after the second give each turn time to
				// finish before the next pair.
				advance(0.6f);
				tap(cards[pair[1]][0] + 50, cards[pair[1]][1] + 40);
				advance(2.1f);
			}
			openDoor(362, 275);
			assertNext(10);
		});
	}

	@Test
	public void level11() throws Throwable {
		play(() -> {
			level(Screen11.class);
			toolbar(false);
			tap(487, 114); // the hammer
			use("hammer");
			for (int i = 0; i < 4; i++)
				tap(556, 274); // the wall
			tap(530, 248); // the key behind it
			use("keyR");
			toolbar(false);
			tap(237, 90); // the robot
			for (int i = 0; i < 4; i++)
				tap(184, 72); // the wind-up key
			advance(4.2f);
			openDoor(365, 305);
			assertNext(11);
		});
	}

	@Test
	public void level12() throws Throwable {
		play(() -> {
			level(Screen12.class);
			use("hammer");
			// Nine balls on a 3 by 3 grid, indexed row by row from the top left: ball 5 is column
			// 2, row 1, so the tap lands at (530, 270).
			for (int ball : new int[] { 0, 2, 4, 3, 1, 5, 7, 6, 8 })
				tap(270 + 130 * (ball % 3), 360 - 90 * (ball / 3));
			openDoor(338, 216);
			assertNext(12);
		});
	}

	@Test
	public void level13() throws Throwable {
		play(() -> {
			level(Screen13.class);
			// Cells of a 3 by 3 grid 80 apart; cell 8 is column 2, row 2, so the tap lands at
			// (480, 260).
			for (int cell : new int[] { 3, 4, 0, 8, 5 })
				tap(320 + 80 * (cell % 3), 420 - 80 * (cell / 3));
			advance(0.6f);
			openDoor(340, 325);
			assertNext(13);
		});
	}

	@Test
	public void level14() throws Throwable {
		play(() -> {
			level(Screen14.class);
			for (float[] piece : new float[][] { { 130, 434 }, { 525, 462 }, { 233, 320 }, { 675, 227 } })
				tap(piece[0], piece[1]);
			toolbar(false);
			tap(180, 100);
			for (int i = 0; i < 5; i++) {
				use("road" + (i + 1));
				toolbar(false);
				// Gap i takes road i + 1, so road3 goes to x 418; the toolbar is hidden again
				// before each gap at y 48.
				tap(new float[] { 241, 331, 418, 507, 594 }[i], 48); // the gaps
			}
			tap(645, 30); // run
			openDoor(365, 245);
			assertNext(14);
		});
	}

	@Test
	public void level15() throws Throwable {
		play(() -> {
			level(Screen15.class);
			toolbar(false);
			tap(300, 40); // the box
			tap(322, 151); // the axe in it
			use("axe");
			for (float[] brick : new float[][] { { 440, 343 }, { 330, 368 }, { 332, 269 }, { 400, 269 }, { 441, 368 } })
				tap(brick[0], brick[1]);
			// Level 15 ends with a tap at (700, 450) rather than with openDoor.
			tap(700, 450);
			assertNext(15);
		});
	}

	@Test
	public void level16() throws Throwable {
		play(() -> {
			level(Screen16.class);
			use("hatchet");
			tap(559, 180); // the fir
			tap(660, 35); // the felled fir, as firewood
			toolbar(false);
			tap(412, 74); // the matches
			use("firewood");
			tap(200, 135); // the fire place
			use("matches");
			toolbar(false);
			tap(174, 30); // the firewood
			advance(3.2f);
			tap(140, 65); // the hat
			tap(161, 67); // the key
			// Counts the toolbar children named key, so the assertion fails on none and on a
			// duplicate.
			int keys = 0;
			for (Actor item : toolbar().getChildren())
				keys += "key".equals(item.getName()) ? 1 : 0;
			assertEquals(1, keys);
			use("key");
			tap(338, 216);
			openDoor(338, 216);
			assertNext(16);
		});
	}

	@Test
	public void level17() throws Throwable {
		play(() -> {
			level(Screen17.class);
			tap(305, 125); // scarf
			tap(530, 125); // carrots
			tap(684, 273); // branch
			// Each part is selected in turn and given to the snowman with one tap at (170, 250).
			for (String part : new String[] { "hatR", "scarfR", "carrotsR", "branchR" }) {
				use(part);
				tap(170, 250); // the snowman
			}
			openDoor(365, 296);
			assertNext(17);
		});
	}

	@Test
	public void level18() throws Throwable {
		play(() -> {
			level(Screen18.class);
			toolbar(false);
			tap(330, 95); // the ball
			tap(735, 215); // the firework
			use("ball_hint");
			tap(660, 100); // the canon
			use("firework_hint");
			tap(660, 100);
			use("matches_hint");
			tap(660, 185); // the firework on the canon
			advance(3.5f);
			tap(320, 280); // the broken wall
			assertNext(18);
		});
	}

	@Test
	public void level19() throws Throwable {
		play(() -> {
			level(Screen19.class);
			toolbar(false);
			// Drives the board under the lowest flake until the indicator's scale Y times 15,
			// rounded, reaches 15 catches.
			catchFlakes(15);
			// Up to 1000 steps of 0.1 s, 100 s in all; the loop stops as soon as the door there
			// reads door_half_open.
			for (int i = 0; i < 1000 && !region(hit(335, 290)).equals("door_half_open"); i++)
				advance(0.1f); // till no flake falls over the door
			openDoor(335, 290);
			assertNext(19);
		});
	}

	@Test
	public void level20() throws Throwable {
		play(() -> {
			level(Screen20.class);
			// Each drag moves the pointer in 20 steps from the first point to the second; all six
			// end on the row at y 130.
			drag(153, 424, 540, 130);
			drag(158, 336, 355, 130);
			drag(160, 271, 263, 130);
			drag(665, 424, 355, 130);
			drag(652, 336, 263, 130);
			drag(659, 248, 448, 130);
			openDoor(335, 325);
			assertNext(20);
		});
	}

	@Test
	public void level21() throws Throwable {
		play(() -> {
			level(Screen21.class);
			tap(750, 24); // the matches
			use("matches");
			for (float[] spot : new float[][] { { 122, 262 }, { 220, 165 }, { 265, 232 }, { 358, 130 }, { 550, 207 }, { 600, 130 },
					{ 738, 181 }, { 727, 392 } })
				tap(spot[0], spot[1]);
			openDoor(360, 270);
			assertNext(21);
		});
	}

	@Test
	public void level22() throws Throwable {
		play(() -> {
			level(Screen22.class);
			toolbar(false);
			drag(455, 67, 271, 364);
			drag(250, 63, 352, 364);
			drag(589, 107, 453, 364);
			drag(367, 68, 535, 364);
			openDoor(360, 270);
			assertNext(22);
		});
	}

	@Test
	public void level23() throws Throwable {
		play(() -> {
			level(Screen23.class);
			toolbar(false);
			// Taps per tile in row order; tile 4, the middle one at (399, 205), is tapped once,
			// and tiles 3 and 7 are not tapped at all.
			int[] turns = { 1, 2, 3, 0, 1, 2, 3, 0, 1 };
			for (int i = 0; i < 9; i++)
				for (int n = 0; n < turns[i]; n++)
					tap(275 + 124 * (i % 3), 326 - 121 * (i / 3));
			advance(3.2f);
			openDoor(335, 325);
			assertNext(23);
		});
	}

	@Test
	public void level24() throws Throwable {
		play(() -> {
			level(Screen24.class);
			toolbar(false);
			// The nine tiles' drawables are read before the start tap, so each later change of the
			// start image can be matched to a tile by identity.
			Drawable[] tiles = new Drawable[9];
			for (int i = 0; i < 9; i++)
				tiles[i] = ((Image) hit(265 + 110 * (i % 3), 295 - 110 * (i / 3))).getDrawable();
			Image start = (Image) hit(595, 185);
			tap(595, 185);
			List<Integer> shown = new ArrayList<Integer>();
			// Renders one frame at a time and records the index of each new drawable on the start
			// image until 12 are seen; index 7 is then tapped at (375, 75).
			for (Drawable last = start.getDrawable(); shown.size() < 12; advance(1 / 30f)) {
				if (start.getDrawable() != last) {
					last = start.getDrawable();
					shown.add(Arrays.asList(tiles).indexOf(last));
				}
			}
			for (int i : shown)
				tap(265 + 110 * (i % 3), 295 - 110 * (i / 3));
			advance(0.6f);
			openDoor(335, 325);
			assertNext(24);
		});
	}

	@Test
	public void level25() throws Throwable {
		play(() -> {
			level(Screen25.class);
			tap(635, 40); // the rag
			use("ragR");
			tap(128, 305); // the dust
			toolbar(false);
			drag(238, 85, 669, 317);
			drag(312, 85, 726, 397);
			drag(384, 85, 742, 145);
			drag(455, 85, 677, 206);
			drag(530, 85, 753, 275);
			openDoor(360, 275);
			assertNext(25);
		});
	}

	@Test
	public void level26() throws Throwable {
		play(() -> {
			level(Screen26.class);
			tap(550, 172); // the needle
			use("needle_hint");
			tap(235, 265);
			tap(425, 265);
			tap(650, 290);
			advance(1);
			toolbar(false);
			tap(275, 60); // the key parts
			tap(375, 65);
			tap(635, 35);
			use("key_hint");
			tap(362, 275);
			openDoor(362, 275);
			assertNext(26);
		});
	}

	@Test
	public void level27() throws Throwable {
		play(() -> {
			level(Screen27.class);
			drag(155, 296, 271, 153);
			drag(71, 310, 463, 280);
			drag(165, 164, 398, 154);
			drag(590, 360, 273, 279);
			drag(593, 216, 400, 219);
			drag(718, 218, 272, 283);
			drag(708, 107, 463, 159);
			advance(1.6f);
			openDoor(360, 275);
			assertNext(27);
		});
	}

	@Test
	public void level28() throws Throwable {
		play(() -> {
			level(Screen28.class);
			toolbar(false);
			tap(277, 49); // the flashlight
			use("flashlight_hint");
			tap(600, 160); // light on the bag
			toolbar(false);
			tap(537, 56); // the comb
			advance(0.8f);
			// Uses the same mapping as the comb lock: 4 1 1 4 taps (590, 279), then (590, 335)
			// twice, then (590, 279).
			enter(4, 1, 1, 4);
			tap(548, 70); // the key
			tap(300, 380); // light on the chimney
			use("key_hint");
			tap(358, 265);
			openDoor(358, 265);
			assertNext(28);
		});
	}

	@Test
	public void level29() throws Throwable {
		play(() -> {
			level(Screen29.class);
			// Drags from both edges toward the middle, then opens the lock with code 7 6 1 8;
			// digit 8 taps (666, 223).
			drag(25, 300, 300, 300);
			drag(775, 300, 500, 300);
			tap(400, 285); // the small lock
			advance(0.8f);
			enter(7, 6, 1, 8);
			advance(0.8f);
			openDoor(360, 270);
			assertNext(29);
		});
	}

	@Test
	public void level30() throws Throwable {
		play(() -> {
			level(Screen30.class);
			tap(400, 285);
			advance(0.8f);
			// This is the code that CombLockTest shows opening this lock.
			enter(4, 6, 4, 2);
			advance(0.8f);
			openDoor(358, 265);
			assertNext(30);
		});
	}
}
