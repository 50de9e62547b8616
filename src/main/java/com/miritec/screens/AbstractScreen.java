package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;

/**
 * A level: it fills the group that GameScreen's stage holds and loads its own atlas.
 */
public abstract class AbstractScreen {
	protected TextureAtlas atlas;
	private Texture background;
	private Group group;
	private SpriteBatch spriteBatch = new SpriteBatch();

	public AbstractScreen(Texture background, Group group) {
		this.background = background;
		this.group = group;
	}

	/**
	 * Draws the background behind the stage that holds the group, then acts and draws that stage.
	 */
	public void render(float delta) {
		spriteBatch.begin();
		spriteBatch.disableBlending();
		spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.enableBlending();
		spriteBatch.end();

		Stage stage = group.getStage();
		stage.act(delta);
		stage.draw();
	}

	/**
	 * Frees the level's atlas and whatever of the group holds its own, such as a door or a lock.
	 */
	public void dispose() {
		if (atlas != null)
			atlas.dispose();
		for (Actor a : group.getChildren())
			if (a instanceof Disposable)
				((Disposable) a).dispose();
		spriteBatch.dispose();
	}
}
