package com.game.theflash;

/**
 * Something a control does when it is used.
 */
public interface MyAction {
	/**
	 * Takes and returns nothing; any state it needs comes from the implementing object.
	 */
	public void doSomething();
}
