/*
 * Builds and runs the in-game HUD: gold and customer counters, a round timer, a pause button, and
 * three overlays (a ready/go intro, a pause dialog and an end-of-round results panel). act copies
 * the running gold and sales totals from DataManager into the counters on every frame. The inner
 * timer group advances the shared zTime and writes gameTimeString for its own draw. It counts up
 * in mode 0 and down in other modes. A round runs startTime, then ReadyGo.startGame, which starts
 * play and fades in the pause button, then showFinishDialog. While the results panel is up,
 * showTimeOut freezes the timer and blocks the pause dialog, and the shared aImage overlay darkens
 * the scene under either dialog.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.ImageFont;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.StarActor;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.TActor;
import com.ralrofen.hanbao.view.TButton;
import com.ralrofen.hanbao.view.ZTime;

import java.util.ArrayList;

/**
 * Children are added in a fixed order, and that order sets the draw order. The HUD counters are
 * drawn first, then the overlay, the results panel, the ready/go group and the pause dialog on
 * top.
 */
public class LUILayer extends Group implements Constant {
    private GameScreen gameScreen;

    /**
     * Set by startTime. It is the denominator of the "served/total" text in the results panel, and
     * it is also used in the star count as customtotal minus d_customer.
     */
    private int customtotal; //顾客总数量

    private Group timeLabel; //计时器组
    /**
     * Set by startTime. Mode 0 makes the timer count up. The value also picks the screen left to
     * from the pause dialog, and it is folded into the codes sent to MakeHanbao.handler. The
     * results panel reads the mode from MakeHanbao instead.
     */
    private int gameModel; //游戏模式
    /**
     * TimeGroup.draw reads characters 0-1 and 3-4 of this string, so it must stay at least five
     * characters long in the "00:00" shape.
     */
    private String gameTimeString; //游戏的时间
    /**
     * Shared between startTime, addTime and TimeGroup. It is restarted by startTime and is not
     * reset by clearGame.
     */
    private ZTime zTime = new ZTime(0); //倒计时数值

    private TButton pauseBtn;

    private TimeGroup tGroup;

    ReadyGo readyGo;
    private ADClosingTime adClosingTime; //关闭时间广告事件的弹窗
    private PauseDialog pauseDialog; //暂停时弹出的弹窗界面
    /**
     * True from ADClosingTime.showDialog until its exit animation ends. While it is set, TimeGroup
     * stops counting and call() ignores pause requests.
     */
    boolean showTimeOut; //是否显示停下的弹窗

    private BitmapFont textFont;

    private BitmapFont introFont; //分离出的游戏介绍文字
    private BitmapFont closeTimeFnt;
    ImageFont customerLabel;
    ImageFont goldLabel;
    private static Color closetimeColor = new Color(0.5607f, 0.1294f, 0.03921f, 1);
    private static Color textColor = new Color(0.557f, 0.125f, 0.035f, 1);
    private TImage aImage;
    /**
     * visualGold starts from this value when the results panel opens. In modes other than 0,
     * showDialog resets both this field and visualGold to 0.
     */
    private int startGameGold; //游戏开始时的当前金币获得
    private int visualGold; //动画过程中的眼前看到的金币数量
    /**
     * Captured from DataManager.d_total when the results panel opens. It is the target that
     * visualGold rolls toward.
     */
    private int endGameGold; //游戏结束后的最终金币数量

