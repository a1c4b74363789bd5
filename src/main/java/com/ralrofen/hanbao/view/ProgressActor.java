package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A loading bar: the track, with the fill drawn over it from the left up to the value in percent.
 * The optional head is drawn where the fill ends.
 */
public class ProgressActor extends Actor {
	private final Texture track;
	private final Texture fill;
	private final Texture head;
	private int value;

	public ProgressActor(Texture track, Texture fill, Texture head) {
		this.track = track;
		this.fill = fill;
		this.head = head;
		setSize(track.getWidth(), track.getHeight());
	}

	public void setValue(int percent) {
		// Values outside 0..100 are clamped.
		value = MathUtils.clamp(percent, 0, 100);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(track, getX(), getY(), getWidth(), getHeight());
		// Integer maths, multiplying first: a 300-pixel fill at 45 gives 135.
		int fillWidth = fill.getWidth() * value / 100;
		// The fill is centred in the track at its own size, not stretched to the actor's.
		float x = getX() + (getWidth() - fill.getWidth()) / 2;
		float y = getY() + (getHeight() - fill.getHeight()) / 2;
		// Source width equals drawn width, so the fill is cut off at the value, not squeezed.
		batch.draw(fill, x, y, fillWidth, fill.getHeight(), 0, 0, fillWidth, fill.getHeight(), false, false);
		if (head != null) {
			// The head is centred on the right edge of the fill.
			batch.draw(head, x + fillWidth - head.getWidth() / 2f, getY() + (getHeight() - head.getHeight()) / 2);
		}
	}
}
