package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * An Image with fluent placing helpers; isButton turns it into a button that shrinks a little
 * while pressed.
 */
public class TImage extends Image {

	public interface TClickListener {
		void onClicked(TImage t);
	}

	public TImage(TextureRegion region) {
		super(region);
	}

	public TImage(Texture texture) {
		super(texture);
	}

	/** A texture straight from an internal file; the caller disposes it. */
	public static Texture getTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		// Linear filtering keeps the image smooth when it is drawn scaled.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	/** A plain image of one colour, to be sized by the caller. */
	public static TImage makeColorImage(Color color) {
		// One pixel, stretched to whatever size the image is given.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		TImage image = new TImage(new Texture(pixmap));
		// The texture holds its own copy of the pixels, so the pixmap can go at once.
		pixmap.dispose();
		return image;
	}

	public TImage add(Group group) {
		group.addActor(this);
		return this;
	}

	public TImage add(Stage stage) {
		stage.addActor(this);
		return this;
	}

	public TImage pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	public TImage pos(float x, float y, int align) {
		setPosition(x, y, align);
		return this;
	}

	public TImage origonCenter() {
		return origon(Align.center);
	}

	public TImage origon(int align) {
		setOrigin(align);
		return this;
	}

	public TImage scale(float scale) {
		setScale(scale);
		return this;
	}

	public TImage rotation(float degrees) {
		setRotation(degrees);
		return this;
	}

	public TImage visiable(boolean visible) {
		setVisible(visible);
		return this;
	}

	public TImage name(String name) {
		setName(name);
		return this;
	}

	/** Changes the size itself, not the drawing scale. */
	public TImage sizeScale(float scale) {
		// Unlike scale, this changes the bounds used for layout and hit testing.
		setSize(getWidth() * scale, getHeight() * scale);
		return this;
	}

	public TImage disableTouch() {
		setTouchable(Touchable.disabled);
		return this;
	}

	public TImage listener(ClickListener listener) {
		addListener(listener);
		return this;
	}

	/** Shrinks around the aligned origin while pressed and tells the listener of each click. */
	public TImage isButton(final TClickListener listener, int align) {
		// The origin set here is the point the pressed image shrinks toward.
		setOrigin(align);
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setScale(0.9f);
				// The super call records the press; without it clicked would never fire.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Restored on every release, even when the finger slid off and no click follows.
				setScale(1);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Called from within super.touchUp, so the scale is already back to 1 here.
				listener.onClicked(TImage.this);
			}
		});
		return this;
	}
}
