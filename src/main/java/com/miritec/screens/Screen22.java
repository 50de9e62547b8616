/*
 * Runs a puzzle room in which each of four candies must be dragged onto the one sock with the same
 * index; once every candy has landed in its sock the small door unlocks, and clicking the open
 * door loads Screen23. Each candy has its own DragListener: touchDown records the grab offset and
 * start point, drag keeps the grabbed point under the pointer, and dragStop tests the drop point
 * against the paired sock. All listeners share the sock and candy arrays, and a delivered candy's
 * slot is set to null, which is how completion is detected.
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

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen22 extends AbstractScreen {
    public Screen22(final Texture background, final GameScreen game, Group group, Rucksack rucksack) {
        super(background, group);

        atlas = new TextureAtlas(Gdx.files.internal("data/22.atlas"));

        Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen23.class);
                super.clicked(event, x, y);
            }
        });
        door.setPosition(310, 185);
        group.addActor(door);

        // The arrays are paired by index: candy[i] only counts when dropped on sock[i]. The loop
        // below fills both before any listener can fire.
        final Image[] sock = new Image[4];
        final Image[] candy = new Image[4];

        for (int i = 0; i < candy.length; i++) {
            sock[i] = new Image(atlas.findRegion("sock" + i));
            // A centred origin makes the pulse played on a successful drop scale the sock about
            // its middle rather than its corner.
            sock[i].setOrigin(sock[i].getWidth() / 2, sock[i].getHeight() / 2);
            candy[i] = new Image(atlas.findRegion("candy" + i));
            candy[i].addListener(new DragListener() {
                private float dx;
                private float dy;
                private float prevX;
                private float prevY;

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    Actor actor = event.getListenerActor();
                    // The dragged candy is raised above the socks and the other candies so it
                    // stays visible over them.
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
                    for (int i = 0; i < candy.length; i++) {
                        if (actor.equals(candy[i])) {
                            Vector2 stageCoords = new Vector2(event.getStageX(), event.getStageY());
                            // The drop point is converted into the sock's own space so that hit
                            // compares it with the sock's bounds. Only this candy's paired sock is
                            // tested.
                            Vector2 localCoords = sock[i].stageToLocalCoordinates(stageCoords);
                            if (sock[i].hit(localCoords.x, localCoords.y, true) != null) {
                                actor.remove();
                                SoundManager.getInstance().play("addToRucksack");
                                sock[i].addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1F, 1F, 0.2F)));
                                // A null slot marks the candy as delivered, and a null slot can no
                                // longer match in the equals test above.
                                candy[i] = null;
                            }
                            boolean allCollected = true;
                            for (int j = 0; j < candy.length; j++) {
                                if (candy[j] != null) {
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
                    // This runs after every drop, so a candy that missed its sock glides back to
                    // where it was picked up.
                    event.getListenerActor().addAction(Actions.moveTo(prevX, prevY, 0.3F));
                    super.dragStop(event, x, y, pointer);
                }
            });
            group.addActor(sock[i]);
            group.addActor(candy[i]);
        }

        sock[0].setPosition(241, 324);
        sock[1].setPosition(322, 324);
        sock[2].setPosition(423, 324);
        sock[3].setPosition(505, 324);

        candy[0].setPosition(435, 47);
        candy[1].setPosition(230, 43);
        candy[2].setPosition(569, 87);
        candy[3].setPosition(347, 48);
    }
}
