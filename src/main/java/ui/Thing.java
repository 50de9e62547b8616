/*
 * A clickable scene image placed at the given coordinates. setRucksackAtlasRegion() makes a click
 * remove it from its parent and add the region to the rucksack with the preview popup.
 * addCallback() runs a callback on each click. Listeners accumulate, so all attached behaviours
 * fire on each click.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import utils.ICallbackListener;

/**
 * Класс, предоставляющий функционал вещи средствами рюкзака
 *
 */
public class Thing extends Image {
	public Thing(TextureAtlas.AtlasRegion region, float x, float y) {
		super(region);
		setPosition(x, y);
	}
	
	public void setRucksackAtlasRegion(final Rucksack r, final TextureAtlas.AtlasRegion ar) {
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Removes the clicked actor from the scene before it is added to the rucksack.
				event.getListenerActor().remove();
				r.addThing(ar, true);
			}
		});
	}
	
	public Thing(TextureAtlas.AtlasRegion region, ICallbackListener callback, float x, float y) {
		this(region, x, y);
		addCallback(callback);
	}
	
	/**
	 * The callback must be non-null, because it is called without a check.
	 */
	public void addCallback(final ICallbackListener callback){
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				callback.doAfter();
			}
		});
	}
}
