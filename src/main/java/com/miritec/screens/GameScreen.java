package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.me.projectX.ProjectX;

import java.util.HashMap;

import ui.Popup;
import ui.Rucksack;
import ui.Toolbar;
import utils.LevelManager;
import utils.SoundManager;

/**
 * Shows one level at a time on a fixed 800x480 stage, with the rucksack above it. An open door
 * calls {@link #load(Class)} to go on to the next level.
 */
public class GameScreen implements Screen {

	private Stage stage = new Stage(800, 480, false);
	private Group group = new Group();
	private Rucksack rucksack = new Rucksack();
	private TextureAtlas rucksackAtlas = new TextureAtlas(Gdx.files.internal("data/rucksack.atlas"));
	private AbstractScreen level;
	private Texture background;
	private HashMap<String, Sound> levelSounds;

	public GameScreen(Class<? extends AbstractScreen> first) {
		Gdx.input.setInputProcessor(stage);

		Toolbar toolbar = rucksack.getToolbar();
		toolbar.setBackground(rucksackAtlas.findRegion("toolbar"));
		rucksack.getHandSlot().setBackground(rucksackAtlas.findRegion("hand_open"), rucksackAtlas.findRegion("hand_close"));
		Popup popup = rucksack.getPopup();
		popup.setBackground(rucksackAtlas.findRegion("popup"));

		// The toolbar is shown at y 10, beside the hand slot that slides it away and back.
		toolbar.setPosition(rucksack.getHandSlot().getWidth(), 10);
		popup.setPosition(400 - popup.getWidth() / 2, 240 - popup.getHeight() / 2);

		stage.addActor(group);
		stage.addActor(toolbar);
		stage.addActor(rucksack.getHandSlot());
		stage.addActor(popup);

		ProjectX.getInstance().getRequestHandler().showAds(false);
		open(first);
	}

	/**
	 * Completes the level on screen, then replaces it with the given one.
	 */
	public void load(Class<? extends AbstractScreen> next) {
		LevelManager.getInstance().setCurrentCompleted();
		ProjectX.getInstance().getRequestHandler().saveProgress();
		disposeLevel();
		group.clear();
		rucksack.clear();
		open(next);
	}

	private void open(Class<? extends AbstractScreen> levelClass) {
		int n = Integer.parseInt(levelClass.getSimpleName().substring("Screen".length()));
		LevelManager.getInstance().setCurrentLevel(n);
		// Levels add their sounds while they are built, field initialisers included.
		levelSounds = new HashMap<String, Sound>();
		SoundManager.getInstance().setLevelSoundMap(levelSounds);
		background = new Texture(Gdx.files.internal("data/backgrounds/level" + n + ".jpg"));
		try {
			level = levelClass.getConstructor(Texture.class, GameScreen.class, Group.class, Rucksack.class)
					.newInstance(background, this, group, rucksack);
		} catch (Exception e) {
			throw new GdxRuntimeException("Cannot open " + levelClass.getSimpleName(), e);
		}
	}

	private void disposeLevel() {
		level.dispose();
		background.dispose();
		for (Sound s : levelSounds.values())
			s.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		level.render(delta);
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(800, 480, false);
		stage.getCamera().position.set(400, 240, 0);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		disposeLevel();
		stage.dispose();
		rucksackAtlas.dispose();
	}
}
