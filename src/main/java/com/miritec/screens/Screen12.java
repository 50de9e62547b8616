/*
 * Sets up a puzzle of nine balls in a 3x3 table that must be clicked in a fixed order while any
 * rucksack item is selected. Each ball pairs one cell of the balls region with the matching cell
 * of broken_balls. A correct click marks the ball checked, while a wrong one unchecks every ball
 * and restarts the sequence. Nine correct clicks unlock the door and remove the table, and
 * clicking the open door loads Screen13. The player also receives the hammer when this screen is
 * built.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Cell;

import java.util.ArrayList;

import ui.Door;
import ui.Rucksack;

import utils.AdvancedImage;
import utils.SoundManager;

public class Screen12 extends AbstractScreen {

    public Screen12(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
        super(background, group);
        atlas = new TextureAtlas(Gdx.files.internal("data/3.atlas"));
        rucksack.addThing(atlas.findRegion("hammer"), false);

        SoundManager.getInstance().addSound("glass", "data/sound/glass.mp3");
        
        final Door door = new Door(Door.DoorType.big);
        door.setPosition(253, 116);
        door.addAfterOpenClickListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen13.class);
            };
        });
        group.addActor(door);

        // Split balls region
        TextureRegion ballsArr[][];
        {
            TextureRegion ballsTR = atlas.findRegion("balls");
            // Dividing each side by 3 yields a 3x3 array indexed [row][column].
            ballsArr = ballsTR.split(ballsTR.getRegionWidth() / 3, ballsTR.getRegionHeight() / 3);
        }
        final TextureRegion brokenBallsArr[][];
        {
            TextureRegion brokenBallsTR = atlas.findRegion("broken_balls");
            brokenBallsArr = brokenBallsTR.split(brokenBallsTR.getRegionWidth() / 3, brokenBallsTR.getRegionHeight() / 3);
        }

        // answers[k] is the grid index, row * 3 + column, expected as the k-th click: top-left,
        // top-right, centre, middle-left, top-middle, middle-right, bottom-middle, bottom-left,
        // bottom-right.
        final int answers[] = new int[] {
            0, 2, 4, 3, 1, 5, 7, 6, 8
        };
        final ArrayList<Integer> playerAnswer = new ArrayList<Integer>(9);
        final ArrayList<AdvancedImage> imgs = new ArrayList<AdvancedImage>(9);

        final Table table = new Table();
        final ClickListener cl = new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                AdvancedImage a = (AdvancedImage) event.getListenerActor();
                // Already-checked balls, and clicks with nothing selected in the rucksack, are
                // ignored without touching progress.
                if (a.isChecked() || rucksack.getSelected() == null)
                    return;

                // Set player answer index
                Cell<?> c = table.getCell(event.getListenerActor());
                // The table cell gives back the grid index; e.g. row 1, column 0 gives 3, which is
                // correct only as the fourth click, since answers[3] is 3.
                playerAnswer.add(c.getRow() * 3 + c.getColumn());
                int i = playerAnswer.size() - 1;

                // Handle answer
                if (playerAnswer.get(i) != answers[i]) {
                    // A wrong ball resets every ball and empties the list, including the wrong
                    // entry, so the next click is compared with answers[0] again.
                    for (AdvancedImage image: imgs)
                        image.setChecked(false);
                    playerAnswer.clear();
                } else {
                    // Progress
                    a.setChecked(true);
                    SoundManager.getInstance().play("glass");

                    if (playerAnswer.size() == 9) {
                        door.unlock();
                        table.remove();
                    }
                }
            }
        };

        table.defaults().spaceLeft(40).spaceRight(40);
        // Balls are added row by row, with table.row() after every third, so each table cell
        // matches its [i][j] in both split arrays.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                AdvancedImage img = new AdvancedImage(ballsArr[i][j], brokenBallsArr[i][j]);
                img.addListener(cl);
                table.add(img);
                imgs.add(img);
            }
            table.row();
        }

        table.pack();
        // pack gives the table its size first; it is then centred on the stage's middle (400, 240)
        // and shifted 30 units up.
        table.setPosition(400f - table.getWidth() / 2f,
                240f - table.getHeight() / 2f + 30);
        group.addActor(table);
    }
}
