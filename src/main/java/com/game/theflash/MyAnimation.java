/*
 * Plays a frame animation by changing the region of the image's own drawable on each draw, looping
 * by default. The animation can be frozen, reset, or made to remove itself once finished. When
 * clickable, it grows slightly while pressed, and a release over it plays a sound and adds the
 * action set with setAction.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.brinetor.burger.Assets;

public class MyAnimation extends Image {
	Animation<TextureRegion> animation;
	float stateTime;
	TextureRegionDrawable drawable;
	/**
	 * While true, draw keeps showing the current frame and does not advance time.
	 */
	boolean STOP_ANIMATION = false;
	Action mAction;
	/**
	 * When true, draw removes and clears the actor once isFinish reports the animation done.
	 */
	boolean mRemove = false;
	boolean isClickable = false;

	public MyAnimation(float frameDuration, Array<TextureRegion> keyFrames) {
		animation = new Animation<TextureRegion>(frameDuration, keyFrames);
		stateTime = 0;
		init(animation.getKeyFrame(0));
	}

	public MyAnimation(float frameDuration, TextureRegion... keyFrames) {
		animation = new Animation<TextureRegion>(frameDuration, keyFrames);
		stateTime = 0;
		// An empty keyFrames argument makes this index throw.
		init(keyFrames[0]);
	}

	private void init(TextureRegion region) {
		drawable = new TextureRegionDrawable(region);
		setDrawable(drawable);
		// The actor is sized to the first frame's pixel size, and the origin is then set from that
		// size.
		setSize(region.getRegionWidth(), region.getRegionHeight());
		MyUtils.setCenterOrigin(this);
		setPlayMode(Animation.PlayMode.LOOP);
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if (isClickable)
					addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The action runs only when the release point is still over the actor.
				if (hit(x, y, true) != null) {
					if (mAction != null) {
						MyUtils.playSound(Assets.sound_btnDown);
						MyAnimation.this.addAction(mAction);
					}
				}
				if (isClickable)
					addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
			};
		});
	}

	@Override
	public void setSize(float width, float height) {
		setWidth(width);
		setHeight(height);
	}

	public void setPlayMode(Animation.PlayMode mode) {
		animation.setPlayMode(mode);
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (!STOP_ANIMATION) {
			// Time advances in draw with the frame delta, so the animation moves only while the
			// actor is drawn. With frameDuration 0.1, after 0.35 seconds getKeyFrame returns frame
			// 3.
			stateTime += Gdx.graphics.getDeltaTime();
			// The region changes after super.draw, so the new frame shows on the next draw.
			drawable.setRegion(animation.getKeyFrame(stateTime));
		}
		if (mRemove) {
			if (isFinish()) {
				// remove detaches the actor from its parent, and clear then drops its actions and
				// listeners.
				remove();
				clear();
			}
		}
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	public void setAction(Action myAction) {
		mAction = myAction;
	}

	public void reset() {
		stateTime = 0;
		// Shows frame 0 immediately instead of waiting for the next draw.
		drawable.setRegion(animation.getKeyFrame(0));
	}

	public boolean isFinish() {
		return animation.isAnimationFinished(stateTime);
	}

	/**
	 * Checks the animation at any time given by the caller, not at stateTime.
	 */
	public boolean isAnimationFinished(float temp) {
		return animation.isAnimationFinished(temp);
	}

	public TextureRegion getKeyFrame(float time) {
		return animation.getKeyFrame(time);
	}

	public int getKeyFrameIndex(float time) {
		return animation.getKeyFrameIndex(time);
	}

	public void setStop(boolean b) {
		STOP_ANIMATION = b;
	}

	public boolean isStop() {
		return STOP_ANIMATION;
	}

	public void setRemoveWhenFinish(boolean b) {
		mRemove = b;
	}

}
