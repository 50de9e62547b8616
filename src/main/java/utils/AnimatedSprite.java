/*
 * An actor that plays a frame animation, advancing its clock by the frame delta only while playing
 * and drawing the last chosen frame otherwise.
 */
package utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimatedSprite extends Actor {
	private float stateTime = 0;
	private boolean looping;
	private Animation animation;
	private TextureRegion currentFrame;
	private boolean state = false;

	public AnimatedSprite(TextureRegion[] frames, float frameDuration, boolean looping) {
		this.looping = looping;
		// Size comes from the first frame, so the array must not be empty.
		setWidth(frames[0].getRegionWidth());
		setHeight(frames[0].getRegionHeight());
		animation = new Animation(frameDuration, frames);
		currentFrame = animation.getKeyFrame(stateTime, looping);
	}

	public void play() {
		state = true;
	}

	public void stop() {
		state = false;
	}

	public void resetAnimation() {
		stateTime = 0;
	}

	public boolean isAnimationFinished() {
		return animation.isAnimationFinished(stateTime);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (state) {
			// Time advances only inside draw, so a sprite that is not drawn does not progress;
			// stop freezes the current frame.
			stateTime += Gdx.graphics.getDeltaTime();
			currentFrame = animation.getKeyFrame(stateTime, looping);
		}
		batch.draw(currentFrame, getX(), getY());
	}
}
