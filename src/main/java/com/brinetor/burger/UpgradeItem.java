/*
 * Loads one kitchen upgrade entry from JSON and ties its progress to Settings.prefs. The
 * constructor reads an id, an unlock level, a name in the current language and an ordered list of
 * UpgradeStep entries. Step 0 holds the starting stats, and each later step holds its own stats
 * plus the cost of reaching it. The current step is stored under "burger_" + id, so the
 * current-value getters, the upgrade costs and upgrade all go through the preferences. getMaxStep
 * is the last index of the step list.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.ralrofen.hanbao.Settings;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UpgradeItem {
    /**
     * A JSONException stops parsing where it happens: fields and steps already read keep their
     * values. Missing keys inside a step become 0 through getInt.
     */
    public UpgradeItem(JSONObject json) {
        try {
            id = json.getInt("id");
            unlock_level = json.getInt("unlock_level");
            name = json.getString("name");
            if (!MyGame.mHandler.isChinese()) {
                name = json.getString("name_en");
            }
            JSONArray jsonArray = json.getJSONArray("upgrade");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sub = jsonArray.getJSONObject(i);
                addStep(new UpgradeStep(getInt(sub, "gold"), getInt(sub, "diamond"), getInt(sub, "num"),
                        getInt(sub, "time"), getInt(sub, "price"), getInt(sub, "xp")));
            }

        } catch (JSONException e) {
            Gdx.app.log("UpgradeItem", "Load Json Error!");
            e.printStackTrace();
        }
    }
    String name;
    int id;
    int unlock_level;
    ArrayList<UpgradeStep> upgradeSteps = new ArrayList<UpgradeStep>();
    boolean debug = true;

    private void log(String s) {
        if (debug)
            Gdx.app.log(getClass().getName(), s);
    }

    public int getUpgradeGold() {
        // The cost of the next step is stored on that step's entry; at step 1 this reads entry 2.
        // Callers must be below the max step.
        UpgradeStep step = upgradeSteps.get(getStep() + 1);
        return step.gold;
    }

    public int getUpgradeDiamond() {
        UpgradeStep step = upgradeSteps.get(getStep() + 1);
        return step.diamond;
    }

    public void addStep(UpgradeStep us) {
        upgradeSteps.add(us);
    }

    public class UpgradeStep {
        public UpgradeStep(int g, int d, int num, int t, int p, int xp) {
            this.gold = g;
            this.diamond = d;
            this.num = num;
            this.time = t;
            this.price = p;
            this.xp = xp;
        }

        int gold;
        int diamond;
        int num;
        int time;
        int price;
        int xp;

        public int[] getValue() {
            return new int[]{num, time, price};
        }
    }

    /**
     * Returns 0 when the key is missing or is not an int, so the optional step fields default to
     * zero.
     */
    public int getInt(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
        }

        return 0;
    }

    public boolean isLock() {
        // The item stays locked while current level + 1 is below unlock_level; with unlock_level
        // 3, it unlocks once the current level reaches 2.
        return Settings.getCurrentLevel() + 1 < unlock_level;
    }

    public boolean isFirstUnlock() {
        // True only on the unlock level itself, and only until unLock clears the flag, which
        // defaults to true.
        return (Settings.getCurrentLevel() + 1 == unlock_level) && Settings.prefs.getBoolean("burger_first_" + id, true);
    }

    public void unLock() {
        Settings.prefs.putBoolean("burger_first_" + id, false).flush();
    }

    public int getStep() {
        return Settings.prefs.getInteger("burger_" + id, 0);
    }

    public int getNextStep() {
        int temp = getStep() + 1;
        // Clamped so that at the max step the next step equals the current one.
        return temp <= getMaxStep() ? temp : getMaxStep();
    }

    public int getMaxStep() {
        return upgradeSteps.size() - 1;
    }

    public int[] getStepValue(int step) {
        UpgradeStep us = upgradeSteps.get(step);
        return us.getValue();
    }

    public int getCurrentNum() {
        return getStepValue(getStep())[0];
    }

    public int getCurrentTime() {
        return getStepValue(getStep())[1];
    }

    public int getCurrentPrice() {
        return getStepValue(getStep())[2];
    }

    public void upgrade() {
        // Writes the incremented step and flushes at once so it persists. Callers check getStep()
        // < getMaxStep() first, as the dialog does.
        Settings.prefs.putInteger("burger_" + id, Settings.prefs.getInteger("burger_" + id, 0) + 1).flush();
    }

}
