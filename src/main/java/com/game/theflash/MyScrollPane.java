package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A ScrollPane whose drag scrolling can be switched off, for instance while a guide points at
 * something inside it.
 */
public class MyScrollPane extends ScrollPane {

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	public void setDisableScroll(boolean disable) {
		// Only drag scrolling stops; scrolling set from code still works.
		setFlickScroll(!disable);
	}
}
