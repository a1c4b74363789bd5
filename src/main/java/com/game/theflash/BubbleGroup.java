/*
 * Holds a background image in a group of the same size and sets the group's origin to its center.
 * When jumpLike is set, the group bounces forever in three hops that each lower and shorten the
 * one before. An action set with setAction is added to the group when a touch is released.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BubbleGroup extends Group {
	TextureRegionDrawable normalDrawable;
	private Image background;
	private Action mAction = null;
	/**
	 * Sets the first hop's height as a fraction of the group height; the later hops use half and a
	 * fifth of it.
	 */
	private float ratio = 0.15f;
	private float jumpTime = 0.5f;

	public BubbleGroup(TextureRegion region, boolean jumpLike) {
		super();
		setBackground(region);
		if (jumpLike) {
			// The height is read after setBackground has sized the group. A background 100 tall
			// gives hops of 15, 7.5 and 3 units.
			float height = ratio * getHeight();
			Interpolation interpolationUp = Interpolation.sineOut;
			Interpolation interpolationDown = Interpolation.sineIn;
			// Each hop rises with sineOut and falls with sineIn. The up and down moves cancel, so
			// the group ends every cycle where it started. One cycle lasts 2 × (0.5 + 0.25 +
			// 0.167), about 1.83 seconds.
			MoveByAction mba = Actions.moveBy(0, height, jumpTime,
					interpolationUp);
			MoveByAction mba1 = Actions.moveBy(0, -height, jumpTime,
					interpolationDown);
			MoveByAction mba2 = Actions.moveBy(0, 0.5f * height, jumpTime / 2,
					interpolationUp);
			MoveByAction mba3 = Actions.moveBy(0, -0.5f * height, jumpTime / 2,
					interpolationDown);
			MoveByAction mba4 = Actions.moveBy(0, 0.2f * height, jumpTime / 3,
					interpolationUp);
			MoveByAction mba5 = Actions.moveBy(0, -0.2f * height, jumpTime / 3,
					interpolationDown);
			SequenceAction sa = new SequenceAction();
			sa.addAction(mba);
			sa.addAction(mba1);
			sa.addAction(mba2);
			sa.addAction(mba3);
			sa.addAction(mba4);
			sa.addAction(mba5);
			this.addAction(Actions.forever(sa));
		}
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Returning true claims the touch, so touchUp is delivered to this listener.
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

	public void setBackground(TextureRegion region) {
		background = new Image(new TextureRegionDrawable(region));
		this.addActor(background);
		// Sizes the group after the image is added, so the group's bounds match the image and the
		// center origin below uses those bounds.
		setSize(background.getWidth(), background.getHeight());
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
	}

	public void setAction(final Action action) {
		this.mAction = action;
	}
}
