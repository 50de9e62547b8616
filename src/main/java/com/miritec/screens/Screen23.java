/*
 * Runs a rotation puzzle of nine tiles in a three-by-three grid inside a frame. Tile i starts
 * turned (i + 1) * 90 degrees, and each click turns it 90 degrees back over half a second. An
 * action on the group polls the tile rotations every frame. When all tiles are upright it disables
 * them, fades them and the frame away after two seconds, unlocks the big door and plays the
 * "right" sound; clicking the open door then loads Screen24.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen23 extends AbstractScreen {
    private final Door door = new Door(Door.DoorType.big);

    public Screen23(Texture background, GameScreen game, Group group, Rucksack rucksack) {
        super(background, group);

        atlas = new TextureAtlas(Gdx.files.internal("data/23.atlas"));

        SoundManager.getInstance().addSound("imgchange", "data/sound/imgchange.mp3");
        SoundManager.getInstance().addSound("right", "data/sound/right button_1.mp3");

        final Image frame = new Image(atlas.findRegion("frame"));
        frame.setPosition(210, 20);
        final Image[] imgs = new Image[9];

        // The action reads imgs, which the loop further down fills; it only runs when the group
        // acts, after this constructor has finished. Returning false keeps it polling, and
        // returning true removes it, so the win steps run once.
        group.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                for (int i = 0; i < imgs.length; i++) {
                    // Rounding absorbs float drift from the tweened rotation, so 359.9998 counts
                    // as 360. Negative multiples such as -360 also pass, because their remainder
                    // is 0.
                    int rotation = Math.round(imgs[i].getRotation());
                    if (rotation != 0 && rotation % 360 != 0) {
                        return false;
                    }
                }

                for (int i = 0; i < imgs.length; i++) {
                    // The tiles are disabled so that clicks during the two-second pause can't turn
                    // a solved tile away again.
                    imgs[i].setTouchable(Touchable.disabled);
                    imgs[i].addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.5f), Actions.removeActor()));
                }
                frame.addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.5f), Actions.removeActor()));

                door.unlock();
                SoundManager.getInstance().play("right");
                return true;
            }
        });

        ClickListener imgListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getListenerActor().addAction(Actions.rotateBy(-90, 0.5f));
                SoundManager.getInstance().play("imgchange");
            }
        };

        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = new Image(atlas.findRegion("img" + (i + 1)));
            imgs[i].setOrigin(imgs[i].getWidth() / 2, imgs[i].getHeight() / 2);
            // The clicks needed equal (i + 1) mod 4. Tile 0 at 90 needs one and tile 2 at 270
            // needs three, while tiles 3 (360) and 7 (720) start upright.
            imgs[i].setRotation((i + 1) * 90);
            imgs[i].addListener(imgListener);
        }

        imgs[0].setPosition(220, 271);
        imgs[1].setPosition(344, 271);
        imgs[2].setPosition(467, 271);

        imgs[3].setPosition(220, 150);
        imgs[4].setPosition(344, 150);
        imgs[5].setPosition(467, 150);

        imgs[6].setPosition(220, 28);
        imgs[7].setPosition(344, 28);
        imgs[8].setPosition(467, 28);

        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen24.class);
            }
        });
        door.setPosition(250, 225);
        // The door is added first so it draws beneath the frame and tiles, which cover it until
        // they are removed.
        group.addActor(door);
        group.addActor(frame);
        for (int i = 0; i < imgs.length; i++) {
            group.addActor(imgs[i]);
        }
    }
}
