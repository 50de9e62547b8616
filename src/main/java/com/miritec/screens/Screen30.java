/*
 * Builds a screen where a small lock image toggles a combination-lock panel, and solving the lock
 * opens the way on. The CombLock is given the int array it checks against. Its onUnlock callback
 * unlocks the door, fades and removes the small image, and hides the panel. Once the door is open,
 * clicking it loads Screen31.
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

import ui.CombLock;
import ui.Door;
import ui.Rucksack;

import utils.ICallbackListener;

public class Screen30 extends AbstractScreen {
	private final Door door = new Door(Door.DoorType.small);
	private final CombLock combLock = new CombLock(new int[]{4, 6, 4, 2});

	public Screen30(Texture background, GameScreen game, Group group,
			Rucksack rucksack) {
		super(background, group);

		atlas = new TextureAtlas(Gdx.files.internal("data/30.atlas"));

		final Image comblock_small = new Image(
				atlas.findRegion("comblock_small"));
		comblock_small.setPosition(380, 265);
		comblock_small.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Each click on the small image flips the panel between shown and hidden.
				if (!combLock.isShowing()) {
					combLock.show();
				} else
					combLock.hide();
			}
		});

		door.addAfterOpenClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.load(Screen31.class);
			}
		});

		door.setPosition(308, 180);

		combLock.onUnlock(new ICallbackListener() {
			@Override
			public void doAfter() {
				door.unlock();
				// The image is removed after fading, so it can no longer toggle the panel once the
				// lock is solved.
				comblock_small.addAction(sequence(fadeOut(0.5f), Actions.removeActor()));
				combLock.hide();
			}
		});
		combLock.setPosition(800, 116);

		group.addActor(door);
		group.addActor(comblock_small);
		group.addActor(combLock);
	}
}
