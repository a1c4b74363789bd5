package com.ralrofen.hanbao.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrofen.hanbao.base.TGame;
import desktop.GameHarness;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuStartTest {
	static GameHarness game;

	@BeforeClass
	public static void start() throws Exception {
		game = new GameHarness("hanbao");
	}

	@AfterClass
	public static void stop() throws Exception {
		game.stop();
	}

	@Test
	public void loadingEndsInTheBuiltMenu() throws Exception {
		game.waitFor(() -> TGame.screens != null && TGame.screens.get("menu") != null
				&& ((MenuScreen) TGame.screens.get("menu")).hasInit);
		game.run(() -> {
			MenuScreen menu = (MenuScreen) TGame.screens.get("menu");
			assertFalse(TGame.loadingScreen.hasParent());
			assertSame(menu, menu.btnEndless.getStage());
			assertSame(menu, menu.btnBJGroup.getStage());
		});
	}
}
