package com.brinetor.burger;

import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrofen.hanbao.Settings;
import desktop.GameHarness;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.net.URI;
import org.junit.Test;

/** The burger game starts as the launcher starts it; its status file can close it. */
public class BurgerStartTest {

	static Path statusFile() throws Exception {
		// The property must be a file: URI for Paths.get to resolve it on the default file system.
		return Paths.get(new URI(System.getProperty("burger.status.url")));
	}

	/** Starts the game as the launcher does, with a status that lets it run, to its level select. */
	static GameHarness startToLevelSelect() throws Exception {
		// Files.writeString fails if the parent directory is missing.
		Files.createDirectories(statusFile().getParent());
		// Naming burger lets this game run; a status naming another game closes it, as
		// StatusClosesGameTest shows.
		Files.writeString(statusFile(), "open,burger");
		GameHarness game = new GameHarness("burger");
		game.waitFor(() -> MyGame.mGame.getScreen() instanceof LevelScreen);
		return game;
	}

	/** Taps level 1 on the level select and waits for its round to start. */
	static GameScreen openLevelOne(GameHarness game) throws Exception {
		game.run(() -> tapAt(((LevelScreen) MyGame.mGame.getScreen()).stage, 206, 310));
		// The screen switches before the round is ready, so isStart is waited for too.
		game.waitFor(() -> MyGame.mGame.getScreen() instanceof GameScreen && ((GameScreen) MyGame.mGame.getScreen()).isStart);
		return game.call(() -> (GameScreen) MyGame.mGame.getScreen());
	}

	/** Opens a later level, past the first level's guide, as its level button does. */
	static GameScreen openLevel(GameHarness game, int level) throws Exception {
		game.run(() -> {
			// Clearing the first-level flag keeps level one's guide from running.
			Settings.setFirstLevel(false);
			Settings.setCurrentLevel(level);
			MyGame.mGame.setScreen(new GameScreen(level));
		});
		game.waitFor(() -> ((GameScreen) MyGame.mGame.getScreen()).isStart);
		return game.call(() -> (GameScreen) MyGame.mGame.getScreen());
	}

	@Test
	public void splashThenLoadingThenLevelSelectWhileTheStatusAllowsIt() throws Exception {
		GameHarness game = startToLevelSelect();
		game.run(() -> {
			// Progress of exactly 1 means every asset is loaded.
			assertTrue(Assets.assetManager.getProgress() == 1);
			assertTrue(Settings.isFirstLevel());
		});
		// The game must still be running a second later, so the status didn't close it.
		game.sleep(1);
		assertTrue(game.isRunning());
		game.stop();
	}
}
