/*
 * A chain of item puzzles that ends with a key for the door. With the starting hatchet selected,
 * the player fells the fir, which is replaced by a felled tree tied to a firewood rucksack region
 * and opens a drop zone. Dropping firewood there lays a pile, and lighting the pile with matches
 * plays a flame that fades out the snowman and reveals a hat. Taking the hat reveals the key, and
 * clicking the door with the key selected unlocks it; opening the door loads the next screen. Each
 * step adds the next step's actors to the group only after its item check passes.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.AnimatedSprite;
import utils.ICallbackListener;
import utils.SoundManager;

public class Screen16 extends AbstractScreen {
    /**
     * Held so dispose can release it; it backs the key's rucksack region rather than coming from
     * the atlas.
     */
    private final Texture keyTexture;

    public Screen16(Texture background, final GameScreen game, final Group gameGroup, final Rucksack rucksack){
        super(background,gameGroup);

        atlas = new TextureAtlas(Gdx.files.internal("data/2.atlas"));

        final SoundManager sm = SoundManager.getInstance();
        sm.addSound("axewood", "data/sound/axewood.mp3");
        sm.addSound("flame", "data/sound/flame.mp3");

        // The fir callback below only reacts when the selected actor is named hatchet.
        rucksack.addThing(atlas.findRegion("hatchet"),false);

        final Thing matches = new Thing(atlas.findRegion("spi4ki"),392,62);
        matches.setRucksackAtlasRegion(rucksack,atlas.findRegion("matches"));

        final Thing snowman = new Thing(atlas.findRegion("snowman"),15,40);

        final Thing fir = new Thing(atlas.findRegion("fir"),509,27);

        final Thing felledFir = new Thing(atlas.findRegion("felled_fir"),509,10);
        felledFir.setRucksackAtlasRegion(rucksack,atlas.findRegion("firewood"));

        final Thing firewood = new Thing(atlas.findRegion("firewood1"),114,10);

        final Thing meltedSnowman = new Thing(atlas.findRegion("melted_snowman"),0,0);

        final Thing hat = new Thing(atlas.findRegion("hat"),91,50);


        final Thing key = new Thing(atlas.findRegion("key"),141,57);
        keyTexture = new Texture(Gdx.files.internal("data/key.png"));
        // Wraps the whole of key.png as one region; naming it key gives it the same string the
        // door listener compares the selected actor's name against.
        TextureAtlas.AtlasRegion kr = new TextureAtlas.AtlasRegion(keyTexture,0,0,keyTexture.getWidth(), keyTexture.getHeight());
        kr.name="key";
        key.setRucksackAtlasRegion(rucksack,kr);

        TextureRegion flameAR = atlas.findRegion("flame");
        // Cuts the flame strip into six equal frames in a single row; a 600-pixel-wide region, for
        // example, gives six 100-pixel frames, and row 0 then feeds the animation.
        TextureRegion[][] flameArrTr = flameAR.split(flameAR.getRegionWidth()/6,flameAR.getRegionHeight());

        final AnimatedSprite asFlame = new AnimatedSprite(flameArrTr[0],0.05f,true);
        asFlame.setPosition(163,30);

        final Door door = new Door(Door.DoorType.big);
        door.setPosition(253,116);

        door.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor a = rucksack.getSelected();
                // Any other selection, or none, leaves the door locked.
                if(a!=null&&a.getName().equals("key"))
                    door.unlock();

            }
        });

        door.addAfterOpenClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen17.class);
            }
        });

        fir.addCallback(new ICallbackListener() {
            @Override
            public void doAfter() {
                Actor a = rucksack.getSelected();
                if(a!=null&&a.getName().equals("hatchet")){
                    sm.play("axewood");
                    // Once removed, the fir can no longer be clicked, so the tree is felled only
                    // once.
                    fir.remove();
                    gameGroup.addActor(felledFir);

                    // An invisible drop zone, 273 by 150 at (60, 0), that exists only after the
                    // tree is felled.
                    Actor area = new Actor();

                    area.setPosition(60,0);
                    area.setSize(273,150);

                    area.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {


                            Actor a = rucksack.getSelected();
                            if(a!=null&&a.getName().equals("firewood")){
                                // Removing the zone means the firewood pile can be laid only once.
                                event.getListenerActor().remove();
                                sm.play("push");
                                rucksack.removeThing(a.getName());
                                gameGroup.addActor(firewood);
                            }
                        }
                    });
                    gameGroup.addActor(area);


                }
            }
        });
        firewood.addCallback(new ICallbackListener() {
            @Override
            public void doAfter() {
                Actor a = rucksack.getSelected();
                if(a!=null&&a.getName().equals("matches")){
                    sm.play("flame");
                    gameGroup.addActor(asFlame);
                    asFlame.play();
                    // Actions.addAction starts the fade on the snowman and finishes at once, so the 3 s
                    // delay runs alongside the snowman's 2 s wait and 1 s fade; both end at about
                    // 3 s, before the cleanup.
                    asFlame.addAction(Actions.sequence(
                            Actions.addAction(
                                Actions.sequence(
                                        Actions.delay(2f),
                                        Actions.fadeOut(1f)
                                ),
                                snowman
                            ),
                            Actions.delay(3),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    asFlame.remove();
                                    firewood.remove();
                                    snowman.remove();
                                    gameGroup.addActor(meltedSnowman);
                                    gameGroup.addActor(hat);
                                }
                            })
                    ));
                }
            }
        });
        hat.addCallback(new ICallbackListener() {
            @Override
            public void doAfter() {
                sm.play("push");
                hat.remove();
                // Puts the hat into the rucksack as hatR, and only then adds the key so it can be
                // taken.
                rucksack.addThing(atlas.findRegion("hatR"),true);
                gameGroup.addActor(key);
            }
        });

        // Added in this order, so matches draws above the fir, the fir above the snowman, and the
        // snowman above the door.
        gameGroup.addActor(door);
        gameGroup.addActor(snowman);
        gameGroup.addActor(fir);
        gameGroup.addActor(matches);
    }

    @Override
    public void dispose() {
        // The key's own texture is not part of the atlas, so it is released here.
        keyTexture.dispose();
        super.dispose();
    }
}
