/*
 * Runs its own actions and its children's act only while the game has started and is not paused,
 * and freezes them otherwise.
 */
package com.brinetor.burger;

import com.badlogic.gdx.scenes.scene2d.Group;

public class CanPauseGroup extends Group {

	public GameScreen gameScreen;
	public CanPauseGroup(GameScreen gameScreen){
		this.gameScreen = gameScreen;
	}

	@Override
	public void act(float delta) {
		if(isActive()){
			super.act(delta);
		}
	}
	
	public boolean isActive(){
		return !gameScreen.isPause && gameScreen.isStart;
	}
}
