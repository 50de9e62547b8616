/*
 * A preview panel that stays hidden until show() is called. show() makes it visible and registers
 * a one-time click listener on the stage. The next click anywhere hides the panel and removes that
 * listener. setBackground() must run before setImg(), because the panel's size comes from the
 * background and centering uses that size.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Класс для предпросмотра улучшенной версии изображения предмета
 * в рюкзаке.
 *
 */
public class Popup extends Group{
	private Image background;
	private Image img = null;

	public void setBackground(TextureAtlas.AtlasRegion backgroundRegion) {
		this.background = new Image(new TextureRegionDrawable(backgroundRegion));
		addActor(this.background);
		// Starts hidden; only show() makes it visible.
		this.setVisible(false);
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());
	}
	
	public void show() {
		this.setVisible(true);
		
		if (img != null)
			img.setVisible(true);
		
		//Добавляем слушатель на стейдж и скрываем окно при следующем клике
		getStage().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				if (isVisible())
					setVisible(false);
				
				// Removing itself makes each show() cost exactly one closing click.
				getStage().removeListener(this);
				super.clicked(event, x, y);
			}
		});
	}
	
	public void setImg(Image img) {
		if (this.img != null)
			removeActor(this.img);
		this.img = new Image(img.getDrawable());
		// Centers the copy inside the panel.
		this.img.setPosition(getWidth()/2 - this.img.getWidth()/2, getHeight()/2 - this.img.getHeight()/2);
		addActor(this.img);
	}
}
