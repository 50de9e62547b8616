/*
 * Builds a scene with three gift boxes hanging from balloons, three hidden key parts and a needle,
 * all added to the shared group. Each present group bobs up and down until its balloon is clicked
 * while the needle is selected in the rucksack. Then the bob stops, the group sinks to the floor
 * and fades out, a broken-box image fades in at that spot, and the matching key part appears.
 * Clicks on key parts feed one shared counter, so the third pick replaces the part hints with a
 * single key hint. Only that hint unlocks the door that leads to Screen27.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Random;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.AdvancedImage;
import utils.SoundManager;

/**
 * Gifts with baloons.
 */
public class Screen26 extends AbstractScreen {
    /**
     * Kept as a field so the listeners created in the constructor can unlock it.
     */
    private final Door door = new Door(Door.DoorType.small);
    private Random rand = new Random();

    /**
     * Returns an int in the closed range [a, b]: nextInt(b - a + 1) gives 0..b-a, then a is added.
     * For getRand(1, 4) that is nextInt(4) + 1, so 1 to 4, one value for each of the four balloon
     * sounds registered below. Requires b >= a.
     */
    private int getRand(int a, int b){
        return rand.nextInt(b - a + 1) + a;
    }


    /**
     * Counts the key parts clicked. Each part is removed from the stage when clicked, so it counts
     * at most once, and the value is never reset within this screen.
     */
    private int foundKeys = 0;

