/*
 * Sets up a five-step colour-order puzzle on a 2x2 table of clickable images. Each click appends
 * the clicked cell's index, and once five clicks are collected they are compared with the answer.
 * A match fades and removes the table and unlocks the door, whose after-open click loads Screen9.
 * A mismatch clears the list for a fresh attempt. The listener is built before getCell, which
 * attaches it to every image.
 */
package com.miritec.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Cell;

import java.util.ArrayList;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen8 extends AbstractScreen {

	private Table table = new Table();
	/**
	 * Cell indices row*2+column (red 0, green 1, blue 2, yellow 3), so the order is yellow, blue,
	 * red, green, blue, with blue used twice.
	 */
	private int[] answer = { 3, 2, 0, 1, 2};

	private final Door door;
	ClickListener clickListener;

	public Screen8(Texture background, GameScreen game, Group group,
			Rucksack rucksack) {
		super(background, group);

		door = new Door(Door.DoorType.big);

		clickListener = new ClickListener() {
			// One history shared by all four images through this single listener.
			ArrayList<Integer> playerClickArr = new ArrayList<Integer>(5);

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor clickedActor = event.getListenerActor();
				Cell<?> cell = table.getCell(clickedActor);

				// Example: yellow is in row 1, column 1, so 1*2+1 = 3.
				playerClickArr.add(cell.getRow() * 2 + cell.getColumn());

				SoundManager.getInstance().play("click");

				if (playerClickArr.size() == answer.length) {
					boolean allMatch = true;
					for (int i = 0; i < answer.length; i++) {
						// The stored Integer is unboxed before it is compared with the int answer
						// value.
						if (playerClickArr.get(i) != answer[i]) {
							allMatch = false;
							break;
						}
					}
					if (allMatch) {
						table.addAction(sequence(fadeOut(0.5f),
								Actions.removeActor()));
						door.unlock();

						SoundManager.getInstance().play("right");
					} else {
						// A wrong sequence is only noticed on the fifth click, after which the
						// player must enter all five again.
						playerClickArr.clear();
						
						SoundManager.getInstance().play("wrong");

						System.out.println("wrong");
					}

				}

				clickedActor
						.addAction(sequence(scaleTo(1.3f, 1.3f, .15f), scaleTo(1f, 1f, .15f)));
				super.clicked(event, x, y);
			}
		};

		atlas = new TextureAtlas(Gdx.files.internal("data/13.atlas"));

		SoundManager snd = SoundManager.getInstance();
		// Registers the click, right and wrong sounds that the listener above plays.
		snd.addSound("click", "data/sound/buttot sound_0.mp3");
		snd.addSound("right", "data/sound/right button_1.mp3");
		snd.addSound("wrong", "data/sound/wrong_0.mp3");

		door.setPosition(255, 225);
		door.addAfterOpenClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen9.class);
			}
		});

		group.addActor(door);

		table.defaults().padLeft(20).padRight(20).padTop(10).padBottom(10);

		table.add(getCell("red"));
		table.add(getCell("green"));
		table.row();
		table.add(getCell("blue"));
		table.add(getCell("yellow"));
		// pack sizes the table so the next line can centre it on x = 400.
		table.pack();

		table.setPosition(400 - table.getWidth() / 2, 230);
		group.addActor(table);
	}

	private Image getCell(String name) {
		Image cell = new Image(atlas.findRegion(name));
		// A centred origin lets the click pulse scale the image about its middle.
		cell.setOrigin(cell.getWidth() / 2, cell.getHeight() / 2);
		cell.addListener(clickListener);
		return cell;
	}

}
