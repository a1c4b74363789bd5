/*
 * Holds game progress and per-round counters in a lazily created singleton, reading and writing
 * saved values through the game's SharePreferenceUtil. Per-level best gold, stars and time are
 * stored under a prefix plus the level number. Each is overwritten only when the new value is
 * better, and a stored time of zero counts as unset. Challenge and endless high scores go both to
 * that store and to Settings.prefs, and are then submitted through the game's handler. init resets
 * the in-round counters, and setChallengeTime must run before getChallengeTime returns a chosen
 * duration.
 */
package com.ralrofen.hanbao.manager;

import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.SharePreferenceUtil;

public class DataManager {

	private static DataManager manager;
	public boolean guide;

	/** 最大关卡 **/
	int maxLv;
	/** 当前关卡 **/
	int currentLv;
	/** 自定义挑战模式的时间 **/
	int challengeTime;
	/**
	 * Index set by setChallengeTime, used for both time and challenge, so it must be 0, 1 or 2.
	 */
	int challengeType;

	/** 最大挑战模式分数 **/
	String challenge[] = { "one", "five", "ten" };

	/**
	 * Not synchronized; the first call creates the instance, whose shp initializer reads
	 * MakeHanbao.getInstance().prefs, so the game instance must already exist.
	 */
	public static DataManager getInstance() {
		if (manager == null) {
			manager = new DataManager();
		}
		return manager;
	}

	/**
	 * Field initializers run before the constructor body, so shp is ready for any method once
	 * construction ends.
	 */
	SharePreferenceUtil shp = MakeHanbao.getInstance().prefs;

	public DataManager() {
		super();
		maxLv = 1;
		// Challenge durations indexed by type: type 1 gives 5.
		time = new int[] { 1,5,10 };
	}

	public boolean introHand2 = false;
	public boolean introHand1 = false;

	/**
	 * guide starts false and is set true as soon as guide 0 or guide 1 has not been seen; nothing
	 * here sets it back, so once true it stays true.
	 */
	public boolean getGuide() {
		for (int i = 0; i < 2; i++) {
			if (!getInstance().getHaveGuide(i)) {
				guide = true;
				break;
			}
		}
		return guide;
	}

	/** 存储最大挑战模式分数 **/
	public void saveChallenge(int type, int score) {
		// Only a score above the stored best is saved; type 0 and 1 map to the one and five minute
		// keys and any other type to the ten minute key, e.g. type 2 with 120 over a stored 90
		// writes 120 under "ten" and "score_10min", then submits it.
		if (score > getChallenge(type)) {
			shp.saveSharedPreferences(challenge[type], score);
			// 提交分数
			if (type == 0) {
				Settings.prefs.putInteger("score_1min", score).flush();
				MakeHanbao.handler.submitScore(score, "score_1min");
			} else if (type == 1) {
				Settings.prefs.putInteger("score_5min", score).flush();
				MakeHanbao.handler.submitScore(score, "score_5min");
			} else {
				Settings.prefs.putInteger("score_10min", score).flush();
				MakeHanbao.handler.submitScore(score, "score_10min");
			}
		}
	}

	/** 存储临时最大挑战模式分数 **/
	public void saveTempChallenge(int type, int score) {
		// Writes without comparing, so it can replace a higher stored best; only saveChallenge
		// checks.
		shp.saveSharedPreferences(challenge[type], score);
	}

	/** 获取最大挑战模式分数 **/
	public int getChallenge(int type) {
		return shp.loadIntSharedPreference(challenge[type]);
	}

	/** 存储无尽模式分数 **/
	public void saveEndless(int score) {
		if (score > getEndless()) {
			shp.saveSharedPreferences("endless", score);
			Settings.prefs.putInteger("score_endless", score).flush();
			// 提交分数
			MakeHanbao.handler.submitScore(score, "score_endless");
		}
	}

	/** 存储临时无尽模式分数 **/
	public void saveTempEndless(int score) {
		shp.saveSharedPreferences("endless", score);
	}

	/** 获取无尽模式分数 **/
	public int getEndless() {
		return shp.loadIntSharedPreference("endless");
	}

	int time[];
	/** 当前连击数 **/
	public int combo;
	/** 当前顾客数 **/
	public int customer;
	/** 限时追加时间 **/
	public int d_endlessaddtime;

	/** 比赛总分 **/
	public int d_total;
	/** 总生产包子数 **/
	public int d_allP;
	/** 总出售包子数 **/
	public int d_sales;
	/** 废弃包子数 **/
	public int d_discarded;
	/** 接待顾客数 **/
	public int d_customer;
	/** 各种原因流失金额 **/
	public int d_loseMoney;
	/** 流失顾客数 **/
	public int d_lostCustomer;

	public void setChallengeTime(int type) {
		challengeType = type;
		// type must be 0 to 2 since time has three entries; type 2 sets challengeTime to 10.
		challengeTime = time[type];
	}

	public int getChallengeTime() {
		return challengeTime;
	}

	public int getChallengeType() {
		return challengeType;
	}

	public void saveData(int lv, int stars, int time, int gold) {
		// Each setter keeps its own best, so a run can raise the gold record without changing
		// stars or time.
		setCurrentLvGold(lv, gold);
		setStar(lv, stars);
		setTime(lv, time);
	}

	/** 设置最大关卡 **/
	public void lvPlus(int lv) {
		// getMaxLv reloads maxLv from storage before comparing, and the field is overwritten only
		// for a higher level.
		if (getMaxLv() < lv) {
			maxLv = lv;
			LogHelper.log(getClass().getName() + " 存入最大关卡等级是：" + maxLv);
			shp.saveSharedPreferences("maxLv", maxLv);
		}
	}

