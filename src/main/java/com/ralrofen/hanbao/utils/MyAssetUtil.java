package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Loads a whole asset folder onto an AssetManager and hands its assets out by folder and name.
 * Layout of a folder: atlas/NAME.atlas (with its pages), fnt/NAME.fnt, image/FILE (png or jpg),
 * sound/NAME.wav and music/NAME.wav. Skeleton json files in atlas/ are read by their users.
 */
public class MyAssetUtil {

	/** Queues every asset of the folder; the manager loads them as it is updated. */
	public static void loadAssets(AssetManager manager, String folder) {
		queue(manager, folder, "atlas", ".atlas", TextureAtlas.class);
		queue(manager, folder, "fnt", ".fnt", BitmapFont.class);
		queue(manager, folder, "image", ".png", Texture.class);
		// Both png and jpg are queued, so getTexture takes the file name with its extension.
		queue(manager, folder, "image", ".jpg", Texture.class);
		queue(manager, folder, "sound", ".wav", Sound.class);
		// sound/ and music/ both hold .wav files; the folder alone decides Sound or Music.
		queue(manager, folder, "music", ".wav", Music.class);
	}

	private static <T> void queue(AssetManager manager, String folder, String kind, String suffix, Class<T> type) {
		FileHandle dir = Gdx.files.internal(folder + "/" + kind);
		for (FileHandle file : dir.list(suffix)) {
			manager.load(file.path(), type);
		}
	}

	public static String getAssetsPath(String folder) {
		// The folder with its trailing slash, in the form the paths below are built from.
		return folder + "/";
	}

	/** Throws when the folder holds no such image, so callers can fall back to another folder. */
	public static Texture getTexture(AssetManager manager, String folder, String file) {
		return manager.get(folder + "/image/" + file, Texture.class);
	}

	public static TextureAtlas getTextureAtlas(AssetManager manager, String folder, String name) {
		return manager.get(folder + "/atlas/" + name + ".atlas", TextureAtlas.class);
	}

	public static BitmapFont getBitmapFont(AssetManager manager, String folder, String name) {
		return manager.get(folder + "/fnt/" + name + ".fnt", BitmapFont.class);
	}

	/** A font whose glyph page is the atlas region of the same name. */
	public static BitmapFont getBitmapFont(TextureAtlas atlas, String folder, String name) {
		// Built anew on each call and not tracked by the manager; the atlas must already hold the
		// region.
		return new BitmapFont(Gdx.files.internal(folder + "/fnt/" + name + ".fnt"), atlas.findRegion(name));
	}

	public static Sound getSound(AssetManager manager, String folder, String name) {
		return manager.get(folder + "/sound/" + name + ".wav", Sound.class);
	}

	public static Music getMusic(AssetManager manager, String folder, String name) {
		return manager.get(folder + "/music/" + name + ".wav", Music.class);
	}

	public static void playSound(AssetManager manager, String folder, String name) {
		// The id play returns is dropped, so this one playing cannot be stopped or changed on its
		// own.
		getSound(manager, folder, name).play();
	}

	public static void playSound(AssetManager manager, String folder, String name, float volume) {
		getSound(manager, folder, name).play(volume);
	}

	public static void playMusic(AssetManager manager, String folder, String name) {
		// Plays the single Music instance the manager holds, so it is one stream, not a new copy
		// each call.
		getMusic(manager, folder, name).play();
	}
}
