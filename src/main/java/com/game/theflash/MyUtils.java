/*
 * Static helpers for a libGDX scene2d game: login-streak and timer math backed by Settings.prefs,
 * time and score formatting, rectangle overlap, single-color textures and widgets, reusable
 * scene2d actions, drag positioning, and audio calls gated by stored switches. The preference keys
 * "last_login_time", "CONTINUE_LOGIN_DAYS", "sound_on" and "music_on" are state shared between
 * methods here. shouldUpdateLoginDays must be called before getContinueLoginDays, because the
 * latter stores the current time as the new last login and a later check then returns false.
 * Textures built here are new objects owned by the caller.
 */
package com.game.theflash;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brinetor.burger.Assets;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class MyUtils implements Constant {
	static final int HIDE_TIME = -1;

	/**
	 * Counts whole hours since the stored last login; with no stored time the default 0 makes the
	 * gap huge, so a first launch returns true, while 23.9 hours truncates to 23 and returns
	 * false.
	 */
	public static boolean shouldUpdateLoginDays() {
		int hours = (int) ((System.currentTimeMillis() - Settings.prefs.getLong(
				"last_login_time", 0)) / (60 * 60 * 1000));
		if (hours >= 24) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Whole elapsed days decide the streak: two or more days, or no stored time, reset it to 1;
	 * exactly one day adds 1 to the stored count; under one day also writes 1. Past 7 it wraps,
	 * e.g. stored 7 and 30 hours later gives 8, then 1. Every call records now as the last login,
	 * resets LAST_REWARD_NUM and flushes.
	 */
	public static int getContinueLoginDays() {
		long last_login_time = Settings.prefs.getLong("last_login_time", 0);
		long now = System.currentTimeMillis();
		long days = (now - last_login_time) / 86400000L;
		int d = 1;
		if (days >= 2) {
			d = 1;
		} else if (days >= 1) {
			int lastDay = Settings.prefs.getInteger("CONTINUE_LOGIN_DAYS", 0);
			if (lastDay < 0) {
				lastDay = 0;
			}
			d = lastDay + 1;
		}

		if (d > 7) {
			d = 1;
		}
		Settings.prefs.putLong("last_login_time", now);
		Settings.prefs.putInteger("CONTINUE_LOGIN_DAYS", d);
		Settings.prefs.putInteger("LAST_REWARD_NUM", 0);
		Settings.prefs.flush();
		return d;
	}

	/**
	 * Levels above 3 are clamped to index 3, so piggyTime needs at least four entries; negative
	 * levels are not clamped. Returns the seconds left until piggyTime[level] hours have passed,
	 * e.g. 2 hours with 1000 s elapsed gives 6200, and never less than 0.
	 */
	public static int getNeedSecond(long last_login_time, int level) {
		if (level > 3) {
			level = 3;
		}
		int sec = (int) ((System.currentTimeMillis() - last_login_time) / 1000);
		int totalSec = Settings.piggyTime[level] * 60 * 60 - sec;
		if (totalSec < 0) {
			totalSec = 0;
		}
		return totalSec;
	}

	/**
	 * Formats as HH:MM:SS with zero padding; hours do not wrap at 24. Example: 3725 gives
	 * 01:02:05.
	 */
	public static String getTimeFormatHour(int sec) {
		String string = "";
		int min = sec / 60;

		int hour = min / 60;
		if (hour < 10) {
			string += "0" + hour + ":";
		} else {
			string += hour + ":";
		}

		min %= 60;
		if (min < 10) {
			string += "0" + min + ":";
		} else {
			string += min + ":";
		}

		sec %= 60;
		if (sec < 10) {
			string += "0" + sec;
		} else {
			string += sec;
		}

		return string;
	}

	/**
	 * Day is 1-based and days beyond the table reuse the last reward; a day below 1 indexes
	 * outside the array.
	 */
	public static int getRewardGold(int day) {
		if (day > Settings.RewardGolds.length) {
			day = Settings.RewardGolds.length;
		}
		return Settings.RewardGolds[day - 1];
	}

	/**
	 * Cuts the region into nColums equal frames of one row and returns that row; integer division
	 * drops leftover pixels, e.g. width 100 in 3 columns gives three 33-pixel frames.
	 */
	public static TextureRegion[] getSplitTextureRegions(TextureAtlas.AtlasRegion atlasRegion, int nColums) {
		TextureRegion textureRegions[][] = atlasRegion.split(
				atlasRegion.getRegionWidth() / nColums,
				atlasRegion.getRegionHeight());
		return textureRegions[0];
	}

	/**
	 * Returns the overlap of A and B, or null when no branch matches. Branches depend on whether
	 * B's left edge lies inside A's x-span or A's left edge inside B's, then the same for y; the
	 * later contains checks cover full nesting. Example: A=(0,0,10,10), B=(5,5,10,10) takes the
	 * first branch and gives (5,5,5,5).
	 */
	public static Rectangle Intersect(Rectangle A, Rectangle B) {
		Rectangle C = new Rectangle();
		if (B.x >= A.x && B.x < A.x + A.width) {
			if (B.y >= A.y && B.y < A.y + A.height) {
				C.x = B.x;
				C.y = B.y;
				C.width = (A.x + A.width - B.x) < B.width ? (A.x + A.width - B.x)
						: B.width;
				C.height = (A.y + A.height - B.y) < B.height ? (A.y + A.height - B.y)
						: B.height;
				return C;
			} else if (A.y > B.y && A.y < B.y + B.height) {
				C.x = B.x;
				C.y = A.y;
				C.width = (A.x + A.width - B.x) < B.width ? (A.x + A.width - B.x)
						: B.width;
				C.height = (B.y + B.height - A.y) < A.height ? (B.y + B.height - A.y)
						: A.height;
				return C;
			}
		} else if (A.x > B.x && A.x < B.x + B.width) {
			if (B.y >= A.y && B.y < A.y + A.height) {
				C.x = A.x;
				C.y = B.y;
				C.width = (B.x + B.width - A.x) < A.width ? (B.x + B.width - A.x)
						: A.width;
				C.height = (A.y + A.height - B.y) < B.height ? (A.y
						+ A.height - B.y) : B.height;
				return C;
			} else if (A.y > B.y && A.y < B.y + B.height) {
				C.x = A.x;
				C.y = A.y;
				C.width = (B.x + B.width - A.x) < A.width ? (B.x + B.width - A.x)
						: A.width;
				C.height = (B.y + B.height - A.y) < A.height ? (B.y + B.height - A.y)
						: A.height;
				return C;
			}
		} else if (A.contains(B)) {
			C.x = B.x;
			C.y = B.y;
			C.width = B.width;
			C.height = B.height;
			return C;
		} else if (B.contains(A)) {
			C.x = A.x;
			C.y = A.y;
			C.width = A.width;
			C.height = A.height;
			return C;
		}
		return null;
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		float vx = x1 - x2;
		float vy = y1 - y2;
		return (float) Math.sqrt(vx * vx + vy * vy);
	}

	/**
	 * Prepends zeros until the text reaches length, e.g. "42" with 5 runs three times and gives
	 * "00042"; longer text comes back unchanged.
	 */
	public String getFormatScore(String score, int length) {
		for (int i = length - score.length(); --i >= 0;) {
			score = "0" + score;
		}
		return score;
	}

	public static void log(String logMessage) {

	}

	public static void showLeaderBoard() {
	}

	/**
	 * The pixmap is freed once uploaded to the texture; RGB888 has no alpha channel, so the
	 * color's alpha is dropped.
	 */
	public static Texture getColorPointTexture(Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
		pixmap.drawPixel(0, 0, Color.rgba8888(color));
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	public static TextureRegionDrawable getRectColorDrawable(float w, float h, Color color) {
		TextureRegion pointTextureRegion = new TextureRegion(
				getColorPointTexture(color));

		// Float arguments set texture coordinates 0..w and 0..h on the 1-pixel texture, so the
		// region's computed size becomes w by h, which the drawable reports as its size.
		pointTextureRegion.setRegion(0, 0, w, h);

		return new TextureRegionDrawable(pointTextureRegion);
	}

	public static TextButton getRectColorTextButton(float w, float h, Color color, String title) {
		TextureRegionDrawable boxColorDrawableEnable = getRectColorDrawable(w,
				h, color);
		TextButton textButton = new TextButton(title, new TextButton.TextButtonStyle(
				boxColorDrawableEnable, null, null, Assets.font));

		// Returning true from touchDown makes the button receive touchUp, which restores the white
		// tint.
		textButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				textButton.setColor(Color.GRAY);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				textButton.setColor(Color.WHITE);
			}
		});

		return textButton;
	}

	public static Label getLabel(String text) {
		return new Label(text, new Label.LabelStyle(Assets.font, Color.WHITE));
	}

	public static Label getLabel(String text, Color color) {
		Label label = getLabel(text);
		label.setColor(color);
		return label;
	}

	public static Action getBubbleShake() {
		// The random 3–6 s delay is drawn once when the action is built, so every cycle waits the
		// same time; the x deltas sum to 0 and the y deltas sum to 0, so each wobble ends at the
		// starting scale.
		return forever(delay(MathUtils.random() * 3 + 3, sequence(
				scaleBy(-0.1f, 0.1f, 0.2f, Interpolation.sine), scaleBy(0.2f,
						-0.2f, 0.2f, Interpolation.sine),
				scaleBy(-0.15f, 0.15f, 0.2f, Interpolation.sine), scaleBy(0.1f,
						-0.1f, 0.1f, Interpolation.sine), scaleBy(-0.05f,
						0.05f, 0.1f, Interpolation.sine))));
	}

	public static Action getJellyAction() {
		// Uses absolute scales, so the actor always ends at scale 1 whatever it started at.
		return sequence(scaleTo(1.3f, 0.7f, 0.1f), scaleTo(0.8f, 1.3f, 0.1f),
				scaleTo(1.1f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.05f));
	}

	public static Action getAnimalShake() {
		// The delay of 3–13 s is fixed at creation; both scale axes net to zero per cycle.
		return forever(delay(MathUtils.random() * 10 + 3, sequence(
				scaleBy(-0.1f, 0.1f, 0.4f, Interpolation.sine), scaleBy(0.2f,
						-0.2f, 0.4f, Interpolation.sine),
				scaleBy(-0.1f, 0.1f, 0.4f, Interpolation.sine), scaleBy(0.1f,
						-0.1f, 0.2f, Interpolation.sine), scaleBy(-0.1f,
						0.1f, 0.2f, Interpolation.sine))));
	}

	public static Action getGoldCollected(float fromX, float fromY,
			float toX, float toY) {
		// The curve passes a control point 250 units below the start; duration is its distance to
		// the target at 600 units per second plus 0.3 s, e.g. from (100,400) to (100,50) the point
		// is (100,150), 100 units away, giving about 0.47 s.
		float h = 250;
		float medX = fromX;
		float medY = fromY - h;
		float v = 600;
		float time = MyUtils.getDistance(fromX, medY, toX, toY) / v + 0.3f;
		BezierMoveAction action = new BezierMoveAction();

		ArrayList<Vector2> bezierPoints = new ArrayList<Vector2>();
		bezierPoints.add(new Vector2(medX, medY));
		bezierPoints.add(new Vector2(toX, toY));
		action.setBezierPoints(bezierPoints);
		action.setDuration(time);
		return action;
	}

	public static Action getBeatAction() {
		// Grows by 0.1 and shrinks by 0.1, one-second pulse that keeps the scale unchanged per
		// cycle.
		return forever(sequence(
				scaleBy(0.1f, 0.1f, 0.5f, Interpolation.sineIn), scaleBy(-0.1f,
						-0.1f, 0.5f, Interpolation.sineOut)));
	}

	public static Action getShakeAction() {
		int angle = 15;
		// Rotates +15, -30, +15 degrees over 0.4 s, ending at the original angle.
		return sequence(rotateBy(angle, 0.1f), rotateBy(-angle * 2, 0.2f),
				rotateBy(angle, 0.1f));
	}

	public static Action getBombShake() {
		// Integer offsets of 5–10 are chosen per call; the move factors 1, -1.5, 0.7 and -0.2 sum
		// to zero, so the actor returns to its start.
		float max_offset_x = MathUtils.random(5, 10);
		float max_offset_y = MathUtils.random(5, 10);
		return sequence(moveBy(+max_offset_x, +max_offset_y, 0.1f),
				moveBy(-max_offset_x * 1.5f, -max_offset_y * 1.5f, 0.1f),
				moveBy(+max_offset_x * 0.7f, +max_offset_y * 0.7f, 0.1f),
				moveBy(-max_offset_x * 0.2f, -max_offset_y * 0.2f, 0.1f));
	}


	public static Action getScaleUpAction() {
		// Hides the actor and drops its scale by 1 at once, shows it after 0.3 s, then overshoots
		// by 1.1 and settles back by 0.1, a net scale change of zero.
		return sequence(visible(false), scaleBy(-1, -1), delay(0.3f,
				visible(true)), scaleBy(1.1f, 1.1f, 0.2f, Interpolation.sine),
				scaleBy(-0.1f, -0.1f, 0.1f, Interpolation.sine)

		);
	}

	public static void setTouchTrack(final Actor actor) {
		setTouchTrack(actor, new Vector2(0, 0));
	}

	public static void setTouchTrack(final Actor actor, final Vector2 offset) {
		// All existing listeners are removed first, so any click handlers on the actor stop
		// working. Touch coordinates are local to the actor, so moving it by the offset from the
		// grab point keeps it under the pointer; left Alt locks motion to vertical, left Ctrl to
		// horizontal.
		actor.clearListeners();
		actor.addListener(new InputListener() {
			float startx, starty;

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startx = x;
				starty = y;
				Gdx.app.log("Candy", "down:x="
						+ (actor.getX() - offset.x) + "  y="
						+ (actor.getY() - offset.y));
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT)) {
					actor.moveBy(0, y - starty);
				} else if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT)) {
					actor.moveBy(x - startx, 0);
				} else {
					actor.moveBy(x - startx, ((y - starty)));
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("Candy", "up:x=" + (actor.getX() - offset.x)
						+ "  y=" + (actor.getY() - offset.y));
			}
		});
	}

	public static void initSoundBtn(final CheckButton btn_sound) {
		// Initial state comes from "sound_on", defaulting to on; each press flips it and saves at
		// once.
		btn_sound.setCheck(Settings.prefs.getBoolean("sound_on", true));
		btn_sound.setAction(new MyAction() {

			@Override
			public void doSomething() {
				btn_sound.setCheck(!btn_sound.isActivited);
				Settings.prefs.putBoolean("sound_on", btn_sound.isActivited);
				Settings.prefs.flush();
			}
		});
	}

	public static void initMusicBtn(final CheckButton btn_music, final Music bg) {
		btn_music.setCheck(Settings.prefs.getBoolean("music_on", true));
		btn_music.setAction(new MyAction() {

			@Override
			public void doSomething() {
				// One press sets both "music_on" and "sound_on" to the new state, so this button
				// also silences effects; turning on starts looping bg only if it is not already
				// playing.
				btn_music.setCheck(!btn_music.isActivited);
				Settings.prefs.putBoolean("music_on", btn_music.isActivited);
				Settings.prefs.putBoolean("sound_on", btn_music.isActivited);
				if (btn_music.isActivited) {
					if (!bg.isPlaying()) {
						bg.setLooping(true);
						bg.play();
					}

				} else {
					if (bg.isPlaying()) {
						bg.pause();
						bg.stop();
					}
				}
				Settings.prefs.flush();
			}
		});
	}

	public static void setCenterOrigin(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public static void setScreenCenter(Actor actor) {
		// Centers within a fixed 854 by 480 area rather than the actor's parent.
		actor.setPosition((854 - actor.getWidth()) / 2,
				(480 - actor.getHeight()) / 2);
	}

	public static void setParentCenterX(Actor actor, float y) {
		// The actor must already have a parent, or getParent returns null.
		actor.setPosition((actor.getParent().getWidth() - actor
				.getWidth()) / 2, y);
	}

	public static void setParentCenterY(Actor actor, float x) {
		actor.setPosition(x,
				(actor.getParent().getHeight() - actor.getHeight()) / 2);
	}

	public static void playSound(String soundName) {
		// Effects play only while "sound_on" is set, defaulting to on; stopSound below stops
		// regardless of the setting.
		if (Settings.prefs.getBoolean("sound_on", true))
			Assets.getSound(soundName).play();
	}

	public static void playSound(Sound sound) {
		if (Settings.prefs.getBoolean("sound_on", true))
			sound.play();
	}

	public static void loopSound(Sound sound) {
		if (Settings.prefs.getBoolean("sound_on", true))
			sound.loop();
	}

	public static void stopSound(Sound sound) {
		sound.stop();
	}

	public static void playBgMusic(Music music) {
		// Starts looping at half volume only when "music_on" allows it; a null or already playing
		// track is left alone.
		if (Settings.prefs.getBoolean("music_on", true)) {
			if (music != null && !music.isPlaying()) {
				music.setLooping(true);
				music.setVolume(0.5f);
				music.play();
			}
		}
	}

	public static void stopMusic(Music music) {
		if (music != null && music.isPlaying()) {
			music.pause();
			music.stop();
		}
	}

	public static void pauseMusic(Music music) {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public static void MEM_LOG() {
	}

	public static Image getBgImage(String url) {
		return new Image(getBgTextureRegion(url));
	}

	public static TextureRegion getBgTextureRegion(String url) {
		return new TextureRegion(getBgTexture(url));
	}

	public static Texture getBgTexture(String url) {
		return getTexture(url);
	}

	public static Texture getTexture(String url) {
		// Each call loads a new Texture from internal files; the caller must dispose it.
		Texture texture = new Texture(Gdx.files.internal(url));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	/**
	 * Shows time remaining from a 900-second limit as MM:SS, e.g. 125 seconds elapsed gives 775,
	 * shown as 12:55.
	 */
	public static String convertTime(int timeSecond) {
		int time = 900 - timeSecond;
		int min = time / 60;
		int sec = time % 60;
		return ((min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec);
	}

	/**
	 * Checks star thresholds from the highest rate down and returns the first met index plus one;
	 * failure, or no threshold met, gives 0 stars.
	 */
	public static int ScoreToStars(int baseScore, int level, int score,
							   boolean isScucess) {
		if (!isScucess) {
			return 0;
		}

		int n = 0;
		for (int i = Settings.starNumRate.length - 1; i >= 0; i--) {
			if (score >= getLevelScore(baseScore, level)
					* Settings.starNumRate[i]) {
				n = i + 1;
				break;
			}
		}
		return n;
	}

	/**
	 * Rate rises 30+level for levels 0–19, then 47 plus 2 per full 20 levels up to 99 (level 20
	 * gives 49, 99 gives 55), and 55 plus 3 per full 50 otherwise, including negatives (level 100
	 * gives 61). Example: baseScore 10 at level 5 gives 10*35*2.8 = 980.
	 */
	public static int getLevelScore(int baseScore, int level) {
		int rate = 55;
		if (level < 20 && level >= 0) {
			rate = 30 + level;
		} else if (level < 100 && level >= 20) {
			rate = 47 + level / 20 * 2;
		} else {
			rate = 55 + level / 50 * 3;
		}
		return (int) (baseScore * rate * 2.8f);
	}

	public static Color getColor(int r, int g, int b, int a) {
		// Converts 0–255 channel values to libGDX's 0–1 range, e.g. 255 becomes 1.
		return new Color(r * 1f / 255, g * 1f / 255, b * 1f / 255, a * 1f / 255);
	}

	public static boolean isIntersection(Actor actor1, Actor actor2) {
		// Compares unscaled, unrotated bounds from each actor's own position, so both actors
		// should share a parent coordinate space.
		return new Rectangle(actor1.getX(), actor1.getY(), actor1.getWidth(),
				actor1.getHeight()).overlaps(new Rectangle(actor2.getX(),
				actor2.getY(), actor2.getWidth(), actor2.getHeight()));
	}

	public static int goodTips(int level) {

		// Each pair of levels from 4 adds one tip up to 6 at level 14 and above; levels below 4
		// also give 1.
		if (level >= 4 && level <= 5) {
			return 1;
		} else if (level >= 6 && level <= 7) {
			return 2;
		} else if (level >= 8 && level <= 9) {
			return 3;
		} else if (level >= 10 && level <= 11) {
			return 4;
		} else if (level >= 12 && level <= 13) {
			return 5;
		} else if (level >= 14) {
			return 6;
		} else {
			return 1;
		}
	}

	public static boolean isClearTopLevel(int level) {
		return false;

	}

	public static boolean isBossLevel(int level) {
		return false;
	}

	public static void signin() {

	}

	public static int[] selectionSort(int[] array) {
		// Sorts in place in descending order by swapping whenever an earlier entry is smaller, and
		// returns the same array.
		for (int i = 0; i < array.length; i++) {
			for (int j = i + 1; j < array.length; j++) {
				if (array[i] < array[j]) {
					int temp = array[i];
					array[i] = array[j];
					array[j] = temp;
				}
			}
		}
		return array;
	}

	public static int getMaxValue(int... nums) {
		// Sorts the argument array descending in place, so an int[] passed directly is reordered;
		// an empty call fails indexing nums[0].
		for (int i = 0; i < nums.length; i++) {
			for (int j = i + 1; j < nums.length; j++) {
				if (nums[i] < nums[j]) {
					int temp = nums[i];
					nums[i] = nums[j];
					nums[j] = temp;
				}
			}
		}
		return nums[0];
	}

}
