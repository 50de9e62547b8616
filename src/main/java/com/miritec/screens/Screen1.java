/*
 * Sets up the first room with two parts. A box, when its callback fires, slides aside to reveal a
 * key the player can collect. A door unlocks only when clicked while the rucksack's selected item
 * is named "key", and a click after opening loads Screen2. The key's rucksack picture comes from a
 * separate texture held in keyTexture, so dispose can release it along with the inherited atlas.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui.Door;
import ui.Rucksack;
import ui.Thing;

import utils.ICallbackListener;
import utils.SoundManager;

public class Screen1 extends AbstractScreen {
    private Texture keyTexture;

    public Screen1(Texture background, final GameScreen game, final Group gameGroup, final Rucksack rucksack) {
        super(background, gameGroup);
        atlas = new TextureAtlas(Gdx.files.internal("data/1.atlas"));

        final Thing box = new Thing(atlas.findRegion("box"), 222, 33);
        box.addCallback(new ICallbackListener() {

            @Override
            public void doAfter() {
                final Thing key = new Thing(atlas.findRegion("key"), 246, 20);
                // Loaded only here, so keyTexture stays null if the box is never pushed.
                keyTexture = new Texture(Gdx.files.internal("data/key.png"));
                TextureAtlas.AtlasRegion kr = new TextureAtlas.AtlasRegion(keyTexture, 0, 0, keyTexture.getWidth(), keyTexture.getHeight());
                // Named "key", the same string the door listener compares with the selected
                // rucksack actor's name.
                kr.name = "key";
                key.setRucksackAtlasRegion(rucksack, kr);
                gameGroup.addActor(key);
                // Brought to the front so the box, while sliding 100 units right over 1 second, is
                // drawn over the key added after it.
                box.toFront();
                box.addAction(Actions.moveTo(box.getX() + 100, box.getY(), 1));
                // Removing every listener leaves the box unresponsive after the push.
                box.getListeners().clear();

                SoundManager.getInstance().play("push");
            }
        });
        gameGroup.addActor(box);

        final Door door = new Door(Door.DoorType.small);
        door.addAfterOpenClickListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                game.load(Screen2.class);
                super.clicked(event, x, y);
            };
        });
        door.setPosition(315, 211);
        door.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                // Unlocking needs the key to be the selected rucksack item at click time; any
                // other selection, or none, is ignored.
                Actor a = rucksack.getSelected();
                if (a != null && a.getName().equals("key"))
                    door.unlock();
            };
        });
        gameGroup.addActor(door);

    }

    @Override
    public void dispose() {
        // The key's own texture exists once the box is pushed; it is not part of the atlas.
        if (keyTexture != null)
            keyTexture.dispose();
        super.dispose();
    }

}
