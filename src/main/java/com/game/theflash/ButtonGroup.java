/*
 * Turns a group holding a background image into a button. It tints the image grey on press and
 * follows drags in and out of the bounds. A release inside calls the BClickListener, and the tint
 * always returns to white on release.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brinetor.burger.Assets;

public class ButtonGroup extends Group {
	/**
	 * Slightly grey tint used while the button is held down.
	 */
	final Color GREY_COLOR = new Color(0.9f, 0.9f, 0.9f, 1);

	public ButtonGroup(final Image background, final BClickListener clickListener) {
		super();
		addActor(background);
		this.setSize(background.getWidth(), background.getHeight());
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				MyUtils.playSound(Assets.sound_btnDown);
				background.setColor(GREY_COLOR);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
				// hit takes the listener's local coordinates, so this tests whether the pointer is
				// still over the group.
				if (hit(x, y, true) != null) {
					background.setColor(GREY_COLOR);
				} else {
					background.setColor(Color.WHITE);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (hit(x, y, true) != null) {

					if (clickListener != null)
						clickListener.onClicked(ButtonGroup.this);
				}
				// Reset after any release, inside or outside, so the button never stays grey.
				background.setColor(Color.WHITE);
			}
		});
	}

	/**
	 * The callback receives the group that was clicked.
	 */
	public interface BClickListener {
		public void onClicked(ButtonGroup body);
	}

}
