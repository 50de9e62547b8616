/*
 * Shows an intro over a full-window background: three picture frames start just off the right edge
 * of an 800x480 stage and slide in one after another, then a text image fades in, and only then
 * does an invisible hot spot become clickable to start the game. The constructor builds the actors
 * and chains every animation off frame1. Render draws the background, then steps and draws the
 * stage. The click handler switches to a GameScreen and disposes this screen's resources.
 */
package com.miritec.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.projectX.ProjectX;

public class PreviewScreen implements Screen {

    private TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/preview.atlas"));
    private SpriteBatch spriteBatch = new SpriteBatch();
    private Texture background = new Texture(Gdx.files.internal("data/backgrounds/preview_background.jpg"));
    /**
     * Fixed 800x480 stage; resize re-applies the same size, so the actor coordinates below always
     * refer to this space.
     */
    private Stage stage = new Stage(800, 480, false);

    /**
     * Starts the game at Screen1, then releases this screen's atlas, batch, background and stage.
     */
    private ClickListener playListener = new ClickListener() {
        public void clicked(InputEvent event, float x, float y) {
            ProjectX.getInstance().setScreen(new GameScreen(Screen1.class));
            dispose();
        };
    };

    public PreviewScreen() {
        // The stage must receive input for clickArea's listener to fire.
        Gdx.input.setInputProcessor(stage);
        // Frames go onto the stage in the order 2, 1, 3, so frame3 draws on top and frame2 beneath
        // frame1; text, added later, draws above all of them.
        Image frame2 = getFrame("frame2");
        Image frame1 = getFrame("frame1");
        Image frame3 = getFrame("frame3");
        final Image text = new Image(atlas.findRegion("text"));
        text.setVisible(false);
        // clickArea is not put on the stage here, so clicks do nothing until the animation's last
        // step adds it.
        final Actor clickArea = new Actor();
        clickArea.setPosition(539, 54);
        clickArea.setSize(170, 65);
        clickArea.addListener(playListener);

        stage.addActor(text);
        // Each Actions.addAction hands the next sequence to another actor only when the previous
        // one finishes. Frame1 waits 0.5s, slides for 0.7s and pauses 1s (t=2.2s), then frame2
        // follows (t=3.9s), then frame3 (t=5.6s), then text fades in over 1s and clickArea is
        // added at t=6.6s.
        frame1.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(0, 0, 0.7f), Actions.delay(1f), Actions.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.7f), Actions.delay(1f), Actions.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.7f), Actions.delay(1f), Actions.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.fadeIn(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                stage.addActor(clickArea);
            }
        })), text)), frame3)), frame2)));
    }

    private Image getFrame(String name) {
        final Image img = new Image(atlas.findRegion(name));
        // x=800 is the stage's right edge, so each frame starts just off screen until moveTo(0, 0)
        // brings it in.
        img.setX(800);
        stage.addActor(img);
        return img;
    }

    @Override
    public void render(float delta) {
        spriteBatch.begin();
        // Blending is off for the JPEG background and turned back on before end, so the batch is
        // left with blending enabled.
        spriteBatch.disableBlending();
        // Drawn at the window's pixel size, so the background fills the window regardless of the
        // stage's 800x480 space.
        spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.enableBlending();
        spriteBatch.end();

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.setViewport(800, 480, false);
        // Centring the camera at (400, 240) puts stage (0, 0) at the bottom-left corner.
        stage.getCamera().position.set(400, 240, 0);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        atlas.dispose();
        spriteBatch.dispose();
        background.dispose();
        stage.dispose();
    }
}
