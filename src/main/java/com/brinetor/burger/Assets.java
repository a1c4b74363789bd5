/*
 * Loads the burger game's assets onto one shared AssetManager and exposes them as static fields.
 * load() only queues paths, and whoever updates the manager decides when they arrive. Once
 * isLoadingAtlasReady() is true, getLoading() can fetch the loading art while the rest is still
 * loading. getGameAtlas() and getMusic() must wait until everything is loaded, because
 * AssetManager.get throws for an asset that has not loaded yet. Each getter rebuilds its path from
 * DIR, so those paths must match the ones queued here.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Everything the burger game draws, plays and reads, from the folder burger/: the loading art in
 * menu.atlas, the game art in main.atlas, fonts in font/, sounds in sound/, music in music/ and the
 * six customers' skeletons in spine/role0..5.
 */
public class Assets {
	static final String DIR = "burger/";
	/**
	 * Number of customers; load() and getGameAtlas() both loop over role0 to role5 with it, so
	 * files must exist for each index.
	 */
	static final int ROLES = 6;

	public static AssetManager assetManager = new AssetManager();
	public static TextureAtlas menuAtlas, mainAtlas;
	public static TextureRegion[] loading, btn_level, dialog_star, goldRegion, diamondRegion, dot, item_enable,
			item_disable, patient;
	public static TextureRegion back, focus, focus_square;
	public static BitmapFont font, fz20Font;
	public static Label.LabelStyle titleLabelStyle, fz12Style, fz14Style, fz20Style, fz24Style;
	public static Music music_menu, music_bgmain;
	public static Sound sound_btnDown;
	public static SkeletonData[] skeletonData;

	/** Queues every asset; the loading art first, so the loading screen can show early. */
	public static void load() {
		assetManager.load(DIR + "menu.atlas", TextureAtlas.class);
		assetManager.load(DIR + "main.atlas", TextureAtlas.class);
		for (int i = 0; i < ROLES; i++) {
			assetManager.load(DIR + "spine/role" + i + ".atlas", TextureAtlas.class);
		}
		for (String size : new String[] { "14", "20", "24" }) {
			assetManager.load(DIR + "font/fz" + size + ".fnt", BitmapFont.class);
		}
		// Queues every .wav in the sound folder, so getSound can take any of those names without a
		// list kept in code.
		for (FileHandle file : Gdx.files.internal(DIR + "sound").list(".wav")) {
			assetManager.load(file.path(), Sound.class);
		}
		assetManager.load(DIR + "music/menu.wav", Music.class);
		assetManager.load(DIR + "music/main.wav", Music.class);
	}

	public static boolean isLoadingAtlasReady() {
		return assetManager.isLoaded(DIR + "menu.atlas");
	}

	public static void getLoading() {
		menuAtlas = assetManager.get(DIR + "menu.atlas", TextureAtlas.class);
		loading = new TextureRegion[] { menuAtlas.findRegion("loading_bg"), menuAtlas.findRegion("loading_bar") };
	}

	public static void getGameAtlas() {
		// mainAtlas must be set before the regions() calls below, which read from it.
		mainAtlas = assetManager.get(DIR + "main.atlas", TextureAtlas.class);
		btn_level = regions("btn_level", 2);
		dialog_star = regions("dialog_star", 2);
		goldRegion = regions("gold", 6);
		diamondRegion = regions("diamond", 6);
		dot = regions("dot", 2);
		item_enable = regions("item_enable", 2);
		item_disable = regions("item_disable", 2);
		patient = regions("patient", 2);
		back = mainAtlas.findRegion("back");
		focus = mainAtlas.findRegion("focus");
		focus_square = mainAtlas.findRegion("focus_square");

		BitmapFont fz14Font = assetManager.get(DIR + "font/fz14.fnt", BitmapFont.class);
		fz20Font = assetManager.get(DIR + "font/fz20.fnt", BitmapFont.class);
		BitmapFont fz24Font = assetManager.get(DIR + "font/fz24.fnt", BitmapFont.class);
		// font is the same object as fz20Font, not a separate load.
		font = fz20Font;
		titleLabelStyle = new Label.LabelStyle(fz24Font, Color.WHITE);
		fz12Style = new Label.LabelStyle(fz14Font, Color.WHITE);
		fz14Style = new Label.LabelStyle(fz14Font, Color.WHITE);
		fz20Style = new Label.LabelStyle(fz20Font, Color.WHITE);
		fz24Style = new Label.LabelStyle(fz24Font, Color.WHITE);
		// Needs sound/btn_down.wav, which load() queued along with the rest of that folder.
		sound_btnDown = getSound("btn_down");

		skeletonData = new SkeletonData[ROLES];
		for (int i = 0; i < ROLES; i++) {
			// Each skeleton resolves its attachments in the atlas of the same index; the json
			// itself is read straight from the file, not through the manager.
			SkeletonJson json = new SkeletonJson(assetManager.get(DIR + "spine/role" + i + ".atlas", TextureAtlas.class));
			skeletonData[i] = json.readSkeletonData(Gdx.files.internal(DIR + "spine/role" + i + ".json"));
		}
	}

	public static void getMusic() {
		music_menu = assetManager.get(DIR + "music/menu.wav", Music.class);
		music_bgmain = assetManager.get(DIR + "music/main.wav", Music.class);
		music_menu.setLooping(true);
		music_bgmain.setLooping(true);
	}

	public static Sound getSound(String name) {
		return assetManager.get(DIR + "sound/" + name + ".wav", Sound.class);
	}

	/** The regions NAME_0 .. NAME_(count-1) of the game atlas, by packer index. */
	private static TextureRegion[] regions(String name, int count) {
		TextureRegion[] regions = new TextureRegion[count];
		for (int i = 0; i < count; i++) {
			// findRegion(name, i) matches the packer index, so regions("gold", 6) gives gold
			// indices 0 to 5; a missing index leaves null in the array.
			regions[i] = mainAtlas.findRegion(name, i);
		}
		return regions;
	}
}
