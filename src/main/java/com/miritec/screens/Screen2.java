/*
 * Runs a gift-placing screen. Clicking each of six gifts slides it to its own fixed spot, and when
 * all six are placed the door unlocks, which leads to Screen3. One listener serves every gift: it
 * reads the gift's numeric name to pick the target, then disables that gift so it counts only
 * once.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;

/**
 * Экран перемещения предметов
 */
public class Screen2 extends AbstractScreen {
	
	private final Door door = new Door(Door.DoorType.small);
	/**
	 * A gift is disabled after it moves, so this reaches 6 only when every gift has been placed.
	 */
	private int placedCount = 0;
	
	/**
	 * Конструктор
	 * 
	 * @param background фоновое изображение
	 * @param game	объект игры
	 * @param g	группа для прорисовки сцены
	 * @param r	рюкзак
	 */
	public Screen2(Texture background, final GameScreen game, final Group g, Rucksack r) {
		super(background, g);
		
		atlas = new TextureAtlas(Gdx.files.internal("data/8.atlas"));
		
		ClickListener giftListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				int newX = 0, newY = 0;
				// The name is the 1-based number set when the gifts are built.
				switch (Integer.valueOf(event.getListenerActor().getName())) {
				case 1: newX = 550; newY = 70; break;
				case 2: newX = 740; newY = 30; break;
				case 3: newX = 500; newY = 50; break;
				case 4: newX = 600; newY = 30; break;
				case 5: newX = 670; newY = 10; break;
				case 6: newX = 570; newY = 10; break;
				}
				
				// A name outside 1..6 leaves the zeros in place, so the click is ignored.
				if (newX == 0 || newY == 0) return;
				
				event.getListenerActor().addAction(Actions.moveTo(newX, newY, .5f));
				// Stops further clicks from moving this gift again or counting it a second time.
				event.getListenerActor().setTouchable(Touchable.disabled);
				
				if (++placedCount == 6)
					door.unlock();
			}
		};
		
		Image[] gifts = new Image[6];
		for (int i = 0, len = gifts.length; i < len; i++) {
			gifts[i] = new Image(atlas.findRegion("gift" + (i + 1)));
			// The name is the number the listener switches on, and it matches the gift's region
			// number.
			gifts[i].setName(String.valueOf(i+1));
			gifts[i].addListener(giftListener);			
		}
		gifts[0].setPosition(215, 70);
		gifts[0].setScale(0.8f);
		
		gifts[1].setPosition(160, 30);
		gifts[1].setScale(0.9f);
		
		gifts[2].setPosition(300, 70);
		
		gifts[3].setPosition(220, 30);
		gifts[3].setScale(0.8f);
		
		gifts[4].setPosition(200, 15);
		
		gifts[5].setPosition(300, 15);
		gifts[5].setScale(0.7f);
		
		door.addAfterOpenClickListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen3.class);
				super.clicked(event, x, y);
			}
		});
		door.setPosition(312, 190);
		
		for (int i = 0, len = gifts.length; i < len; i++)
			g.addActor(gifts[i]);
		
		// Added after the gifts, so the door is drawn above them.
		g.addActor(door);
	}
}
