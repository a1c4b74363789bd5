/*
 * Builds a modal kitchen-upgrade popup: a dimmed container holds a scaled-in window with a
 * scrollable list of upgrade rows on the left and a detail panel on the right. The constructor
 * makes one row per entry of MyGame.burgerData.itemsList. Clicking a row calls showItemDetail,
 * which rebuilds rightGroup from the selected UpgradeItem's current and next step values. The
 * upgrade button checks Settings gold and diamonds, spends them, advances the item's stored step,
 * adds a dot to the row, redraws the panel and asks levelScreen to refresh its labels.
 * selectedIndex and itemList are shared by the rows and the panel so the checked highlight can
 * move between rows.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.utils.ImageFont;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;

import java.util.ArrayList;

public class UpgradeDialog extends Group {
    LevelScreen levelScreen;
    /**
     * -1 means no row is selected yet, so the first showItemDetail call has no previous row to
     * uncheck and does not take the early return for index 0.
     */
    int selectedIndex = -1;
    /**
     * Rows are kept in the same order as itemsList, so an item index also indexes this list.
     */
    ArrayList<CheckItemGroup> itemList = new ArrayList<CheckItemGroup>();
    /**
     * Holds the detail panel; it is cleared and refilled on each showItemDetail call, and it sits
     * inside bgGroup so it scales with the window.
     */
    Group rightGroup = new Group();

    Label infoLabel;

    public UpgradeDialog(Group parent, LevelScreen levelScreen) {
        this.levelScreen = levelScreen;

        final Group container = new Group();
        // The dimming overlay is added first so it is drawn behind the window.
        container.addActor(PopWindows.getZhezhao());

        final Group bgGroup = new Group();
        TImage bg = new TImage(PopWindows.getRegion("upgrade_bg")).add(bgGroup);
        bgGroup.setSize(bg.getWidth(), bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        // Puts the window's centre at x = 427 and its bottom at y = 70; the centre origin makes
        // the scale-up and scale-down actions grow and shrink it from the middle.
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 70);

        Label titleLabel = new Label("厨房升级", Assets.titleLabelStyle);
        if (!MyGame.mHandler.isChinese()) {
            titleLabel.setText("Kitchen Upgrade");
        }
        bgGroup.addActor(titleLabel);
        bgGroup.addActor(rightGroup);

        // Centres the title over the background using the label's preferred width, since the label
        // has not been laid out yet.
        titleLabel.setPosition(bgGroup.getWidth() / 2 - titleLabel.getPrefWidth() / 2, 302);

        PopWindows.setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);

        /**左侧list*/
        Group listGroup = new Group();
        final int cellHeight = 45;
        // Height grows by 45 per item; for example, 19 items give 855, which is taller than the
        // 244-high scroll pane, so the list scrolls.
        listGroup.setSize(194, MyGame.burgerData.itemsList.size() * cellHeight);

        for (int i = 0; i < MyGame.burgerData.itemsList.size(); i++) {
            UpgradeItem it = MyGame.burgerData.itemsList.get(i);

            CheckItemGroup checkItemGroup;
            // Locked items get the disabled textures, and setContent draws no level dots for them.
            if (it.isLock()) {
                checkItemGroup = new CheckItemGroup(Assets.item_disable[0], Assets.item_disable[1]);
                checkItemGroup.setContent(it.name, it.getStep(), it.getMaxStep(), true);
            } else {
                checkItemGroup = new CheckItemGroup(Assets.item_enable[0], Assets.item_enable[1]);
                checkItemGroup.setContent(it.name, it.getStep(), it.getMaxStep(), false);
            }
            checkItemGroup.setIndex(i);

            // Stage y grows upward, so row i sits at 45 * (n - 1 - i) and item 0 ends up on top;
            // with n = 3, index 0 goes to y = 90 and index 2 to y = 0.
            checkItemGroup.setPosition(24, cellHeight * (MyGame.burgerData.itemsList.size() - 1 - i));
            listGroup.addActor(checkItemGroup);
            itemList.add(checkItemGroup);
        }

        ScrollPane scrollPane = new ScrollPane(listGroup);
        NinePatch patch = new NinePatch(PopWindows.getRegion("knode"));
        patch.setPadding(3, 3, 8, 8);
        // Only the vertical scroll knob is drawn, as the nine-patch; the background, track and
        // horizontal bar are left empty.
        scrollPane.setStyle(new ScrollPane.ScrollPaneStyle(null, null, null, null, new NinePatchDrawable(patch)));
        // Puts the horizontal bar at the bottom and the vertical bar on the left; with fading off,
        // the knob stays visible.
        scrollPane.setScrollBarPositions(true, false);
        scrollPane.setFadeScrollBars(false);

        scrollPane.setSize(listGroup.getWidth(), 244);
        scrollPane.setPosition(16, 50);
        // Only vertical scrolling is allowed, because the list is exactly as wide as the pane.
        scrollPane.setScrollingDisabled(true, false);

        bgGroup.addActor(scrollPane);

        //按钮
        new TImage(PopWindows.getRegion("btn_go")).add(bgGroup).pos(519, 7).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage button) {
                PopWindows.setWindowScaleDownAction(bgGroup, container);
            }
        }, Align.center);

        new TImage(PopWindows.getRegion("btn_close")).add(bgGroup).pos(545, 297).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage button) {
                PopWindows.setWindowScaleDownAction(bgGroup, container);
            }
        }, Align.center);

        //弹框消息
        infoLabel = new Label("金币不足!", new Label.LabelStyle(Assets.fz20Font, Color.RED));
        if (!MyGame.mHandler.isChinese()) {
            infoLabel.setText("Coins No Enough!");
        }
        infoLabel.setAlignment(Align.center);
        infoLabel.setOrigin(Align.center);
        infoLabel.setPosition(bgGroup.getWidth() / 2 - infoLabel.getPrefWidth() / 2, 16);
        bgGroup.addActor(infoLabel);
        // Stays hidden until showInfo first shows a message; each message replaces the text.
        infoLabel.setVisible(false);

        // Selects and draws the first row. selectedIndex is still -1, so the early return in
        // showItemDetail is not taken.
        showItemDetail(0, false);
    }

    /**
     * Restarts the fade on every call. If the label is already showing, pending actions are
     * cleared so an older fade cannot hide the new text. Alpha is then set to 1, held for 1 second
     * and faded out over 1 second. Afterwards the label stays visible at alpha 0, so later calls
     * take the clearActions path.
     */
    private void showInfo(String msg) {
        infoLabel.setText(msg);
        if (infoLabel.isVisible()) {
            infoLabel.clearActions();
        } else infoLabel.setVisible(true);
        infoLabel.addAction(Actions.alpha(1));
        infoLabel.addAction(Actions.sequence(Actions.delay(1), Actions.alpha(0, 1)));
    }

    /** 图标两种样式的ids*/
    final int[] multiRegionIDs = {0, 2, 4};

    /**
     * Items at these indexes use a different region for each step, fetched with getRegion(name,
     * step) in showItemDetail.
     */
    private boolean isMultiIds(int index) {
        for (int i = 0; i < multiRegionIDs.length; i++) {
            if (index == multiRegionIDs[i]) return true;
        }
        return false;
    }

    /**
     * Region names are indexed by the item's position in itemsList, which is also its row index.
     */
    final String[] itemRegions = new String[]{
            "desk", "bread", "u_pan", "u_beef",
            "u_cola_machine", "cola", "lettuce_dish",
            "tomato_dish", "cheese_dish", "juice",
            "u_juice_machine", "chips",
            "u_fry_machine",
            "cake_tray","coffee", "u_coffee_machine","pie_tray","cream",
            "u_ice_machine"
    };

    /**
     * Returns early when the row is already selected, unless isUpgrade forces a redraw after an
     * upgrade has changed the step. Otherwise it moves the checked state and rebuilds rightGroup
     * from scratch.
     */
    private void showItemDetail(final int index, boolean isUpgrade) {
        if (index == selectedIndex && !isUpgrade) {
            return;
        }
        if (selectedIndex >= 0)
            itemList.get(selectedIndex).setCheck(false);
        selectedIndex = index;
        itemList.get(selectedIndex).setCheck(true);
        rightGroup.clear();

        final UpgradeItem it = MyGame.burgerData.itemsList.get(selectedIndex);
        // A locked item shows only its name and the level that unlocks it: no icon, stats, price
        // or button.
        if (it.isLock()) {
            Label label1 = new Label(it.name, Assets.fz20Style);
            label1.setPosition(410 - label1.getPrefWidth() / 2, 258);
            rightGroup.addActor(label1);

            Label label = new Label("等级" + (it.unlock_level) + "解锁", Assets.fz14Style);
            if (!MyGame.mHandler.isChinese()) {
                label.setText("level " + it.unlock_level + " unlocked");
            }
            label.setPosition(408 - label.getPrefWidth() / 2, 158);
            rightGroup.addActor(label);
        } else {
            Label label1 = new Label(it.name, Assets.fz20Style);
            label1.setPosition(474 - label1.getPrefWidth() / 2, 256);
            rightGroup.addActor(label1);

            // At the last step there is nothing left to buy, so the prices stay 0 and no button is
            // drawn. This also keeps getUpgradeGold and getUpgradeDiamond, which read entry step +
            // 1, within the step list.
            boolean canUpgade = (it.getStep() < it.getMaxStep());
            new TImage(PopWindows.getRegion("item_bg")).add(rightGroup).pos(230, 145);
            if (isMultiIds(index)) {
                new TImage(PopWindows.getRegion(itemRegions[index],it.getStep())).add(rightGroup).pos(304, 215, Align.center);
            } else {
                new TImage(PopWindows.getRegion(itemRegions[index])).add(rightGroup).pos(304, 215, Align.center);
            }

            // A 0 means no cost in that currency. The array is final so the click listener below
            // can read it.
            final int[] upgradePrice = new int[2];
            if (canUpgade) {
                upgradePrice[0] = it.getUpgradeGold();//金币
                upgradePrice[1] = it.getUpgradeDiamond();//宝石
            }

            // The layout depends on which prices are non-zero: with both, gold and diamond sit
            // side by side; with one, its icon sits at x = 346; with neither, no price is shown.
            if (upgradePrice[0] > 0 && upgradePrice[1] > 0) {
                new TImage(PopWindows.getRegion("target_gold")).add(rightGroup).pos(274, 96);
                new TImage(PopWindows.getRegion("diamond_icon")).add(rightGroup).pos(445, 96);
                Label label2 = new Label("" + upgradePrice[0], Assets.fz24Style);
                label2.setPosition(325, 100);
                Label label3 = new Label("" + upgradePrice[1], Assets.fz24Style);
                label3.setPosition(504, 100);
                rightGroup.addActor(label2);
                rightGroup.addActor(label3);
            } else if (upgradePrice[0] > 0) {
                new TImage(PopWindows.getRegion("target_gold")).add(rightGroup).pos(346, 96);
                Label label2 = new Label("" + upgradePrice[0], Assets.fz24Style);
                label2.setPosition(407, 100);
                rightGroup.addActor(label2);
            } else if (upgradePrice[1] > 0) {
                new TImage(PopWindows.getRegion("diamond_icon")).add(rightGroup).pos(346, 96);
                Label label2 = new Label("" + upgradePrice[1], Assets.fz24Style);
                label2.setPosition(407, 100);
                rightGroup.addActor(label2);
            }

            /**当前升级值和下次升级值*/
            final int[] cur = it.getStepValue(it.getStep());
            // getNextStep is clamped to the max step, so at the last step next equals cur and no
            // arrows are drawn.
            int[] next = it.getStepValue(it.getNextStep());
            // top counts the stat lines already placed and picks the next slot in ps, so the stats
            // present stack down from y = 215 with no gaps; for example, if num is 0, time takes
            // the top slot.
            int top = 0;
            int[][] ps = {
                    {412, 215},
                    {412, 185},
                    {412, 155}
            };
            if (cur[0] > 0) {
                Label statLabel = new Label("每份分量: " + cur[0], Assets.fz14Style);
                if (!MyGame.mHandler.isChinese()) {
                    statLabel.setText("number: " + cur[0]);
                }
                statLabel.setPosition(ps[top][0], ps[top][1]);
                rightGroup.addActor(statLabel);
                // The arrow and next value appear only when the next step raises the amount per
                // serving; the price check below works the same way.
                if (next[0] > cur[0]) {
                    TImage arrow = new TImage(PopWindows.getRegion("arrow")).add(rightGroup).pos(statLabel.getRight() + 3, statLabel.getY() + 3);
                    ImageFont numFont = new ImageFont(PopWindows.getRegion("num_upgrade"), 0.8f);
                    numFont.setText("" + next[0]);
                    numFont.setPosition(arrow.getRight() + 3, arrow.getY() - 1);
                    rightGroup.addActor(numFont);
                }
                top++;
            }
            if (cur[1] > 0) {
                Label statLabel = new Label("准备时间: " + cur[1], Assets.fz14Style);
                if (!MyGame.mHandler.isChinese()) {
                    statLabel.setText("time: " + cur[1]);
                }
                statLabel.setPosition(ps[top][0], ps[top][1]);
                rightGroup.addActor(statLabel);
                top++;
                // For preparation time lower is better, so the arrow appears when the next time is
                // smaller. top is increased before this block, but the arrow is placed from
                // statLabel, so the order has no effect on layout.
                if (next[1] < cur[1]) {
                    TImage arrow = new TImage(PopWindows.getRegion("arrow")).add(rightGroup).pos(statLabel.getRight() + 3, statLabel.getY() + 3);
                    ImageFont numFont = new ImageFont(PopWindows.getRegion("num_upgrade"), 0.8f);
                    numFont.setText("" + next[1]);
                    numFont.setPosition(arrow.getRight() + 3, arrow.getY() - 1);
                    rightGroup.addActor(numFont);
                }
            }

            if (cur[2] > 0) {
                Label statLabel = new Label("每份价格: " + cur[2], Assets.fz14Style);
                if (!MyGame.mHandler.isChinese()) {
                    statLabel.setText("price: " + cur[2]);
                }
                statLabel.setPosition(ps[top][0], ps[top][1]);
                rightGroup.addActor(statLabel);
                if (next[2] > cur[2]) {
                    TImage arrow = new TImage(PopWindows.getRegion("arrow")).add(rightGroup).pos(statLabel.getRight() + 3, statLabel.getY() + 3);
                    ImageFont numFont = new ImageFont(PopWindows.getRegion("num_upgrade"), 0.8f);
                    numFont.setText("" + next[2]);
                    numFont.setPosition(arrow.getRight() + 3, arrow.getY() - 1);
                    rightGroup.addActor(numFont);
                }
            }

            if (canUpgade) {
                new TImage(PopWindows.getRegion("btn_update" + MyGame.getSuffix())).add(rightGroup).pos(339, 49).isButton(new TImage.TClickListener() {
                    @Override
                    public void onClicked(TImage button) {
                        // Gold is checked before diamonds, so when both are short only the gold
                        // message appears.
                        if (upgradePrice[0] > Settings.getGold()) {
                            if (!MyGame.mHandler.isChinese()) {
                                showInfo("coins no enough!");
                            } else {
                                showInfo("金币不足!");
                            }
                        } else if (upgradePrice[1] > Settings.getDiamond()) {
                            if (!MyGame.mHandler.isChinese()) {
                                showInfo("diamonds no enough!");
                            } else {
                                showInfo("宝石不足!");
                            }
                        } else {
                            MyUtils.playSound("upgrade");
                            // Spends by adding negative amounts; a price of 0 leaves that balance
                            // unchanged.
                            Settings.addGold(-upgradePrice[0]);
                            Settings.addDiamond(-upgradePrice[1]);

                            // The order matters. The stored step advances first, so the redraw
                            // reads the new step. The row gets its extra dot. showItemDetail is
                            // passed true to get past its same-index early return. Finally, the
                            // level screen refreshes its labels.
                            it.upgrade();
                            itemList.get(selectedIndex).levelup();
                            showItemDetail(index, true);
                            levelScreen.updateLabel();
                        }
                    }
                }, Align.center);

            }
        }
    }

    /**
     * A list row made of a background CheckItem whose texture switches with the checked state, a
     * title label, and, for unlocked items only, a row of level dots.
     */
    class CheckItemGroup extends Group {
        CheckItem bg;
        int index;
        int level;
        Group levelGroup;
        boolean isLock;

        public CheckItemGroup(TextureRegion touchupRegion, TextureRegion touchDownRegion) {
            bg = new CheckItem(touchupRegion, touchDownRegion);
            addActor(bg);
            setSize(bg.getWidth(), bg.getHeight());

            // Clicking a row shows its details; clicking the row that is already selected leads to
            // the early return in showItemDetail.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MyUtils.playSound(Assets.sound_btnDown);
                    super.clicked(event, x, y);
                    showItemDetail(index, false);
                }
            });
        }

        /**
         * For each of maxLevel steps, draws an empty dot every 12 px and lays a filled dot over
         * each slot below curLevel. For example, max 3 and cur 1 give one filled dot and two empty
         * ones in a 36-wide group, centred near the row's bottom.
         */
        public void setContent(String title, int curLevel, int maxLevel, boolean _isLock) {
            this.level = curLevel;
            this.isLock = _isLock;

            Label label = new Label(title, Assets.fz12Style);
            label.setPosition(8, 20);
            addActor(label);

            if (!_isLock) {
                levelGroup = new Group();
                levelGroup.setWidth(maxLevel * 12);
                for (int i = 0; i < maxLevel; i++) {
                    new TImage(Assets.dot[0]).add(levelGroup).setX(i * 12);
                    if (i < curLevel) {
                        new TImage(Assets.dot[1]).add(levelGroup).setX(i * 12);
                    }
                }

                addActor(levelGroup);
                levelGroup.setPosition(getWidth() / 2 - levelGroup.getWidth() / 2, 6);
            }
        }

        /**
         * Adds a filled dot in the slot for the new level; going from level 1 to 2 places it at x
         * = 12. It relies on levelGroup, which exists only for unlocked rows.
         */
        public void levelup() {
            level++;
            new TImage(Assets.dot[1]).add(levelGroup).setX((level - 1) * 12);
        }

        public void setCheck(boolean b) {
            // Switches the background between the two stored drawables without making new ones.
            bg.setDrawable(b ? bg.touchdownDrawable : bg.touchupDrawable);
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Keeps both textures as drawables so setCheck can switch between them.
         */
        class CheckItem extends TImage {
            TextureRegionDrawable touchupDrawable;
            TextureRegionDrawable touchdownDrawable;

            public CheckItem(TextureRegion touchupRegion, TextureRegion touchDownRegion) {
                super(touchupRegion);
                touchupDrawable = new TextureRegionDrawable(touchupRegion);
                touchdownDrawable = new TextureRegionDrawable(touchDownRegion);
            }
        }
    }

}
