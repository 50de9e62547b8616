/*
 * Runs a shake puzzle. Every 0.2 seconds render samples the accelerometer, and each strong enough
 * shake raises progress by 0.1. Progress widens the swing of a bell whose rotation is a sine over
 * elapsed time. When the swing reaches 60 degrees the bell rings, fades over three seconds, is
 * removed, and the door unlocks. Clicking the open door loads Screen5.
 */
package com.miritec.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;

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

public class Screen4 extends AbstractScreen{

	/**
	 * Accelerometer readings from the previous sample, used to measure the change between samples.
	 */
	private float last_x, last_y, last_z;
	private float lastUpdate = 0;
	private float timer = 0;
	private float maxAngle = 70;
	private int n_osc = 2;
	private double progress = 0;
	
	private final Door door = new Door(Door.DoorType.small);
	private Image bell;
	
	public Screen4(Texture background, GameScreen game, Group group, Rucksack rucksack) {
		super(background, group);			
		
		atlas = new TextureAtlas(Gdx.files.internal("data/4.atlas"));
		SoundManager.getInstance().addSound("bell", "data/sound/bell.mp3"); 
		
		door.addAfterOpenClickListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen5.class);
				super.clicked(event, x, y);
			}
		});
		door.setPosition(315, 211);
		
		group.addActor(door);
			
		bell = new Image(atlas.findRegion("bell"));
		// Origin near the top edge, so rotation swings the bell like a pendulum.
		bell.setOrigin(bell.getWidth() / 2, bell.getHeight() - 15);
		// Centres the bell on x = 400 and vertically in the space above the toolbar, taking 480 as
		// the screen height.
		bell.setPosition(400 - bell.getWidth() / 2, (480 - rucksack.getToolbar().getHeight()) / 2 - bell.getHeight() / 2 + rucksack.getToolbar().getHeight());
		group.addActor(bell);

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
			
			// Change per second scaled by 10. For example, a summed change of 8 over 0.2 s gives
			// 8/0.2*10 = 400, which does not pass the threshold.
			float speed = Math.abs(sp_x) / lastUpdate * 10;
			if(speed > 400){
				Gdx.input.vibrate(30);
				if(progress < 1){
					progress += 0.1f;
				}
			}
			
			lastUpdate = 0;
			last_x = x;
			last_y = y;
			last_z = z;
		}
		
		// Amplitude is 70*progress degrees at 2 radians per second, so 60 degrees first becomes
		// reachable at progress 0.9, giving a peak of 63.
		bell.setRotation((float)(Math.sin(n_osc * timer) * maxAngle * progress));
		
		if(bell.getRotation() >= 60){
			// Capping the amplitude just under 60 stops this branch from firing again on later
			// frames and queueing another ring.
			maxAngle = 59;
			bell.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					SoundManager.getInstance().play("bell");
				}
			}), fadeOut(3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					bell.remove();
					door.unlock();
				}
			})));
		}
		
		timer += delta;
	
		super.render(delta);
	}
	
}
