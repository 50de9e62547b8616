/*
 * Runs a snowflake-catching game: the player drags a board sideways and must gain 15 net catches
 * to unlock the door to Screen20. Each of the 11 flakes has its own endless action that moves it
 * down one step at a time with a reused MoveToAction. After every step the action counts a catch
 * or a miss, updates the indicator, and picks the next target. The caught and isCompleted fields
 * are shared by all flake actions. Once the goal is reached, counting stops and each flake's
 * action ends after it leaves the bottom of the screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Random;

import ui.Door;
import ui.Rucksack;

/**
 * Экран ловли снежинок
 */
public class Screen19 extends AbstractScreen {

	/**
	 * Rises on each catch and falls on each miss, but is never taken below zero.
	 */
	private int caught;
	private final Door door = new Door(Door.DoorType.big);
	private Random rand = new Random();
	/**
	 * The goal, which is also the divisor for the indicator's height.
	 */
	private final int SNOWFLAKES_TO_CATCH = 15;
	/**
	 * After this is set, flakes neither score nor respawn.
	 */
	private boolean isCompleted = false;
	
	/**
	 * Конструктор
	 * 
	 * @param background фоновое изображение
	 * @param game	объект игры
	 * @param g	группа для прорисовки сцены
	 * @param r	рюкзак
	 */
	public Screen19(Texture background, final GameScreen game, final Group g, final Rucksack r) {
		super(background, g);
		
		atlas = new TextureAtlas(Gdx.files.internal("data/19.atlas"));
		
		final Image indicator_snowflake = new Image(atlas.findRegion("indicator_snowflake"));
		indicator_snowflake.setPosition(725, 383);
		indicator_snowflake.setVisible(false);
		
		final Image indicator = new Image(atlas.findRegion("indicator"));
		indicator.setPosition(730, 50);
		// The indicator starts at zero height and grows as caught rises.
		indicator.setScaleY(0);
		
		final Image board = new Image(atlas.findRegion("board"));
		board.setPosition(350, 10);
		board.addListener(new InputListener() {
			private Vector2 localTouch;
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Keeps the grab point, in the board's own coordinates, for the drag handler.
				localTouch = new Vector2(x, y);				
				return true;
			}
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Moves the board only along x, by the pointer's offset from the grab point, so
				// the board follows the finger without jumping.
				event.getListenerActor().translate(x - localTouch.x, 0);
			}
		});
		
		final Image[] snowflakes = new Image[11];
		for (int i = 0, len = snowflakes.length; i < len; i++) {
			snowflakes[i] = new Image(atlas.findRegion("snowflake" +  (i + 1)));
			// Each flake starts above the screen at a random extra height of 10–450, so the flakes
			// arrive staggered. The x range 225..660 is the same range used for the clamp later.
			snowflakes[i].setPosition(getRand(225, 660), Gdx.graphics.getHeight() + snowflakes[i].getHeight() + getRand(10, 450));			
		}
		
		door.addAfterOpenClickListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen20.class);
			}
		});
		door.setPosition(250, 190);
		
		g.addActor(door);
		g.addActor(indicator);
		g.addActor(indicator_snowflake);		
		
		for (int i = 0, len = snowflakes.length; i < len; i++) {
			g.addActor(snowflakes[i]);
			
			final int id = i;
			Action action = new Action() {
				private MoveToAction act;
				{
					// The first move goes from the flake's own position to itself, so the first
					// step is only a pause of 1.0–2.0 s. A null interpolation gives linear motion.
					setActor(snowflakes[id]);
					
					act = new MoveToAction();
					act.setActor(getActor());
					act.setPosition(getActor().getX(), getActor().getY());
					act.setDuration(getRand(10, 20) / 10f);
					act.setInterpolation(null);  
				}
				@Override
				public boolean act(float delta) {
					if (act.act(delta)) {
						// The flake has fallen fully below the screen.
						if (getActor().getY() <= -getActor().getHeight()) {
							if (!isCompleted) {
								getActor().setY(Gdx.graphics.getHeight());								
								if (caught > 0) caught -= 1;
							} else return true;
						} else if (getActor().getX() >= board.getX() && getActor().getX() <= board.getX() + board.getWidth() &&
								getActor().getY() <= board.getY() + board.getHeight() && !isCompleted) {
							// This is a catch: the flake's left edge is within the board's width
							// and its bottom is at or below the board's top. The flake is sent
							// back to the top.
							getActor().setY(Gdx.graphics.getHeight());
							caught += 1;
						}
						
						if (!isCompleted) {							
							// For example, 6 caught gives a y scale of 6 / 15 = 0.4, animated over
							// 0.5 s.
							indicator.addAction(Actions.scaleTo(1f, caught / (float)SNOWFLAKES_TO_CATCH, .5f));
							
							if (caught >= SNOWFLAKES_TO_CATCH) {
								indicator_snowflake.setVisible(true);
								isCompleted = true;
								door.unlock();
							}
						}
						
						// Each step drifts up to 40 px sideways, clamped to 225..660, and falls by
						// the flake's own height. The duration never changes, so each flake keeps
						// a steady pace.
						int newPosX = (int) (getActor().getX() + getRand(-40, 40));
						if (newPosX > 660) newPosX = 660;
						if (newPosX < 225) newPosX = 225;
						
						act.setPosition(newPosX, getActor().getY() - getActor().getHeight());
						act.restart();
					}
					
					// Returning false keeps the action attached, so the flake keeps falling.
					return false;
				}				
			};
			
			snowflakes[i].addAction(action);
		}
		
		/* must be last */
		g.addActor(board);
	}
	
	/**
	 * Both ends are included. For example, (-40, 40) gives one of 81 values. A max below min would
	 * make nextInt throw.
	 */
	private int getRand(int min, int max) {
		return rand.nextInt(max - min + 1) + min;
	}

}
