/*
 * Builds a memory game of 22 face-down tiles in four rows, with the door hidden behind a frame
 * until all 11 pairs are found. Each face image in imgs has a cover in disabled at the same index
 * and position. One shared click listener reads the index from the cover's name and reveals up to
 * two faces. After a 2-second pause it either hides a matching pair or flips a non-matching pair
 * back. The eleventh pair removes the frame and unlocks the door, and clicking the open door loads
 * Screen11.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;

import utils.AdvancedImage;

public class Screen10 extends AbstractScreen {

    public Screen10(Texture background, final GameScreen game, Group group, Rucksack rucksack) {
        super(background, group);
        atlas = new TextureAtlas(Gdx.files.internal("data/10.atlas"));

        Image frame = new Image(atlas.findRegion("frame"));

        // Pairs are made by giving two images the same Drawable object: img1 to img11 each appear
        // exactly twice (e.g. imgs[2] and imgs[7]), so reference equality of drawables identifies
        // a match.
        final Image[] imgs = new Image[22];
        final Image[] disabled = new Image[22];
        for (int i = 0; i < 5; i++) {
            imgs[i] = new Image(atlas.findRegion("img" + (i + 1)));
        }

        imgs[0].setPosition(165, 370);
        imgs[1].setPosition(285, 370);
        imgs[2].setPosition(405, 370);
        imgs[3].setPosition(525, 370);
        imgs[4].setPosition(645, 370);

        imgs[5] = new Image(atlas.findRegion("img6"));
        imgs[5].setPosition(47, 277);

        imgs[6] = new Image(atlas.findRegion("img7"));
        imgs[6].setPosition(167, 277);

        imgs[7] = new Image(imgs[2].getDrawable());
        imgs[7].setPosition(287, 277);

        imgs[8] = new Image(atlas.findRegion("img8"));
        imgs[8].setPosition(407, 277);

        imgs[9] = new Image(atlas.findRegion("img9"));
        imgs[9].setPosition(527, 277);

        imgs[10] = new Image(imgs[1].getDrawable());
        imgs[10].setPosition(643, 277);

        imgs[11] = new Image(atlas.findRegion("img10"));
        imgs[11].setPosition(50, 187);

        imgs[12] = new Image(imgs[3].getDrawable());
        imgs[12].setPosition(167, 187);

        imgs[13] = new Image(imgs[0].getDrawable());
        imgs[13].setPosition(287, 187);

        imgs[14] = new Image(atlas.findRegion("img11"));
        imgs[14].setPosition(407, 187);

        imgs[15] = new Image(imgs[5].getDrawable());
        imgs[15].setPosition(525, 187);

        imgs[16] = new Image(imgs[6].getDrawable());
        imgs[16].setPosition(643, 185);

        imgs[17] = new Image(imgs[9].getDrawable());
        imgs[17].setPosition(170, 97);

        imgs[18] = new Image(imgs[4].getDrawable());
        imgs[18].setPosition(287, 97);

        imgs[19] = new Image(imgs[11].getDrawable());
        imgs[19].setPosition(407, 97);

        imgs[20] = new Image(imgs[14].getDrawable());
        imgs[20].setPosition(525, 97);

        imgs[21] = new Image(imgs[8].getDrawable());
        imgs[21].setPosition(642, 95);

        ClickListener l = new ClickListener() {

            // opened holds the indices of the faces turned in the current attempt, and openedCount
            // how many there are; everything starts at 0, so the first checks look at tile 0.
            private int foundPairCount = 0;
            private int openedCount = 0;
            private int opened[] = new int[2];

            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while either of the last two tiles' faces or covers still has
                // actions running, which blocks input during fades and the 2-second pause after
                // each attempt.
                if (openedCount < 2 && disabled[opened[0]].getActions().size == 0
                        && disabled[opened[1]].getActions().size == 0
                        && imgs[opened[0]].getActions().size == 0 && imgs[opened[1]].getActions().size == 0) {
                    // The cover's name is its index in both arrays, set in the loop below.
                    int id = Integer.valueOf(event.getListenerActor().getName());

                    // An untouchable cover cannot be clicked again, so the same tile cannot serve
                    // as the second pick.
                    event.getListenerActor().setTouchable(Touchable.disabled);
                    event.getListenerActor().addAction(Actions.fadeOut(0.5f));
                    imgs[id].addAction(Actions.fadeIn(0.5f));

                    opened[openedCount++] = id;
                    if (openedCount == 2) {
                        // The same Drawable object means a pair: tiles 0 and 13 match, while tiles
                        // 0 and 1 do not.
                        if (imgs[opened[0]].getDrawable() == imgs[opened[1]].getDrawable()) {
                            // Matched faces vanish after 2 seconds, and their covers stay faded
                            // out and untouchable, taking both tiles out of play.
                            imgs[opened[0]].addAction(Actions.sequence(Actions.delay(2), Actions.hide()));
                            imgs[opened[1]].addAction(Actions.sequence(Actions.delay(2), Actions.hide()));
                            foundPairCount++;
                            if (foundPairCount == 11) {
                                frame.addAction(Actions.sequence(Actions.delay(2), Actions.removeActor()));
                                door.unlock();
                            }
                        } else {
                            imgs[opened[0]].addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(0.5f)));
                            imgs[opened[1]].addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(0.5f)));
                            disabled[opened[0]].addAction(Actions.sequence(Actions.delay(2), Actions.fadeIn(0.5f)));
                            disabled[opened[1]].addAction(Actions.sequence(Actions.delay(2), Actions.fadeIn(0.5f)));

                            // Covers become touchable at once, but the action check above still
                            // holds clicks back until the 2.5-second flip-back ends.
                            disabled[opened[0]].setTouchable(Touchable.enabled);
                            disabled[opened[1]].setTouchable(Touchable.enabled);
                        }
                        // opened keeps the old indices, so the next click's action check waits on
                        // this attempt's animations.
                        openedCount = 0;
                    }
                }
            };
        };

        for (int i = 0; i < imgs.length; i++) {
            AdvancedImage.setTransparent(imgs[i], true);
            disabled[i] = new Image(atlas.findRegion("img_disabled"));
            disabled[i].setName(String.valueOf(i));
            disabled[i].setPosition(imgs[i].getX(), imgs[i].getY());

            disabled[i].addListener(l);
        }

        door.addAfterOpenClickListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen11.class);
                super.clicked(event, x, y);
            };
        });
        door.setPosition(312, 190);
        group.addActor(door);

        // The door is added before the frame, so the frame covers it until removed; each face is
        // added before its cover, so the cover draws on top.
        group.addActor(frame);
        for (int i = 0; i < imgs.length; i++) {
            group.addActor(imgs[i]);
            group.addActor(disabled[i]);
        }
    }

    /**
     * Field initializers run before the constructor body, so door is already built when the
     * constructor and the listener use it.
     */
    private final Door door = new Door(Door.DoorType.small);

}
