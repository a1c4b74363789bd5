package desktop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.brinetor.burger.MyGame;
import com.ralrofen.hanbao.MakeHanbao;

/**
 * Stand-in for the phone that hosts the games (not the real thing): an 854x480 LWJGL3 window with
 * the platform stand-in as each game's handler. Run it with src/main/assets as working directory.
 * Usage: DesktopLauncher hanbao|burger
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new Lwjgl3Application(createGame(args.length > 0 ? args[0] : "hanbao"), configuration());
	}

	public static ApplicationListener createGame(String name) {
		switch (name) {
			case "hanbao":
				return new MakeHanbao(new DesktopPlatform());
			case "burger":
				return new MyGame(new DesktopPlatform());
			default:
				throw new IllegalArgumentException("unknown game: " + name);
		}
	}

	public static Lwjgl3ApplicationConfiguration configuration() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("burger");
		config.setWindowedMode(854, 480);
		return config;
	}
}
