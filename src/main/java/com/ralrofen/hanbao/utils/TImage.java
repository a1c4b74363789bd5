/*
 * Extends Image with chainable setters for size, place, parent and touch, plus helpers that read
 * the centre point and make the image draggable. clone() copies the actor field by field. It then
 * uses reflection on Actor's private fields to replace the parts the two images must not share.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;

import java.lang.reflect.Field;

/**
 * An Image with fluent placing helpers; clone() gives a copy that can be placed and moved on its
 * own.
 */
public class TImage extends Image implements Cloneable {

	public TImage() {
	}

	public TImage(TextureRegion region) {
		super(region);
	}

	public TImage(Texture texture) {
		super(texture);
	}

	public TImage(NinePatch patch) {
		super(patch);
	}

	public TImage(Drawable drawable) {
		super(drawable);
	}

	/** An image straight from an internal file, for use before any AssetManager has loaded. */
	public static TImage loadInerImg(String path) {
		// No AssetManager tracks this texture, so whoever drops the image must dispose it.
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return new TImage(texture);
	}

	public TImage size(float width, float height) {
		setSize(width, height);
		return this;
	}

	public TImage pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	public TImage addTo(Group group) {
		group.addActor(this);
		return this;
	}

	public TImage addTo(Stage stage) {
		stage.addActor(this);
		return this;
	}

	public TImage add(Group group) {
		return addTo(group);
	}

	public float centerX() {
		// Uses the unscaled size: x 100 and width 40 give 120.
		return getX(Align.center);
	}

	public float centerY() {
		return getY(Align.center);
	}

	public Vector2 getCenterPos() {
		return new Vector2(centerX(), centerY());
	}

	public TImage origonCenter() {
		setOrigin(Align.center);
		return this;
	}

	public TImage disableTouch() {
		setTouchable(Touchable.disabled);
		return this;
	}

	/** Lets the image be dragged around by touch. */
	public TImage drag() {
		addListener(new DragListener() {
			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				// Moves by the distance from the touch-down point in local coordinates, so the
				// spot first touched stays under the finger; touched at x 10 and now at 15, the
				// image moves 5 to the right.
				moveBy(x - getTouchDownX(), y - getTouchDownY());
			}
		});
		return this;
	}

	/**
	 * A copy with the same look, place and listeners, but no parent and no running actions of its
	 * own yet.
	 */
	@Override
	public TImage clone() {
		try {
			// Object.clone is shallow, so until the lines below run, the copy shares the
			// original's parent, stage, listener arrays and action array.
			TImage copy = (TImage) super.clone();
			copy.setParent(null);
			copy.setStage(null);
			// New arrays hold the same listener objects, so adding or removing a listener on one
			// image leaves the other's list as it was.
			setField(copy, "listeners", new DelayedRemovalArray<>(getListeners()));
			setField(copy, "captureListeners", new DelayedRemovalArray<>(getCaptureListeners()));
			setField(copy, "actions", new Array<>(0));
			return copy;
		} catch (CloneNotSupportedException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setField(Actor actor, String name, Object value) throws ReflectiveOperationException {
		// Looks the field up on Actor, where it is declared; a renamed field would surface as the
		// IllegalStateException in clone().
		Field field = Actor.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(actor, value);
	}
}
