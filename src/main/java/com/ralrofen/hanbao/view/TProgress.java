/*
 * Actor that draws a texture cropped to the width and height given to setRegion, reading from the
 * texture's top-left corner. SetSound uses it as a switch fill whose width changes every frame.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class TProgress extends TActor {
	Texture texture;
	int progress;
	float width;
	float height;

	public TProgress(Texture t) {
		texture = t;
		setSize(t.getWidth(), t.getHeight());
	}

	public void draw(Batch batch, float parentAlpha) {
		setSize(texture.getWidth(), texture.getHeight());

		draw(batch, texture, getX(), getY(), width, height);

	}

	public void setRegion(float x, float y,float w, float h) {
		setPosition(x, y);
		width = w;  
		height = h;
		
	}

	private void draw(Batch batch, Texture texture, float x, float y, float w,
			float h) {

		// The source size is cast to int, so a width of 45.6 reads 45 texture pixels and stretches
		// them to 45.6.
		batch.draw(texture, x, y, getOriginX(), getOriginY(), w, h, getScaleX(),
				getScaleY(), getRotation(), 0, 0, (int) w, (int) h, false, false);
	}

	public float getH() {
		return height;
	}
}
