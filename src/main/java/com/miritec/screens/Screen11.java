/*
 * Builds a room with three linked puzzles. The player picks up a hammer, breaks a wall in stages
 * by clicking it with the hammer selected, and collects the key that appears behind it. Given to
 * the toy robot and wound four times, that key sends the robot walking right, and its arrival
 * unlocks the door; clicking the open door loads Screen12. The sound clips these steps play are
 * registered with the shared SoundManager at construction.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Stack;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.AdvancedImage;
import utils.AnimatedSprite;
import utils.ICallbackListener;
import utils.SoundManager;

public class Screen11 extends AbstractScreen {

    public Screen11(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
        super(background, group);
        atlas = new TextureAtlas(Gdx.files.internal("data/11.atlas"));
        final SoundManager soundManager = SoundManager.getInstance();
        soundManager.addSound("tilebreak", "data/sound/tilebreak.mp3");
        soundManager.addSound("tilesmash", "data/sound/tile smash.mp3");
        soundManager.addSound("robottoy", "data/sound/robottoy.mp3");
        soundManager.addSound("toysetup", "data/sound/toysetup_0.mp3");

        final Door door = new Door(Door.DoorType.small);
        door.setPosition(315, 220);
        door.addAfterOpenClickListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen12.class);
            };
        });
        group.addActor(door);

        final Thing hammer = new Thing(atlas.findRegion("hammer1"), 457, 79);
        hammer.setRucksackAtlasRegion(rucksack, atlas.findRegion("hammer"));

        group.addActor(hammer);

        // Pushed in the order wall3 to wall0, so pops return wall0, wall1, wall2, wall3: wall0 is
        // the starting picture.
        final Stack<TextureAtlas.AtlasRegion> stackWall = new Stack<TextureAtlas.AtlasRegion>();
        for (int i = 3; i >= 0; i--) {
            stackWall.add(atlas.findRegion("wall" + i));
        }

        final Thing wall = new Thing(stackWall.pop(), 496, 214);
        wall.addCallback(new ICallbackListener() {

            @Override
            public void doAfter() {
                Actor sel = rucksack.getSelected();
                // Clicks on the wall without the hammer selected change nothing.
                if (sel == null || !sel.getName().equals("hammer"))
                    return;
                // After the starting pop, hits one to three show wall1 to wall3, and the fourth
                // hit finds the stack empty and breaks the wall.
                if (!stackWall.empty()) {
                    wall.setDrawable(new TextureRegionDrawable(stackWall.pop()));
                    soundManager.play("tilebreak");
                } else {
                    wall.remove();
                    soundManager.play("tilesmash");
                    Thing remains = new Thing(atlas.findRegion("remains"), 468, 202);
                    group.addActor(remains);
                    Thing key = new Thing(atlas.findRegion("key"), 505, 233);
                    // Its rucksack region keyR is the name the robot listener checks and later
                    // removes.
                    key.setRucksackAtlasRegion(rucksack, atlas.findRegion("keyR"));
                    group.addActor(key);
                }
            }
        });
        group.addActor(wall);

        final AnimatedSprite robot = new AnimatedSprite(new TextureAtlas.AtlasRegion[] {
                atlas.findRegion("robot1"), atlas.findRegion("robot2")
        }, 0.3f, true);
        robot.setPosition(187, 25);
        robot.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor sel = rucksack.getSelected();
                // Without keyR selected, only the default ClickListener handling runs.
                if (sel == null || !sel.getName().equals("keyR")) {
                    super.clicked(event, x, y);
                    return;
                }
                rucksack.removeThing("keyR");

                // The key leaves the rucksack and reappears as a separate clickable actor beside
                // the robot at (154, 42).
                final AdvancedImage keyRA = new AdvancedImage(atlas.findRegion("keyA2"), atlas.findRegion("keyA1"));
                keyRA.setPosition(154, 42);
                keyRA.addListener(new ClickListener() {

                    // count lives in this listener instance and persists across clicks; the fourth
                    // click makes it 4, which passes the > 3 test.
                    int count = 0;

                    public void clicked(InputEvent event, float x, float y) {
                        keyRA.setChecked(!keyRA.isChecked());
                        
                        soundManager.play("toysetup");
                        if (++count > 3) {
                            // The key is removed and the robot raised above the other actors
                            // before its frame animation starts.
                            keyRA.remove();
                            robot.toFront();
                            robot.play();
                            // Walks from x=187 to x=625 over 4 seconds at the same height; only
                            // after the move ends does it stop animating and unlock the door.
                            robot.addAction(Actions.sequence(Actions.moveTo(625, robot.getY(), 4), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    robot.stop();
                                    door.unlock();
                                }
                            })));
                            soundManager.play("robottoy");
                        }
                    };
                });
                group.addActor(keyRA);

                SoundManager.getInstance().play("push");
                super.clicked(event, x, y);
            }

        });
        group.addActor(robot);

    }

}
