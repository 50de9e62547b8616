/*
 * Runs a snow-globe shake puzzle. render samples the accelerometer every 0.2 seconds, and each
 * strong shake plays a sound and adds 0.1 to the snow's vertical scale. Every frame the scale also
 * decays by 0.1 percent, so shakes must outpace the decay. Once the scale reaches 1 the globe
 * fades, is removed, and the door unlocks. Clicking the open door loads Screen7.
 */
package com.miritec.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen6 extends AbstractScreen{

	private float last_x, last_y, last_z;
	private float lastUpdate = 0;
	
	private final Door door = new Door(Door.DoorType.small);
	private Group snowglobe = new Group();
	/**
	 * Vertical scale of the snow image, starting at 0.1; reaching 1 finishes the puzzle.
	 */
	private float scaleY = 0.1f;
	private Image snow;

	public Screen6(Texture background, final GameScreen game, Group group, Rucksack rucksack) {
		super(background, group);
		
		atlas = new TextureAtlas(Gdx.files.internal("data/6.atlas"));
		SoundManager.getInstance().addSound("snowball", "data/sound/snowball.mp3");
		
		door.addAfterOpenClickListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen7.class);	
				super.clicked(event, x, y);
			}
		});
		door.setPosition(315, 211);
		
		group.addActor(door);
		
		Image snowball = new Image(atlas.findRegion("snowball"));
		snowglobe.addActor(snowball);
		snowglobe.setSize(snowball.getWidth(), snowball.getHeight());
		// Centred horizontally on x = 400, with its bottom a third of its height below y = 240.
		snowglobe.setPosition(400 - snowglobe.getWidth()/2, 240 - snowglobe.getHeight()/3);
		
		snow = new Image(atlas.findRegion("snow"));
		snow.setPosition(30, 80);
		snow.setScaleY(scaleY);
		snowglobe.addActor(snow);
		
		group.addActor(snowglobe);
	}
	
	@Override
	public void render(float delta) {
		
		lastUpdate += delta;
		if(lastUpdate > 0.2){
			float x,y,z;
			x = Gdx.input.getAccelerometerX();
			y = Gdx.input.getAccelerometerY();
			z = Gdx.input.getAccelerometerZ();
			float sp_x = x + y + z - last_x - last_y - last_z;
			
			float speed = Math.abs(sp_x) / lastUpdate * 10;
			// The scaleY < 1 guard stops later shakes from counting, or from scheduling a second
			// fade, once the goal is met.
			if(speed > 400 && scaleY < 1){
				Gdx.input.vibrate(30);
				SoundManager.getInstance().play("snowball");
				scaleY += 0.1;
				if(scaleY >= 1){
					snowglobe.addAction(sequence(fadeOut(1f), Actions.run(new Runnable() {
						@Override
						public void run() {
							snowglobe.remove();
							door.unlock();
						}
					})));
				}
			}
			
			lastUpdate = 0;
			last_x = x;
			last_y = y;
			last_z = z;
		}
		
		if(scaleY  < 1){			
			// At 60 frames per second this shrinks the snow by about 6 percent each second, since
			// 0.999^60 ≈ 0.94.
			scaleY *= 0.999;
			snow.setScaleY(scaleY);
		}
		
		super.render(delta);
	}
	
}
