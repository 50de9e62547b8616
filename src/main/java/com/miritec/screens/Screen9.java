/*
 * Builds level 9's room in the shared group. It holds a key that can go into the rucksack and a
 * door that a click unlocks only while the key is selected. A click on the door after it opens
 * loads Screen10.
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

/**
 * A key lies in the room; with the key selected, a click on the door unlocks it.
 */
public class Screen9 extends AbstractScreen {

    /**
     * Public with exactly these parameter types, because GameScreen creates levels by reflection
     * through that constructor.
     */
    public Screen9(Texture background, final GameScreen game, Group group, final Rucksack rucksack) {
        super(background, group);
        atlas = new TextureAtlas(Gdx.files.internal("data/15.atlas"));

        // The region is named key, the name the door listener checks.
        Thing key = new Thing(atlas.findRegion("key"), 600, 150);
        key.setRucksackAtlasRegion(rucksack, atlas.findRegion("key"));
        group.addActor(key);

        final Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen10.class);
                super.clicked(event, x, y);
            };
        });
        door.setPosition(315, 211);
        door.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                // getSelected is null when nothing is chosen, so the null check comes first; an
                // item with any other name leaves the door locked.
                Actor a = rucksack.getSelected();
                if (a != null && a.getName().equals("key"))
                    door.unlock();
            };
        });
        group.addActor(door);
    }

}
