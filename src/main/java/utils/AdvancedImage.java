/*
 * An Image that switches between two texture regions as a checked flag changes, plus static
 * helpers that hide or show any Image by setting its alpha to 0 or 1.
 */
package utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AdvancedImage extends Image {

	private boolean isChecked = false;
	private TextureRegionDrawable unchecked, checked;

	public AdvancedImage(TextureRegion unchecked, TextureRegion checked) {
		super(unchecked);
		this.unchecked = new TextureRegionDrawable(unchecked);
		this.checked = new TextureRegionDrawable(checked);
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		// Swaps the drawable to match the flag; the image starts with the unchecked region.
		setDrawable(isChecked ? checked : unchecked);
	}

	public boolean isChecked() {
		return isChecked;
	}

	public static void setTransparent(Image img, boolean isTransparent) {
		img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, isTransparent ? 0 : 1);
	}

	public static boolean isTransparent(Image img) {
		return img.getColor().a == 0;
	}
}
