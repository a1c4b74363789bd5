/*
 * Draws a trash can lid, open or closed, at the actor's position. It also tests whether another
 * actor overlaps a drop rectangle given at construction, which is separate from this actor's own
 * bounds. On the first level the test always reports no overlap. With debug set, draw also
 * outlines that rectangle in red using the shared shape renderer.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TrashCan extends Actor{

	GameScreen gameScreen;
	boolean isOpen = false;
	Rectangle rectangle;
	Rectangle trashRec = new Rectangle();
	TextureRegion closeRegion;
	TextureRegion openRegion;
	boolean debug = false;
	
	public TrashCan(GameScreen gameScreen, Rectangle rec) {
		this.gameScreen = gameScreen;
		this.rectangle = rec;
		closeRegion = PopWindows.getRegion("cover_close");
		openRegion = PopWindows.getRegion("cover_open");
	}
	
	public boolean isInTrashcan(Actor actor) {
		if(gameScreen.isFirstLevel)
			return false;
		
		// Uses the other actor's own x and y with no parent offset, so that actor and the
		// rectangle must share one coordinate space.
		trashRec.set(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		return rectangle.overlaps(trashRec);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isOpen)
			batch.draw(openRegion, getX(), getY());
		else 
			batch.draw(closeRegion, getX(), getY());
		
		if(debug) {
			// The batch is ended before the shape renderer begins and restarted afterwards, since
			// the two cannot draw at the same time.
			batch.end();
			MyGame.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
			MyGame.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			MyGame.shapeRenderer.setColor(Color.RED);
			MyGame.shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			MyGame.shapeRenderer.end();
			batch.begin();
		}
	}
	
	/**
	 * Only sets the flag; draw reads it on the next frame to pick the open or closed region.
	 */
	public void openTrashcan() {
		if(!isOpen)
			isOpen = true;
	}
	
	public void closeTrashcan() {
		if(isOpen)
			isOpen = false;
	}
}
