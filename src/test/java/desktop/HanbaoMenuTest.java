package desktop;

import com.ralrofen.hanbao.base.TGame;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.groups.LevelGroup;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.screens.LevelScreen;
import com.ralrofen.hanbao.screens.MenuScreen;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the hanbao tests: each test class gets its own game, started to its built menu. */
public abstract class HanbaoMenuTest {
	protected static GameHarness game;
	protected static MenuScreen menu;

	@BeforeClass
	public static void startToMenu() throws Exception {
		game = new GameHarness("hanbao");
		// The menu counts as built once it holds more than 3 actors and the loading screen has
		// left the stage.
		game.waitFor(() -> TGame.screens != null && TGame.screens.get("menu") != null
				&& TGame.screens.get("menu").getActors().size > 3 && TGame.loadingScreen.getStage() == null);
		menu = game.call(() -> (MenuScreen) TGame.screens.get("menu"));
	}

	/** Waits for the level map that the story button opens. */
	protected static LevelGroup waitForMap() throws Exception {
		// Waits until the map's own actions have ended, so taps land where its buttons come to
		// rest.
		game.waitFor(() -> TGame.screens.get("choose") != null
				&& ((LevelScreen) TGame.screens.get("choose")).chooseGroup != null
				&& !((LevelScreen) TGame.screens.get("choose")).chooseGroup.hasActions());
		return game.call(() -> ((LevelScreen) TGame.screens.get("choose")).chooseGroup);
	}

	/** Opens the map from the story button, taps the level and its Start; returns the kitchen. */
	protected static GameScreen startLevel(int level) throws Exception {
		game.run(() -> GameHarness.tap(GameHarness.field(menu, "btnStory")));
		LevelGroup map = waitForMap();
		// Levels count from 1: level 1 is teams index 0.
		List<Group> teams = new ArrayList<>(GameHarness.field(map, "teams"));
		game.run(() -> GameHarness.tap(teams.get(level - 1)));
		// The dialog must be visible and done showing before Start is tapped.
		game.waitFor(() -> dialog(map).isVisible() && !(boolean) GameHarness.field(map, "isShowingDialog"));
		game.run(() -> GameHarness.tap(GameHarness.field(dialog(map), "btnStart")));
		// A non-null gameGroup marks the kitchen as built.
		game.waitFor(() -> TGame.screens.get("game") != null && ((GameScreen) TGame.screens.get("game")).gameGroup != null);
		return game.call(() -> (GameScreen) TGame.screens.get("game"));
	}

	/** The map's level dialog. */
	protected static Group dialog(LevelGroup map) {
		return map.dialog;
	}

	@AfterClass
	public static void stopGame() throws Exception {
		game.stop();
	}
}
