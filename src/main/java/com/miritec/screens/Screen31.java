/*
 * Final screen: an invisible actor covering the whole display catches any click. The click
 * switches the application to a new MenuScreen and disposes the game screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.projectX.ProjectX;

import ui.Rucksack;

public class Screen31 extends AbstractScreen {

	public Screen31(Texture background, final GameScreen game, Group group,
			Rucksack rucksack) {
		super(background, group);

		Actor bt = new Actor();
		bt.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// Registered as a capture listener, it fires before any normal listener on this actor.
		bt.addCaptureListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				ProjectX.getInstance().setScreen(new MenuScreen(false));
				game.dispose();
				super.clicked(event, x, y);
			};
		});

		group.addActor(bt);
	}

}
