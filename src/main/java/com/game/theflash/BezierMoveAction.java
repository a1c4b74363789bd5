package com.game.theflash;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;
import java.util.List;

public class BezierMoveAction extends TemporalAction {

	private Bezier<Vector2> curve;
	private ArrayList<Vector2> points;
	// 在一个周期记录动画的位置
	private Vector2 pos = new Vector2();

	// 在一个周期初始化动画
	protected void begin() {
		// The curve starts at the actor's position, so the total must be 2 to 4 points. Each run
		// starts from a copy, so a restarted action does not grow the given points.
		ArrayList<Vector2> curvePoints = new ArrayList<Vector2>(points);
		curvePoints.add(0, new Vector2(actor.getX(), actor.getY()));
		curve = new Bezier<Vector2>(curvePoints.toArray(new Vector2[curvePoints.size()]));
	}

	// 设置动画的各个控制点
	public void setBezierPoints(List<Vector2> list) {
		// Call this before the action starts; the copy shields the caller's list from begin.
		points = new ArrayList<Vector2>(list);
	}

	protected void update(float percent) {
		curve.valueAt(pos, percent);
		actor.setPosition(pos.x, pos.y);
	}
}
