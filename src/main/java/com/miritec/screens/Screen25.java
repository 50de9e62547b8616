/*
 * Runs a room with two tasks. A rag goes into the rucksack, and clicking a dust patch while the
 * rag is selected wipes the dust away. Five balls must each be dragged onto their own fixed slot;
 * the slots start as empty 64x64 images that act as drop zones. A correct drop removes the ball,
 * puts its matching picture into the slot and nulls the ball's array entry. Once all five entries
 * are null the small door unlocks, and clicking the open door loads Screen26. The dust plays no
 * part in unlocking the door.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.SoundManager;

public class Screen25 extends AbstractScreen {
    public Screen25(Texture background, final GameScreen game, Group group, final Rucksack rucksack) {
        super(background, group);

        atlas = new TextureAtlas(Gdx.files.internal("data/25.atlas"));

        SoundManager.getInstance().addSound("wipe", "data/sound/wipe glass_0.mp3");

        Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen26.class);
                super.clicked(event, x, y);
            }
        });
        door.setPosition(310, 190);
        group.addActor(door);

        Thing rag = new Thing(atlas.findRegion("rag"), 587, 21);
        rag.setRucksackAtlasRegion(rucksack, atlas.findRegion("ragR"));
        group.addActor(rag);

        final Thing dust = new Thing(atlas.findRegion("dust"), 28, 230);
        dust.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor sel = rucksack.getSelected();
                // Wiping only happens when the rucksack's current selection is named ragR; any
                // other selection, or none, leaves the dust in place.
                if (sel != null && sel.getName().equals("ragR")) {
                    SoundManager.getInstance().play("wipe");
                    dust.addAction(Actions.sequence(Actions.fadeOut(0.7f), Actions.removeActor()));
                }
                super.clicked(event, x, y);
            }
        });
        group.addActor(dust);

        final Image[] balls_f = new Image[5];
        for (int i = 0; i < balls_f.length; i++) {
            // The slot has no drawable yet, so nothing is drawn, but its set size gives hit a 64
            // by 64 area to test drops against.
            balls_f[i] = new Image();
            balls_f[i].setSize(64, 64);
            // The slots are added before the balls so the balls draw above them.
            group.addActor(balls_f[i]);
        }

        balls_f[0].setPosition(637, 285);
        balls_f[1].setPosition(694, 365);
        balls_f[2].setPosition(710, 113);
        balls_f[3].setPosition(645, 174);
        balls_f[4].setPosition(721, 243);

        final Image[] balls = new Image[5];
        for (int i = 0; i < balls_f.length; i++) {
            balls[i] = new Image(atlas.findRegion("ball" + i));
            balls[i].addListener(new DragListener() {
                private float dx;
                private float dy;
                private float prevX;
                private float prevY;

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    Actor actor = event.getListenerActor();
                    actor.toFront();
                    actor.setPosition(event.getStageX() - dx, event.getStageY() - dy);
                    super.drag(event, x, y, pointer);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Vector2 coords = new Vector2(event.getStageX(), event.getStageY());
                    Vector2 aCoords = event.getListenerActor().stageToLocalCoordinates(coords);
                    dx = aCoords.x;
                    dy = aCoords.y;
                    prevX = event.getStageX() - dx;
                    prevY = event.getStageY() - dy;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    Actor actor = event.getListenerActor();
                    for (int i = 0; i < balls.length; i++) {
                        if (actor.equals(balls[i])) {
                            Vector2 stageCoords = new Vector2(event.getStageX(), event.getStageY());
                            // Only slot i is tested for ball i, in the slot's own coordinates, so
                            // a ball dropped on another slot just returns.
                            Vector2 localCoords = balls_f[i].stageToLocalCoordinates(stageCoords);
                            if (balls_f[i].hit(localCoords.x, localCoords.y, true) != null) {
                                actor.remove();
                                SoundManager.getInstance().play("addToRucksack");
                                TextureAtlas.AtlasRegion region = atlas.findRegion("ball_f" + i);
                                balls_f[i].setDrawable(new TextureRegionDrawable(region));
                                // The slot is resized from 64x64 to the picture's size, and its
                                // origin is centred so the pulse below scales it about its middle.
                                balls_f[i].setSize(region.getRegionWidth(), region.getRegionHeight());
                                balls_f[i].setOrigin(region.getRegionWidth() / 2, region.getRegionHeight() / 2);
                                balls_f[i].addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1F, 1F, 0.2F)));
                                balls[i] = null;
                            }
                            boolean allCollected = true;
                            // A null entry marks a delivered ball, and the loop stops at the first
                            // ball still out.
                            for (int j = 0; j < balls.length; j++) {
                                if (balls[j] != null) {
                                    allCollected = false;
                                    break;
                                }
                            }
                            if (allCollected) {
                                door.unlock();
                            }
                            break;
                        }
                    }
                    // Every drop ends with this move, so a missed ball glides back to its start
                    // over 0.3 seconds. A delivered ball has already been removed from the group
                    // by this point.
                    event.getListenerActor().addAction(Actions.moveTo(prevX, prevY, 0.3F));
                    super.dragStop(event, x, y, pointer);
                }
            });
            group.addActor(balls[i]);
        }

        balls[0].setPosition(213, 60);
        balls[1].setPosition(287, 60);
        balls[2].setPosition(359, 60);
        balls[3].setPosition(430, 60);
        balls[4].setPosition(505, 60);
    }
}
