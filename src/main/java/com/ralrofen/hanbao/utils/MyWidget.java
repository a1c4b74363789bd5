/*
 * Scene2d helpers: a drag listener that lets an actor be moved by hand while logging its position,
 * a move action that follows a quadratic Bezier curve, and collision tests between a polygon and a
 * rectangle or circle. The helpers keep no shared state; each call works only on the objects
 * passed in.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public final class MyWidget {

	public static void setTouchTrack(final Actor actor) {
		setTouchTrack(actor,new Vector2(0,0));
	}
	public static void setTouchTrack(final Actor actor, final Vector2 offset) {
		final  String logTag = actor.getName()==null? "null" : actor.getName();
		actor.setTouchable(Touchable.enabled);
		// clearListeners drops every listener the actor already had, so it stops answering its
		// usual input.
		actor.clearListeners();
		actor.addListener(new InputListener(){
			float startx;
			float starty;
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startx =x;
				starty=y;
				actor.setDebug(true);
				Gdx.app.log(logTag, "down: { "+ (actor.getX() - offset.x) + "f,"+(actor.getY() - offset.y)+"f }");
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// x and y are local to the actor, which moves with it, so moving by the offset
				// from the touch-down point keeps that point under the pointer.
				actor.moveBy(x - startx, y - starty);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(logTag, "up: { "+ (actor.getX() - offset.x) + "f,"+(actor.getY() - offset.y)+"f }");
				// This line divides by 854 and 480, printing the position as fractions of those
				// sizes.
				Gdx.app.log(logTag, "up: { "+ (actor.getX() - offset.x)/854 + "f * TGame.worldWidth,"+(actor.getY() - offset.y)/480+"f * TGame.worldHeight}");
				actor.setDebug(false);
			}
		});
	}

	public static class BezierMoveToAction extends MoveToAction {

		public Bezier<Vector2> bezier;
		public Vector2 out;
		public BezierMoveToAction(Vector2 startPoint, Vector2 controlPoint, Vector2 endPoint) {
			bezier = new Bezier<>(startPoint, controlPoint, endPoint);
			out = new Vector2();
		}
		public BezierMoveToAction(Vector2 startPoint, Vector2 controlPoint, Vector2 endPoint, float duration) {
			this(startPoint, controlPoint, endPoint);
			this.setDuration(duration);
		}
		
		@Override
		protected void update(float percent) {
			// MoveToAction's own start and end are ignored; percent has already been through the
			// interpolation, and the curve point sets the target's bottom-left corner.
			bezier.valueAt(out, percent);
			target.setPosition(out.x, out.y);
		}
	}

	public static boolean isCollision(Polygon polygon, Rectangle rectangle) {
		// The rectangle is rebuilt as a polygon around its own corner and moved into place;
		// overlapConvexPolygons requires both shapes to be convex.
		float[] vertices = { 0, 0,
				rectangle.width , 0,
				rectangle.width , rectangle.height ,
				0, rectangle.height };
		Polygon rectPolygon = new Polygon(vertices);
		rectPolygon.setPosition(rectangle.x, rectangle.y);
		if (Intersector.overlapConvexPolygons(rectPolygon, polygon)) {
			return true;
		}
		return false;
	}
	
	public static boolean isCollision (Polygon polygon, Circle circle) {
		float[] vertices = polygon.getTransformedVertices();
		Vector2 center = new Vector2(circle.x, circle.y);
		float squareRadius = circle.radius * circle.radius;
		// Tests each edge, with i == 0 pairing the last vertex to the first to close the outline;
		// only edges are tested, so a circle wholly inside the polygon without touching an edge
		// returns false.
		for (int i = 0, length = vertices.length ; i < length; i+=2) {
			if (i == 0) {
				if (Intersector.intersectSegmentCircle(new Vector2(vertices[vertices.length - 2], vertices[vertices.length - 1]), 
						new Vector2(vertices[i], vertices[i + 1]), center, squareRadius)) {
					return true;
				}
			} else {
				if (Intersector.intersectSegmentCircle(new Vector2(vertices[i - 2], vertices[i - 1]), 
						new Vector2(vertices[i], vertices[i + 1]), center, squareRadius)) {
					return true;
				}
			}
		}
		return false;
	}
}
