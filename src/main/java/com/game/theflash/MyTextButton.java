/*
 * Makes a TextButton with a solid rectangle background and Assets.font. Its text follows the
 * checked state, and it turns grey while pressed. On release over it, it runs the action set with
 * setAction from the start. showClickDown shows the pressed tint for 0.3 seconds without a touch.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brinetor.burger.Assets;

public class MyTextButton extends TextButton {
	Action mAction;
	String normalText;
	String checkedText;

	public MyTextButton(String text) {
		this(text, text);
	}

	public MyTextButton(String normalText, String checkedText) {
		// The width is 15 units per character of the longer text and the height is 40. For "OK"
		// and "Cancel" this gives 90 by 40.
		this(normalText, checkedText,
				(normalText.length() > checkedText.length() ? normalText
						.length() : checkedText.length()) * 15, 40,
				new Color(0xd55ef1));
	}

	public MyTextButton(String normalText, String checkedText, float width,
			float height) {
		this(normalText, checkedText, width, height, new Color(0xd55ef1));
	}

	public MyTextButton(String normalText, String checkedText, float width,
			float height, Color rectColor) {
		// Only the up drawable is set; the down and checked drawables are null, so pressed and
		// checked looks come from the tint and text alone.
		super(normalText, new TextButtonStyle(
				MyUtils.getRectColorDrawable(width, height, rectColor), null,
				null, Assets.font));

		this.normalText = normalText;
		this.checkedText = checkedText;

		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				setColor(Color.GRAY);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				setColor(Color.WHITE);
				// The action runs only when released over the button. It is kept out of the
				// action pool and restarted, so each click runs it once from its start.
				if (mAction != null && hit(x, y, true) != null) {
					removeAction(mAction);
					mAction.restart();
					mAction.setPool(null);
					addAction(mAction);
				}
			}
		});
	}

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		// Swaps between the two texts so the label matches the checked state.
		setText(isChecked ? checkedText : normalText);
	}

	public void setAction(Action action) {
		mAction = action;
	}

	public void showClickDown() {
		setColor(Color.GRAY);
		// The inner action returns true on its first act, so it resets the tint once, after the
		// 0.3 second delay.
		addAction(Actions.delay(0.3f, new Action() {
			@Override
			public boolean act(float delta) {
				setColor(Color.WHITE);
				return true;
			}
		}));
	}
}
