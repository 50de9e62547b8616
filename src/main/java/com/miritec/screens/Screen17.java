/*
 * A dress-the-snowman puzzle: the player starts with the hat in the rucksack, picks up a scarf, a
 * branch and carrots, and drops each on an invisible area. Each accepted item is taken from the
 * rucksack, a matching picture is added to the group and its slot in placed is set. When all four
 * slots are set, the door unlocks and the area is removed. Opening the door loads the next screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.SoundManager;

public class Screen17 extends AbstractScreen {
    /**
     * One flag per item, in the order hat, scarf, carrots, branch; the door unlocks only when all
     * four are true.
     */
    private final boolean[] placed = new boolean[4];
    public Screen17(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
        super(background,group);
        atlas=new TextureAtlas(Gdx.files.internal("data/9.atlas"));

        rucksack.addThing(atlas.findRegion("hatR"),false);

        final Door door = new Door(Door.DoorType.small);
        door.setPosition(315,211);
        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen18.class);
            }
        });
        group.addActor(door);

        Thing scarf = new Thing(atlas.findRegion("scarf"),265,115);
        scarf.setRucksackAtlasRegion(rucksack,atlas.findRegion("scarfR"));

        Thing branch = new Thing(atlas.findRegion("branch"),634,258);
        branch.setRucksackAtlasRegion(rucksack,atlas.findRegion("branchR"));


        Thing carrots = new Thing(atlas.findRegion("carrots"),505,112);
        carrots.setRucksackAtlasRegion(rucksack,atlas.findRegion("carrotsR"));


        group.addActor(scarf);
        group.addActor(branch);
        group.addActor(carrots);

        Actor area = new Actor();
        area.setPosition(85,60);
        area.setSize(175,345);

        area.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor sel = rucksack.getSelected();
                if(sel==null)return;
                String name = sel.getName();
                Thing t;
                if(name.equals("hatR")){
                    t = new Thing(atlas.findRegion("hatS"),104,368);
                    placed[0] = true;
                }else if(name.equals("scarfR")){
                    t = new Thing(atlas.findRegion("scarfS"),137,204);
                    placed[1] = true;
                }else if(name.equals("carrotsR")){
                    t = new Thing(atlas.findRegion("carrotsS"),178,334);
                    placed[2] = true;
                }else if(name.equals("branchR")){
                    t = new Thing(atlas.findRegion("branchS"),0,277);
                    placed[3] = true;
                    // The branch is drawn as two pictures, so a second one is added at (208, 277)
                    // next to the first.
                    Thing t2 = new Thing(atlas.findRegion("branchS2"),208,277);
                    group.addActor(t2);
                }else return;

                rucksack.removeThing(sel.getName());

                group.addActor(t);
                // Brings the drop area back above the picture just added, so later clicks over it
                // still reach this listener.
                event.getListenerActor().toFront();
                SoundManager.getInstance().play("push");

                boolean allPlaced = true;
                for (int i = 0; i < 4; i++) {
                    if(!placed[i]){
                        allPlaced=false;
                        break;
                    }
                }
                // The area is removed once everything is placed, so no further drops are taken.
                if(allPlaced) {
                    door.unlock();
                    event.getListenerActor().remove();
                }
            }

        });
        group.addActor(area);
    }
}
