/*
 * Button that draws its own texture region around a centered origin. While pressed it shrinks the
 * region by 0.1 in scale and plays a click sound once per press. Setting touchState to disable
 * removes both the shrink and the sound; in this class it changes nothing else.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;

public class TButton extends Button implements Constant {

	int touchState;
	public static final int enable = 0;
	public static final int disable = 1;

	public void setTouch(int t) {
		touchState = t;
	}
	public static final int defaultSound=0;
	public static final int specialSound1=1;
	public static final int specialSound2=2;
	public static final int specialSound3=3;
	
	int soundType;
	public void setSoundType(int t) {
		soundType = t;
	}

	private final TScreen screen;
	
	
	TextureRegion normal_texture_region;

	// init the button
	/**
	 * 
	 * @param normalTexture
	 *            : the button default image;
	 * @param screen
	 *            : always this, if you are in a screen;
	 */
	public TButton(TextureRegion normalTexture, TScreen screen) {
		super(new TextureRegionDrawable(normalTexture));
		this.screen = screen;

		normal_texture_region = normalTexture;
	
	
		setSize(normalTexture.getRegionWidth(), normalTexture.getRegionHeight());
		// Integer division: a width of 51 gives an origin of 25.
		setOriginX(normalTexture.getRegionWidth() / 2);
		setOriginY(normalTexture.getRegionHeight() / 2);
	}
	
	public void setDrawable(TextureRegion normalTexture) {
		normal_texture_region = normalTexture;
		ButtonStyle bs = new Button.ButtonStyle(
			new TextureRegionDrawable(normalTexture), // up
			null, // down
			null);
		setStyle(bs);
		
		// Unlike the constructor, this does not call setSize; it only re-centers the origin for
		// the new region.
		setOriginX(normalTexture.getRegionWidth() / 2);
		setOriginY(normalTexture.getRegionHeight() / 2);
	}

	boolean sound = false;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		validate();
		// draw the button shrunk while it is pressed
		if (getClickListener().isPressed()) {
			playSound();
			batch.draw(normal_texture_region, getX(), getY(), getOriginX(),
					getOriginY(), getWidth(), getHeight(),
					getScaleX()-(touchState==enable?0.1f:0), getScaleY()-(touchState==enable?0.1f:0), 0f);
		} else {
			// Clearing the flag on release lets the next press play the sound again.
			sound = false;
			batch.draw(normal_texture_region, getX(), getY(), getOriginX(),
					getOriginY(), getWidth(), getHeight(), getScaleX(),
					getScaleY(), 0f);
		}
	}

	private void playSound() {
		// The flag stops the sound from repeating on every frame the button stays pressed. Only
		// defaultSound plays anything here.
		if (sound == false&&touchState==enable) {
			switch (soundType) {
			case specialSound1:
				break;
			case specialSound2:
				break;
			case specialSound3:
				break;
			case defaultSound:
				SoundManager.playSound(0);
				break;
			}
			sound = true;
		}

	}

	public int getTouch() {
		return touchState;
	}

	

}
