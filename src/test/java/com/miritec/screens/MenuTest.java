/*
 * Drives the menu and the ending screen through taps and key presses inside play. It checks which
 * levels open, the sound and music toggles, the order of platform requests and the return to the
 * menu. Each test sets the LevelManager or SoundManager singleton before it shows a screen, and
 * the later checks read the same singletons.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.me.projectX.ProjectX;

import java.util.Arrays;

import org.junit.Test;

import utils.AdvancedImage;
import utils.LevelManager;
import utils.SoundManager;

public class MenuTest extends GameTest {

	/** The centre of level i's cell: six a row, from the top left. */
	private void tapLevel(int i) {
		// Cells are 92 apart across and 72 apart down. Level 8 gives column 7 % 6 = 1 and row 7 /
		// 6 = 1, so the tap lands at x = 262, y = 322.
		tap(170 + 92 * ((i - 1) % 6), 394 - 72 * ((i - 1) / 6));
	}

	@Test
	public void levelsOpenOnceTheOneBeforeIsCompleted() throws Throwable {
		play(() -> {
			LevelManager.getInstance().setCompleted(1);
			show(new MenuScreen(false));
			// Only level 1 is completed, so level 1's cell at (170, 394) must read checked and
			// level 2's at (262, 394) unchecked.
			assertTrue(((AdvancedImage) hit(170, 394)).isChecked());
			assertFalse(((AdvancedImage) hit(262, 394)).isChecked());
			Screen before = current();
			// Level 3's predecessor, level 2, is not completed, so this tap must leave the menu as
			// it was.
			tapLevel(3);
			assertSame(before, current());
			tapLevel(2);
			assertTrue(current() instanceof GameScreen);
			assertEquals(2, LevelManager.getInstance().getCurrent());

			show(new MenuScreen(false));
			tapLevel(1);
			assertTrue(current() instanceof PreviewScreen);
		});
	}

	@Test
	public void togglesSetAndShowSoundAndMusic() throws Throwable {
		play(() -> {
			SoundManager sounds = SoundManager.getInstance();
			// Sound is not set here, so the first tap turning sound off relies on sound starting
			// enabled.
			sounds.setMusicEnabled(true);
			show(new MenuScreen(false));
			tap(50, 410);
			assertFalse(sounds.isSoundEnabled());
			assertFalse(((AdvancedImage) hit(50, 410)).isChecked());
			tap(50, 410);
			assertTrue(sounds.isSoundEnabled());
			assertTrue(((AdvancedImage) hit(50, 410)).isChecked());
			tap(50, 330);
			assertFalse(sounds.isMusicEnabled());
			assertFalse(((AdvancedImage) hit(50, 330)).isChecked());
			tap(50, 330);
			assertTrue(sounds.isMusicEnabled());
			assertTrue(((AdvancedImage) hit(50, 330)).isChecked());
		});
	}

	@Test
	public void menuMakesThePlatformRequests() throws Throwable {
		play(() -> {
			requests.clear();
			MenuScreen menu = new MenuScreen(false);
			ProjectX.getInstance().setScreen(menu);
			show(menu);
			tap(750, 410);
			tap(750, 330);
			stage().keyDown(Keys.ESCAPE);
			stage().keyDown(Keys.BACK);
			level(Screen2.class);
			// The menu's showAds[true] comes first and leaving for Screen2 gives showAds[false]
			// last; ESCAPE and BACK add one confirm each.
			assertEquals(Arrays.asList("showAds[true]", "openFB", "zombieMarket", "confirm", "confirm", "showAds[false]"), requests);
		});
	}

	@Test
	public void endingTapOpensTheMenuAndLeavesTheMusic() throws Throwable {
		play(() -> {
			for (boolean music : new boolean[] { false, true }) {
				SoundManager.getInstance().setMusicEnabled(music);
				level(Screen31.class);
				tap(400, 240);
				assertTrue(current() instanceof MenuScreen);
				assertEquals(music, SoundManager.getInstance().isMusicEnabled());
			}
		});
	}
}
