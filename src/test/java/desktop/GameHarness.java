package desktop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs a game the way DesktopLauncher does, in its window on a thread of its own, with fresh
 * preferences; tests step it on its render thread.
 */
public class GameHarness {
	private Thread thread;

	public GameHarness(String game) throws Exception {
		ApplicationListener listener = DesktopLauncher.createGame(game);
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
		// Fresh preferences in a temp folder, so no saved progress from this machine or an earlier
		// run leaks into a test.
		config.setPreferencesConfig(Files.createTempDirectory("prefs").toString(), com.badlogic.gdx.Files.FileType.Absolute);
		// The Lwjgl3Application constructor runs the game loop and returns only once the window
		// closes, so it needs a thread of its own.
		thread = new Thread(() -> new Lwjgl3Application(listener, config));
		// Daemon, so the test JVM can end even if the window is never closed.
		thread.setDaemon(true);
		thread.start();
	}

	/** Whether the game's window is still open. */
	public boolean isRunning() {
		return thread.isAlive();
	}

	/** Runs the call on the render thread and returns its result. */
	public <T> T call(Callable<T> call) throws Exception {
		// Gdx.app is set only once the application on the other thread has been built.
		while (Gdx.app == null) {
			Thread.sleep(20);
		}
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		// Throws TimeoutException if no frame runs the call within 30 s.
		return result.get(30, TimeUnit.SECONDS);
	}

	public void run(Runnable run) throws Exception {
		call(() -> {
			run.run();
			return null;
		});
	}

	/** Lets frames pass until the condition, checked on the render thread, holds. */
	public void waitFor(BooleanSupplier condition) throws Exception {
		// The 30 s deadline counts only between checks; a single check can itself wait up to 30 s
		// more.
		long end = System.currentTimeMillis() + 30000;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/** Lets the given seconds of game time pass. */
	public void sleep(float seconds) throws InterruptedException {
		// Wall-clock time on the calling thread, while the render thread keeps drawing frames.
		Thread.sleep((long) (seconds * 1000));
	}

	/** A tap on the actor's centre, through the stage's own hit test, as a finger gives it. */
	public static void tap(Actor actor) {
		Stage stage = actor.getStage();
		// Stage.touchDown takes screen coordinates and unprojects them itself, so the stage point
		// is projected first.
		Vector2 point = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** A tap at a point of the stage, through its own hit test. */
	public static void tapAt(Stage stage, float x, float y) {
		Vector2 point = stage.stageToScreenCoordinates(new Vector2(x, y));
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** A finger pressed at one point of the stage, moved to another and lifted there. */
	public static void drag(Stage stage, float fromX, float fromY, float toX, float toY) {
		Vector2 from = stage.stageToScreenCoordinates(new Vector2(fromX, fromY));
		Vector2 to = stage.stageToScreenCoordinates(new Vector2(toX, toY));
		stage.touchDown((int) from.x, (int) from.y, 0, 0);
		// One drag event straight to the end point, with no positions in between.
		stage.touchDragged((int) to.x, (int) to.y, 0);
		stage.touchUp((int) to.x, (int) to.y, 0, 0);
	}

	/** Whether the actor and every group holding it have finished growing in: full size, at rest. */
	public static boolean shown(Actor actor) {
		// Walks up to the root, since a hidden or still-scaling parent keeps the child from
		// showing.
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (Math.abs(a.getScaleX() - 1) > 0.001f || Math.abs(a.getScaleY() - 1) > 0.001f || !a.isVisible()
					|| a.hasActions()) {
				return false;
			}
		}
		return true;
	}

	/** A field of the object or of a class it extends, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		// getDeclaredField sees only the class's own fields, so each superclass is tried in turn.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	public void stop() throws Exception {
		run(() -> Gdx.app.exit());
		// Gives the loop up to 10 s to end; it returns quietly if the thread is still alive.
		thread.join(10000);
	}
}
