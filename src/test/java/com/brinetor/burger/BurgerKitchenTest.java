package com.brinetor.burger;

import desktop.GameHarness;
import org.junit.AfterClass;

/** Base of the burger tests that play a round: the game and its kitchen, closed after the class. */
public abstract class BurgerKitchenTest {
	static GameHarness game;
	static GameScreen kitchen;

	@AfterClass
	public static void stop() throws Exception {
		game.stop();
	}
}
