/*
 * Shows an image that pulses forever by scaling up and back down, and plays a press sound on touch
 * down. When the touch is released over the image, it runs the action given to the constructor.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brinetor.burger.Assets;

public class BeatButton extends Image{
	/**
	 * Length in seconds of each half of the pulse, so one full grow-and-shrink cycle takes 2
	 * seconds.
	 */
	float duration=1;
	/**
	 * Amount added to and then removed from the scale in each cycle, so with a starting scale of 1
	 * the scale moves between 1 and 1.08.
	 */
	float delta=0.08f;
	TextureRegionDrawable normalDrawable;
	public BeatButton(TextureRegion region,final Action futureAction) {
		super(region);
		normalDrawable=new TextureRegionDrawable(region);
		ScaleByAction scaleUp = Actions.scaleBy(delta, delta,
				duration,Interpolation.sine);
		ScaleByAction scaleDown=Actions.scaleBy(-delta, -delta,
				duration,Interpolation.sine);
		// The two scale steps cancel out, so each pass of the endless sequence returns the image
		// to its starting scale and rounding does not build up.
		this.addAction(Actions.forever(new SequenceAction(scaleUp, scaleDown)));
		MyUtils.setCenterOrigin(this);
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				MyUtils.playSound(Assets.sound_btnDown);
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				// Runs only when released over the button, kept out of the action pool and
				// restarted, so each press runs it once from its start.
				if (hit(x, y, true) != null) {
					removeAction(futureAction);
					futureAction.restart();
					futureAction.setPool(null);
					addAction(futureAction);
				}
			}
		});
	}

}
