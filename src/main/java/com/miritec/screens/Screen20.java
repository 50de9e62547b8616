/*
 * Runs a drag-and-drop screen: six images must be dragged onto target spots, and the door to
 * Screen21 opens when all are placed. One shared listener moves an image while it is dragged. On
 * release, it compares the image's center with the target for that image's index. A release within
 * 30 px on both axes snaps the image into place, counts it, and locks it. Images 1 and 3 share a
 * target center, and so do images 2 and 4.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;

/**
 * Экран расстановки изображений
 */
public class Screen20 extends AbstractScreen {
	
	private final Door door = new Door(Door.DoorType.big);
	private int placedCount = 0;

	/**
	 * Конструктор
	 * 
	 * @param background фоновое изображение
	 * @param game	объект игры
	 * @param g	группа для прорисовки сцены
	 * @param r	рюкзак
	 */
	public Screen20(Texture background, final GameScreen game, final Group g, final Rucksack r) {
		super(background, g);
		
		atlas = new TextureAtlas(Gdx.files.internal("data/16.atlas"));
		
		// Shared with the listener, which uses the actor's name as an index into this array.
		final Image[] imgs = new Image[6];		
		InputListener imgsListener = new InputListener() {		
			private Vector2 localTouch;
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				localTouch = new Vector2(x, y);				
				return true;
			}
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Moves the image on both axes so the grab point stays under the pointer.
				event.getListenerActor().translate(x - localTouch.x, y - localTouch.y);
			}			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {	
				int id = Integer.valueOf(event.getListenerActor().getName());				

				int centerX = (int)(imgs[id].getX() + imgs[id].getWidth() / 2),
					centerY = (int)(imgs[id].getY() + imgs[id].getHeight() / 2);
				
				// A snapshot of the count, used after the switch to tell whether this release
				// snapped the image.
				int temp = placedCount;

				// For example, image 0 released with its center at (555, 140) is 15 px and 10 px
				// off the target (540, 130). Both offsets are within 30, so it snaps to (520, 94).
				switch (id) {
				case 0: if (Math.abs(centerX - 540) <= 30 && Math.abs(centerY - 130) <= 30){
					imgs[id].setPosition(520, 94);placedCount++;}
					break;
				case 1: if (Math.abs(centerX - 355) <= 30 && Math.abs(centerY - 130) <= 30){
					imgs[id].setPosition(336, 94);placedCount++; }
					break;
				case 2: if (Math.abs(centerX - 263) <= 30 && Math.abs(centerY - 130) <= 30){
					imgs[id].setPosition(244, 124);placedCount++; }
					break;
				case 3: if (Math.abs(centerX - 355) <= 30 && Math.abs(centerY - 130) <= 30) {
					imgs[id].setPosition(351, 94);placedCount++; }
					break;
				case 4: if (Math.abs(centerX - 263) <= 30 && Math.abs(centerY - 130) <= 30){ 
					imgs[id].setPosition(244, 94);placedCount++; }
					break;
				case 5: if (Math.abs(centerX - 448) <= 30 && Math.abs(centerY - 130) <= 30){
					imgs[id].setPosition(443, 94);placedCount++; }
					break;			
				}
				
				if (placedCount != temp) {
					// A snapped image can no longer be dragged, so it cannot be moved away or
					// counted twice.
					imgs[id].setTouchable(Touchable.disabled);

					if (placedCount == 6) {
						door.unlock();
					}
				}
			}
		};
		
		for (int i = 0, len = imgs.length; i < len; i++) {
			imgs[i] = new Image(atlas.findRegion(String.valueOf(i + 1)));
			// The name is the 0-based array index, while the atlas region name is i + 1.
			imgs[i].setName(String.valueOf(i));
			imgs[i].addListener(imgsListener);
		}
		
		imgs[0].setPosition(133, 388);
		imgs[1].setPosition(138, 300);
		imgs[2].setPosition(140, 235);
		imgs[3].setPosition(645, 388);
		imgs[4].setPosition(632, 300);
		imgs[5].setPosition(639, 212);
		
		door.addAfterOpenClickListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen21.class);
			}
		});
		door.setPosition(250, 225);
		
		// The images are added after the door, so they are drawn above it.
		g.addActor(door);
		for (int i = 0, len = imgs.length; i < len; i++) {
			g.addActor(imgs[i]);
		}
	}

}
