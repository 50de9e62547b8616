/*
 * Runs the cannon puzzle: the player loads the cannon with the ball, adds the firework, and then
 * lights it with the matches to break the wall. The only shared state is isCanonLoaded. The
 * cannon's listener sets it, and the loaded firework's listener reads it, which forces the order
 * ball, then firework, then matches. Lighting starts a timed action sequence on the group that
 * ends by showing the broken wall. Clicking the broken wall loads Screen19. The matches are put
 * into the rucksack at the end of the constructor.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ui.Rucksack;
import ui.Thing;

import utils.AnimatedSprite;
import utils.SoundManager;

/**
 * Экран канона
 */
public class Screen18 extends AbstractScreen {
	
	/**
	 * Set to true once, when the ball is loaded. It is never reset, so the cannon stays loaded for
	 * the life of this screen.
	 */
	private boolean isCanonLoaded = false;
	
	/**
	 * Конструктор
	 * 
	 * @param background фоновое изображение
	 * @param game	объект игры
	 * @param g	группа для прорисовки сцены
	 * @param r	рюкзак
	 */
	public Screen18(Texture background, final GameScreen game, final Group g, final Rucksack r) {
		super(background, g);
		
		atlas = new TextureAtlas(Gdx.files.internal("data/12.atlas"));
		
		// These keys are the names that the click handlers below later pass to play.
		SoundManager.getInstance().addSound("canonshot", "data/sound/canonshot.wav");
		SoundManager.getInstance().addSound("candlewick", "data/sound/candlewick.mp3");
		SoundManager.getInstance().addSound("matches", "data/sound/matches.mp3");
		SoundManager.getInstance().addSound("wallbreak", "data/sound/wallbreak.wav");
		
		// The rucksack region names set here ("ball_hint", "firework_hint") are the names the
		// cannon listener compares against the selected item.
		final Thing ball = new Thing(atlas.findRegion("ball"), 310, 75);
		ball.setRucksackAtlasRegion(r, atlas.findRegion("ball_hint"));
		
		// Four frames at 0.05 s each. The animation stays hidden until the fuse is lit, and it is
		// removed 1.5 s after it starts playing.
		final AnimatedSprite firework_animation = new AnimatedSprite( new TextureAtlas.AtlasRegion[]{
				atlas.findRegion("fire1"), atlas.findRegion("fire2"), 
				atlas.findRegion("fire3"), atlas.findRegion("fire4")
		}, 0.05f, true);
		firework_animation.setPosition(638, 152);
		firework_animation.setVisible(false);
		
		final Image shot_effect = new Image(atlas.findRegion("shot_effect"));
		shot_effect.setPosition(350, 130);
		shot_effect.setVisible(false);
		
		final Thing firework = new Thing(atlas.findRegion("firework"), 720, 175);
		firework.setRucksackAtlasRegion(r, atlas.findRegion("firework_hint"));
		final Image firework_loaded = new Image(atlas.findRegion("firework_loaded"));
		firework_loaded.setPosition(640, 145);
		firework_loaded.setVisible(false);
		
		final Image canon = new Image(atlas.findRegion("canon"));
		canon.setPosition(500, 0);
		
		final Image brokenWall = new Image(atlas.findRegion("brokenwall"));
		brokenWall.setPosition(295, 102);
		brokenWall.setVisible(false);
		
		// Opens the next screen when the broken wall is clicked.
		ClickListener wallListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen19.class);
			}
		};
		
		ClickListener fireworkListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (r.getSelected() == null) return;
				
				// Lighting needs two things: the ball already in the cannon and the matches
				// selected. Any other selected item does nothing.
				if (isCanonLoaded && r.getSelected().getName().equals("matches_hint")) {
					try {
						
						// Disables the loaded firework straight away, so a second click cannot
						// start the sequence again.
						event.getListenerActor().setTouchable(Touchable.disabled);
						
						// Each custom action returns true, so it finishes in one frame. Timeline:
						// at 0 s the match sound plays; at 0.5 s the fuse flame shows and the wick
						// sound plays; at 2.5 s the shot flash and cannon sound; at 3.0 s the wall
						// breaks and the matches leave the rucksack.
						g.addAction(Actions.sequence(new Action() {
							public boolean act(float delta) {
								SoundManager.getInstance().play("matches");
								return true;
							};						
						}, Actions.delay(.5f), new Action() {
							public boolean act(float delta) {
								
								firework_animation.setVisible(true);
								firework_animation.addAction(Actions.sequence(new Action() {
									public boolean act(float delta) {
										firework_animation.play();
										return true;
									};				
								}, Actions.delay(1.5f), Actions.removeActor()));
								
								SoundManager.getInstance().play("candlewick");
								
								return true;
							};						
						}, Actions.delay(2f), new Action() {
							public boolean act(float delta) {
								
								shot_effect.setVisible(true);
								// The flash fades over one second and is then removed from the
								// group.
								shot_effect.addAction(Actions.sequence(Actions.fadeOut(1), Actions.removeActor()));
								
								SoundManager.getInstance().play("canonshot");
								
								return true;
							};						
						}, Actions.delay(.5f), new Action() {
							public boolean act(float delta) {
								
								SoundManager.getInstance().play("wallbreak");
								
								brokenWall.setVisible(true);
								
								// The matches are removed only at the end, after the wall has
								// broken.
								r.removeThing("matches_hint");
								
								return true;
							};						
						}));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		ClickListener canonListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (r.getSelected() == null) return;
				
				// Before loading, only the ball is accepted. The return means a firework cannot be
				// added to an empty cannon.
				if (isCanonLoaded == false) {
					if (r.getSelected().getName().equals("ball_hint")) {
						canon.setDrawable(new TextureRegionDrawable(atlas.findRegion("canon_loaded")));
						r.removeThing("ball_hint");
						isCanonLoaded = true;
					}
					return;
				}
				
				// Once the cannon is loaded, selecting the firework shows the loaded-firework
				// image, and that image's listener does the lighting.
				if (r.getSelected().getName().equals("firework_hint")) {
					firework_loaded.setVisible(true);
					r.removeThing("firework_hint");
				}
			}
		};
		
		canon.addListener(canonListener);
		firework_loaded.addListener(fireworkListener);
		brokenWall.addListener(wallListener);
		
		// Add order is draw order. The broken wall goes first so it sits beneath the cannon, and
		// the firework animation goes last so it is drawn on top.
		g.addActor(brokenWall);
		g.addActor(canon);
		g.addActor(ball);
		g.addActor(firework);
		g.addActor(firework_loaded);
		g.addActor(shot_effect);
		g.addActor(firework_animation);
		
		// The matches are placed in the rucksack when this screen is built, so they are there for
		// the final step.
		r.addThing(atlas.findRegion("matches_hint"), false);
	}
}
