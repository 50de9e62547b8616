/*
 * A backpack slot that shows the selected item and, when clicked, slides the rucksack's toolbar
 * open or closed. A click only takes effect while the toolbar has no running actions. It then
 * swaps which of the two background images is visible. setBackground() must run before the first
 * click, because the listener uses both images.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Слот рюкзака
 *
 */
public class HandSlot extends Group {
	final ClickListener toogleToolbarClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			final Toolbar toolbar = r.getToolbar();
			// Ignoring clicks during a slide keeps the background state in step with the toolbar's
			// position.
			if (toolbar.getActions().size == 0) {
				backgroundClose.setVisible(backgroundOpen.isVisible());
				backgroundOpen.setVisible(!backgroundOpen.isVisible());
				// A toolbar above y = 0 moves to minus its height, off the bottom; otherwise it
				// moves up to y = 10.
				toolbar.addAction(Actions.moveTo(toolbar.getX(), toolbar.getY() > 0 ? -toolbar.getHeight() : 10, 0.5f,
						Interpolation.fade));
			}
		}
	};
	private Image img = null;
	private Image backgroundOpen = null;
	private Image backgroundClose = null;
	private Rucksack r;

	public HandSlot(Rucksack r) {
		this.r = r;
		addListener(toogleToolbarClickListener);
	}

	public void setBackground(TextureAtlas.AtlasRegion arOpen, TextureAtlas.AtlasRegion arClose) {
		backgroundOpen = new Image(arOpen);
		setSize(backgroundOpen.getWidth(), backgroundOpen.getHeight());
		backgroundOpen.setVisible(false);
		addActor(backgroundOpen);

		backgroundClose = new Image(arClose);
		// This second setSize overrides the first, so the slot takes the closed image's size.
		setSize(backgroundClose.getWidth(), backgroundClose.getHeight());

		addActor(backgroundClose);
	}

	/**
	 * Removes only the held item image and keeps both backgrounds, unlike Group.clear().
	 */
	@Override
	public void clear() {
		if (img != null)
			removeActor(img);
		img = null;
	}

	public void setImg(Image image) {
		clear();
		// Copies the drawable, name and size into a new Image, so the original stays in the
		// toolbar.
		img = new Image(image.getDrawable());
		img.setName(image.getName());
		img.setSize(image.getWidth(), image.getHeight());
		img.setPosition(35, 20);
		addActor(img);
	}

	public Image getImg() {
		return img;
	}
}