    public Screen26(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
        super(background, group);
        atlas = new TextureAtlas(Gdx.files.internal("data/26.atlas"));

        // Registered under the names the balloon listener builds from getRand, so all four names
        // must stay in step with that range.
        SoundManager.getInstance().addSound("baloon1", "data/sound/baloon1.mp3");
        SoundManager.getInstance().addSound("baloon2", "data/sound/baloon2.mp3");
        SoundManager.getInstance().addSound("baloon3", "data/sound/baloon3.mp3");
        SoundManager.getInstance().addSound("baloon4", "data/sound/baloon4.mp3");

        // Each group holds a balloon and its present so they bob, sink and fade as one unit. Index
        // 0..2 matches the key part and broken image of the same present.
        Group[] presentGroups = new Group[3];
        for (int i = 0; i < presentGroups.length; i++) {
            presentGroups[i] = new Group();
        }

        final Image present1 = new Image(atlas.findRegion("present1"));
        final Image present1_baloon = new Image(atlas.findRegion("present1_baloons"));
        final Image present1_broken = new Image(atlas.findRegion("present1_broken"));
        presentGroups[0].addActor(present1_baloon);
        presentGroups[0].addActor(present1);
        presentGroups[0].setPosition(185, 155);

        // The balloon is lifted by the present's height to sit above it, and the present is
        // shifted right by half the width difference to centre it under the balloon; for example,
        // a 100-wide balloon and a 60-wide present give an offset of 20.
        present1_baloon.translate(0, present1.getHeight());
        present1.translate(present1_baloon.getWidth() / 2 - present1.getWidth() / 2, 0);
        // Broken images go on the stage group rather than in the present group, so the group's
        // fade-out does not affect them. They start transparent until a pop fades them in.
        present1_broken.setPosition(208, 37);
        AdvancedImage.setTransparent(present1_broken, true);

        final Image present2 = new Image(atlas.findRegion("present2"));
        final Image present2_baloon = new Image(atlas.findRegion("present2_baloons"));
        final Image present2_broken = new Image(atlas.findRegion("present2_broken"));
        presentGroups[1].addActor(present2_baloon);
        presentGroups[1].addActor(present2);
        presentGroups[1].setPosition(375, 155);

        present2_baloon.translate(0, present2.getHeight());
        present2.translate(present2_baloon.getWidth() / 2 - present2.getWidth() / 2, 0);

        present2_broken.setPosition(325, 40);
        AdvancedImage.setTransparent(present2_broken, true);

        final Image present3 = new Image(atlas.findRegion("present3"));
        final Image present3_baloon = new Image(atlas.findRegion("present3_baloons"));
        final Image present3_broken = new Image(atlas.findRegion("present3_broken"));
        presentGroups[2].addActor(present3_baloon);
        presentGroups[2].addActor(present3);
        presentGroups[2].setPosition(600, 180);

        present3_baloon.translate(0, present3.getHeight());
        present3.translate(present3_baloon.getWidth() / 2 - present3.getWidth() / 2, 0);

        present3_broken.setPosition(555, 18);
        AdvancedImage.setTransparent(present3_broken, true);

        // The key parts are created here but reach the stage only when their present lands.
        Thing[] keys = new Thing[3];
        keys[0] = new Thing(atlas.findRegion("key1"), 260, 50);
        keys[1] = new Thing(atlas.findRegion("key2"), 360, 55);
        keys[2] = new Thing(atlas.findRegion("key3"), 620, 25);

        final Thing needle = new Thing(atlas.findRegion("needle"), 525, 165);
        needle.setRucksackAtlasRegion(rucksack, atlas.findRegion("needle_hint"));

        final int countKeys = keys.length;

        // One listener instance is shared by all three parts. It finds the clicked part by
        // comparing the listener actor against the array, which gives the index for the hint name.
        ClickListener keysListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Example: picking parts 3, 1, 2 adds key3_hint, then key1_hint. The third click
                // removes all three hint names and adds key_hint, so key2_hint is never added.
                foundKeys++;
                // all key parts found: replace them with the whole key
                if (foundKeys >= countKeys) {
                    rucksack.removeThing("key1_hint");
                    rucksack.removeThing("key2_hint");
                    rucksack.removeThing("key3_hint");
                    rucksack.addThing(atlas.findRegion("key_hint"), true);
                } else {
                    for (int i = 0; i < countKeys; i++) {
                        if (keys[i].equals(event.getListenerActor())) rucksack.addThing(atlas.findRegion("key" + (i + 1) + "_hint"), true);
                    }
                }
                // Removing the clicked part stops a second click on it, which keeps foundKeys from
                // passing 3.
                event.getListenerActor().remove();
            }
            ;
        };
        for (int i = 0; i < countKeys; i++) {
            // Clearing drops any listeners the part already carries, so only keysListener handles
            // its clicks.
            keys[i].getListeners().clear();
            keys[i].addListener(keysListener);
        }

        // Shared by the three balloons. Clicks made without the needle hint selected do nothing.
        ClickListener baloonsListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (rucksack.getSelected() != null && rucksack.getSelected().getName().equals("needle_hint")) {
                    SoundManager.getInstance().play("baloon" + getRand(1, 4));
                    // The parent is the present group, so this cancels its endless bob; without it
                    // the moveBy steps would keep shifting the sinking group.
                    event.getListenerActor().getParent().clearActions();
                    if (event.getListenerActor() == present1_baloon) {
                        // Sequence: the group sinks to the floor in 0.6 s. It then fades out over
                        // 0.3 s while the inner action starts the broken image's fade-in in the
                        // same frame, because it returns true at once. Last, key part 0 is added
                        // to the stage group.
                        presentGroups[0].addAction(Actions.sequence(Actions.moveTo(190, 37, 0.6f), Actions.parallel(Actions.fadeOut(0.3f), new Action() {
                            @Override
                            public boolean act(float v) {
                                present1_broken.addAction(Actions.fadeIn(0.3f));
                                return true;
                            }
                        }), new Action() {
                            @Override
                            public boolean act(float v) {
                                group.addActor(keys[0]);
                                return true;
                            }
                        }));
                    }
                    else if (event.getListenerActor() == present2_baloon) {
                        presentGroups[1].addAction(Actions.sequence(Actions.moveTo(375, 40, 0.6f),  Actions.parallel(Actions.fadeOut(0.3f), new Action() {
                            @Override
                            public boolean act(float v) {
                                present2_broken.addAction(Actions.fadeIn(0.3f));
                                return true;
                            }
                        }),  new Action() {
                            @Override
                            public boolean act(float v) {
                                group.addActor(keys[1]);
                                return true;
                            }
                        }));

                    } else {

                        // Only the three balloons carry this listener, so this fallback branch
                        // always handles present3_baloon.
                        presentGroups[2].addAction(Actions.sequence(Actions.moveTo(605, 45, 0.6f),  Actions.parallel(Actions.fadeOut(0.3f), new Action() {
                            @Override
                            public boolean act(float v) {
                                present3_broken.addAction(Actions.fadeIn(0.3f));
                                return true;
                            }
                        }), new Action() {
                            @Override
                            public boolean act(float v) {
                                group.addActor(keys[2]);
                                return true;
                            }
                        }));
                    }
                    // Removing the balloon makes each pop happen only once. The present image
                    // stays in its group but is faded out.
                    event.getListenerActor().remove();
                }
            };
        };

        present1_baloon.addListener(baloonsListener);
        present2_baloon.addListener(baloonsListener);
        present3_baloon.addListener(baloonsListener);

        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen27.class);
            }
        });
        // Unlocks only with the whole-key hint selected, and that hint exists only after all three
        // parts are found.
        door.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (rucksack.getSelected() != null && rucksack.getSelected().getName().equals("key_hint")) door.unlock();
            }
        });

        door.setPosition(312, 190);
        // Add order sets draw order: the door at the back, the broken images next, the floating
        // presents over them and the needle on top. Key parts added later draw above all of these.
        group.addActor(door);
        group.addActor(present1_broken);
        group.addActor(present2_broken);
        group.addActor(present3_broken);

        for (int i = 0; i < presentGroups.length; i++) {
            // Each bob cycle moves the group down 10 and back up over two seconds, so every cycle
            // ends at the start position.
            presentGroups[i].addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -10, 1), Actions.moveBy(0, 10, 1))));
            group.addActor(presentGroups[i]);
        }
        group.addActor(needle);
    }
}
