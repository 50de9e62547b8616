/*
 * A brick-breaking puzzle: the player opens a box to reveal an axe, then, with the axe selected,
 * knocks out five bricks one at a time. The bricks live in a stack, and only the top one carries
 * the click listener. Each successful hit pops and removes that brick, then moves the same
 * listener to the new top. When the stack empties, an arrow appears over the wall and an invisible
 * full-screen actor turns any click into loading the next screen.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Stack;

import ui.Rucksack;
import ui.Thing;

import utils.AdvancedImage;
import utils.SoundManager;

public class Screen15 extends AbstractScreen {
    public Screen15(Texture background, final GameScreen game, final Group group, final Rucksack rucksack) {
        super(background,group);
        atlas=new TextureAtlas(Gdx.files.internal("data/17.atlas"));
        SoundManager.getInstance().addSound("breack", "data/sound/brickwall breack_0.mp3");

        final Thing brickwall = new Thing(atlas.findRegion("brickwall"),255,225);
        group.addActor(brickwall);

        final Stack<Image> stackBrick = new Stack<Image>();

        // Pushing brick4 first leaves brick0 on top, so bricks are knocked out in the order brick0
        // to brick4; get(0) below is the bottom of the stack, brick4.
        for (int i = 4; i >= 0; i--) {
            Image brick = new Image(atlas.findRegion("brick"+i));
            group.addActor(brick);
            stackBrick.push(brick);
        }

        Image brick0 = stackBrick.peek();
        brick0.setPosition(390,323);

        brick0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor sel = rucksack.getSelected();
                // The selected rucksack actor must be named axe; any other selection, or none,
                // leaves the brick in place.
                if(sel!=null&&sel.getName().equals("axe")){
                    stackBrick.pop();
                    event.getListenerActor().remove();
                    SoundManager.getInstance().play("breack");
                    if(stackBrick.isEmpty()){
                        Image arrow = new Image(atlas.findRegion("arrow"));
                        // Centres the arrow on the wall: wall x plus half the wall's width, minus
                        // half the arrow's width, and the same for y.
                        arrow.setPosition(brickwall.getX()+brickwall.getWidth()/2-arrow.getWidth()/2,
                                brickwall.getY()+brickwall.getHeight()/2-arrow.getHeight()/2);
                        group.addActor(arrow);

                        Actor a = new Actor();
                        // Added last and sized to the screen at the origin, this actor sits above
                        // everything else and takes every click within its bounds.
                        a.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

                        a.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                game.load(Screen16.class);
                            }
                        });
                        group.addActor(a);


                    }else{
                        // Hands this same listener to the next brick, so only the topmost brick
                        // ever reacts.
                        stackBrick.peek().addListener(this);
                        System.out.println(stackBrick.size());

                        super.clicked(event, x, y);
                    }
                }
            }
        });

        stackBrick.get(0).setPosition(391,348);
        stackBrick.get(1).setPosition(350,249);
        stackBrick.get(2).setPosition(282,249);
        stackBrick.get(3).setPosition(280,348);

        final AdvancedImage box = new AdvancedImage(atlas.findRegion("box"),atlas.findRegion("box_open"));


        box.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Removing the listener first makes the box a one-time trigger, so only one axe is
                // ever created.
                box.removeListener(this);
                box.setChecked(true);
                SoundManager.getInstance().play("push");

                Thing axe = new Thing(atlas.findRegion("axe1"),292,121);
                axe.setRucksackAtlasRegion(rucksack,atlas.findRegion("axe"));

                group.addActor(axe);


                super.clicked(event, x, y);
            }
        });
        box.setPosition(250,0);
        group.addActor(box);
    }


}
