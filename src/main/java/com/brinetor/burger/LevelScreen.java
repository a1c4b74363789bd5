/*
 * Builds and runs the level-select menu: a top bar with gold and diamond totals plus shop and
 * setting buttons, and a lower panel with a scrollable grid of 80 level buttons and a kitchen
 * button. show creates everything on a fresh stage. It then uses saved preference flags to choose
 * between the first or second tutorial overlay, the upgrade window and the daily reward. Popup
 * windows are attached to downGroup, which is added after upGroup and so is drawn over it.
 * Unlocked level buttons start a GameScreen, and hide releases the stage, background texture and
 * menu music.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ButtonGroup;
import com.ralrofen.hanbao.utils.ImageFont;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyScrollPane;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.NumberLabel;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;

public class LevelScreen implements Screen {
    MyStage stage;
    Group downGroup;
    Group upGroup;
    Group levelGroup;
    Group kitchenGroup;
    Texture bgTexture;
    NumberLabel goldLabel, diamondLabel;
    /**
     * firstInGuide comes from preferences in show; secondInGuide stays false unless show reads it,
     * which happens only when showUpgrade is set and the first tutorial is already finished.
     */
    boolean firstInGuide = false, secondInGuide = false;
    boolean showUpgrade = false;

    /**
     * When showUpgrade is true, show opens the upgrade window as soon as the screen is built.
     */
    public LevelScreen(boolean showUpgrade) {
        this.showUpgrade = showUpgrade;
    }

    public LevelScreen() {
        this(false);
    }

    @Override
    public void show() {
        MyUtils.playBgMusic(Assets.music_menu);

        // A missing key defaults to true, so a fresh install starts in the first tutorial; only a
        // click on an unlocked level button clears it.
        firstInGuide = Settings.prefs.getBoolean("guide_first_in", true);
        MyGame.mHandler.setLevelScreen(this);
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);
        bgTexture = TImage.getTexture("menu_bg.png");
        stage.addActor(new TImage(bgTexture));
        upGroup = new Group();
        stage.addActor(upGroup);
        downGroup = new Group();
        stage.addActor(downGroup);
        // Both groups must exist before these calls, because initUp and initDown add their actors
        // to them.
        initUp();
        initDown();
        MyGame.mHandler.initAd();//初始化广告
        MyGame.mHandler.hideAds();
        if (showUpgrade) {
            if (!firstInGuide) {
                secondInGuide = Settings.prefs.getBoolean("guide_second_in", true);
            }
            PopWindows.showUpgradeWindow(downGroup, this);
        }
        // The daily reward is skipped while either tutorial is pending, so on the launch that
        // shows the second tutorial only the upgrade window appears.
        if (!firstInGuide && !secondInGuide) {//第一次进入游戏时不显示
            if (MyUtils.shouldUpdateLoginDays()) {//需要更新打开次数
                PopWindows.showDailyReward(downGroup, this);
            }
        }
        GuideGroup guideGroup = new GuideGroup();
        if (firstInGuide) {
            guideGroup.personPos(472, 68).handPos(154, 236).text(MyGame.mHandler.isChinese() ? "欢迎来到汉堡世界,点击进入关卡" : "Welcome to Burger World!");
            guideGroup.guideActor.focusCenter(181, 315).focusSize(100, 100);
            stage.addActor(guideGroup);
        } else if (secondInGuide) {
            guideGroup.setFlip(true);
            guideGroup.personPos(-61, -65).handPos(547, 85).text(
                    MyGame.mHandler.isChinese() ?
                            "在这里可以升级您的设备和食物,从而提高收入"
                            : "You can upgrade your food and device here to improve your profit"
            ).drag();
            guideGroup.guideActor.focusCenter(523, 145).focusSize(175, 73).drag();
            stage.addActor(guideGroup);
            // The second tutorial clears its preference as soon as it is shown, so it appears at
            // most once even if the player leaves without touching it.
            guideGroup.setShowOnce();
            Settings.prefs.putBoolean("guide_second_in", false).flush();
        }

        //按键监听
        stage.setMyKeyAction(new MyStage.MyKeyAction() {
            @Override
            public void keyDownAction(int keyCode) {
                // Any key press, whatever its keyCode, asks the handler to exit.
                MyGame.mHandler.exit();
            }
        });

        //播放视频
        if (MyGame.mHandler.isVideoAvaiable()) {
            new TImage(getRegion("video")).pos(742, 230).add(stage).isButton(new TImage.TClickListener() {
                @Override
                public void onClicked(TImage btn) {
                    // Hiding the button before requesting the ad keeps it from being clicked again
                    // on this screen instance.
                    btn.setVisible(false);
                    MyGame.mHandler.playVideoAd(IActivityRequestHandler.VIDEO_DIAMOND);
                }
            }, Align.center);
        }

    }

    private void initDown() {
        levelGroup = new Group();
        TImage sign = new TImage(getRegion("shop_bg")).add(levelGroup);
        levelGroup.setSize(sign.getWidth(), sign.getHeight());
        // Centers the panel horizontally on x = 427, with its bottom fixed at y = 62.
        levelGroup.setPosition(427 - levelGroup.getWidth() / 2, 62);
        downGroup.addActor(levelGroup);
        Label label = new Label("请选择一个关卡", Assets.titleLabelStyle);
        if (!MyGame.mHandler.isChinese()) {
            label.setText("Select A Level");
        }
        label.setPosition(levelGroup.getWidth() / 2 - label.getPrefWidth() / 2, 313);
        levelGroup.addActor(label);

        Group groupLevel = new Group();
        // The grid is 6 columns of 97 px by ceil(80 / 6) = 14 rows of 94 px, which gives 582 px by
        // 1316 px.
        float tableHeight = MathUtils.ceil(80 / 6f) * 94;
        groupLevel.setSize(97 * 6, tableHeight);
        float[] scales = new float[]{0.8f, 1f, 0.8f};
        int[][] poses = new int[][]{{11, 53}, {33, 56}, {58, 53}};
        Group starGroup;
        for (int i = 0; i < 80; i++) {
            final int level = i;
            // Level indices are 0-based: index i is unlocked when i <= current level. Locked
            // buttons get no click listener and no stars.
            if (i > Settings.getCurrentLevel()) {
                starGroup = new ButtonGroup(new TImage(Assets.btn_level[1]), null);
            } else {
                starGroup = new ButtonGroup(new TImage(Assets.btn_level[0]), new ButtonGroup.BClickListener() {
                    @Override
                    public void onClicked(ButtonGroup group) {
                        // Clicking any unlocked level ends the first tutorial permanently before
                        // switching screens.
                        Settings.prefs.putBoolean("guide_first_in", false).flush();
                        MyGame.mGame.setScreen(new GameScreen(level));
                    }
                });
                // The star count indexes scales and poses, which have 3 entries. Returning more
                // than 3 stars would throw.
                for (int j = 0; j < Settings.getLevelStar(i); j++) {
                    new TImage(getRegion("level_star")).scale(scales[j]).pos(poses[j][0], poses[j][1]).add(starGroup);
                }
            }
            // Rows fill from the top because the group's y origin is at its bottom: i = 0 sits at
            // (0, 1222) and i = 7 at (97, 1128).
            starGroup.setPosition(i % 6 * 97, tableHeight - (i / 6 + 1) * 94);
            ImageFont levelNumber = new ImageFont(getRegion("num_level"), 0.8f);
            levelNumber.setText((i + 1) + "");
            // Shows the 1-based number i + 1, centered on the button and nudged 3 px to the left.
            levelNumber.setPosition(starGroup.getWidth() / 2 - levelNumber.getWidth() / 2 - 3, 6);
            starGroup.addActor(levelNumber);
            groupLevel.addActor(starGroup);
        }
        MyScrollPane scrollPane = new MyScrollPane(groupLevel);
        scrollPane.setSize(groupLevel.getWidth(), 282);
        scrollPane.setPosition(20, 21);
        scrollPane.validate();
        // During the first tutorial the list is locked at the top, so the content under the fixed
        // focus rectangle cannot move.
        if (firstInGuide) {
            scrollPane.setDisableScroll(true);
            scrollPane.setScrollY(0);
        } else {
            // Integer division picks the row of the current level: level 13 gives 13 / 6 = 2, so
            // the pane scrolls 190 px.
            scrollPane.setScrollY(Settings.getCurrentLevel() / 6 * 95);
        }
        scrollPane.updateVisualScroll();
        //厨房按钮
        new TImage(getRegion("btn_kitchen")).add(levelGroup).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage btn) {
                PopWindows.showUpgradeWindow(downGroup, LevelScreen.this);
            }
        }, Align.center).pos(8, 300);
        levelGroup.addActor(scrollPane);
    }


    private void initUp() {
        new TImage(getRegion("counter")).add(upGroup).pos(196, 420).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage btn) {
                // Returns early while either shop window is already in downGroup, so only one shop
                // can be open at a time.
                if (downGroup.findActor("Gold_Shop") != null || downGroup.findActor("Diamond_Shop") != null) {
                    return;
                }
                // The counter next to the gold icon opens shop type 0; the one next to the diamond
                // icon opens type 1.
                PopWindows.showShopWindow(downGroup, 0);
            }
        }, Align.center).disableTouch();
        new TImage(getRegion("counter")).add(upGroup).pos(495, 420).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage btn) {
                if (downGroup.findActor("Gold_Shop") != null || downGroup.findActor("Diamond_Shop") != null) {
                    return;
                }
                PopWindows.showShopWindow(downGroup, 1);
            }
        }, Align.center).disableTouch();
        new TImage(getRegion("btn_setting")).add(upGroup).pos(696, 420).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage btn) {
                PopWindows.showSettingWindow(downGroup);
            }
        }, Align.center);
        new TImage(getRegion("gold_icon")).add(upGroup).pos(180, 420);
        new TImage(getRegion("diamond_icon")).add(upGroup).pos(479, 419);
        goldLabel = new NumberLabel(Settings.getGold() + "", Assets.fz20Style);
        goldLabel.setAlignment(Align.center);
        // Each label is centered on a fixed x (280 for gold, 575 for diamond) using its preferred
        // width at creation.
        goldLabel.setPosition(280 - goldLabel.getPrefWidth() / 2, 431);
        upGroup.addActor(goldLabel);
        diamondLabel = new NumberLabel(Settings.getDiamond() + "", Assets.fz20Style);
        diamondLabel.setAlignment(Align.center);
        diamondLabel.setPosition(575 - diamondLabel.getPrefWidth() / 2, 431);
        upGroup.addActor(diamondLabel);
    }

    /**
     * Passes the current saved totals to both labels through setTarget; initUp must have created
     * the labels first.
     */
    public void updateLabel() {
        goldLabel.setTarget(Settings.getGold());
        diamondLabel.setTarget(Settings.getDiamond());
    }


    //region
    private TextureAtlas.AtlasRegion getRegion(String name) {
        return Assets.mainAtlas.findRegion(name);
    }
//endregion

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void hide() {
        // Hiding this screen releases its stage, background texture and music, so each later show
        // has to build them again.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        bgTexture.dispose();
        MyUtils.stopMusic(Assets.music_menu);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }
}
