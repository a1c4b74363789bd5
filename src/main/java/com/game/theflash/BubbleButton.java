/*
 * Moves an image around a small circle by recomputing its position every frame, and can add a
 * slight horizontal wobble. The circle's center and radius come from setFirstPosition, which must
 * be called once the image has its size. An action set with setAction is added to the image when a
 * touch is released.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BubbleButton extends Image {
	private float radius;
	private float circlex;
	private float circley;
	TextureRegionDrawable normalDrawable = new TextureRegionDrawable();
	private Action mAction = null;
	private float ratio = 0.05f;
	/**
	 * MathUtils.random with an int argument returns 0 or 1, so the starting phase is 0 or 1
	 * radian.
	 */
	private float totalTime = MathUtils.random(1);
	private boolean bubbleLike = false;

	public BubbleButton(TextureRegion region) {
		super(region);
		normalDrawable.setRegion(region);
		MyUtils.setCenterOrigin(this);
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (mAction != null)
					addAction(mAction);
			}
		});

	}

	public void setFirstPosition(float circleX, float circleY) {
		super.setPosition(circleX, circleY);
		// The radius comes from the current width, so it is zero if the size is not yet known; a
		// width of 200 with ratio 0.05 gives a radius of 10.
		radius = this.getWidth() * ratio;
		circlex = circleX;
		circley = circleY;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		totalTime += delta;
		// At phase 0 the image sits one radius above the center. One full circle takes 2π seconds
		// of act time, about 6.28 seconds.
		float x = circlex + radius * MathUtils.sin(totalTime);
		float y = circley + radius * MathUtils.cos(totalTime);
		setPosition(x, y);
		if (bubbleLike)
			setScale(1 + 0.02f * MathUtils.sin(totalTime), 1);
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		// Keeps the same center but recomputes the radius from the new ratio.
		this.setFirstPosition(circlex, circley);
	}

	public void setAction(final Action action) {
		this.mAction = action;
	}

	public void setBubbleLike(boolean bubbleLike) {
		this.bubbleLike = bubbleLike;
		if (!this.bubbleLike)
			this.setScale(1);
	}
}
