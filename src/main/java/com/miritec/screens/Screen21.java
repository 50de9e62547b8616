/*
 * Runs a lamp-lighting screen: the player picks up the matches and clicks eight invisible spots to
 * light a flame at each one. After the eighth flame the door unlocks, and it leads to Screen22.
 * One click listener is shared by all eight spots. It checks that the matches are selected, swaps
 * the spot for a flame animation, and counts in its own field.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.AnimatedSprite;
import utils.SoundManager;

/**
 * Экран зажигания огней
 */
public class Screen21 extends AbstractScreen {
    
    /**
     * Конструктор
     * 
     * @param background фоновое изображение
     * @param game	объект игры
     * @param g	группа для прорисовки сцены
     * @param r	рюкзак
     */
    public Screen21(Texture background, final GameScreen game, final Group g, final Rucksack r) {
        super(background, g);

        atlas = new TextureAtlas(Gdx.files.internal("data/21.atlas"));
        
        SoundManager.getInstance().addSound("matches", "data/sound/matches.mp3");
        
        Thing matches = new Thing(atlas.findRegion("matches1"), 730, 12);
        matches.setRucksackAtlasRegion(r, atlas.findRegion("matches"));
        
        g.addActor(matches);
        
        final Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen22.class);
                super.clicked(event, x, y);
            }
        });
        door.setPosition(310, 185);

        g.addActor(door);
        
        // Five flame frames, named f0 to f4.
        final TextureRegion[] firesTR = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            firesTR[i] = atlas.findRegion("f" + i);
        }
        
        ClickListener cl = new ClickListener() {
            // Only one listener instance exists, so this is the total count across all eight
            // spots.
            int countFire;
            public void clicked(InputEvent event, float x, float y) {
                
                Actor sel = r.getSelected();
                // Clicking with nothing selected does nothing.
                if (sel == null) return;
                
                if (sel.getName().equals("matches")) {
                    SoundManager.getInstance().play("matches");
                    Actor a = event.getListenerActor();
                    
                    AnimatedSprite as = new AnimatedSprite(firesTR, 0.05f, true);
                    // Centers the flame on the spot, using the first frame's size. For example,
                    // the spot at (90, 230) of size 64 has its center at (122, 262), so a frame w
                    // wide starts at x = 122 − w / 2.
                    as.setPosition(a.getX() + a.getWidth() / 2 - firesTR[0].getRegionWidth() / 2,
                                   a.getY() + a.getHeight() / 2 - firesTR[0].getRegionHeight() / 2);
                    // Removing the spot means it can't be lit again or counted twice.
                    a.remove();
                    g.addActor(as);
                    
                    as.play();
                    
                    if (++countFire == 8) {
                        // The spots and flames were added after the door and would sit above it.
                        // Bringing the door to the front lets it be drawn on top and clicked.
                        door.toFront();
                        door.unlock();
                    }
                }
            }
        };
        
        // Plain Actors draw nothing, so these are invisible 64×64 click targets.
        Actor[] areas = new Actor[8];
        for (int i = 0; i < areas.length; i++) {
            areas[i] = new Actor();
            areas[i].setSize(64, 64);
            areas[i].addListener(cl);
            
            g.addActor(areas[i]);
        }
        areas[0].setPosition(90, 230);
        areas[1].setPosition(188, 133);
        areas[2].setPosition(233, 200);
        areas[3].setPosition(326, 90);
        areas[4].setPosition(518, 175);
        areas[5].setPosition(568, 75);
        areas[6].setPosition(706, 149);
        areas[7].setPosition(695, 360);
    }
}
