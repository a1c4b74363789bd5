package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's saved data, kept in the libGDX preferences of the given name; every save is flushed
 * at once. Keys never saved read as 0.
 */
public class SharePreferenceUtil {
	private final Preferences preferences;

	public SharePreferenceUtil(String name) {
		// Instances made with the same name read and write the same stored data.
		preferences = Gdx.app.getPreferences(name);
	}

	public void saveSharedPreferences(String key, int value) {
		// Each save is written at once, so a crash right after it does not lose the value.
		preferences.putInteger(key, value).flush();
	}

	public void saveSharedPreferences(String key, long value) {
		preferences.putLong(key, value).flush();
	}

	public void saveSharedPreferences(String key, boolean value) {
		preferences.putBoolean(key, value).flush();
	}

	public int loadIntSharedPreference(String key) {
		return preferences.getInteger(key, 0);
	}

	public long loadLongSharedPreference(String key) {
		return preferences.getLong(key, 0);
	}

	/**
	 * Unlike the number loads, the default comes from the caller.
	 */
	public boolean loadBooleanSharedPreference(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}
