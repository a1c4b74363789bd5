/*
 * Holds the design resolution, preference key names and reward tables, and wraps one libGDX
 * Preferences file named "burger" in typed getters and setters. Every setter flushes at once, so
 * each change is written out on its own. The prefs field is built when the class is first loaded,
 * so Gdx.app must exist before any member here is used.
 */
package com.ralrofen.hanbao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

public class Settings {
    public static final int HEIGHT = 480;
    public static final int WIDTH = 854;
    public static final String GOLD = "gold";
    public static final String DIAMOND = "diamond";
    public static final String BURGER="burger_";
    public static final String FIRST_UNLOCK = "burger_first_";
    public static final String LEFT_COUNT = "left_count";
    public static final String CURRENT_LEVEL = "current_level";
    public static final String BEST_SCORE = "best_score";
    public static final String SCORE_1min = "score_1min";
    public static final String SCORE_5min = "score_5min";
    public static final String SCORE_10min = "score_10min";
    public static final String SCORE_ENDLESS = "score_endless";
    public static final String ENDLESS_UNLOCK = "endless_unlock";
    public static final String CHALLENGE_UNLOCK = "challenge_unlock";

    public static final String FIRST_LOGIN = "first_login";
    public static final String COMMENT = "comment";
    public static final String LAST_LOGIN_TIME = "last_login_time";
    public static final String LAST_REWARD_NUM = "LAST_REWARD_NUM";
    public static final String CONTINUE_LOGIN_DAYS = "CONTINUE_LOGIN_DAYS";
    public static final String SOUND_ON = "sound_on";
    public static final String MUSIC_ON = "music_on";
    public static final String HAS_BUY = "has_buy";
    public static final String LEVEL = "level";
    public static final String SHARED = "share";


    public static final String GoldShopWindow="Gold_Shop";//金币商店界面
    public static final String DiamondShopWindow="Diamond_Shop";//钻石商店界面

    /**
     * Package-private and false by default; when true, getCurrentLevel() reports max_level instead
     * of the saved value.
     */
    static boolean DEBUG;

    public static String pref_file = "burger";

    /**
     * Static initialisation calls Gdx.app, so touching Settings before the libGDX application
     * starts fails.
     */
    public static Preferences prefs = Gdx.app.getPreferences(pref_file);

    /**
     * The three status codes are distinct powers of two.
     */
    public final static int GAME_PAUSE = 1;
    public final static int GAME_PASS = 2;
    public final static int GAME_FAIL = 4;

    public static final int max_level = 80;

    public static  final  int hpNeedTimes = 900;

    public static Color bgColor = Color.valueOf("#F080BA");

    public static final int[] RewardGolds = {500, 1000, 1500, 2000, 2500};

    /**
     * Row i matches the level range in days[i]; the column is the star count 0 to 3.
     */
    public static final int[][] damonds = {{15, 30, 65, 90}, //1-3
            {50, 70, 120, 160},//4-6
            {120, 160, 220, 300} //7-9
    };

    public static final int[] piggyTime = {0, 2, 4, 6};

    public static final float[] ScoreRate = {1f, 1.2f, 1.5f};

    /**
     * Inclusive level ranges, one for each row of damonds.
     */
    public static final int[][] days = {{1, 3},{4, 6},{7, 9}};

    public static final float[] starNumRate = {1f, 1.5f, 2.2f};


    /**
     * 钻石
     */
    public static int getDamonds(int level, int star) {
        // Star counts above 3 give 0; only 0 to 3 index a column.
        if (star > 3) {
            return 0;
        }
        // Levels above 9 are capped to 9 and fall in the last row: level 12 with star 2 reads
        // damonds[2][2] = 220. Level 5 with star 1 gives 70. Levels below 1 match no range and
        // return 0.
        if(level>=9){
            level=9;
        }
        for (int i = 0; i < days.length; i++) {
            if (level >= days[i][0] && level <= days[i][1]) {
                return damonds[i][star];
            }
        }

        return 0;
    }

    public static boolean getSound() {
        // Sound defaults to on when no value is stored; music below works the same way.
        return prefs.getBoolean(SOUND_ON, true);
    }

    public static void setSound(boolean sound) {
        prefs.putBoolean(SOUND_ON, sound).flush();
    }

    public static boolean getMusic() {
        return prefs.getBoolean(MUSIC_ON, true);
    }

    public static void setMusic(boolean music) {
        prefs.putBoolean(MUSIC_ON, music).flush();
    }

    public static int getGold() {
        return prefs.getInteger(GOLD, 0);
    }

    public static int getDiamond() {
        return prefs.getInteger(DIAMOND, 0);
    }

    public static void setGold(int gold) {
        prefs.putInteger(GOLD, gold).flush();
    }


    public static boolean isFirstLevel() {
        return prefs.getBoolean("guide_first_level", true);
    }

    public static void setFirstLevel(boolean first) {
        prefs.putBoolean("guide_first_level", first).flush();
    }

    public static void addGold(int gold) {
        // Reads the current total and writes the sum; for example, 100 plus 50 stores 150. A
        // negative amount subtracts.
        prefs.putInteger(GOLD, getGold() + gold).flush();
    }

    public static void setDiamond(int diamond) {
        prefs.putInteger(DIAMOND, diamond).flush();
    }

    public static void addDiamond(int diamond) {
        prefs.putInteger(DIAMOND, getDiamond() + diamond).flush();
    }


    /**
     * 当前关卡
     */
    public static int getCurrentLevel() {
        if (DEBUG) {
            return max_level;
        }
        // The key is "burger_current_level", built from two constants; it defaults to 0.
        return prefs.getInteger(BURGER + CURRENT_LEVEL, 0);
    }

    public static void setCurrentLevel(int level) {
        prefs.putInteger(BURGER + CURRENT_LEVEL, level).flush();
    }

    public static int getLevelStar(int level) {
        // Each level has its own key; for example, level 7 reads "levelstar_7" and defaults to 0
        // stars.
        return prefs.getInteger("levelstar_" + level, 0);
    }

    public static void setLevelStar(int level, int star) {
        prefs.putInteger("levelstar_" + level, star).flush();
    }

    public static void setLevelExpense(int level, int expense) {
        // Expense and fee use the same per-level pattern, such as "levelexpense_7" and
        // "levelfee_7".
        prefs.putInteger("levelexpense_" + level, expense).flush();
    }

    public static void setLevelFee(int level, int fee) {
        prefs.putInteger("levelfee_" + level, fee).flush();
    }


    public static int getMaxLevel() {
        // Always the fixed constant 80, unlike getCurrentLevel(), which returns it only in debug
        // mode.
        return max_level;
    }
}
