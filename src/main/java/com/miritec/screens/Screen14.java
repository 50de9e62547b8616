/*
 * A track-laying puzzle: the player gathers five scattered road pieces into the rucksack, fills
 * five empty track slots, then presses a run button to send the train off and unlock the door.
 * Piece and slot images carry their array index as their actor name, and the shared listeners
 * parse that name back to find their own entry. Each filled slot raises placedCount, and the run
 * button does nothing until that count reaches five. The door, once opened, loads the next screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ui.Door;
import ui.Rucksack;

import utils.AdvancedImage;
import utils.AnimatedSprite;
import utils.SoundManager;

public class Screen14 extends AbstractScreen {
    private final Door door = new Door(Door.DoorType.small);
    /**
     * This is a field rather than a local so the anonymous listeners can change it; it counts
     * filled slots, from 0 to 5.
     */
    private int placedCount = 0;
    public Screen14(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
        super(background,group);
        atlas=new TextureAtlas(Gdx.files.internal("data/5.atlas"));

        SoundManager.getInstance().addSound("train", "data/sound/trainsound.mp3");

        final Image[] roadPieces = new Image[5];
        final Image[] roads = new Image[5];
        final AnimatedSprite train = new AnimatedSprite(new TextureAtlas.AtlasRegion[]{
                atlas.findRegion("train1"),atlas.findRegion("train2"),atlas.findRegion("train3")
        },0.15f,true);

        ClickListener btnListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(placedCount ==5) {
                    // Moving to x = -width puts the train's right edge at the screen's left edge,
                    // so it drives fully out of view over 5 seconds at its starting height of 60
                    // and is then removed.
                    train.addAction(Actions.sequence(Actions.moveTo(-train.getWidth(), 60, 5), Actions.removeActor()));
                    train.play();
                    door.unlock();
                    SoundManager.getInstance().play("train");
                    // Disabling the button keeps a second press from replaying the departure.
                    event.getListenerActor().setTouchable(Touchable.disabled);
                }
            }
        };
        ClickListener piecesListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The actor name holds the index set in the loop below; for example, "2" is the
                // third piece, whose rucksack region is road3.
                int id = Integer.valueOf(event.getListenerActor().getName());
                roadPieces[id].remove();
                rucksack.addThing(atlas.findRegion("road"+(id+1)),true);
            }
        };
        ClickListener roadsListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Any selected item fills the slot, because its name is not compared with the
                // slot. Disabling the slot stops it from being filled and counted twice.
                if(rucksack.getSelected()!=null){
                    int id = Integer.valueOf(event.getListenerActor().getName());
                    event.getListenerActor().setTouchable(Touchable.disabled);
                    AdvancedImage.setTransparent(roads[id],false);
                    rucksack.removeThing(rucksack.getSelected().getName());
                    placedCount++;

                }
            }
        };

        ImageButton runBtn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("run")),
                new TextureRegionDrawable(atlas.findRegion("run_on")));

        runBtn.setPosition(605,5);
        runBtn.addListener(btnListener);


        for (int i = 0; i < roadPieces.length; i++) {
            roadPieces[i] = new Image(atlas.findRegion("road_piece"+(i+1)));
            roadPieces[i].setName(String.valueOf(i));
            roadPieces[i].addListener(piecesListener);

            roads[i] = new Image(atlas.findRegion("road_m"+(i+1)));
            roads[i].setName(String.valueOf(i));
            roads[i].addListener(roadsListener);
            // Slots start transparent and become visible once filled.
            AdvancedImage.setTransparent(roads[i],true);
        }

        roadPieces[0].setPosition(105,422);
        roadPieces[1].setPosition(500,450);
        roadPieces[2].setPosition(208,308);
        roadPieces[3].setPosition(155,88);
        roadPieces[4].setPosition(650,215);

        roads[0].setPosition(199,38);
        roads[1].setPosition(289,38);
        roads[2].setPosition(376,38);
        roads[3].setPosition(465,38);
        roads[4].setPosition(552,38);
        train.setPosition(605,60);



        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen15.class);
                super.clicked(event, x, y);
            }
        });
        door.setPosition(315,160);

        // Pieces and slots go in first, so the door, train and run button added after them draw on
        // top and receive clicks first where they overlap.
        for (int i = 0; i < roadPieces.length; i++) {
            group.addActor(roadPieces[i]);
            group.addActor(roads[i]);
        }

        group.addActor(door);
        group.addActor(train);
        group.addActor(runBtn);

    }

}
