/*
 * Draws a tutorial spotlight over a fixed 854x480 area: a focus frame scaled to a chosen size and
 * centre, with the back nine-patch filling the strips around it. focusSize and focusCenter store
 * the size or centre and then call boundsChanged, which recomputes the left, right, top and bottom
 * edges that both draw and hit read. While touchThrough is set, touches inside the focus, inset by
 * a scaled margin, pass to the actors beneath. Touches elsewhere are caught by this actor. drag
 * adds a tuning listener that moves and resizes the focus.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class GuideActor extends Actor {

	/**
	 * Constructor argument choosing the focus texture; any value other than CIRCLE uses the square
	 * one.
	 */
	public static final int SQUARE = 0;
	public static final int CIRCLE = 1;
	float boundOffsetX, boundOffsetY;
	float scaleX = 1, scaleY = 1;
	/**
	 * Margin in texture pixels that focusSize scales into boundOffsetX and boundOffsetY. For a
	 * 100-pixel-wide texture sized to 200, scaleX is 2 and the pass-through area shrinks by 24 on
	 * each side.
	 */
	final float OFFSET = 12;
	//上下左右的边界
	float left, right, top, bottom;
	float centerX, centerY;
	final boolean debug = false;
	boolean touchThrough = true;

	NinePatch leftRegion, rightRegion, bottomRegion, topRegion;
	TextureRegion focus;
	int type;

	/**
	 * Display size of the focus in pixels; it starts at the texture's own size, which gives a
	 * scale of 1.
	 */
	int regionWidth, regionHeight;

	public GuideActor(int type) {
		TextureRegion back = new TextureRegion(Assets.back);
		leftRegion = new NinePatch(back, 1, 1, 1, 1);
		rightRegion = new NinePatch(back, 1, 1, 1, 1);
		bottomRegion = new NinePatch(back, 1, 1, 1, 1);
		topRegion = new NinePatch(back, 1, 1, 1, 1);

		if (type == CIRCLE)
			focus = new TextureRegion(Assets.focus);
		else
			focus = new TextureRegion(Assets.focus_square);

		setSize(854, 480);

		regionWidth = focus.getRegionWidth();
		regionHeight = focus.getRegionHeight();
		focusSize(regionWidth, regionHeight);

		positionChanged();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		// With the origin at 0,0 and the scale from focusSize, the drawn frame spans exactly left
		// to right and bottom to top. Like boundsChanged, it uses integer halving, so a width of
		// 201 puts the left edge at centerX - 100.
		batch.draw(focus, centerX - regionWidth / 2, centerY - regionHeight / 2, 0, 0, focus.getRegionWidth(), focus.getRegionHeight(), scaleX, scaleY, 0, false);

		// Each strip is drawn only when the focus stops short of that screen edge. The left and
		// right strips are the focus's height tall and start at its bottom; the top and bottom
		// strips span the full width.
		if (left > 0) {
			leftRegion.draw(batch, 0, bottom, left, regionHeight);
		}

		if (right < 854) {
			rightRegion.draw(batch, right, bottom, 854 - right, regionHeight);
		}

		if (top < 480) {
			topRegion.draw(batch, 0, top, 854, 480);
		}

		if (bottom > 0) {
			bottomRegion.draw(batch, 0, 0, 854, bottom);
		}
	}

	public GuideActor focusSize(final int width, final int height) {
		regionWidth = width;
		regionHeight = height;
		scaleX = regionWidth * 1.0f / focus.getRegionWidth();
		scaleY = regionHeight * 1.0f / focus.getRegionHeight();

		boundOffsetX = scaleX * OFFSET;
		boundOffsetY = scaleY * OFFSET;

		boundsChanged();
		return this;
	}

	public GuideActor focusCenter(final float x, final float y) {
		centerX = x;
		centerY = y;
		boundsChanged();
		return this;
	}

	public GuideActor add(Group group) {
		group.addActor(this);
		return this;
	}

	public GuideActor add(Stage stage) {
		stage.addActor(this);
		return this;
	}

	public Actor hit(float x, float y, boolean touchable) {
		// Returning null lets the touch reach actors below. Otherwise Actor.hit returns this actor
		// whenever it is touchable and the point lies inside its 854x480 bounds.
		if (touchThrough && x > left + boundOffsetX && x < right - boundOffsetX && y > bottom + boundOffsetY && y < top - boundOffsetY) {
			return null;
		} else {
			return super.hit(x, y, touchable);
		}
	}

	/**
	 * Tuning helper. Holding A or D on a press narrows or widens the focus by 3, and W or S
	 * changes its height; only the first key in that order applies. Dragging moves the centre, and
	 * the new values are logged.
	 */
	public void drag() {
		addListener(new InputListener() {
			final int offset = 3;
			float startx, starty;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (Gdx.input.isKeyPressed(Input.Keys.A)) {
					focusSize(regionWidth - offset, regionHeight);
				} else if (Gdx.input.isKeyPressed(Input.Keys.D)) {
					focusSize(regionWidth + offset, regionHeight);
				} else if (Gdx.input.isKeyPressed(Input.Keys.W)) {
					focusSize(regionWidth, regionHeight + offset);
				} else if (Gdx.input.isKeyPressed(Input.Keys.S)) {
					focusSize(regionWidth, regionHeight - offset);
				}
				startx = x;
				starty = y;
				Gdx.app.log("Candy", "down:x=" + centerX + "  y=" + centerY);
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				centerX += x - startx;
				centerY += y - starty;
				startx = x;
				starty = y;
				boundsChanged();
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("Candy", "up:x=" + centerX + "  y=" + centerY + " width=" + regionWidth + " height=" + regionHeight);
			};
		});
	}

	private void boundsChanged() {
		// Worked example: centre 400 with width 101 gives left 350 and right 451.
		left = centerX - regionWidth / 2;
		bottom = centerY - regionHeight / 2;
		right = left + regionWidth;
		top = bottom + regionHeight;
	}
}
