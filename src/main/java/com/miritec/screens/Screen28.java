/*
 * Builds a dark scene with three transparent light spots. Clicking a spot while the flashlight
 * hint is selected fades it in and adds the objects it reveals. It also hides the previously lit
 * spot and removes its objects, so only one spot's contents are on stage at a time. The picture
 * spot shows a swinging picture and the paper, the chimney spot shows the door, and the bag spot
 * shows a cover with an invisible comb hotspot that toggles a combination lock. isOpened, set when
 * the lock opens, decides whether the bag spot shows the closed cover or the open cover with the
 * key, and the key unlocks the door to Screen29.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.CombLock;
import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.AdvancedImage;
import utils.AnimatedSprite;
import utils.ICallbackListener;

public class Screen28 extends AbstractScreen {	
	private final Door door = new Door(Door.DoorType.small);
    private final CombLock combLock = new CombLock(new int[] {4, 1, 1, 4});
	/**
	 * Survives relighting: once the lock has opened, the bag spot shows the open cover instead of
	 * the comb hotspot.
	 */
	private boolean isOpened = false;

    public Screen28(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
		super(background, group);
		atlas = new TextureAtlas(Gdx.files.internal("data/28.atlas"));		

		final Image light_pic = new Image(atlas.findRegion("light_pic"));
		final Image light_chimney = new Image(atlas.findRegion("light_chimney"));
		final Image light_bag = new Image(atlas.findRegion("light_bag"));
		
		final Image picture = new Image(atlas.findRegion("picture"));

		final Image cover = new Image(atlas.findRegion("cover"));
		final Image cover_open = new Image(atlas.findRegion("cover_open"));
		
		final Thing paper = new Thing(atlas.findRegion("paper"), 65, 370);
		final Thing flashlight = new Thing(atlas.findRegion("flashlight"), 247, 34);
		final Thing key = new Thing(atlas.findRegion("key"), 533, 60);
		
		final AnimatedSprite candleFire = new AnimatedSprite(new TextureAtlas.AtlasRegion[] {
				atlas.findRegion("candle1"),
				atlas.findRegion("candle2"),
				atlas.findRegion("candle3"),
				atlas.findRegion("candle4"),
				atlas.findRegion("candle5") }, 0.1f, true);

        // A plain actor that draws nothing, used only as a click area over the cover; it is sized
        // and placed below.
        final Actor comb = new Actor();
		
		ClickListener lightListener = new ClickListener() {
			public void clicked(InputEvent event, float x,float y) {
				if (rucksack.getSelected() != null) {
					if (rucksack.getSelected().getName().equals("flashlight_hint")) {
						// only one spot is lit at a time: hide the previously lit one
						Image temp = null;
						// Picks at most one spot to hide: the picture spot if lit and not clicked,
						// else the chimney spot if lit and not clicked, else the bag spot whenever
						// it was not clicked. The last case also runs when nothing is lit, and
						// removing actors that have no parent changes nothing visible. Example:
						// with the bag lit and the picture clicked, the first two tests fail
						// because both spots are transparent, so the bag branch removes the cover,
						// key, comb and lock.
						if (!AdvancedImage.isTransparent(light_pic) && event.getListenerActor() != light_pic) {
							temp = light_pic;
							paper.remove();
							picture.remove(); 
						} else if (!AdvancedImage.isTransparent(light_chimney) && event.getListenerActor() != light_chimney) {
							temp = light_chimney;
							door.remove();
						} else if (event.getListenerActor() != light_bag) {
							temp = light_bag;
							cover.remove();
							cover_open.remove();
							key.remove();
                            comb.remove();
                            if (combLock.isShowing())
                                combLock.hide();
						}
						
						if (temp != null) {
							AdvancedImage.setTransparent(temp, true);
						}
						// Fades the clicked spot in over 0.1 s.
						event.getListenerActor().addAction(Actions.fadeIn(0.1f));
						
						if (event.getListenerActor() == light_pic) {
							// The paper is re-added only while it is not in the rucksack, with its
							// hint name as the marker. The key below follows the same rule.
							if (rucksack.getThing("paper_hint") == null) {
								group.addActor(paper);
							}
							group.addActor(picture);
						} else if (event.getListenerActor() == light_chimney) {
							group.addActor(door);
						} else if (event.getListenerActor() == light_bag) {
							if (!isOpened) {
								group.addActor(cover);

								group.addActor(comb);								
							} else {
								group.addActor(cover_open);
								if (rucksack.getThing("key_hint") == null) {
									group.addActor(key);
								}
							}
						}
					}
				}
			}
		};
		
		ClickListener pictureListener = new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				// The picture turns 45 degrees clockwise about its top-left corner, and touch is
				// then disabled so it swings only once. The rotation is kept when the picture is
				// removed and re-added.
				event.getListenerActor().addAction(Actions.rotateBy(-45, 0.5f));
				event.getListenerActor().setTouchable(Touchable.disabled);
			}
			;
		};
		
		door.addAfterOpenClickListener(new ClickListener()
        {
            @Override public void clicked (InputEvent event, float x, float y) {
            	game.load(Screen29.class);
            };
        });
        
        door.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x,float y) {
				if (rucksack.getSelected() != null && rucksack.getSelected().getName().equals("key_hint")) {
					door.unlock();
				}
			}
		});
		door.setPosition(308, 180);

        comb.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x,float y) {
                if (combLock.isShowing()) {
                    combLock.hide();
                }
                else {
                    combLock.show();
                }
            }
		});

        // Sets isOpened so that later relights of the bag spot show the open cover, then swaps the
        // covers and adds the key.
        combLock.onUnlock(new ICallbackListener()
        {
            @Override public void doAfter () {
				isOpened = true;
				combLock.hide();
                comb.remove();
				cover.remove();
				group.addActor(cover_open);
				group.addActor(key);
            }
        });

        combLock.setPosition(800, 116);
        comb.setSize(20, 23);
		comb.setPosition(527, 45);

		candleFire.setPosition(263, 85);		

		light_pic.setPosition(0, 223);
		light_chimney.setPosition(258, 110);
		light_bag.setPosition(453, 0);
		
		picture.setPosition(30, 320);
		// Moves the rotation origin to the top edge, with x left at 0, so the picture swings from
		// its top-left corner.
		picture.setOriginY(picture.getHeight());
		
		cover.setPosition(488, 53);
		cover_open.setPosition(503, 73);		

        flashlight.setRucksackAtlasRegion(rucksack, atlas.findRegion("flashlight_hint"));
		paper.setRucksackAtlasRegion(rucksack, atlas.findRegion("paper_hint"));
		key.setRucksackAtlasRegion(rucksack, atlas.findRegion("key_hint"));
		
		// All spots start transparent, so nothing is lit until the flashlight is used.
		AdvancedImage.setTransparent(light_pic, true);
		AdvancedImage.setTransparent(light_chimney, true);
		AdvancedImage.setTransparent(light_bag, true);

		light_pic.addListener(lightListener);
		light_chimney.addListener(lightListener);
		light_bag.addListener(lightListener);
		
		picture.addListener(pictureListener);
		
		group.addActor(candleFire);
		group.addActor(light_pic);
		group.addActor(light_chimney);
		group.addActor(light_bag);
		group.addActor(flashlight);

        // The lock always stays in the group. The comb toggles it, and hiding the bag spot also
        // hides it.
        group.addActor(combLock);
		
		candleFire.play();
		
		
		System.out.println(door.getWidth() + " " + door.getHeight());
		System.out.println(combLock.getWidth() + " " + combLock.getHeight());
	}
}
