/*
 * Checks that levels 1 and LevelManager.count can be marked completed, while 0 and count + 1,
 * outside that range, read as not completed; it needs no running game.
 */
package com.miritec.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import utils.LevelManager;

public class LevelManagerTest {

	@Test
	public void levelsOutOfRangeReadAsNotCompleted() {
		LevelManager levels = LevelManager.getInstance();
		levels.setCompleted(1);
		levels.setCompleted(LevelManager.count);
		assertTrue(levels.isCompleted(1));
		assertTrue(levels.isCompleted(LevelManager.count));
		assertFalse(levels.isCompleted(0));
		assertFalse(levels.isCompleted(LevelManager.count + 1));
	}
}
