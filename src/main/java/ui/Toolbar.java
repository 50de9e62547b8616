/*
 * The rucksack's item bar, a group with an optional background image. update() lays items out in a
 * single row. clear() removes all children but puts the background back.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Панель управления рюкзака
 *
 */
public class Toolbar extends Group {
	private Image background = null;
	private Rucksack r;
	
	public Toolbar(Rucksack r) {
		this.r = r;
	}

	public void setBackground(TextureAtlas.AtlasRegion ar) {
		if (background != null)
			removeActor(background);
		background = new Image(ar);
		setSize(background.getWidth(), background.getHeight());
		addActor(background);
	}


	@Override
	public void clear() {
		// super.clear() removes every child, including the background, which is then re-added.
		super.clear();
		if (background != null)
			addActor(background);
	}


	public void update() {
		int i = 0;
		for (Image img : r.getItems()) {
			// Items are placed 90 apart starting at x = 38, so the third item lands at 218. The
			// order follows the HashSet's iteration, not the order items were added.
			img.setPosition(38 + i++ * 90, 15);
		}

	}
}
