package com.miritec.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.projectX.ProjectX;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;

import utils.IActivityRequestHandler;
import utils.LevelManager;

/**
 * Runs the game in a window and plays it as a player would: taps and drags go to the stage that
 * has the input, time passes by rendering the screen under test. Each test class has a JVM of its
 * own (see pom.xml), so progress and sounds start fresh.
 */
public abstract class GameTest {
	/** The platform requests the game made, e.g. "showAds[false]". */
	protected static final List<String> requests = new ArrayList<String>();
	protected Screen screen;

	@BeforeClass
	public static void startGame() {
		if (Gdx.app != null)
			return;
		IActivityRequestHandler handler = (IActivityRequestHandler) Proxy.newProxyInstance(
				IActivityRequestHandler.class.getClassLoader(), new Class<?>[] { IActivityRequestHandler.class },
				(proxy, method, args) -> {
					requests.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				});
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		config.forceExit = false;
		new LwjglApplication(new ProjectX(handler), config);
	}

	/** Runs the steps on the game's thread, after the game has started, and waits for them. */
	protected static void play(Runnable steps) throws Throwable {
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				steps.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		assertTrue("the steps did not end", done.await(10, TimeUnit.MINUTES));
		if (failure[0] != null)
			throw failure[0];
	}

	protected GameScreen level(Class<? extends AbstractScreen> level) {
		GameScreen game = new GameScreen(level);
		show(game);
		return game;
	}

	/** Renders one frame first: the stage maps taps to its coordinates once its camera is drawn. */
	protected void show(Screen shown) {
		screen = shown;
		screen.render(0);
	}

	protected Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** x and y are stage coordinates; the stage is the whole 800 x 480 window. */
	protected void tap(float x, float y) {
		stage().touchDown((int) x, 479 - (int) y, 0, 0);
		stage().touchUp((int) x, 479 - (int) y, 0, 0);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		stage().touchDown((int) x1, 479 - (int) y1, 0, 0);
		for (int i = 1; i <= 20; i++)
			stage().touchDragged((int) (x1 + (x2 - x1) * i / 20), 479 - (int) (y1 + (y2 - y1) * i / 20), 0);
		stage().touchUp((int) x2, 479 - (int) y2, 0, 0);
	}

	protected void advance(float seconds) {
		for (float t = 0; t < seconds; t += 1 / 30f)
			screen.render(1 / 30f);
	}

	/** Renders while the accelerometer jumps at every reading, as a shaken phone's does. */
	protected void shake(float seconds) {
		Input input = Gdx.input;
		float[] x = { 15 };
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
				(proxy, method, args) -> method.getName().equals("getAccelerometerX") ? (x[0] = -x[0]) : method.invoke(input, args));
		try {
			advance(seconds);
		} finally {
			Gdx.input = input;
		}
	}

	/** The group that holds the level. */
	protected Group room() {
		return (Group) stage().getRoot().getChildren().get(0);
	}

	protected Group toolbar() {
		return (Group) stage().getRoot().getChildren().get(1);
	}

	/** Taps the hand slot if the toolbar is not where it should be, and waits for the slide. */
	protected void toolbar(boolean shown) {
		if (toolbar().getY() > 0 != shown) {
			tap(60, 55);
			advance(0.6f);
		}
	}

	/** Taps the item in the toolbar, after the time that keeps it from counting as a double tap. */
	protected void use(String item) {
		toolbar(true);
		try {
			Thread.sleep(450);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		tapItem(item);
	}

	protected void tapItem(String item) {
		Vector2 p = toolbar().findActor(item).localToStageCoordinates(new Vector2(40, 40));
		tap(p.x, p.y);
	}

	protected Actor hit(float x, float y) {
		return stage().hit(x, y, true);
	}

	protected String region(Actor image) {
		return ((AtlasRegion) ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()).name;
	}

	/** Taps the digits on a combination lock that has slid in. */
	protected void enter(int... digits) {
		for (int d : digits)
			tap(590 + 76 * ((d - 1) % 3), 335 - 56 * ((d - 1) / 3));
	}

	/** Screen19's board and catch indicator, once catchFlakes has run. */
	protected Actor board, indicator;

	/** Keeps Screen19's board under the lowest flake until the indicator counts the catches. */
	protected void catchFlakes(int catches) {
		List<Actor> flakes = new ArrayList<Actor>();
		for (Actor a : room().getChildren()) {
			if (a.getWidth() == 30 && a.getX() < 700)
				flakes.add(a);
			else if (a.getWidth() == 160)
				board = a;
			else if (a.getWidth() == 20)
				indicator = a;
		}
		for (float t = 0; Math.round(indicator.getScaleY() * 15) < catches; t += 0.05f) {
			if (t > 600)
				throw new AssertionError("caught " + Math.round(indicator.getScaleY() * 15) + " flakes");
			Actor lowest = flakes.get(0);
			for (Actor flake : flakes)
				if (flake.getY() > -30 && (lowest.getY() <= -30 || flake.getY() < lowest.getY()))
					lowest = flake;
			drag(board.getX() + 80, 30, lowest.getX() + 15, 30);
			advance(0.05f);
		}
	}

	/** Opens the unlocked door at x, y, then goes through it. */
	protected void openDoor(float x, float y) {
		tap(x, y);
		tap(x, y);
	}

	protected void assertNext(int finished) {
		assertEquals(finished + 1, LevelManager.getInstance().getCurrent());
		assertTrue(LevelManager.getInstance().isCompleted(finished));
	}

	protected Screen current() {
		return ProjectX.getInstance().getScreen();
	}
}
