/*
 * Sets up a door hidden behind two blinds that the player drags apart horizontally. Once a drag is
 * released with both blinds open, clicks on the door or on the small lock picture toggle a
 * combination lock. Unlocking it opens the door, fades out the small lock and hides the large one,
 * and a click on the opened door loads Screen30.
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

import ui.CombLock;
import ui.Door;
import ui.Rucksack;

import utils.ICallbackListener;

public class Screen29 extends AbstractScreen {
	public Screen29(Texture background, final GameScreen game, final Group group, Rucksack rucksack) {
		super(background, group);
		atlas = new TextureAtlas(Gdx.files.internal("data/29.atlas"));
        Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener()
        {
            @Override public void clicked (InputEvent event, float x, float y) {
                game.load(Screen30.class);
                super.clicked(event, x, y);
            }
        });
        door.setPosition(310, 185);
		group.addActor(door);

		final Image leftBlind = new Image(atlas.findRegion("left_blind"));
		final Image rightBlind = new Image(atlas.findRegion("right_blind"));
		
		final CombLock combLock = new CombLock(new int[] {7, 6, 1, 8});

		final Image comblock_small = new Image(atlas.findRegion("comblock_small"));
        comblock_small.setPosition(380, 265);

        ClickListener toggleCombLock = new ClickListener()
		{
			@Override public void clicked (InputEvent event, float x, float y) {
                if (!combLock.isShowing())
                    combLock.show();
                else
                    combLock.hide();
			}			
		};

        DragListener dragListener = new DragListener()
		{
			// Horizontal grab offset inside the blind, set on touchDown so the blind follows the
			// pointer without jumping.
			private float dx;

            // The left blind moves while its x is below 0 and the right one while its x is above
            // 800 minus its width plus 10. One drag step can pass the limit, after which that
            // blind stays put. Example: a 400-wide right blind moves while x > 410.
            public void drag(InputEvent event, float x, float y, int pointer) {
				Actor a = event.getListenerActor();
				// blinds move only while they are not yet fully open
				if ((a.equals(leftBlind) && a.getX() < 0)||
					(a.equals(rightBlind) && a.getX() > 800 - rightBlind.getWidth() + 10))
					a.setX(event.getStageX() - dx);
                super.drag(event, x, y, pointer);
            }

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Vector2 coords = new Vector2(event.getStageX(), event.getStageY());
				coords = event.getListenerActor().stageToLocalCoordinates(coords);
				dx =  coords.x;
				return super.touchDown(event, x, y, pointer, button);
			}

			public void dragStop (InputEvent event, float x, float y, int pointer) {
				// Uses the same limits as drag. The toggle listener is attached only when a drag
				// ends with both blinds open.
				if (leftBlind.getX() >= 0 && rightBlind.getX() <= 800 - rightBlind.getWidth() + 10) {
					door.addListener(toggleCombLock);
                    comblock_small.addListener(toggleCombLock);
				}
				super.dragStop(event, x, y, pointer);
			}
		};

		// The left blind starts with 50 pixels showing at the left edge; the right blind starts at
		// x 750.
		leftBlind.setX(-leftBlind.getWidth() + 50);
		rightBlind.setX(750);

		leftBlind.addListener(dragListener);
		rightBlind.addListener(dragListener);

		group.addActor(leftBlind);
		group.addActor(rightBlind);

        combLock.onUnlock(new ICallbackListener()
        {
            @Override public void doAfter () {
                door.unlock();
                // removeActor after the fade takes the small lock off the stage, so it can no
                // longer be clicked.
                comblock_small.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
                combLock.hide();
            }
        });

        combLock.setPosition(800, 116);
        group.addActor(comblock_small);
        group.addActor(combLock);
	}
	
}
