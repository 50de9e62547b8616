/*
 * Builds a two-counter puzzle. Each Tablo is a button with a label whose value steps on every
 * click. A check listener shared by both counters unlocks the door when the left counter reads 5
 * and the right reads 9. Clicking the open door loads Screen8. The screen owns the font created
 * here and disposes it in dispose.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen7 extends AbstractScreen {

	private BitmapFont font = new BitmapFont(Gdx.files.internal("data/font/font.fnt"),
			false);
	private LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);

	/**
	 * Clickable digit counter. Its own listener is added in the constructor, before the screen
	 * adds the check listener, so the value is updated before it is checked.
	 */
	private class Tablo extends Group {
		private int value = 0;
		private Label lbl = new Label("0", labelStyle);
		ClickListener clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Values cycle from 1 to 9: at 9, the reset to 0 followed by the pre-increment
				// gives 1, so 0 only shows before the first click.
				if (value == 9)
					value = 0;
				lbl.setText(String.valueOf(++value));
				
				SoundManager.getInstance().play("push");
				
				super.clicked(event, x, y);
			}
		};

		public Tablo() {
			Image bt = new Image(atlas.findRegion("t"));
			addActor(bt);
			// Centres the label on the button image.
			lbl.setPosition(bt.getWidth() / 2 - lbl.getWidth() / 2,
					bt.getHeight() / 2 - lbl.getHeight() / 2);
			addActor(lbl);
			addListener(clickListener);
		}

		public int getValue() {
			return value;
		}
	}


	public Screen7(Texture background, final GameScreen game, Group group, Rucksack rucksack) {
		super(background, group);

		atlas = new TextureAtlas(Gdx.files.internal("data/7.atlas"));

		final Door door = new Door(Door.DoorType.big);
		door.setPosition(255, 121);
		door.addAfterOpenClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen8.class);
			}
		});

		group.addActor(door);

		final Tablo t1 = new Tablo();
		t1.setPosition(223, 370);
		group.addActor(t1);

		final Tablo t2 = new Tablo();
		t2.setPosition(501, 370);
		group.addActor(t2);

		ClickListener checkListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (t1.getValue() == 5 && t2.getValue() == 9) {
					// Clearing the listeners freezes both counters at the solved values.
					t1.getListeners().clear();
					t2.getListeners().clear();
					door.unlock();
				}
				super.clicked(event, x, y);
			}
		};

		t1.addListener(checkListener);
		t2.addListener(checkListener);
	}

	@Override
	public void dispose() {
		// Releases the font this screen created before the base cleanup runs.
		font.dispose();
		super.dispose();
	}

}