	/** 设置当前关卡 **/
	public void currentLV(int lv) {
		currentLv = lv;
	}

	/** 获得当前关卡 **/
	public int getCurrentLv() {
		return currentLv;
	}

	/** 获取最大关卡数 **/
	public int getMaxLv() {
		maxLv = shp.loadIntSharedPreference("maxLv");
		// A stored value of 1 or less, zero included, is reported as level 1.
		if (maxLv <= 1) {
			maxLv = 1;
		}
		return maxLv;
	}

	/** 设置最大关卡数 **/
	public void setMaxLv(int lv) {
		// Writes straight to storage without a comparison; the maxLv field catches up on the next
		// getMaxLv call.
		shp.saveSharedPreferences("maxLv", lv);
	}

	public boolean getHaveGuide(int index) {
		return shp.loadBooleanSharedPreference("guide" + index, false);
	}

	public void setHaveGuide(int index) {
		shp.saveSharedPreferences("guide" + index, true);
	}

	/** 设置星星个数 **/
	private void setStar(int lv, int star) {
		LogHelper.log(getClass().getName() + "当前星星个数：" + star + "    最大星星个数："
				+ getStarNum(lv));
		if (star > getStarNum(lv)) {
			shp.saveSharedPreferences("star" + lv, star);
		}
	}

	/** 获取星星个数 **/
	public int getStarNum(int lv) {
		return shp.loadIntSharedPreference("star" + lv);
	}

	/** 设置时间 **/
	private void setTime(int lv, long time) {
		LogHelper.log(getClass().getName() + "存入时间1111111：：" + time);
		long t = getTime(lv);
		// Zero means no time recorded yet, so the first time is always saved; after that only a
		// smaller time replaces it.
		if (t == 0) {
			shp.saveSharedPreferences("time" + lv, time);
		} else {
			if (time < t) {
				shp.saveSharedPreferences("time" + lv, time);
			}
		}
	}

	/** 获取当前关卡时间 **/
	public long getTime(int lv) {
		LogHelper.log(getClass().getName() + "读取时间的关卡是：" + lv);
		return shp.loadLongSharedPreference("time" + lv);
	}

	/** 设置 当前关卡获得的金币数 **/
	private void setCurrentLvGold(int lv, int gold) {
		if (gold > getCurrentLvGold(lv)) {
			shp.saveSharedPreferences("gold" + lv, gold);
		}
	}

	/** 获取当前关卡获得的金币 **/
	public int getCurrentLvGold(int lv) {
		return shp.loadIntSharedPreference("gold" + lv);
	}

	/** 通过某一个队的关卡 **/
	public void teamPass(int team) {
		shp.saveSharedPreferences("pass" + team, true);
	}

	/** 被某一个队点击 **/
	public void teamBeClick(int team) {
		shp.saveSharedPreferences("beClick" + team, true);
	}

	/** 走入某一个队 **/
	public void teamInto(int team) {
		shp.saveSharedPreferences("into" + team, true);
	}

	/** 获取是否通过某一个队的关卡 **/
	public boolean getTeamPass(int team) {
		return shp.loadBooleanSharedPreference("pass" + team, false);
	}

	/** 获取是否被某一个队点击 **/
	public boolean getTeambeClick(int team) {
		return shp.loadBooleanSharedPreference("beClick" + team, false);
	}

	/** 获取是否走入某一个队 **/
	public boolean getTeamInto(int team) {
		return shp.loadBooleanSharedPreference("into" + team, false);
	}

	public void init() {
		LogHelper.log(getClass().getName() + "游戏临时数据初始化-0-------------");
		combo = 0;
		customer = 0;
		d_endlessaddtime = 0;

		d_allP = 0;
		d_sales = 0;
		d_discarded = 0;
		d_customer = 0;
		d_loseMoney = 0;
		d_lostCustomer = 0;

		d_total = 0;
	}

	/** 获取星星个数 **/
	public int getStarJS(int customer, int lost) {
		// Share of customers lost: with 20 customers and 3 lost, star is 0.85, which falls in the
		// 0.8 to 1 band and returns 2; at least 1 gives 3, 0.6 to 0.8 gives 1, lower gives 0.
		float a = (float) lost / customer;
		float star = 1 - a;
		LogHelper.log(getClass().getName() + "损失顾客数：" + lost + "    损失星星数:"
				+ a + "   获得星星数：" + star);
		if (star >= 1) {
			return 3;
		} else if (star >= 0.8f && star < 1.0f) {
			return 2;
		} else if (star >= 0.6f && star < 0.8f) {
			return 1;
		}
		return 0;
	}

	/** 设置音乐 **/
	public void setMusic(boolean b, int type) {
		// The flag is saved first and then read back, so playback follows the stored setting; type
		// picks the track for SoundManager.
		shp.saveSharedPreferences("bMusic", b);
		if (getMusic()) {
			SoundManager.playBgm(type);
		} else {
			SoundManager.pauseBgm();
		}
	}

	/** 获取音乐 **/
	public boolean getMusic() {
		return shp.loadBooleanSharedPreference("bMusic", true);
	}

	/** 设置音效 **/
	public void setSound(boolean b) {
		shp.saveSharedPreferences("bSound", b);
	}

	/** 获取音效 **/
	public boolean getSound() {
		return shp.loadBooleanSharedPreference("bSound", true);
	}

}
