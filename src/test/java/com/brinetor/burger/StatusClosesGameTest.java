/*
 * Writes a status file naming another game and starts the burger game. It then polls up to 300
 * times at 100 ms, about 30 seconds, and expects the game to exit by itself.
 */
package com.brinetor.burger;

import static org.junit.Assert.assertFalse;

import desktop.GameHarness;
import java.nio.file.Files;
import org.junit.Test;

public class StatusClosesGameTest {

	@Test
	public void aStatusNamingSushiClosesTheGame() throws Exception {
		Files.createDirectories(BurgerStartTest.statusFile().getParent());
		Files.writeString(BurgerStartTest.statusFile(), "open,sushi");
		GameHarness game = new GameHarness("burger");
		for (int i = 0; i < 300 && game.isRunning(); i++) {
			Thread.sleep(100);
		}
		assertFalse(game.isRunning());
	}
}
