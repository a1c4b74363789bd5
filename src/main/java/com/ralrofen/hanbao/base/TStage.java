/*
 * Stage base whose StretchViewport keeps a fixed width-by-height world and scales it to fill the
 * window, ignoring aspect ratio.
 */
package com.ralrofen.hanbao.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class TStage extends Stage {

	public TStage(float width, float height) {
		super(new StretchViewport(width, height));
	}

	public TStage(float width, float height, Batch b) {
		super(new StretchViewport(width, height), b);
	}

}
