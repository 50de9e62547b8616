/*
 * Runs a memory game. Pressing the start button plays back a random chain of twelve tile indices,
 * one per second, by showing each tile's picture on the button itself; the player must then click
 * the nine tiles in the same order. The shared sequence array holds the chain, and playerSequence
 * collects the clicks. A full twelve-click entry is compared with the chain: a mismatch clears the
 * entry, and a match fades the grid away and unlocks the big door, whose opening loads Screen25.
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen24 extends AbstractScreen {
    private static final int CHAIN = 12;
    private final Door door = new Door(Door.DoorType.big);
    /**
     * The start button's playback action fills this array and the tile listener reads it; its
     * indices run from 0 to 8.
     */
    private final int[] sequence = new int[CHAIN];
    /**
     * Holds the clicks since the last playback or wrong attempt. It is only checked when its size
     * reaches exactly CHAIN.
     */
    private final ArrayList<Integer> playerSequence = new ArrayList<Integer>();
    private Random rand = new Random();

    public Screen24(Texture background, final GameScreen game, Group group, Rucksack rucksack) {
        super(background, group);

        atlas = new TextureAtlas(Gdx.files.internal("data/24.atlas"));
        // No tile is named -1, so no input matches until the start button has played a sequence.
        Arrays.fill(sequence, -1);

        SoundManager.getInstance().addSound("imgchange", "data/sound/imgchange.mp3");
        SoundManager.getInstance().addSound("right", "data/sound/right button_1.mp3");

        final Image start = new Image(atlas.findRegion("start"));
        final Image[] imgs = new Image[9];
        final Table table = new Table();
        final Drawable startSource = start.getDrawable();

        start.setPosition(630, 145);

        ClickListener imgListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The tile's name is its index as text, the same value stored in sequence.
                playerSequence.add(Integer.valueOf(event.getListenerActor().getName()));
                event.getListenerActor().addAction(Actions.sequence(Actions.scaleTo(1.3F, 1.3F, 0.15F), Actions.scaleTo(1F, 1F, 0.15F)));
                SoundManager.getInstance().play("imgchange");
                // The entry is judged only once twelve clicks are in. One wrong index anywhere
                // discards the whole attempt, and the next click starts again from position 0.
                if (playerSequence.size() == CHAIN) {
                    for (int i = 0; i < sequence.length; i++) {
                        if (playerSequence.get(i).intValue() != sequence[i]) {
                            playerSequence.clear();
                            return;
                        }
                    }
                    table.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
                    door.unlock();
                }

            }
        };

        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = new Image(atlas.findRegion("img" + (i + 1)));
            imgs[i].setOrigin(imgs[i].getWidth() / 2, imgs[i].getHeight() / 2);
            imgs[i].setName(String.valueOf(i));
            imgs[i].addListener(imgListener);
        }

        table.setPosition(210, 20);
        table.defaults().pad(5F);
        for (int i = 0; i < imgs.length; i++) {
            table.add(imgs[i]);
            // Ends a row after every third tile except the last. Row one gets an empty cell and
            // row two gets the start button, so start sits in a fourth column beside the middle
            // row.
            if ((i + 1) % 3 == 0 && (i + 1) != imgs.length) {
                if ((i + 1) / 3 == 2) {
                    table.add(start).width(start.getWidth()).height(start.getHeight());
                } else {
                    table.add();
                }
                table.row();
            }
        }
        table.pack();

        ClickListener startListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getListenerActor().addAction(Actions.sequence(new Action() {
                    {
                        start.setTouchable(Touchable.disabled);
                        playerSequence.clear();
                    }

                    private int count = 0;
                    private float interval = 0;

                    @Override
                    public boolean act(float delta) {
                        interval += delta;

                        // The playback advances one step per second. With twelve steps, the
                        // thirteenth tick, about 13 seconds after the press, restores the button
                        // picture and re-enables it.
                        if (interval >= 1f) {
                            if (count == CHAIN) {
                                start.setDrawable(startSource);
                                start.setTouchable(Touchable.enabled);
                                return true;
                            }
                            sequence[count] = getRand(0, imgs.length - 1);
                            if (count != 0) {
                                // Rerolls until the entry differs from the previous one, so the
                                // button picture changes between steps and no two consecutive
                                // entries repeat.
                                if (sequence[count] == sequence[count - 1]) {
                                    while (sequence[count] == sequence[count - 1]) {
                                        sequence[count] = getRand(0, imgs.length - 1);
                                    }
                                }
                            }
                            start.setDrawable(imgs[sequence[count]].getDrawable());
                            count++;
                            interval = 0;
                        }
                        return false;
                    }
                }));
            }
        };
        start.addListener(startListener);

        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen25.class);
            }
        });
        door.setPosition(250, 225);
        group.addActor(door);
        group.addActor(table);
    }

    /**
     * The range is inclusive: getRand(0, 8) calls nextInt(9), which gives 0 to 8.
     */
    private int getRand(int min, int max) {
        return rand.nextInt((max - min) + 1) + min;
    }
}
