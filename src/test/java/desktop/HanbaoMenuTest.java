package desktop;

import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.screens.MenuScreen;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the hanbao tests: each test class gets its own game, started to its built menu. */
public abstract class HanbaoMenuTest {
	protected static GameHarness game;
	protected static MenuScreen menu;

	@BeforeClass
	public static void startToMenu() throws Exception {
		game = new GameHarness("hanbao");
		game.waitFor(() -> TGame.screens != null && TGame.screens.get("menu") != null
				&& TGame.screens.get("menu").getActors().size > 3 && TGame.loadingScreen.getStage() == null);
		menu = game.call(() -> (MenuScreen) TGame.screens.get("menu"));
	}

	@AfterClass
	public static void stopGame() throws Exception {
		game.stop();
	}
}
