package com.me.projectX;

import com.badlogic.gdx.Game;
import com.miritec.screens.MenuScreen;

import utils.IActivityRequestHandler;
import utils.SoundManager;

/**
 * The game. Each platform makes it with its own request handler, which the screens that make
 * requests reach through {@link #getInstance()}.
 */
public class ProjectX extends Game {
	private static ProjectX instance;
	private final IActivityRequestHandler requestHandler;

	public ProjectX(IActivityRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
		instance = this;
	}

	public static ProjectX getInstance() {
		return instance;
	}

	public IActivityRequestHandler getRequestHandler() {
		return requestHandler;
	}

	@Override
	public void create() {
		// Gdx.audio exists from here on, so SoundManager may load its sounds.
		setScreen(new MenuScreen(true));
	}

	@Override
	public void pause() {
		super.pause();
		SoundManager.getInstance().pauseMusic();
	}

	@Override
	public void resume() {
		super.resume();
		SoundManager.getInstance().resumeMusic();
	}

	@Override
	public void dispose() {
		super.dispose();
		SoundManager.getInstance().dispose();
	}
}