    public LUILayer(GameScreen gameScreen) {
        this.gameScreen = gameScreen;

        // The button's right edge sits at x=850 and its top edge at y=476 in this layer's
        // coordinates.
        pauseBtn = new TButton(gameScreen.getRegion("pause.png"), gameScreen);
        pauseBtn.setPosition(850, 476, Align.right | Align.top);

        textFont = gameScreen.getBitmapFont("uiText");
        introFont = new BitmapFont(Gdx.files.internal("game/fnt/intro.fnt"), new TextureRegion(new Texture
                ("game/fnt/intro.png")), false);

        closeTimeFnt = gameScreen.getBitmapFont("closeTimeFnt");

        TextureRegion region = new TextureRegion(gameScreen.getRealTexture("num_coin.png"));
        // Both counters share one digit texture at 0.8 scale. Each is centred on a fixed x by
        // subtracting half its width, so a label 40 wide at centre 600 is placed at x=580.
        customerLabel = new ImageFont(region,0.8f);
        customerLabel.setText("0");
        customerLabel.setPosition(600 - customerLabel.getWidth()/2,446);

        goldLabel = new ImageFont(region,0.8f);
        goldLabel.setText("0");
        goldLabel.setPosition(119 - goldLabel.getWidth()/2,446);

        // Must run before addActor(timeLabel) below, because it is what creates timeLabel and
        // tGroup.
        timeLableGroup();
        addActor(goldLabel);
        addActor(customerLabel);
        addActor(timeLabel);
        addActor(pauseBtn);

        // The listener refers to pauseDialog, which is only built further down. It works because
        // clicks can only arrive after the constructor has finished.
        pauseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                pauseDialog.showDialog();
            }
        });

        // The button stays invisible and untouchable until ReadyGo's sequence calls showPuaseBtn.
        hiddenPauseBtn();
        // One overlay image comes from the screen and is shared. call() shows it for pause,
        // showDialog shows it for results, and each dialog's exit hides it.
        aImage = gameScreen.getZhezhao();
        aImage.setVisible(false);
        adClosingTime = new ADClosingTime();
        pauseDialog = new PauseDialog();
        addActor(aImage);
        addActor(adClosingTime);
        gameTimeString = "00:00";


        readyGo = new ReadyGo();

        addActor(readyGo);
        addActor(pauseDialog);
    }
    //显示结算窗口
    public void showFinishDialog(){
        adClosingTime.showDialog();
    }
    //隐藏界面中的暂停按钮
    public void hiddenPauseBtn() {
        // The button is made see-through and its touch state is set to disable. showPuaseBtn
        // reverses both once its fade ends.
        pauseBtn.setColor(1, 1, 1, 0);
        pauseBtn.setTouch(TButton.disable);
    }

    //显示暂停按钮
    public void showPuaseBtn() {
        // The alpha fades to 1 over 0.3 s. Touch is enabled only in the trailing run step, so the
        // button becomes active once the fade has played out.
        pauseBtn.addAction(Actions.sequence(Actions.alpha(1, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setColor(1, 1, 1, 1);
                pauseBtn.setTouch(TButton.enable);
            }
        })));
    }

    // 给计时器加时间(只针对倒计时的时间加减，在正计时中并没有用)
    public void addTime(long time) {
        // The amount goes to two places: DataManager's d_endlessaddtime tally, cast to int, and
        // the running countdown through TimeGroup.addTime.
        DataManager instance = DataManager.getInstance();
        instance.d_endlessaddtime += (int) time;
        tGroup.addTime(time);
    }

    //得到金币的group,customLabel是通过纯数字来判断
    private Group getLabelGroup(String name, Color color, String customLabel, float scale) {

        // Builds a small panel sized to the goldRect frame, with a left-aligned, centre-anchored
        // label on top. The group carries the given name so it can be looked up.
        Group g = new Group();
        //因为都由金币样式组成的,由金币框开始
        TImage image = new TImage(gameScreen.getTexture("goldRect.png"));
        g.addActor(image);
        g.setSize(image.getWidth(), image.getHeight());
        g.setName(name);

        Label.LabelStyle labelStyle = new Label.LabelStyle(textFont, color);
        Label label = new Label(customLabel, labelStyle);
        label.setFontScale(scale);
        label.setAlignment(Align.left | Align.center);
        g.addActor(label);
        MyUtils.setOriginCenter(g);
        //返回玩家拿到的金币数量的样式
        return g;
    }

    //这是计时器界面
    private void timeLableGroup() {
        // 计时器的计时图片框
        TImage image = new TImage(gameScreen.getTexture("timeRect.png"));
        // The frame image is used only to size timeLabel. It is not added as a child.
        MyUtils.setOriginCenter(image);

        // 时间组
        tGroup = new TimeGroup();
        // The digits are drawn at this offset inside timeLabel. TimeGroup.draw uses getX/getY as
        // the text baseline.
        tGroup.setPosition(8, 30);

        // 计时器组
        timeLabel = new Group();
        timeLabel.setSize(image.getWidth(), image.getHeight());
        MyUtils.setOriginCenter(timeLabel);

        timeLabel.addActor(tGroup);
        // Places timeLabel so its right edge lands at x=454.
        timeLabel.setPosition(454 - timeLabel.getWidth(), 436);
    }

    @Override
    public void act(float delta) {
        // The counters are re-centred on every frame because their width changes with the number
        // of digits.
        super.act(delta);

        goldLabel.setText( DataManager.getInstance().d_total+"");
        goldLabel.setPosition(119 - goldLabel.getWidth()/2,446);
        customerLabel.setText(DataManager.getInstance().d_sales+"");
        customerLabel.setPosition(600 - customerLabel.getWidth()/2,446);
        // The results panel's 30-frame number roll is driven from here, and only while the panel
        // is showing.
        if (adClosingTime.show) adClosingTime.updateClosingTime();
    }

    /**
     * Every Label child of the group gets the new text, is resized to its preferred size and is
     * moved to (x, y). Non-label children are left untouched.
     */
    private void changelabel(String string, Group group, float x, float y) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                Label label = (Label) actor;
                label.setText(string);
                label.setSize(label.getPrefWidth(), label.getPrefHeight());
                label.setPosition(x, y);
            }
        }
    }

    //倒计时,此时金币
    public void startTime(int customtotal, int gameModel, float minute) {
        this.gameModel = gameModel;
        DeBug.Log(getClass(),"游戏模式: "+gameModel);
        // The countdown starts at minutes×60 000 ms plus 2000 ms. In mode 0 it starts at 2000 ms
        // alone, and the timer then counts up from there. For example, 1.5 minutes gives 90 000 +
        // 2000 = 92 000.
        zTime.countdownStart(
                (long) ((gameModel == 0 ? 0 : minute * 60) * 1000) + 2000);
        // The −2 here mirrors the 2000 added to the start value. Mode 0 always shows "00:00" at
        // the start.
        gameTimeString = gameModel == 0 ? "00:00" : MyUtils.getTimeFormat(zTime
                .oupTime() - 2);

        this.customtotal = customtotal;
        // Copied into DataManager so getStarJS can use it when the results panel computes the
        // stars.
        DataManager.getInstance().d_allP = this.customtotal;
    }

    //清空所有，包括记录数值
    public void clearGame() {
        // Resets only the displayed text and the blink counter. The ZTime value itself waits for
        // the next startTime.
        gameTimeString = "00:00";
        tGroup.shan = 0;
    }

    //引导的控制，在引导不需要周内的某个按钮的时候开起来
    public void guide(int type) {
        // Only type 3 has an effect. It shows and enables the pause button at once, without the
        // fade, and hides the ready/go visuals by scaling them to zero. Any other type does
        // nothing.
        switch (type) {
            case 3:
                pauseBtn.setColor(1, 1, 1, 1);
                pauseBtn.setTouch(TButton.enable);
                readyGo.image.setScale(0);
                readyGo.group.setScale(0);
                break;
        }
    }

    public void call() {
        // Called from PauseDialog.showDialog. Nothing happens while the results panel is up or
        // while the game is already paused.
        if (!showTimeOut) {
            //显示暂停窗口
            if (gameScreen.getPause()) {

            } else {
                // The dialog and its buttons are kept at scale 0 while hidden, so setting scale 1
                // here is what shows them. removeDialog scales them back to 0.
                aImage.setVisible(true);
                gameScreen.setPause(true);

                for (Actor actor : pauseDialog.btnActors) {
                    actor.setScale(1);
                }
                pauseDialog.setScale(1);
            }
        }
    }

    //这是计时组
    private class TimeGroup extends Group {
        /**
         * When true, draw skips the time text for this frame. This is how the digits blink.
         */
        boolean shijianbugou; //现在是否时间不够
        private int time;
        /**
         * Frame counter that drives both the digit blink and the colon blink. It is reset by
         * clearGame.
         */
        public int shan = 0;

        public int getTime() {
            return time;
        }

        public void addTime(long time) {
            // Adds straight to the shared zTime countdown. Mode 0 counts up, so this has no
            // visible effect there.
            zTime.countDownAddTime(time);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Time advances only while the game is running, not paused, with no results panel up
            // and neither intro-hand tutorial flag set. Otherwise the clock freezes, and so does
            // shan.
            if (zTime != null && !gameScreen.getPause() && !showTimeOut && gameScreen.gameGroup.isGame && !DataManager
                    .getInstance().introHand1 && !DataManager.getInstance().introHand2) {
                if (gameModel == 0) {
                    // Counting up never blinks, so shijianbugou is forced off.
                    zTime.countUP();
                    time = zTime.oup();
                    shijianbugou = false;
                } else {
                    zTime.countDown();
                    time = zTime.oupTime();
                    // In the last 10 seconds shan%12<6 makes the time text hidden for 6 frames out
                    // of every 12, so it blinks; time added above 10 seconds shows it again.
                    shijianbugou = time <= 10 && shan % 12 < 6;
                    // Reaching zero hands control to npcLayer.showDialog. The flag and colour are
                    // reset so the last frame shows the digits fully opaque.
                    if (time <= 0) {
                        shijianbugou = false;
                        DeBug.Log(getClass(),"mmmmmmmmmmmmmmmmm");
                        gameScreen.gameGroup.npcLayer.showDialog();
                        this.setColor(1, 1, 1, 1);
                    }
                }
                // Formats the current second count into the "00:00" string that draw slices.
                gameTimeString = MyUtils.getTimeFormat(time);
                // Incremented only on frames that actually counted, so the blink phases pause
                // along with the game.
                shan++;
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (!shijianbugou) {
                //时间字体
                textFont.getData().setScale(0.8f);
                textFont.draw(batch, "" + gameTimeString.substring(0, 2), getX(), getY());
                // The colon is shown for 9 frames out of every 18 and replaced by a space for the
                // other 9. It is drawn 24 px right of the minutes and 3 px higher. The seconds
                // follow at +30 px.
                textFont.draw(batch, shan % 18 < 9 ? ":" : " ", getX() + 24, getY() + 3);
                textFont.draw(batch, gameTimeString.substring(3, 5) + "", getX() + 30, getY() +
                        0);
            }
        }
    }

    //音效和音乐开关的进度条
    class Progress extends TActor {
        Texture texture;
        /**
         * Size of the visible area. It is set through setRegion and is separate from the actor's
         * own size, which draw resets to the full texture each frame.
         */
        float width, height;

        public Progress(Texture texture) {
            this.texture = texture;
            setSize(texture.getWidth(), texture.getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            setSize(texture.getWidth(), texture.getHeight());
            draw(batch, texture, getX(), getY(), width, height);
        }

        public void setRegion(float x, float y, float toWidth, float toHeight) {
            setPosition(x, y);
            width = toWidth;
            height = toHeight;
        }

        private void draw(Batch batch, Texture texture, float x, float y, float toWidth, float
                toHeight) {
            // The source rectangle starts at (0, 0) and matches the target size. With width 63,
            // only the leftmost 63 pixels of the texture are shown.
            batch.draw(texture, x, y, getOriginX(), getOriginY(), toWidth, toHeight,
                    getScaleX(), getScaleY(), getRotation(), 0, 0, (int) toWidth, (int) toHeight, false,
                    false);
        }
    }

    //显示关闭的时间动画
    private class ADClosingTime extends Group {
        private Group hightScoreGroup;  //挑战模式和无尽模式刷新的最高得分的组
        private TImage[] starBJ;
        private TImage[] star;
        private TImage closingTimeImage;  //店铺的封面图片
        private TButton btn_continue;
        private TButton btn_TZcontinue;
        private TButton btn_TZrestart;
        private TImage btn_TZranking;  // 奖杯
        private Label postGroup; //职位
        Actor postGroupActor; //职位的提示文字
        TImage renImage, goldImage; //人或者金币
        /**
         * Read by LUILayer.act to decide whether to call updateClosingTime. It is cleared only
         * when the exit animation ends.
         */
        boolean show; //是否是显示
        /**
         * Holds the three labels made by creatLabel, named "total", "customer" and "jobTitle".
         * Updates find them by name.
         */
        ArrayList<Label> textLabels = new ArrayList<>();

        public ADClosingTime() {
            initCosingTime();
        }

        /**
         * Linear search by name that returns null when nothing matches. updateRenGoldPosition
         * dereferences the result, so the labels must be created before it runs.
         */
        private Label findLabel(String name) {
            for (Label labelStyle : textLabels) {
                if (labelStyle.getName().equals(name)) return labelStyle;
            }
            return null;
        }

        public void initCosingTime() {
            closingTimeImage = new TImage(gameScreen.getRegion("closingTime.png"));
            setSize(closingTimeImage.getWidth(), closingTimeImage.getHeight());
            // The panel's bottom edge sits at y=480, so it starts just above the 854×480 area that
            // this layer centres on (427, 240).
            setPosition(427, 480, Align.bottom | Align.center);
            renImage = new TImage(gameScreen.getRegion("ren1.png"));
            goldImage = new TImage(gameScreen.getRegion("gold0.png"));

            renImage.setPosition((closingTimeImage.getWidth() * 0.5f - renImage.getWidth() * 0.5f) - 15, closingTimeImage.getHeight() - 65);
            goldImage.setPosition(renImage.getX(), 100);

            btn_continue = new TButton(gameScreen.getRegion("continue.png"), gameScreen);
            btn_continue.setPosition(getWidth() / 2, 14, Align.bottom | Align.center);
            btn_TZcontinue = new TButton(gameScreen.getRegion("continue0.png"), gameScreen);
            btn_TZrestart = new TButton(gameScreen.getRegion("restart.png"), gameScreen);
            btn_TZranking = new TImage(gameScreen.getRegion("gjiang.png"));

            btn_TZcontinue.setPosition(closingTimeImage.getWidth() / 2 - 25, -17, Align.bottomRight);
            btn_TZrestart.setPosition(closingTimeImage.getWidth() / 2 + 25, -17);
            btn_TZranking.setPosition(closingTimeImage.getWidth() - renImage.getX() + 10, renImage
                    .getY() + renImage.getHeight() + 7);

            // The buttons stay at scale 0 until addBtn bounces them in, and reduction shrinks them
            // again.
            btn_continue.setScale(0);
            btn_TZcontinue.setScale(0);
            btn_TZrestart.setScale(0);
            starBJ = new TImage[3];
            star = new TImage[3];
            addActor(closingTimeImage);
            addActor(btn_continue);
            addActor(btn_TZcontinue);
            addActor(btn_TZrestart);
            addActor(btn_TZranking);
            addActor(renImage);
            addActor(goldImage);

            postGroupActor = MyUtils.creatTextLable(closingTimeImage.getWidth() - 300, 162 ,
                    "当前职位:", 1, 0, new Label.LabelStyle(introFont, textColor));
            for (int i = 0; i < starBJ.length; i++) {
                starBJ[i] = new TImage(gameScreen.getRegion("dstar.png"));
                // Each background star sits one star-width further left than the previous one,
                // counting from x=475. The middle one is raised by 10 px.
                starBJ[i].setPosition(475 - (i + 2) * starBJ[i].getWidth(), (i == 1 ? 10 : 0) +
                        closingTimeImage.getHeight() - starBJ[i].getHeight() / 2);
                star[i] = new TImage(gameScreen.getRegion("lstar.png")).drag();
                // The filled stars are spaced 87 px apart from x=127. They start at scale 0 so
                // addStar can pop them in one by one.
                star[i].setPosition(127 + i * 87, 242);
                star[i].setScale(0);
                MyUtils.setOriginCenter(starBJ[i]);
                MyUtils.setOriginCenter(star[i]);
                addActor(star[i]);
            }

            MyUtils.setOriginCenter(this);
            creatLabel(closeTimeFnt, "0", "total", 1, closetimeColor, closingTimeImage.getWidth() -
                    goldImage.getX(), goldImage.getY() + 50);
            creatLabel(closeTimeFnt, "0/0", "customer", 1, closetimeColor,
                    (closingTimeImage
                    .getWidth() - (renImage.getX() - 55)), renImage.getY());
            postGroup = creatLabel(introFont, getJobTitle(DataManager.getInstance().getMaxLv()), "jobTitle", 1, textColor, postGroupActor.getX(), renImage.getY());
            // Moves the label inside its own group. updateRenGoldPosition later moves the group
            // itself.
            postGroup.setPosition(postGroupActor.getRight() -157, 47);
                    hightScoreGroup = MyUtils.creatTextLable(gameScreen.getRegion("goldK.png"),
                            1, 1, btn_TZranking.getX() + 17, 0, "",
                            1, 58.5f, 0.8f, Align.top,
                            new Label.LabelStyle(closeTimeFnt, Color.WHITE));
                    addActor(hightScoreGroup);
                    // The best-score badge stays transparent until addBtn fades it in for modes
                    // other than 0.
                    hightScoreGroup.setColor(1, 1, 1, 0);
                    btn_continue.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            // Both continue buttons pass 0, which means leave to another screen.
                            // The restart button passes 1.
                            removeClosingTimeDialog(0);
                        }
                    });
                    btn_TZcontinue.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            removeClosingTimeDialog(0);
                        }
                    });

                    btn_TZrestart.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            //再来一次  参数1表示 重新开始游戏
                            removeClosingTimeDialog(1);
                        }
                    });
            // Runs last because it moves the label groups and the trophy created above.
            updateRenGoldPosition();
                }


        private void updateRenGoldPosition() {
            // Mode 0 places the person and gold icons 20 px lower than the other modes. The
            // customer and gold label groups follow the icons so they stay beside them.
            if (MakeHanbao.getInstance().getGameModel() == 0) {
                renImage.setPosition(closingTimeImage.getWidth() - 311, 104, Align.bottomRight);
                goldImage.setPosition(closingTimeImage.getWidth() - 158, 99, Align.bottomRight);
            } else {
                renImage.setPosition(closingTimeImage.getWidth() - 311, 124, Align.bottomRight);
                goldImage.setPosition(closingTimeImage.getWidth() - 158, 119, Align.bottomRight);
            }

            Group parent = findLabel("customer").getParent();
            parent.setPosition(renImage.getRight() + 40, renImage.getY() - 20);
            findLabel("total").getParent().setPosition(goldImage.getRight() + 20, parent.getY());

            findLabel("jobTitle").getParent().setPosition(postGroupActor.getRight() + 20, postGroupActor.getY() - 17);
            // Puts the trophy under renImage. showDialog hides it in mode 0.
            btn_TZranking.setPosition(renImage.getRight() - 5, renImage.getY() - renImage.getHeight() - 7 -22);
        }

        private Label creatLabel(BitmapFont font, String string, String name, float scale, Color
                color, float x, float y) {
            Group group = new Group();
            Label label = new Label(string, new Label.LabelStyle(font, color));
            label.setFontScale(scale);
            label.setName(name);

            // The x offset centres the label on its group's origin, and it is computed once from
            // the initial text. Later text changes resize the label but keep this offset.
            label.setPosition(-label.getPrefWidth() * 0.5f, 0);
            group.addActor(label);
            group.setPosition(x, y);
            textLabels.add(label);
            addActor(group);
            return label;
        }

        /**
         * Set by updateTheDigital and cleared once refresh reaches 30. While it is set, each
         * updateClosingTime call runs one frame of the number roll.
         */
        boolean updateTheDigital;
        int vbusinesshours, vtotal, vloss, vdiscard, vcustomer, vsales, vlosscustomer;
        /**
         * Stars earned this round. It is computed when the roll ends and read by addStar and by
         * the level-up check on exit.
         */
        int starNum;
        /**
         * Counts roll frames from 0. At 29 every label is forced to its final text, and at 30 the
         * results are saved.
         */
        int refresh = 0;

        private void updateClosingTime() {
            if (updateTheDigital) {
                { //更新文字, 数字, 
                    String string = "";
                    for (Label label : textLabels) {
                        String name = label.getName();
                        switch (name) {
                            case "total":
                                // In mode 0 the gold shown rolls from startGameGold to endGameGold
                                // over the 30 refresh frames. The step is (diff/30)*5, clamped at
                                // the end value. With a diff of 300 the step is 10*5 = 50, so it
                                // reaches the end after 6 frames. A diff under 30 gives a step of
                                // 0, and the label stays at the start value until refresh 29
                                // shows the end value.
                                if (MakeHanbao.getInstance().getGameModel() ==
                                        0) {//设置改变的数字变化速度
                                    // 总分数
                                    int addV = (endGameGold - startGameGold) / 30;
                                    if (addV >= 0) {  //正加
                                        visualGold = Math.min(visualGold + addV * 5, endGameGold);
                                    } else {  //负加
                                        visualGold = Math.max(visualGold + addV * 5, endGameGold);
                                    }
                                    string = (refresh >= 29 ? endGameGold : visualGold) + "";
                                    label.setText("" + string);
                                } else {
                                    string = "" + DataManager.getInstance().d_total;
                                    label.setText(string);
                                }
                                break;
                            case "customer":
                                string = MakeHanbao.getInstance().getGameModel() == 0 ? DataManager.getInstance().customer + "/" +
                                        customtotal : " " + DataManager.getInstance().d_customer;
                                label.setText(string);
                                break;
                            case "jobTitle":
                                string = getJobTitle(DataManager.getInstance().getMaxLv());
                                label.setText(string);
                                break;
                        }
                        // On the last frame the computed string is written again, so "total" ends
                        // exactly on endGameGold even when the step did not reach it.
                        if (refresh >= 29) label.setText(string);
                        label.setSize(label.getPrefWidth(), label.getPrefHeight());
                        if (!name.equals("jobTitle"))
                            label.setY(label.getPrefHeight() / 2 - 5);
                    }

                    refresh++;
                    if (refresh >= 30) {
                        updateTheDigital = false;
                        DataManager instance = DataManager.getInstance();
                        // The stars are worked out from the planned customer total and customtotal
                        // minus d_customer. This runs after the numbers have finished rolling.
                        starNum = instance.getStarJS(instance.d_allP, customtotal - DataManager.getInstance().d_customer);
                        int gameMode = MakeHanbao.getInstance().getGameModel();
                        if (gameMode == 2) { //挑战模式
                            // The challenge and endless modes save their best and go straight to
                            // the buttons. There are no stars in these modes.
                            instance.saveChallenge(instance.getChallengeType(), instance.d_total);
                            addBtn();
                            DeBug.Log(getClass(),"挑战模式保存数据: 模式:" + (instance.getChallengeType() + 1) + " 金币:" + instance
                                    .d_total);
                        } else if (gameMode == 1) { //无尽模式
                            instance.saveEndless(instance.d_total);
                            addBtn();
                            DeBug.Log(getClass(),"无尽模式保存数据: 金币:" + instance.d_total);
                        } else { //正常模式
                            // Normal mode stores the level, its stars, the timer value and the
                            // gold. After 0.2 s it starts the star chain, which ends in addBtn.
                            instance.saveData(instance.getCurrentLv(), starNum, tGroup.getTime(),
                                    instance.d_total);
                            DeBug.Log(getClass(),"正常模式保存数据: 关卡:" + instance.getCurrentLv() + " 金币:" + instance
                                    .d_total);
                            addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    addStar(0);
                                }
                            })));
                        }
                    }
                }
            }

        }


        /**
         * Opened through showFinishDialog. The handler receives gameModel×100 plus the current
         * level, so mode 1 at level 7 sends 107.
         */
        void showDialog() {
        {
        show = true;
        MakeHanbao.handler.gamePause(Settings.GAME_PASS, gameModel * 100 + DataManager.getInstance().getCurrentLv());

        // The roll target is captured here, before any later change to d_total.
        endGameGold = DataManager.getInstance().d_total;
                visualGold = startGameGold;

                updateRenGoldPosition();

                String string;
                if (MakeHanbao.getInstance().getGameModel() == 0) {
                string = MakeHanbao.getInstance().getGameModel() == 0 ?
                DataManager.getInstance().customer + "/" +
                customtotal : " " + DataManager.getInstance().d_customer;
                // Mode 0 shows stars and no trophy. Other modes hide the stars and background
                // stars, show the trophy, and roll the gold from 0.
                btn_TZranking.setVisible(false);
                } else {
                string = " " + DataManager.getInstance().d_customer;
                for (int i = 0; i < star.length; i++) {
                        star[i].setScale(0);
                        starBJ[i].setVisible(false);
                        }
                        btn_TZranking.setVisible(true);
                        startGameGold = 0;
                        visualGold = 0;
                        }

                for (Label label : textLabels) {
                String name = label.getName();
                switch (name) {
                case "total":
                // The labels are preset to their starting values before the slide-in, so the first
                // frames show the start of the roll.
                label.setText(startGameGold + "");
                break;
                case "customer":
                label.setText(string);
                break;
                case "jobTitle":
                label.setText(getJobTitle(DataManager.getInstance().getMaxLv()));
                break;
                }
                label.setSize(label.getPrefWidth(), label.getPrefHeight());
                if (!name.equals("jobTitle"))
                label.setY(label.getPrefHeight() / 2 - 5);
                }
                // Freezes the timer and blocks pause requests until removeClosingTimeDialog clears
                // it.
                showTimeOut = true;
                aImage.setVisible(true);
                final float x = getX();
                // The y value centres the panel vertically on 240, 10 px lower. A panel 300 high
                // ends at y=80.
                final float y = 240 - getHeight() * 0.5f - 10;
                // Slide down over 0.3 s, snap to the exact spot, wait 0.5 s, then start the
                // 30-frame number roll.
                addAction(Actions.sequence(Actions.moveTo(x, y, 0.3f), Actions
                .run(new Runnable() {
@Override
public void run() {
        setPosition(x, y);
        }
        }), Actions.delay(0.5f), Actions.run(new Runnable() {
@Override
public void run() {
        updateTheDigital();
        }
        })));
        }
        }

        private void updateTheDigital() {
        // Restarts the frame counter. LUILayer.act then drives the roll through updateClosingTime.
        refresh = 0;
        updateTheDigital = true;
        }

    //星星动画
        private void addStar(final int num) {
        // Each star scales to 1.5 and back to 1 over 0.2 s, then triggers the next one. With
        // starNum 2, stars 0 and 1 pop and then addBtn runs. With starNum 0, addBtn runs at once.
        if (num < starNum) {
        {
        SoundManager.playSound(4);
        star[num].toFront();
        addActor(new StarActor(star[num]));
        star[num].addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions
        .scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    addStar(num + 1);
                }
            })));

        }} else {
            addBtn();
        }
    }

    //显示btn
    private void addBtn() {
        // Mode 0 bounces in only the single continue button. Other modes bounce in restart and
        // continue, then show the stored best.
        if (MakeHanbao.getInstance().getGameModel() == 0) {
            {
                btn_continue.setScale(0);
                btn_continue.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation
                        .bounceOut), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        btn_continue.setScale(1);

                    }
                }), Actions.delay(0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {

                    }
                }))));
            }
        } else {
            btn_TZrestart.setScale(0);
            btn_TZcontinue.setScale(0);
            btn_TZrestart.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation
                    .bounceOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                    btn_TZrestart.setScale(1);

                }
            }), Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {

                }
            }))));
            btn_TZcontinue.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation
                    .bounceOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                    btn_TZcontinue.setScale(1);
                }
            })));
            // The best is read after the save calls in updateClosingTime have run for this round.
            // Challenge mode reads the value for the current challenge type, and other modes read
            // the endless value.
            int unlockMode = 0;
            if (MakeHanbao.getInstance().getGameModel() == 2) {
                unlockMode = DataManager.getInstance().getChallenge(DataManager.getInstance()
                        .getChallengeType());
            } else {
                unlockMode = DataManager.getInstance().getEndless();
            }
            // Writes the best value into the badge, placed 20 px right of the trophy.
            MyUtils.findLabelchangeText(hightScoreGroup, 1, 1, btn_TZranking.getRight() +
                    20, btn_TZranking.getY() - 6 + 20, unlockMode + "", 58.5f, 1,
                    Align.center);
            // 刷新最高记录
            hightScoreGroup.setColor(1, 1, 1, 0);
            hightScoreGroup.addAction(Actions.sequence(Actions.alpha(1, 0.5f), Actions.run(new
                    Runnable() {
                @Override
                public void run() {
                    hightScoreGroup.setColor(1, 1, 1, 1);
                }
            })));
        }
    }

    // 善后一些动画表现，还原数值
    private void removeClosingTimeDialog(final int type) {
        // The game group is cleared first. Then the panel swings back up to y=480 over 0.3 s, and
        // the rest runs only once it is off screen.
        gameScreen.gameGroup.clearGame();
        addAction(Actions.sequence(Actions.moveTo(getX(), 480, 0.3f, Interpolation.swingIn), Actions.run(new Runnable() { //从mx-y的动画移动到大屏幕外
            @Override
            public void run() {
                showTimeOut = false;
                aImage.setVisible(false);
                // Type 0 leaves the game. In mode 0 it goes to level select and calls lvUp when
                // the player just finished their highest level with at least one star. Other modes
                // go to the menu. Type 1 restarts the round through gameGroup.ready.
                if (type == 0) {
                    if (MakeHanbao.getInstance().getGameModel() == 0) {

                        gameScreen.changeScreen("choose");
                        DeBug.Log(getClass(),"当前关卡等级：" + DataManager.getInstance().getCurrentLv() + "  最大关卡等级：" + DataManager.getInstance().getMaxLv());
                        if (DataManager.getInstance().getCurrentLv() == DataManager.getInstance()
                                .getMaxLv() && starNum != 0) {
                            DeBug.Log(getClass(),"升级-0------------------");
                            MakeHanbao.getInstance().chooseScreen.lvUp();
                        }

                    } else {
                        gameScreen.changeScreen("menu");
                    }
                } else if (type == 1) {
                    gameScreen.gameGroup.ready();
                }
                // Clearing show here stops act from calling updateClosingTime. reduction then
                // returns the widgets to their hidden starting state.
                show = false;
                reduction();
            }
        })));
    }

    //   还元文字提示，星星，等等鬼东西一些东西的小动画
    private void reduction() {
        for (TImage image : star) {
            image.setScale(0);
        }
        btn_continue.setScale(0);
        btn_TZrestart.setScale(0);
        btn_TZcontinue.setScale(0);
        hightScoreGroup.setColor(1, 1, 1, 0);
        // Every label is first set to "0". Only "jobTitle" is then recomputed, so "customer" is
        // left reading "0".
        for (Label label : textLabels) {
            label.setText("0");
            String name = label.getName();
            switch (name) {
                case "total":
                    label.setText("0");
                    break;
                case "customer":
                    break;
                case "jobTitle":
                    label.setText(getJobTitle(DataManager.getInstance().getMaxLv()));
                    break;
            }
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
            LogHelper.log(getClass(),"<-------------------------------------------------------------------------------->");
        }
    }

    /**
     * Maps the highest level reached to a job title using inclusive ranges. For example, level 30
     * falls in 26–40. Levels below 1 or above 80 give an empty string.
     */
    private String getJobTitle(int level) {
        String string = "";
        if (isInThisLV(1, 10, level)) {
            string = "洗碗工";
        } else if (isInThisLV(11, 25, level)) {
            string = "服务员";
        } else if (isInThisLV(26, 40, level)) {
            string = "高级服务员";
        } else if (isInThisLV(41, 60, level)) {
            string = "主管";
        } else if (isInThisLV(61, 70, level)) {
            string = "经理";
        } else if (isInThisLV(71, 80, level)) {
            string = "老板";
        }
        return string;
    }

    private boolean isInThisLV(int a, int b, int level) {
        return level >= a && level <= b;
    }
    }


    /**
     * Intro overlay that shows "ready", then "go", and then starts play.
     */
    class ReadyGo extends Group {

        /**
         * An empty group the size of the screen. Its scale is set to 1 during the intro and to 0
         * afterwards, and guide(3) also sets it to 0.
         */
        Group group = new Group();
        TImage image;

        TextureRegionDrawable[] teDrawable;


        public ReadyGo() {
            group.setSize(Settings.WIDTH, Settings.HEIGHT);
            teDrawable = new TextureRegionDrawable[4];
            teDrawable[0] = new TextureRegionDrawable(gameScreen.getRegion("ready.png"));
            teDrawable[1] = new TextureRegionDrawable(gameScreen.getRegion("go.png"));
            image = new TImage(teDrawable[0]);

            addActor(group);

            addActor(image);
            image.setPosition(427, 240, Align.center);
        }

        //开始游戏后的准备开始与游戏开始的样式
        public void startGame() {
            group.setScale(1);
            MyUtils.setOriginCenter(image);
            image.setScale(0);
            // After a 0.5 s delay, "ready" scales in over 0.5 s and holds for 1 s. It is then
            // swapped for "go", which scales in over 0.5 s and holds for 0.2 s, about 2.7 s in
            // total.
            image.addAction(Actions.delay(0.5f, Actions.sequence(Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            }), Actions.scaleTo(1, 1, 0.5f, Interpolation.exp5Out), Actions.delay(1), Actions.run
                    (new Runnable() {
                        @Override
                        public void run() {
                            MyUtils.setOriginCenter(image);
                            image.setScale(0);
                            image.setDrawable(teDrawable[1]);
                            image.setPosition(427, 240, Align.center);
                            image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation
                                            .exp5Out),
                                    Actions.delay(0.2f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The "ready" drawable is restored so the next
                                            // startGame begins with it. Play starts only after the
                                            // overlay has been hidden.
                                            image.setScale(0);
                                            group.setScale(0);
                                            image.setDrawable(teDrawable[0]);
                                            DeBug.Log(getClass(),"倒计时结束-------开始游戏");
                                            gameScreen.gameGroup.startGame();
                                            gameScreen.gameGroup.addTray();
                                            showPuaseBtn();
                                        }
                                    })));
                        }
                    }))));
        }
    }

