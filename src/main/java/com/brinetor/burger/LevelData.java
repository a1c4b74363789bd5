/*
 * Reads the JSON in levels.txt when constructed and stores each entry of its "levels" array as a
 * Level, keyed by level number. Each Level holds its time, target, spawn lag and one demand row
 * per customer. JSON errors are logged rather than thrown, so levels parsed before the error stay
 * in the map.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LevelData {
	HashMap<Integer, Level> levelList = new HashMap<Integer, LevelData.Level>();

	public LevelData() {
		loadData();
	}

	public void loadData() {
		JSONObject obj;
		try {
			obj = new JSONObject(Gdx.files.internal("levels.txt").readString());
			JSONArray array = obj.getJSONArray("levels");
			for (int i = 0; i < array.length(); ++i) {
				Level level = new Level(array.getJSONObject(i));
				// A repeated lev value replaces the earlier level.
				levelList.put(Integer.valueOf(level.lev), level);
			}
		} catch (JSONException e) {
			Gdx.app.log(getClass().getName(), e.getLocalizedMessage());
		}
	}

	public static class Level {
		int lev, time, target, lag;
		String[][] demandData;

		public Level(JSONObject obj) {
			try {
				lev = obj.getInt("lev");
				time = obj.getInt("time");
				target = obj.getInt("target");
				lag = obj.getInt("lag");
				JSONArray array = obj.getJSONArray("data");
				demandData = new String[array.length()][];
				for (int i = 0; i < array.length(); ++i) {
					JSONArray innerArray = array.getJSONArray(i);
					demandData[i] = new String[innerArray.length()];
					for (int j = 0; j < innerArray.length(); ++j) {
						// The cast needs string elements; any other type throws a
						// ClassCastException, which is not caught here.
						demandData[i][j] = (String) innerArray.get(j);
						// Every "a" expands to "1,2,3", so "a,5" becomes "1,2,3,5".
						demandData[i][j] = demandData[i][j].replace("a", "1,2,3");
					}
				}
			} catch (JSONException e) {
				// After an error, the remaining fields keep their defaults and demandData may be
				// partly filled, yet loadData still adds this level to the map.
				Gdx.app.log(getClass().getName(), "Load Json Error!");
				e.printStackTrace();
			}
		}
	}
}
