/*
 * A nine-tile puzzle that opens a door when the player clicks five tiles in one set order. The
 * constructor builds the door and a 3x3 table of tile images, and all tiles share one click
 * listener. That listener turns the clicked cell into an index and appends it to a running list.
 * Once the list holds as many entries as the answer, it is compared entry by entry: a full match
 * fades out the table and unlocks the door, and any mismatch empties the list so the player starts
 * over. Opening the unlocked door loads the next screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Cell;

import java.util.ArrayList;

import ui.Door;
import ui.Rucksack;

import utils.SoundManager;

public class Screen13 extends AbstractScreen {
    private Table table = new Table();
    /**
     * Expected click order as cell indices, computed as row*3+column; its length, five, also sets
     * how many clicks trigger a check.
     */
    private int[] answer = new int[]{3,4,0,8,5};
    private final Door door;
    ClickListener clickListener;
    public Screen13(Texture background, final GameScreen game, final Group group, Rucksack rucksack) {
        super(background,group);
        atlas=new TextureAtlas(Gdx.files.internal("data/20.atlas"));

        SoundManager sm = SoundManager.getInstance();
        sm.addSound("click", "data/sound/buttot sound_0.mp3");
        sm.addSound("right", "data/sound/right button_1.mp3");
        sm.addSound("wrong", "data/sound/wrong_0.mp3");

        door = new Door(Door.DoorType.big);
        door.setPosition(255,225);
        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen14.class);
            }
        });
        group.addActor(door);

        table.defaults().pad(5);

        // Region names run part0 to part8 in row order, so the image named part(i*3+j) sits at the
        // same index the listener computes for it.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                table.add(getCell("part"+(i*3+j)));
            }
            table.row();
        }


        table.pack();
        table.setPosition(400-table.getWidth()/2,220);
        group.addActor(table);
    }

    private Image getCell(String name){
        Image cell = new Image(atlas.findRegion(name));
        cell.setOrigin(cell.getWidth()/2,cell.getHeight()/2);
        // clickListener is already set here because the instance initializer below runs right
        // after super(...) returns, before this constructor body calls getCell.
        cell.addListener(clickListener);

        return cell;
    }

    {
        clickListener = new ClickListener() {
            ArrayList<Integer> playerClickArr = new ArrayList<Integer>(5);
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor a = event.getListenerActor();
                Cell<?> c = table.getCell(a);
                // Cell index from table position: row 1, column 0 gives 1*3+0 = 3, which matches
                // the first answer entry.
                playerClickArr.add(c.getRow()*3+c.getColumn());
                SoundManager.getInstance().play("click");

                if(playerClickArr.size()==answer.length){
                    boolean allMatch = true;
                    for (int i = 0; i < answer.length; i++) {
                        if(playerClickArr.get(i)!=answer[i]){
                            allMatch = false;
                            break;
                        }
                    }

                    if(allMatch){
                        table.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.removeActor()));
                        door.unlock();
                        SoundManager.getInstance().play("right");
                    }else{
                        playerClickArr.clear();
                        SoundManager.getInstance().play("wrong");
                        System.out.println("wrong");
                    }
                }
                a.addAction(Actions.sequence(Actions.scaleTo(1.3f,1.3f,0.15f),Actions.scaleTo(1,1,0.15f)));
                super.clicked(event, x, y);
            }
        };
    }
}