//暂停弹窗
    public class PauseDialog extends Group {
        float sound = 0;
        float music = 0;

        /**
         * Loaded from DataManager in the constructor and flipped by the icon taps. Each flip is
         * written back through DataManager.
         */
        boolean bSound = false, bMusic = true;
        /**
         * The four actors that call() scales to 1 and removeDialog scales to 0 together with the
         * dialog.
         */
        ArrayList<Actor> btnActors = new ArrayList<>();
        Texture onTexture;

        Group soundGroup, musicGroup;
        TImage soundImage, musicImage;

        Progress soundOn, musicOn;
        TImage soundBar, musicBar;

        public PauseDialog() {
            bSound = DataManager.getInstance().getSound();
            bMusic = DataManager.getInstance().getMusic();
            onTexture = gameScreen.getRealTexture("on.png");

            TImage kuangImage = new TImage(gameScreen.getTexture("pausebj.png"));
            TImage ziImage = new TImage(gameScreen.getTexture("pausezi.png"));

            setSize(kuangImage.getWidth(), kuangImage.getHeight());
            setPosition(427, 240, Align.center);
            ziImage.setPosition(getWidth() / 2, getHeight() - ziImage.getHeight() * 0.4f, Align
                    .bottom | Align.center);

            soundGroup = new Group();
            musicGroup = new Group();
            soundImage = new TImage(gameScreen.getTexture("sound.png"));
            musicImage = new TImage(gameScreen.getTexture("music.png"));
            soundGroup.setSize(soundImage.getWidth(), soundImage.getHeight());
            musicGroup.setSize(musicImage.getWidth(), musicImage.getHeight());

            soundOn = new Progress(onTexture);
            musicOn = new Progress(onTexture);
            soundBar = new TImage(gameScreen.getTexture("btnMS.png"));
            musicBar = new TImage(gameScreen.getTexture("btnMS.png"));

            soundGroup.setPosition(58, 65);
            musicGroup.setPosition(58, 142);

            soundOn.setRegion(60, 24, soundOn.getWidth(), soundOn.getHeight());
            musicOn.setRegion(60, 24, musicOn.getWidth(), musicOn.getHeight());

            // A setting that is on places its knob at 125, and one that is off places it at 60.
            // The knobs and fills ignore touch, so taps reach the icon underneath.
            soundBar.setPosition(getOffset(!bSound), -1);
            musicBar.setPosition(getOffset(!bMusic), -1);
            soundBar.setTouchable(Touchable.disabled);
            musicBar.setTouchable(Touchable.disabled);
            soundOn.setTouchable(Touchable.disabled);
            musicOn.setTouchable(Touchable.disabled);

            TButton closeBtn = new TButton(gameScreen.getRegion("btnClose.png"), gameScreen);
            TButton homeBtn = new TButton(gameScreen.getRegion("home.png"), gameScreen);
            // The home button's x is derived from the dialog's height, not its width.
            homeBtn.setPosition(getHeight() * 0.5f - homeBtn.getHeight() * 0.5f + 210, 80);
            closeBtn.setPosition(getWidth() - closeBtn.getWidth() / 1.5f, getHeight() - closeBtn.getHeight()* 0.7f);

            soundGroup.addActor(soundImage);
            soundGroup.addActor(soundOn);
            soundGroup.addActor(soundBar);
            musicGroup.addActor(musicImage);
            musicGroup.addActor(musicOn);
            musicGroup.addActor(musicBar);

            addActor(kuangImage);
            addActor(ziImage);
            addActor(musicGroup);
            addActor(soundGroup);
            addActor(closeBtn);
            addActor(homeBtn);

            MyUtils.setOriginCenter(this);
            MyUtils.setOriginCenter(soundGroup);
            MyUtils.setOriginCenter(musicGroup);
            setScale(0);
            closeBtn.setScale(0);
            homeBtn.setScale(0);
            soundGroup.setScale(0);
            musicGroup.setScale(0);

            btnActors.add(musicGroup);
            btnActors.add(soundGroup);
            btnActors.add(homeBtn);
            btnActors.add(closeBtn);

            closeBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    removeDialog(0);
                    super.clicked(event, x, y);
                }
            });

            homeBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    removeDialog(1);
                    super.clicked(event, x, y);
                }
            });

            soundImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    //暂停的音效
                    float offset = getOffset(bSound);
                    bSound = !bSound;
                    DeBug.Log(getClass(),"现在音效的状态是："+bSound+"移动方向是："+offset);
                    DataManager.getInstance().setSound(bSound);
                    soundBar.addAction(Actions.moveTo(offset, soundBar.getY(), 0.15f));
                }
            });

            musicImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    // Same toggle pattern as sound: compute the target from the current state,
                    // flip the flag, save it and slide the knob.
                    float offset = getOffset(bMusic);
                    bMusic = !bMusic;
                    DataManager.getInstance().setMusic(bMusic,1);
                    musicBar.addAction(Actions.moveTo(offset, musicBar.getY(), 0.15f));
                }
            });
        }

        public void showDialog() {
            {
                // The handler receives gameModel×100 plus the level modulo 100, so mode 0 at level
                // 12 sends 12. call() then does the actual pausing.
                MakeHanbao.handler.gamePause(Settings.GAME_PAUSE, gameModel * 100 + DataManager.getInstance().getCurrentLv() % 100);
                call();
            }
        }

        public void removeDialog(final int type) {
            // The buttons vanish at once. The dialog shrinks over 0.3 s before the game resumes.
            for (Actor actor : btnActors) {
                actor.setScale(0);

            }
            addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    aImage.setVisible(false);
                    gameScreen.setPause(false);
                    setScale(0);
                    // Type 1 (home) clears the game and leaves to level select in mode 0 or to the
                    // menu in other modes. Type 0 only resumes play.
                    if (type == 1) {
                        gameScreen.gameGroup.clearGame();
                        if (gameModel == 0) {
                            gameScreen.changeScreen("choose");
                        } else {
                            gameScreen.changeScreen("menu");
                        }
                    }
                }
            })));
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // The fill width works out to the knob's x minus 15, so a knob at 125 shows 110 px and
            // a knob at 60 shows 45 px. It is computed after the children have drawn, so each
            // frame's fill uses the knob position from the previous frame.
            sound = 138 - soundBar.getX();
            soundOn.setRegion(soundOn.getX(), 0, 123 - sound, soundOn.getHeight());
            music = 138 - musicBar.getX();
            musicOn.setRegion(musicOn.getX(), 0, 123 - music, musicOn.getHeight());
        }
    }


    //这个就是暂停中的调动to-x
    public int getOffset(boolean left) {
        // Knob x for the sliders. An argument of true gives 60, the off position, and false gives
        // 125, the on position.
        return left ? 60 : 125;
    }
}
