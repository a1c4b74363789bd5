/*
 * Checks on the game thread that loading has ended, with the menu initialised, the loading screen
 * detached and menu buttons on the menu stage.
 */
package com.ralrofen.hanbao.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrofen.hanbao.base.TGame;
import desktop.HanbaoMenuTest;
import org.junit.Test;

public class MenuStartTest extends HanbaoMenuTest {

	@Test
	public void loadingEndsInTheBuiltMenu() throws Exception {
		game.run(() -> {
			assertTrue(menu.hasInit);
			assertFalse(TGame.loadingScreen.hasParent());
			assertSame(menu, menu.btnEndless.getStage());
			assertSame(menu, menu.btnBJGroup.getStage());
		});
	}
}
