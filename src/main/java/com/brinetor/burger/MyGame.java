/*
 * Runs startup and then hands control to the screen system. create builds the shared static data
 * and a stage showing a splash image, which starts asset loading after it has faded out. Until
 * loading finishes, render drives that stage itself: first the splash, then, once the loading
 * atlas is ready, a background, logo and progress bar fed by the asset manager's progress. After
 * that it delegates to the current screen, starting with LevelScreen. A background thread reads a
 * remote comma-separated status text and exits the app if any field contains "sushi".
 */
package com.brinetor.burger;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class MyGame extends Game {

	public static MyGame mGame;
	public static IActivityRequestHandler mHandler;
	public static BurgerData burgerData;
	public static LevelData levelData;
	public static boolean inGame;
	public static ShapeRenderer shapeRenderer;

	/**
	 * Static, so it outlives this instance; once true, render only delegates to the current
	 * screen.
	 */
	static boolean hasLoaded = false;
	/**
	 * This flag and loadingReady keep the loading view from being built more than once.
	 */
	boolean progressReady = false;
	boolean loadingReady = false;
	/**
	 * Cleared by the splash's final action; while true, render draws the splash but does not poll
	 * the asset manager.
	 */
	boolean showSplash = true;

	public MyGame(IActivityRequestHandler handler) {
		mHandler = handler;
		mGame = this;
	}

	MyStage stage;
	LoadingProgressBar loadingProgressBar;
	Texture logo;

	/**
	 * Reads local test.txt, applies every levelMap pair as a literal text replacement in array
	 * order, and writes the result to local out.txt, overwriting it.
	 */
	@SuppressWarnings("unused")
	private void convertLevelData() {
		String text = Gdx.files.local("test.txt").readString();
		for (int i = 0; i < levelMap.length; i++) {
			text = text.replace(levelMap[i][0], levelMap[i][1]);
		}
		Gdx.files.local("out.txt").writeString(text, false);
	}

	@Override
	public void create() {
		stage = new MyStage();
		burgerData = new BurgerData();
		// The Android back key is caught by the app instead of being passed on to the system.
		Gdx.input.setCatchBackKey(true);
		levelData = new LevelData();
		shapeRenderer = new ShapeRenderer();
		final Texture splashTexture = new Texture("splash2.png");
		final Image splash = new Image(splashTexture);
		stage.addActor(splash);
		// After 2 seconds the splash fades for half a second, then the last action starts asset
		// loading and removes the splash and its texture.
		splash.addAction(Actions.sequence(Actions.delay(2), Actions.alpha(0, .5f), new Action() {

			@Override
			public boolean act(float delta) {
				showSplash = false;
				Assets.load();
				splash.remove();
				splashTexture.dispose();
				return true;
			}
		}));
		// The status check runs off the render thread so a slow network cannot stall startup; any
		// failure is swallowed and the game carries on.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL url = new URL(System.getProperty("burger.status.url", "http://203.0.113.10/app/farmlegend.txt"));
					BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
					StringBuffer buffer = new StringBuffer("");
					String line = null;
					while ((line = reader.readLine()) != null) {
						buffer.append(line);
					}
					reader.close();
					// Lines were joined with no separator, so fields split only on commas.
					String[] status = buffer.toString().split(",");
					if (status.length >= 0) {
						for (int i = 0; i < status.length; ++i) {
							if (status[i].contains("sushi")) {
								Gdx.app.exit();
								return;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!hasLoaded) {
			stage.act();
			stage.draw();
			if (showSplash)
				return;
			// update() loads a bit more on each call and returns true once everything queued is
			// loaded; the extra hasLoaded test keeps this branch to a single run.
			if (Assets.assetManager.update() && !hasLoaded) {
				hasLoaded = true;
				// The loading view is no longer drawn, so its logo is freed.
				if (logo != null)
					logo.dispose();
				// The game atlas and music are fetched only after loading completes; the screen
				// set next takes over render from the next frame.
				Assets.getGameAtlas();
				Assets.getMusic();
				setScreen(new LevelScreen());
			} else if (!loadingReady && Assets.isLoadingAtlasReady()) {
				loadingReady = true;
				Assets.getLoading();
				if (!progressReady) {
					progressReady = true;
					new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);
					logo = new Texture("logo.png");
					logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					new TImage(logo).add(stage).pos(427, 320, Align.center);
					new TImage(Assets.loading[0]).add(stage).pos(427, 150, Align.center);
					loadingProgressBar = new LoadingProgressBar();
					loadingProgressBar.setPosition(298, 89);
					stage.addActor(loadingProgressBar);
				}
			}
			// Null until the loading view is built; progress is the asset manager's fraction from
			// 0 to 1.
			if (loadingProgressBar != null) {
				loadingProgressBar.setProgress(Assets.assetManager.getProgress());
			}

		} else
			super.render();
	}

	/**
	 * Draws the second loading region cropped from the right to show progress. Its full size is
	 * fixed in the constructor from the region's uncropped width, so the crop is always relative
	 * to that size.
	 */
	public class LoadingProgressBar extends Actor {
		/**
		 * This is the same region object held in Assets.loading, not a copy, so cropping it
		 * changes that region for every user.
		 */
		TextureRegion textureRegion = Assets.loading[1];

		public LoadingProgressBar() {
			setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			setProgress(0);
		}

		public void setProgress(float progress) {
			// The width is truncated to whole pixels; for example, a bar 258 wide at progress 0.5
			// shows 129 pixels.
			textureRegion.setRegionWidth((int) (getWidth() * progress));
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			batch.draw(textureRegion, getX(), getY());
		}
	}

	/**
	 * Appended to region names to pick localized art: empty for Chinese, "_en" otherwise.
	 */
	public static String getSuffix() {
		return mHandler.isChinese() ? "" : "_en";
	}

	/**
	 * Item names paired with level codes for convertLevelData. Longer names come before the
	 * shorter names they contain, for example the combination burgers before the plain burger, so
	 * a full name is replaced as a whole before a shorter match can rewrite part of it.
	 */
	public static final String[][] levelMap = {

			{ "可乐", "7" },
			{ "生菜番茄奶酪汉堡", "a,4,5,6" }, { "生菜番茄汉堡", "a,4,5" }, { "生菜奶酪汉堡", "a,4,6" }, { "番茄奶酪汉堡", "a,5,6" }, { "生菜汉堡", "a,4" }, { "番茄汉堡", "a,5" }, { "奶酪汉堡", "a,6" }, { "汉堡", "a" }, { "橙汁", "8" }, { "薯条", "13" },
			{ "蛋糕", "10" }, { "咖啡", "12" }, { "苹果派", "9" }, { "冰淇淋", "11" }, { "空", "" }

	};

}
