/*
 * Wraps one actor so its setters can be chained. Each call changes the actor at once and returns
 * the same wrapper, so calls may come in any order, and the wrapper keeps no state besides the
 * actor.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Places any actor fluently: T.at(actor).pos(x, y).addTo(group).
 */
public class T {
	private final Actor actor;

	private T(Actor actor) {
		this.actor = actor;
	}

	public static T at(Actor actor) {
		return new T(actor);
	}

	public T pos(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	public T origin(int align) {
		// align is an Align constant such as Align.center.
		actor.setOrigin(align);
		return this;
	}

	public T scale(float scale) {
		actor.setScale(scale);
		return this;
	}

	/** Takes the other actor's width and height. */
	public T size(Actor other) {
		actor.setSize(other.getWidth(), other.getHeight());
		return this;
	}

	public T setVisiable(boolean visible) {
		actor.setVisible(visible);
		return this;
	}

	public T addTo(Group group) {
		group.addActor(actor);
		return this;
	}
}
