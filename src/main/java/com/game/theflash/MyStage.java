/*
 * Builds a Stage with an 854 by 480 StretchViewport. Key presses are handled as usual and then
 * passed to an optional MyKeyAction. It also offers a modal focus that disables touch on all
 * top-level actors except one.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MyStage extends Stage {
	public MyStage() {
		// StretchViewport scales the 854 by 480 world to fill the screen, so the aspect ratio can
		// be distorted.
		super(new StretchViewport(854, 480));
	}

	public MyStage(Batch batch) {
		super(new StretchViewport(854, 480), batch);
	}

	private MyKeyAction myKeyAction;

	public void setMyKeyAction(final MyKeyAction action) {
		myKeyAction = action;
	}

	public boolean keyDown(int keyCode) {
		// The stage's own result is returned, and the callback runs whether or not an actor
		// handled the key.
		boolean result = super.keyDown(keyCode);
		if (myKeyAction != null)
			myKeyAction.keyDownAction(keyCode);
		return result;
	}

	public void addActor(Actor... actors) {
		for (int i = 0; i < actors.length; i++)
			addActor(actors[i]);
	}

	public void setFocus(Actor a) {
		for (Actor actor : getActors()) {
			// This changes only the stage's direct children, not their descendants.
			actor.setTouchable(Touchable.disabled);
		}
		if (a != null) {
			a.setTouchable(Touchable.enabled);
			// Re-adding moves the actor to the end of the children, so it is drawn on top and is
			// the first checked for hits.
			this.addActor(a);

		}
	}

	public void removeFocus() {
		// Enables every top-level actor, including any that were disabled before setFocus was
		// called.
		for (Actor actor : getActors()) {
			actor.setTouchable(Touchable.enabled);
		}
	}

	public interface MyKeyAction {
		public void keyDownAction(final int keycode);
	}
}
