/*
 * Shows one of two drawables chosen by setCheck. When a touch is released over the image, it plays
 * a press sound and calls the MyAction set with setAction. If no action is set, nothing happens.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brinetor.burger.Assets;

public class CheckButton extends Image {
	MyAction action = null;
	boolean isActivited = false;
	Drawable enableDrawable;
	Drawable disableDrawable;
	/**
	 * Outer instance that the listener uses to hit-test the release point.
	 */
	CheckButton mybutton = this;

	public CheckButton(Drawable enableDrawable, Drawable disableDrawable) {

		// The image starts with the enabled drawable, even though isActivited is false, until
		// setCheck is first called.
		super(enableDrawable);
		this.enableDrawable = enableDrawable;
		this.disableDrawable = disableDrawable;
		this.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				if (mybutton.hit(x, y, true) != null) {
					if (action != null) {
						MyUtils.playSound(Assets.sound_btnDown);
						action.doSomething();
					}
				}
			}
		});
	}

	/**
	 * Both states share one region, so setCheck does not change how the button looks.
	 */
	public CheckButton(TextureAtlas.AtlasRegion region) {
		this(new TextureRegionDrawable(region), new TextureRegionDrawable(
				region));
	}

	/**
	 * Calls with one or two regions go to the fixed-parameter constructors, so this one handles
	 * three or more and uses only the first two.
	 */
	public CheckButton(TextureAtlas.AtlasRegion... regions) {
		this(new TextureRegionDrawable(regions[0]),
				new TextureRegionDrawable(regions[1]));
	}

	public CheckButton(TextureAtlas.AtlasRegion regionEnable, TextureAtlas.AtlasRegion regionDisable) {
		this(new TextureRegionDrawable(regionEnable),
				new TextureRegionDrawable(regionDisable));
	}

	public void setAction(MyAction action) {
		this.action = action;
	}

	public void setCheck(boolean b) {
		isActivited = b;
		// true selects enableDrawable and false selects disableDrawable.
		this.setDrawable(isActivited ? enableDrawable : disableDrawable);
	}
}
