/*
 * Builds the main menu and routes its taps: level buttons open the intro for level 1 or a
 * GameScreen for any other, two toggles flip SoundManager's sound and music flags, two images pass
 * requests to the platform's handler, and Back or Escape asks it to confirm quitting.
 * LevelManager's progress decides which buttons take taps. The menu frees its own atlas, batch,
 * texture, font and stage once a level is chosen, because Game.setScreen only hides the old
 * screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.me.projectX.ProjectX;

import utils.AdvancedImage;
import utils.IActivityRequestHandler;
import utils.LevelManager;
import utils.SoundManager;

/**
 * The main menu: the levels, sound, music and the platform's requests.
 */
public class MenuScreen implements Screen {

	private TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/menu.atlas"));
	private SpriteBatch spriteBatch = new SpriteBatch();
	private Texture background = new Texture(Gdx.files.internal("data/backgrounds/menu_background.jpg"));
	private BitmapFont font = new BitmapFont(Gdx.files.internal("data/font/font.fnt"), false);
	private Stage stage = new Stage(800, 480, false);
	/**
	 * Read during construction, so ProjectX must already exist; field initialisers run before the
	 * constructor body.
	 */
	private final IActivityRequestHandler requestHandler = ProjectX.getInstance().getRequestHandler();

	/**
	 * Level 1 opens the intro, which starts it; any other level opens at once.
	 */
	private ClickListener levelListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			// The name is the number set below, e.g. "7"; only level buttons carry this listener,
			// so it always parses.
			int i = Integer.valueOf(event.getListenerActor().getName());
			if (i == 1) {
				ProjectX.getInstance().setScreen(new PreviewScreen());
			} else {
				try {
					// Level 5 gives com.miritec.screens.Screen5; GameScreen reads the level number
					// back from the simple name after "Screen", so both must agree.
					Class<?> level = Class.forName(MenuScreen.class.getPackage().getName() + ".Screen" + i);
					ProjectX.getInstance().setScreen(new GameScreen(level.asSubclass(AbstractScreen.class)));
				} catch (ClassNotFoundException e) {
					throw new GdxRuntimeException(e);
				}
			}
			// Runs after the next screen is set; setScreen hid this menu but disposes nothing.
			dispose();
		};
	};

	/**
	 * @param isStarted
	 *            true when the game has just started, which turns the music on; otherwise the
	 *            music stays as the player set it
	 */
	public MenuScreen(boolean isStarted) {
		Gdx.input.setInputProcessor(stage);
		// Keeps Android from closing the app on Back, so the stage listener at the end receives
		// it.
		Gdx.input.setCatchBackKey(true);
		final SoundManager sm = SoundManager.getInstance();
		if (isStarted)
			sm.setMusicEnabled(true);

		LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);
		LevelManager lm = LevelManager.getInstance();
		Table levels = new Table();
		levels.defaults().pad(6);
		// Buttons run from 1 to LevelManager.count inclusive.
		for (int i = 1; i <= LevelManager.count; i++) {
			AdvancedImage level = new AdvancedImage(atlas.findRegion("level"), atlas.findRegion("level_completed"));
			level.setName(String.valueOf(i));
			level.setChecked(lm.isCompleted(i));
			// Level i opens once level i - 1 is completed; level 1 is always open.
			if (i == 1 || lm.isCompleted(i - 1)) {
				level.addListener(levelListener);
			} else {
				level.setColor(Color.GRAY);
				level.setTouchable(Touchable.disabled);
			}
			Label number = new Label(String.valueOf(i), labelStyle);
			number.setAlignment(Align.center);
			// The label lies over the image in the stack; with its touch off, taps reach the
			// image, which holds the name and listener.
			number.setTouchable(Touchable.disabled);
			levels.stack(level, number);
			// Six per row: rows break after levels 6, 12, 18 and so on.
			if (i % 6 == 0)
				levels.row();
		}
		// Packing first gives the table its size, so it can be centred on (400, 250); a table 600
		// wide lands at x 100.
		levels.pack();
		levels.setPosition(400 - levels.getWidth() / 2, 250 - levels.getHeight() / 2);
		stage.addActor(levels);

		final AdvancedImage sound = new AdvancedImage(atlas.findRegion("sound_off"), atlas.findRegion("sound_on"));
		sound.setChecked(sm.isSoundEnabled());
		sound.setPosition(20, 380);
		sound.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Reads the flag back after flipping it, so the image shows SoundManager's state.
				sm.setSoundEnabled(!sm.isSoundEnabled());
				sound.setChecked(sm.isSoundEnabled());
			};
		});
		stage.addActor(sound);

		final AdvancedImage music = new AdvancedImage(atlas.findRegion("music_off"), atlas.findRegion("music_on"));
		music.setChecked(sm.isMusicEnabled());
		music.setPosition(20, 300);
		music.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sm.setMusicEnabled(!sm.isMusicEnabled());
				music.setChecked(sm.isMusicEnabled());
			};
		});
		stage.addActor(music);

		Image facebook = new Image(atlas.findRegion("facebook"));
		facebook.setPosition(720, 380);
		facebook.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				requestHandler.openFB();
			};
		});
		stage.addActor(facebook);

		Image market = new Image(atlas.findRegion("market"));
		market.setPosition(720, 300);
		market.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				requestHandler.zombieMarket();
			};
		});
		stage.addActor(market);

		// Back on the phone, Escape on the desktop: the platform asks whether to quit.
		stage.addListener(new InputListener() {
			public boolean keyDown(InputEvent event, int keycode) {
				// False leaves other keys unhandled for the stage; true marks Back or Escape as
				// consumed.
				if (keycode != Keys.BACK && keycode != Keys.ESCAPE)
					return false;
				requestHandler.confirm();
				return true;
			};
		});
	}

	@Override
	public void render(float delta) {
		spriteBatch.begin();
		spriteBatch.disableBlending();
		spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.enableBlending();
		spriteBatch.end();

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The stage always keeps an 800 by 480 world centred on its camera, whatever the window
		// size, so the fixed positions hold.
		stage.setViewport(800, 480, false);
		stage.getCamera().position.set(400, 240, 0);
	}

	@Override
	public void show() {
		// GameScreen's constructor turns ads off again when a level starts.
		requestHandler.showAds(true);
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
		atlas.dispose();
		spriteBatch.dispose();
		background.dispose();
		font.dispose();
		stage.dispose();
	}
}
