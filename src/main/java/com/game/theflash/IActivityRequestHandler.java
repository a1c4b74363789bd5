/*
 * Declares the services the game asks its platform layer for. These cover video and banner ads,
 * sharing, purchases, rating prompts, achievements, leaderboards, pause reporting and exit. It
 * also holds the constants for reward codes, purchase tiers, prices and store product ids.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.LevelScreen;

public interface IActivityRequestHandler {

	public boolean isVideoAvaiable();
	
	public boolean isShopVideoAvaiable();

	public void playVideoAd(int videoCallBack);
	
	public void playVideoAd(int videoCallBack, TImage popAd_iv, TImage isCheck_iv);

	public boolean isChinese();

	public boolean isCommentOpen();

	public String getCommentKey();
	
	public void hideAds();

	public void showAds();

	public void share();

	public void setLevelScreen(LevelScreen screen);

	/**
	 * 内购
	 */

	public void purchase(String type, Actor actor);// 内购

	public void initAd();

	/**
	 * 游戏服务平台
	 */
	public void commentLater();

	public void commentNow();

	public void rate();

	public void unlock(String achievementId);

	public void exit();

	public void submitScore(int scoreNumber, String leaderboardId);

	public void showLeadBoard(int leaderBoardId);

	public void gamePause(int type, int level);

	/**
	 * These values are passed as videoCallBack to playVideoAd.
	 */
	static final int VIDEO_GOLD = 0;
	static final int VIDEO_DIAMOND = 1;
	static final int VIDEO_DOUBLE_GOLD = 3;

	/**
	 * Amount of gold granted for each tier.
	 */
	public static final int[] BUY_GOLDS = { 300, 3000, 10000, 18000, 40000,
			100000 };// 金币数
	public static final int[] BUY_DIAMONDS = { 1, 10, 35, 60, 125, 300 };// 砖石数
	/**
	 * Prices are matched by index with the _EN arrays, so tier 0 is 6 here and 0.99 in
	 * GOLD_PRICE_EN.
	 */
	public static final int[] GOLD_PRICE = { 6, 18, 30, 68, 128 };
	public static final float[] GOLD_PRICE_EN = { 0.99f, 2.99f, 4.99f, 9.99f,
			19.99f };
	public static final int[] DIAMOND_PRICE = { 6, 18, 30, 68, 128 };
	public static final float[] DIAMOND_PRICE_EN = { 0.99f, 2.99f, 4.99f,
			9.99f, 19.99f };

	static final String PKG_NAME = "com.woniu.zhb.";

	/**
	 * Each product id is the prefix followed by a letter and the tier's price, so gold tier 0 uses
	 * PKG_NAME + "G6".
	 */
	static final String[] IOS_IAP_ITEMS1 = { PKG_NAME + "G6",// 大金币
			PKG_NAME + "G18", PKG_NAME + "G30", PKG_NAME + "G68",
			PKG_NAME + "G128" };

	static final String[] IOS_IAP_ITEMS2 = { PKG_NAME + "D6",// 大砖石
			PKG_NAME + "D18", PKG_NAME + "D30", PKG_NAME + "D68",
			PKG_NAME + "D128" };
}
