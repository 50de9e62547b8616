/*
 * Checks the lifecycle calls of the ProjectX singleton: create must open the menu in an 800x480
 * window with music on, and pause, resume and dispose must switch the music.
 */
package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.me.projectX.ProjectX;

import org.junit.Test;

import utils.SoundManager;

public class ProjectXTest extends GameTest {

	@Test
	public void startOpensTheMenuWithMusic() throws Throwable {
		play(() -> {
			// Music is turned off first, so the later check shows that create turned it on.
			SoundManager.getInstance().setMusicEnabled(false);
			ProjectX.getInstance().create();
			assertTrue(current() instanceof MenuScreen);
			assertTrue(SoundManager.getInstance().isMusicEnabled());
			assertEquals(800, Gdx.graphics.getWidth());
			assertEquals(480, Gdx.graphics.getHeight());
		});
	}

	@Test
	public void pauseAndResumeTheMusicAndDisposeTheSounds() throws Throwable {
		play(() -> {
			SoundManager sounds = SoundManager.getInstance();
			sounds.setMusicEnabled(true);
			ProjectX.getInstance().pause();
			assertFalse(sounds.isMusicEnabled());
			ProjectX.getInstance().resume();
			assertTrue(sounds.isMusicEnabled());
			// Once the game is disposed, resume must no longer turn the music back on.
			ProjectX.getInstance().dispose();
			ProjectX.getInstance().resume();
			assertFalse(sounds.isMusicEnabled());
		});
	}
}
