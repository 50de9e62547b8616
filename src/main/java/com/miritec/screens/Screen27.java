/*
 * Shows a board with seven draggable pieces around it; the door behind it leads to Screen28 once
 * the puzzle is solved. Each piece has its own drag listener, which remembers where the piece was
 * grabbed and makes it follow the pointer. On release, the listener checks every piece's offset
 * from the board against targetPositions. When all seven fit, a sound plays; after a one-second
 * delay the board fades out, and then the board and pieces are removed and the door unlocked.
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

public class Screen27 extends AbstractScreen {
	public Screen27(Texture background, final GameScreen game, Group group, Rucksack rucksack) {
		super(background, group);
		atlas = new TextureAtlas(Gdx.files.internal("data/27.atlas"));
        SoundManager.getInstance().addSound("right", "data/sound/right button_1.mp3");
        Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener()
        {
            @Override public void clicked (InputEvent event, float x, float y) {
                game.load(Screen28.class);
                super.clicked(event, x, y);
            }
        });

        door.setPosition(310, 190);
		group.addActor(door);
		
		final Image board = new Image(atlas.findRegion("board"));
		// Centres the board horizontally on the screen width at a fixed height of 104.
		board.setPosition(Gdx.graphics.getWidth() / 2 - board.getWidth() / 2, 104);		
		group.addActor(board);

        // Target offsets of each piece's lower-left corner from the board's lower-left corner,
        // indexed like details and the d0..d6 regions.
        final int[][] targetPositions = new int[][] { {21, 19}, {213, 146}, {148, 20}, {23, 145}, {150, 85}, {22, 149}, {213, 25} };
        final Image[] details = new Image [7];

        for (int i = 0; i < 7; i++)
        {
            details[i] = new Image(atlas.findRegion("d" + i));
            details[i].addListener(new DragListener() {
                // Offset of the grab point inside the piece. It is set on touchDown and used by
                // drag so the piece does not jump to the pointer.
                private float dx;
                private float dy;
                // Tolerance in pixels. check uses strict comparisons, so a piece must be less than
                // 10 away from the target on each axis.
                private int inaccuracy = 10;

                public void drag(InputEvent event, float x, float y, int pointer) {
                    Actor a = event.getListenerActor();
                    // Bringing the piece to the front keeps the one being dragged drawn over the
                    // others.
                    a.toFront();
                    a.setPosition(event.getStageX() - dx, event.getStageY() - dy);
                    super.drag(event, x, y, pointer);
                }

                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Converts the stage touch point into the piece's local space, which gives the
                    // grab offset.
                    Vector2 coords = new Vector2(event.getStageX(), event.getStageY());
                    coords = event.getListenerActor().stageToLocalCoordinates(coords);
                    dx = coords.x;
                    dy = coords.y;
                    return super.touchDown(event, x, y, pointer, button);
                }

                // Example: target 0 is (21, 19). An offset of (28, 12) passes, while (31, 19)
                // fails because 31 is not below 21 + 10.
                private boolean check(float xd, float yd, int i)
                {
                    return xd > targetPositions[i][0] - inaccuracy && xd < targetPositions[i][0] + inaccuracy &&
                            yd > targetPositions[i][1] - inaccuracy && yd < targetPositions[i][1] + inaccuracy;
                }

                // Checks every piece, not only the dropped one, since any other piece may still be
                // off target. The loop stops at the first misplaced piece.
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    boolean allPlaced = true;
                    for (int i = 0; i < 7; i++)
                    {
                        float xd = details[i].getX() - board.getX();
                        float yd = details[i].getY() - board.getY();

                        System.out.println("d" + i + ": " + xd + ":" + yd);

                        // details 1 and 6 may swap places
                        if (!check(xd, yd, i))
                        {
                            // Pieces 1 and 6 have targets (213, 146) and (213, 25), and either
                            // piece is accepted in either slot.
                            if (i == 1 && check(xd, yd, 6));
                            else
                            {
                                if (i == 6 && check(xd, yd, 1));
                                else
                                {
                                    allPlaced = false;
                                    break;
                                }
                            }
                        }
                    }

                    if (allPlaced)
                    {
                        System.out.println("OK");
                        SoundManager.getInstance().play("right");
                        // The final removal and unlock run only after the one-second delay and the
                        // half-second fade.
                        board.addAction(Actions.sequence(Actions.delay(1), Actions.fadeOut(0.5f), Actions.run(new Runnable(){
                            @Override
                            public void run() {
                                for (int i = 0; i < 7; i++)
                                    details[i].remove();
                                board.remove();
                                door.unlock();
                            }
                        })));

                    }

                    super.dragStop(event, x, y, pointer);
                }
            });
            group.addActor(details[i]);
        }

		
		// Starting positions of the pieces. The solver compares only offsets from the board, so
		// these can change freely.
		details[0].setPosition(105, 266);

            details[1].setPosition(21, 280);
            details[2].setPosition(115, 134);
            details[3].setPosition(540, 330);
            details[4].setPosition(543, 186);
            details[5].setPosition(668, 188);
            details[6].setPosition(658, 77);
	}
}
