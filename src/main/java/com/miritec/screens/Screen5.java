/*
 * Sets up a balloon-popping puzzle with thirteen images that share one click listener. The
 * listener removes the clicked balloon, plays one of four pop sounds at random and counts the pop.
 * When the count reaches the array length the door unlocks, and clicking the open door loads
 * Screen6. Seven balloons use their own atlas regions, and six reuse those drawables at other
 * positions.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Random;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen5 extends AbstractScreen{

	private final Door door = new Door(Door.DoorType.small);
	private Random rand = new Random(); 
	/**
	 * Number of balloons removed so far; only the shared listener changes it.
	 */
	private int blowed = 0;

	public Screen5(Texture background, final GameScreen game, Group group, Rucksack rucksack) {
		super(background, group);			
		atlas = new TextureAtlas(Gdx.files.internal("data/18.atlas"));

		for (int i = 1; i < 5; i++) {
			// Registers baloon1 to baloon4, matching the range that rand.nextInt(4)+1 picks from.
			SoundManager.getInstance().addSound("baloon" + i, "data/sound/baloon" + i + ".mp3");
		}
		
		Image[] baloons = new Image[13];
		
		ClickListener baloonListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Removing the actor from the stage means it takes no further clicks, so each
				// balloon is counted once.
				event.getListenerActor().remove();				
				
				SoundManager.getInstance().play("baloon" + ( rand.nextInt(4) + 1 ) );	
				
				// Counting against baloons.length keeps the target in step with the array size, 13
				// here.
				if(++blowed >= baloons.length){
					door.unlock();
				}
			}
		}; 
		
		for (int i = 0; i < 7; i++) {					
			baloons[i] = new Image(atlas.findRegion("baloon"+(i+1)));			
			baloons[i].addListener(baloonListener);			
		}	
	
		// Each copy shares an existing drawable, so it looks like the balloon it copies. The copy
		// at index 12 is also drawn at 0.8 scale.
		baloons[7] = new Image(baloons[4].getDrawable());
		baloons[7].addListener(baloonListener);
		baloons[8] = new Image(baloons[3].getDrawable());
		baloons[8].addListener(baloonListener);
		baloons[9] = new Image(baloons[0].getDrawable());
		baloons[9].addListener(baloonListener);
		baloons[10] = new Image(baloons[5].getDrawable());
		baloons[10].addListener(baloonListener);
		baloons[11] = new Image(baloons[6].getDrawable());
		baloons[11].addListener(baloonListener);
		baloons[12] = new Image(baloons[5].getDrawable());
		baloons[12].addListener(baloonListener);
		baloons[12].setScale(0.8f);

		baloons[0].setPosition(70, 252);
		baloons[1].setPosition(157, 383);
		baloons[2].setPosition(230,354);
		baloons[3].setPosition(224,106);
		baloons[4].setPosition(274, 185);
		baloons[5].setPosition(380, 167);
		baloons[6].setPosition(423, 320);
		
		baloons[7].setPosition(460, 65);
		baloons[8].setPosition(563,92);
		baloons[9].setPosition(557,249);
		baloons[10].setPosition(685,156);
		baloons[11].setPosition(655, 309);
		baloons[12].setPosition(590, 397);
				
		door.addAfterOpenClickListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen6.class);	
			}
		});
		door.setPosition(310, 195);
		
		group.addActor(door);
		for (int i = 0; i < baloons.length; i++) {
			group.addActor(baloons[i]);
		}	
	}
}
