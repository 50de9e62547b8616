package ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashSet;

import utils.SoundManager;

/**
 * Класс, предоставляющий функционал рюкзака/инвентаря
 *
 */
public class Rucksack {
	private HashSet<Image> items = new HashSet<Image>();
	private Actor selected = null;
	private Toolbar toolbar = new Toolbar(this);
	private HandSlot handSlot = new HandSlot(this);
	private Popup popup = new Popup();

	ClickListener rucksackItemClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Image image = (Image)event.getListenerActor();
			
			// The first tap of a double tap has already selected the item. The second tap opens
			// the preview instead. The listener is shared, so a quick tap on another item selects it.
			if (getTapCount() >= 2 && image == getSelected()) {
				popup.setImg(image);
				popup.show();
			} else {
				//Если текущий предмет уже выбран - ничего не делаем
				Actor selected = getSelected();
				
				if(selected != null) {
					// Items are compared by name, so two items with the same region name count as
					// the same selection.
					if (selected.getName().equals(image.getName()))
						return;
					
					//Очистка существующего слота
					handSlot.clear();
				}
				
				setSelected(image);
				//Добавление предмета в слот
				handSlot.setImg(image);
				
				SoundManager.getInstance().play("selectThing");
				
				System.out.println("Выбран предмет: " + image.getName());
			}
		}
	};
	
	public void addThing(TextureAtlas.AtlasRegion ar, boolean showPopup) {
		System.out.println("Added to rucksack: " + ar.name);
		Image img = new Image(new TextureRegionDrawable(ar));
		// 80 px items are laid out 90 px apart by Toolbar.update(), leaving a 10 px gap.
		img.setSize(80, 80);
		img.setName(ar.name);
		img.addListener(rucksackItemClickListener);
		// Image does not override equals, so the same region added twice gives two separate items.
		items.add(img);
		
		
		toolbar.addActor(img);
		toolbar.update();
		
		if (showPopup) {
			SoundManager.getInstance().play("addToRucksack");
			popup.setImg(new Image(ar));
			popup.show();
		}
	}
	
	public void removeThing(String name) {
		// findActor returns only the first child with this name. If several items share the name,
		// only one is removed.
		Actor a = toolbar.findActor(name);
		if (a != null) {
			toolbar.removeActor(a);
			items.remove(a);
		}
		toolbar.update();
		
		Image hsi = handSlot.getImg();
		// The selection is cleared only when the hand slot is holding an item of this name.
		if (hsi != null && hsi.getName().equals(name)) {
			selected = null;
			handSlot.clear();
		}
	}

	public Actor getSelected() {
		return selected;
	}
	
	public HashSet<Image> getItems(){
		return items;
	}
	
	public void setSelected(Actor actor) {
		this.selected = actor;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public HandSlot getHandSlot() {
		return handSlot;
	}
	
	public Popup getPopup() {
		return popup;
	}

	public void clear() {
		items.clear();
		// Toolbar.clear() keeps its background. Only the items are dropped.
		toolbar.clear();
		handSlot.clear();
		selected = null;
	}
	
	/**
	 * Возвращение вещи из рюкзака
	 * @param name - название вещи
	 * @return {@link Image} - вещь
	 */
	public Image getThing(String name) {
		// HashSet has no fixed order, so with duplicate names any one of them may be returned.
		for(Image img : items) {
			if (img.getName().equals(name))
				return img;
		}
		
		return null;
	}
}
