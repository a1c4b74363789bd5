package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ICrossPlatformHandler {
	String BUY6 = "com.csj.wdsj.buy6";
	String BUY30 = "com.csj.wdsj.buy30";
	/**
	 * The BUY198 constant holds the buy128 product id.
	 */
	String BUY198 = "com.csj.wdsj.buy128";
	String[] IOS_IAP_ITEMS = { BUY6, BUY30, BUY198 };
	/**
	 * Empty array, so any index into it throws.
	 */
	int[] BUY_COINS = {};

	void unlock(String item);
	void initAd();
	void showAds();

	void hideAds();

	boolean isChinese();

	void share();

	void rate();

	void commentNow();

	void commentLater();

	boolean isCommentOpen();

	String getCommentKey();

	void submitScore(int tag, String level);

	void showLeadBoard(int tag);

	void purchase(String text, Actor buyItem);

	boolean isVideoAvaiable();

	void playVideoAd();

	/**
	 * Tells the platform layer of a pause or a finished round (Settings.GAME_PAUSE, GAME_PASS) and
	 * the level code, game mode * 100 + level.
	 */
	void gamePause(int type, int level);
}
