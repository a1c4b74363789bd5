package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Places any actor fluently: T.at(actor).pos(x, y, align).addTo(group).
 */
public class T {

	public static Placer at(Actor actor) {
		return new Placer(actor);
	}

	public static class Placer {
		private final Actor actor;

		/**
		 * Package-private: a placer is only made through T.at.
		 */
		Placer(Actor actor) {
			this.actor = actor;
		}

		/**
		 * align picks which point of the actor lands on (x, y); Align.center centres it there.
		 */
		public Placer pos(float x, float y, int align) {
			actor.setPosition(x, y, align);
			return this;
		}

		/** Takes the other actor's width and height. */
		public Placer size(Actor other) {
			actor.setSize(other.getWidth(), other.getHeight());
			return this;
		}

		public Placer addTo(Group group) {
			group.addActor(actor);
			return this;
		}
	}
}
