/*
 * Builds the game's main menu on a scene2d stage: a background, a slide-out drawer of rate, share
 * and settings buttons, three mode buttons, two pop-up panels for challenge and endless play, and
 * an on-demand unlock dialog. assign() runs sound and ad setup, initData() and initUI() once, then
 * sets hasInit. show() runs on each display; it refreshes the record labels, plays menu music once
 * setup is done, and re-checks the unlock state. Each panel is built at scale 0 and opens by
 * scaling to 1 over 0.3s, with zhezhao made visible and moved one z-index beneath it; closing
 * scales it back to 0. The mode buttons set a game model on MakeHanbao before play, and the panel
 * buttons then call changeScreen("game").
 */
package com.ralrofen.hanbao.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.SetSound;
import com.ralrofen.hanbao.view.TButton;

import java.util.ArrayList;

public class MenuScreen extends TScreen {

    /**
     * Kept as a field so dispose() can release it.
     */
    Texture menuBjTexture;
    TImage btnBJLeft;
    TImage btnBJRight;
    /**
     * Rotated to 180 while the drawer is open and back to 0 when it closes; its origin is centred
     * so the turn happens in place.
     */
    TImage btnBJCursor;
    public TImage zhezhao;
    /**
     * List order sets the stacking: index 0 is drawn at the bottom of the drawer.
     */
    ArrayList<TButton> btnList = new ArrayList<>();
    /**
     * Drawer group: its hidden x is minus the left image's width and its open x is 0.
     */
    Group btnBJGroup;

    /**
     * True while the drawer is slid out. The toggle flips it only after the slide ends, and the
     * story button resets it to false.
     */
    boolean open = false;
    TButton btnStory;
    TButton btnChallenge;
    TButton btnEndless;

    SetSound setDialog;


    BitmapFont bitmapFont;

    public boolean showSet;
    /**
     * Set last in assign(); show() plays the menu music only when this is true.
     */
    boolean hasInit = false;

    /**
     * Unlock type codes for showUnlockDialog; they choose the text image and the key passed to
     * handler.unlock.
     */
    final int UNLOCK_ENDLESS = 0;
    final int UNLOCK_CHANLLENGE = 1;

    Group challenge;

    //    无纪录
    Group[] challengeLabel = new Group[3];
    /**
     * Pairs with challengeLabel by slot 0 to 2. Only one of each pair is shown: the label when the
     * stored record is nonzero, and this image when it is 0. initChallengeMenu replaces both
     * arrays.
     */
    Image[] noR = new Image[3];
    //    无纪录无限模式
    Group endlessk;
    /**
     * Pairs with endlessLabel in the same way, using the endless record.
     */
    Image endlessNoR;
    Group endlessLabel;

    /**
     * Passes a new PolygonSpriteBatch to TScreen and keeps the given screen name.
     */
    public MenuScreen(TGame game, String s) {
        super(game, s, new PolygonSpriteBatch());
        name = s;
    }


    /**
     * SoundManager is initialised before initData, because initData may call playBgm. hasInit is
     * set only after the whole UI exists.
     */
    @Override
    public void assign() {
        super.assign();
        SoundManager.init(MakeHanbao.getInstance());
        MakeHanbao.handler.initAd();
        initData();
        initUI();
        hasInit = true;
    }

    /**
     * Add order is draw order: the background goes first and zhezhao next, below everything added
     * later. bitmapFont must be loaded before initChallengeMenu and initEndlessMenu, which build
     * their label styles from it.
     */
    private void initUI() {
        menuBjTexture = getRealTexture("menubj.jpg");
        TImage menuBJ = new TImage(menuBjTexture);
        zhezhao = getZhezhao();
        zhezhao.setVisible(false);
        menuBJ.addTo(this);
        zhezhao.addTo(this);

        setDialog = new SetSound(this);
        addActor(setDialog);

        bitmapFont = getBitmapFont("tiao");

        addBtn();
        initChallengeMenu();
        initEndlessMenu();
    }

    private void addBtn() {
        btnBJGroup = new Group();
        btnBJLeft = new TImage(getTexture("jbj1.png"));
        btnBJRight = new TImage(getTexture("jbj0.png"));
        btnBJCursor = new TImage(getTexture("j.png"));

        btnBJGroup.addActor(btnBJLeft);
        btnBJGroup.addActor(btnBJRight);
        btnBJGroup.addActor(btnBJCursor);
        // The group is sized to the left image only. btnBJRight sits at x equal to that width, so
        // at the hidden x of minus the width it lands at stage x 0. For example, a left image 200
        // wide puts the group at -200 and the tab at 0.
        btnBJGroup.setSize(btnBJLeft.getWidth(), btnBJLeft.getHeight());
        btnBJRight.setPosition(btnBJLeft.getRight(), btnBJLeft.centerY(), Align.center | Align.left);
        btnBJCursor.setPosition(btnBJRight.getX(), btnBJRight.centerY(), Align.center | Align.left);

//        设置基础位置
        btnBJGroup.setPosition(-btnBJLeft.getWidth(), 140);

//        旋转
        btnBJCursor.origonCenter();
        // The cursor is drawn over btnBJRight. Making it untouchable lets taps reach btnBJRight,
        // which holds the toggle listener.
        btnBJCursor.setTouchable(Touchable.disabled);


        TButton ping = new TButton(getRegion("ping.png"), this);
        TButton set = new TButton(getRegion("set.png"), this);
        TButton share = new TButton(getRegion("share.png"), this);
        btnList.add(ping);
        btnList.add(share);
        btnList.add(set);
        for (int i = 0; i < btnList.size(); i++) {
            TButton temp = btnList.get(i);
            // Each button is centred across the group, with y = i * (height + 10) + 5. At height
            // 60 that gives y values of 5, 75 and 145, so the order from the bottom is ping,
            // share, set.
            temp.setPosition(btnBJGroup.getWidth() / 2f - temp.getWidth() / 2f, i * (temp.getHeight() + 10) + 5);
            btnBJGroup.addActor(temp);
        }

        btnStory = new TButton(getRegion("story.png"), this);
        btnChallenge = new TButton(getRegion("challengeg.png"), this);
        // The disable touch state marks the button as locked. The click handler only starts the
        // mode while the state is enable, and otherwise shows the unlock dialog.
        if (!isChallengeUnlock()) {
            btnChallenge.setTouch(TButton.disable);
        } else {
            btnChallenge.setDrawable(getRegion("challengek.png"));
        }
        // Built from a real texture rather than an atlas region. updateButton swaps its drawable
        // for endlessk.png once endless is unlocked.
        btnEndless = new TButton(new TextureRegion(getRealTexture("btn_play.png")), this);


        // The three mode buttons share y = 100. Endless starts 90 px right of story, and challenge
        // starts 90 px right of endless.
        btnStory.setPosition(110, 100);
        btnEndless.setPosition(btnStory.getRight() + 90, btnStory.getY());
        btnChallenge.setPosition(btnEndless.getRight() + 90, btnStory.getY());


        addActor(btnBJGroup);
        addActor(btnStory);
        addActor(btnEndless);
        addActor(btnChallenge);

        // The target is chosen from the state before the flip: closed slides to 0 and open slides
        // to minus the width.
        btnBJRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                final float move;
                move = -btnBJLeft.getWidth();
                SoundManager.playSound(0);
                float to;
                if (!open) {
                    to = 0;
                } else {
                    to = move;
                }

                // A slide still running is dropped, so its flip does not follow this one.
                btnBJGroup.clearActions();
                btnBJGroup.addAction(Actions.sequence(
                        Actions.moveTo(to, btnBJGroup.getY(), 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Flipped only after the 0.1s move ends, so open describes where
                                // the drawer actually rests.
                                open = !open;
                                btnBJCursor.setRotation(open ? 180 : 0);
                            }
                        })));
            }
        });

        ping.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MakeHanbao.handler.rate();
                LogHelper.log(getClass(), "点击了评论");
            }
        });

        share.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MakeHanbao.handler.share();
                LogHelper.log(getClass(), "点击了分享");

            }
        });

        set.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The settings dialog is built once in initUI and reused for every tap.
                setDialog.showDialog();
                LogHelper.log(getClass(), "点击了设置");
            }
        });

        btnStory.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Model 0 goes to the choose screen. The challenge button uses model 2 and the
                // endless button uses model 1.
                MakeHanbao.getInstance().setGameModel(0);
                changeScreen("choose");
                // The drawer snaps back to its hidden x, closed, when leaving for the story flow.
                btnBJGroup.setPosition(-btnBJLeft.getWidth(), btnBJGroup.getY());
                open = false;
                btnBJCursor.setRotation(0);
            }
        });

        btnChallenge.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The touch state doubles as the lock flag. An enabled button sets model 2 and
                // level 1000, then opens the panel.
                if (btnChallenge.getTouch() == TButton.enable) {
                    MakeHanbao.getInstance().setGameModel(2);
                    DataManager.getInstance().currentLV(1000);
                    showChallengeMenu();

                } else
                    showUnlockDialog(UNLOCK_CHANLLENGE);
            }
        });

        // This handler does not check the touch state, so the panel opens whether or not
        // updateButton has enabled the button.
        btnEndless.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MakeHanbao.getInstance().setGameModel(1);
                DataManager.getInstance().currentLV(1000);
                showEndlessMenu();
            }
        });


    }

    /**
     * Builds a new group on every call, and each exit removes it and hides zhezhao. If the comment
     * key is unset and comments are open, it offers rating. Otherwise, if the "share" preference
     * is false and comments are open, it offers sharing. Otherwise it shows only text for the
     * given type. Both offer buttons call handler.unlock with "endless_unlock" or
     * "challenge_unlock", the same keys that isEndlessUnlock and isChallengeUnlock read. The menu
     * buttons are rechecked on the next show().
     */
    private void showUnlockDialog(final int type) {
        zhezhao.setVisible(true);
        final Group bgGroup = new Group();
        final TImage bj = new TImage(getRegion("evaluation.png"));
        bgGroup.addActor(bj);
        bgGroup.setSize(bj.getWidth(), bj.getHeight());
        bgGroup.setOrigin(Align.center);
        // The origin is centred and the group is placed so its centre is at (427, 240). The scale
        // animation below therefore grows the dialog from its middle.
        bgGroup.setPosition(427, 240, Align.center);


        TButton close = new TButton(getRegion("close.png"),this);
        close.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                bgGroup.remove();
                zhezhao.setVisible(false);
            }
        });
        // The close button is centred 10 px in from the top-right corner of the background.
        close.setPosition(bj.getWidth()-10,bj.getHeight()-10,Align.center);
        bgGroup.addActor(close);

        if (!Settings.prefs.getBoolean(MakeHanbao.handler.getCommentKey(), false) && MakeHanbao.handler.isCommentOpen()) {
            TImage word = new TImage(getRegion("word_unlock2.png"));
            word.setPosition(33, 62);
            bgGroup.addActor(word);
            TButton cancel = new TButton(getRegion("btn_cancel.png"), this);
            // A y of -20 places the action buttons below the background's bottom edge, overhanging
            // it.
            cancel.setPosition(107, -20);
            cancel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                    // Only the rating branch's cancel calls commentLater; the share branch's
                    // cancel just closes the dialog.
                    MakeHanbao.handler.commentLater();
                }
            });
            TButton comment = new TButton(getRegion("btn_comment.png"), this);
            comment.setPosition(285, -20);
            comment.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MakeHanbao.handler.rate();
                    MakeHanbao.handler.unlock(type == UNLOCK_ENDLESS ? "endless_unlock" : "challenge_unlock");
                    MakeHanbao.handler.commentNow();
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                }
            });
            bgGroup.addActor(cancel);
            bgGroup.addActor(comment);
        } else if (!Settings.prefs.getBoolean("share", false) && MakeHanbao.handler.isCommentOpen()) {
            TImage word = new TImage(getRegion("word_share.png"));
            word.setPosition(33, 62);
            bgGroup.addActor(word);

            TButton cancel = new TButton(getRegion("btn_cancel.png"), this);
            cancel.setPosition(107, -20);
            cancel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                }
            });
            TButton shares = new TButton(getRegion("btn_share.png"), this);
            shares.setPosition(285, -20);
            shares.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MakeHanbao.handler.share();
                    MakeHanbao.handler.unlock(type == UNLOCK_ENDLESS ? "endless_unlock" : "challenge_unlock");
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                }
            });
            bgGroup.addActor(cancel);
            bgGroup.addActor(shares);
        } else {
            TImage word;
            if (type == UNLOCK_ENDLESS) {
                word = new TImage(getRegion("word_unlock0.png"));
            } else {
                word = new TImage(getRegion("word_unlock1.png"));
            }
            word.setPosition(33, 62);
            bgGroup.addActor(word);
        }


        // The dialog starts at scale 0 and is added last, so it sits on top.
        bgGroup.setScale(0);
        addActor(bgGroup);
        // Moving zhezhao to the dialog's index minus one puts zhezhao directly beneath the dialog
        // and above every other actor.
        zhezhao.setZIndex(bgGroup.getZIndex() - 1);
        bgGroup.addAction(Actions.scaleTo(1, 1, 0.3f));


    }

    /**
     * Returns early when the buttons have not been built. Buttons are only ever enabled here,
     * never locked again.
     */
    private void updateButton() {
        if (btnChallenge == null || btnEndless == null)
            return;
        if (isChallengeUnlock()) {
            btnChallenge.setTouch(TButton.enable);
            btnChallenge.setDrawable(getRegion("challengek.png"));
        }
        if (isEndlessUnlock()) {
            btnEndless.setTouch(TButton.enable);
            btnEndless.setDrawable(getRegion("endlessk.png"));
        }


    }

    private boolean isChallengeUnlock() {
        // A strict comparison: a max level of 31 unlocks challenge and 30 does not, unless the
        // "challenge_unlock" preference is true.
        return DataManager.getInstance().getMaxLv() > 30 || Settings.prefs.getBoolean("challenge_unlock", false);
    }

    private boolean isEndlessUnlock() {
        // Same rule as challenge, but the threshold is a max level above 20 or the
        // "endless_unlock" preference.
        return DataManager.getInstance().getMaxLv() > 20 || Settings.prefs.getBoolean("endless_unlock", false);
    }

    private void initChallengeMenu() {
        challenge = new Group();
        TImage bk = new TImage(getRegion("tiaobj.png"));
        // The background is stretched to 598 × 415, and the group takes that size so the centred
        // position and scale origin match it.
        bk.setWidth(598);
        bk.setHeight(415);
        challenge.addActor(bk);
        challenge.setSize(bk.getWidth(), bk.getHeight());
        challenge.setPosition(427, 240, Align.center);


        TButton close = new TButton(getRegion("close.png"), this);
        close.setPosition(challenge.getWidth() - 10, challenge.getHeight() - 10, Align.center);


        TButton[] minute = new TButton[3];
        TButton[] ranking = new TButton[3];
        challengeLabel = new Group[3];
        noR = new Image[3];
        Label.LabelStyle style = new Label.LabelStyle(bitmapFont, Color.WHITE);
        for (int i = 0; i < minute.length; i++) {
            minute[i] = new TButton(getRegion("minute" + (i + 1) + ".png"), this);
            // Row y = 415 / 1.57 - i * (height + 49) - 17. With a button height of 50 the rows sit
            // at about 247.3, 148.3 and 49.3, running from slot 0 at the top down to slot 2.
            minute[i].setPosition(25, challenge.getHeight() / 1.57f - i * (minute[i].getHeight() + 49) - 17);

            ranking[i] = new TButton(getRegion("ranking.png"), this);
            ranking[i].setPosition(503, minute[i].getY() - 5);

            // The stored record for slot i; 0 means no record, which decides whether the label or
            // noR[i] is shown.
            int temp = DataManager.getInstance().getChallenge(i);
            challengeLabel[i] = MyUtils.creatTextLable(343, minute[i].getY() + 13, temp + "", 0.8f, 0, style);
            challenge.addActor(challengeLabel[i]);
            noR[i] = new Image(getRegion("noRecords.png"));
            noR[i].setPosition(333, minute[i].getY() + 9);
            challenge.addActor(noR[i]);
            if (temp != 0) {
                challengeLabel[i].setVisible(true);
                noR[i].setVisible(false);
            } else {
                challengeLabel[i].setVisible(false);
                noR[i].setVisible(true);
            }

            challenge.addActor(minute[i]);
            challenge.addActor(ranking[i]);

            // A final copy of the loop index for the listeners. It is passed to setChallengeTime
            // and to showLeadBoard as the slot number.
            final int type = i;
            minute[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The panel collapses instantly, without animation, before the screen change,
                    // so it is back at scale 0 when the menu returns.
                    removeChallenge(false);
                    DataManager.getInstance().setChallengeTime(type);
                    changeScreen("game");
                    LogHelper.log("挑战模式按钮:" + type);
                }
            });

            ranking[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
//                    排行榜
                    MakeHanbao.handler.showLeadBoard(type);
                    LogHelper.log("挑战模式排行榜:" + (type + 1));
                }
            });
        }


        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing from the button animates the panel shut; zhezhao hides once the
                // scale-down ends.
                removeChallenge(true);
            }
        });

        challenge.addActor(close);
        challenge.setOrigin(Align.center);
        addActor(challenge);
        // The panel is added at scale 0, so it stays invisible until showChallengeMenu scales it
        // up.
        challenge.setScale(0);

    }

    /**
     * Records may have changed while another screen was active. Every row is recomputed with the
     * same nonzero rule used at build time.
     */
    @Override
    public void show() {
        super.show();
        MakeHanbao.handler.hideAds();
        if (challengeLabel[0] != null || challengeLabel[1] != null || challengeLabel[2] != null || noR[0] != null || noR[1] != null || noR[2] != null)

            for (int i = 0; i < 3; i++) {
                int temp = DataManager.getInstance().getChallenge(i);
                if (temp != 0) {
                    MyUtils.findLabelchangeText(challengeLabel[i], temp + "", 0);
                    challengeLabel[i].setVisible(true);
                    noR[i].setVisible(false);
                } else {
                    challengeLabel[i].setVisible(false);
                    noR[i].setVisible(true);
                }
            }
        if (endlessLabel != null || endlessNoR != null) {
            int temp = DataManager.getInstance().getEndless();
            if (temp != 0) {
                MyUtils.findLabelchangeText(endlessLabel, temp + "", 0);
                endlessLabel.setVisible(true);
                endlessNoR.setVisible(false);
            } else {
                endlessLabel.setVisible(false);
                endlessNoR.setVisible(true);
            }
        }
        // Before assign finishes, music is left to initData, which starts it only if it is
        // enabled.
        if (hasInit)
            SoundManager.playBgm(0);
        updateButton();
    }

    /**
     * toFront must come first, so that the panel's z-index is the last one before zhezhao is
     * placed just beneath it.
     */
    private void showChallengeMenu() {
        zhezhao.setVisible(true);
        challenge.toFront();
        zhezhao.setZIndex(challenge.getZIndex() - 1);
        challenge.addAction(Actions.scaleTo(1, 1, 0.3f));
    }

    /**
     * With animation, zhezhao hides only after the 0.3s scale-down, so it covers the screen until
     * the panel has shrunk. Without animation, both change at once.
     */
    private void removeChallenge(boolean animation) {
        if (animation)
            challenge.addAction(Actions.sequence(
                    Actions.scaleTo(0, 0, 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            zhezhao.setVisible(false);
                        }
                    })));
        else {
            challenge.setScale(0);
            zhezhao.setVisible(false);
        }

    }


    private void initEndlessMenu() {
        endlessk = new Group();
        Image bg = new Image(getRegion("endless.png"));
        bg.setWidth(598);
        bg.setHeight(415);
        endlessk.addActor(bg);
        endlessk.setSize(bg.getWidth(), bg.getHeight());
        // Subtracting half the size centres the panel on (427, 240), giving a corner at (128,
        // 32.5) for 598 × 415.
        endlessk.setPosition(427 - endlessk.getWidth() * 0.5f, 240 - endlessk.getHeight() * 0.5f);

        TButton close = new TButton(getRegion("close.png"), this);
        close.setPosition(bg.getRight() - 9, bg.getTop() - 9, Align.center);
        TButton playKK = new TButton(getRegion("play.png"), this);
        // y = 415 - 397 = 18, near the panel's bottom.
        playKK.setPosition(195, endlessk.getHeight() - 397);

        TButton ranking = new TButton(getRegion("ranking.png"), this);
        // The ranking button's right-centre is placed at x = 598 - 134 = 464. Its y is 107 above
        // the play button's vertical centre.
        ranking.setPosition(endlessk.getWidth() - 40 - 94, playKK.getY() + playKK.getHeight() / 2f + 107, Align.center | Align.right);


        Label.LabelStyle style = new Label.LabelStyle(bitmapFont, Color.WHITE);
        int temp = DataManager.getInstance().getEndless();

        // The label's y works out to 138. The noRecords image sits 116 above the play button, in
        // the same area.
        endlessLabel = MyUtils.creatTextLable(250, 240 - 102, temp + "", 1, 0, style);
        endlessk.addActor(endlessLabel);
        endlessNoR = new Image(getRegion("noRecords.png"));
        endlessNoR.setPosition(237, playKK.getY() + 116);
        endlessk.addActor(endlessNoR);

        if (temp != 0) {
            endlessLabel.setVisible(true);
            endlessNoR.setVisible(false);
        } else {
            endlessLabel.setVisible(false);
            endlessNoR.setVisible(true);
        }

        endlessk.addActor(playKK);
        endlessk.addActor(ranking);
        playKK.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                removeEndless(false);
                changeScreen("game");

            }
        });
        ranking.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Leaderboard 3 is used for endless mode, after the challenge slots 0 to 2.
                MakeHanbao.handler.showLeadBoard(3);
            }
        });

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                removeEndless(true);
            }
        });
        endlessk.addActor(close);
        endlessk.setOrigin(Align.center);
        addActor(endlessk);
        endlessk.setScale(0);

    }

    private void showEndlessMenu() {
        zhezhao.setVisible(true);
        endlessk.toFront();
        zhezhao.setZIndex(endlessk.getZIndex() - 1);
        // The final setScale(1) pins the scale exactly at 1 once the tween ends.
        endlessk.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        endlessk.setScale(1);
                    }
                })));
    }

    private void removeEndless(boolean animation) {
        if (animation)
            endlessk.addAction(Actions.sequence(
                    Actions.scaleTo(0, 0, 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            zhezhao.setVisible(false);
                        }
                    })
            ));
        else {
            endlessk.setScale(0);
            zhezhao.setVisible(false);
        }
    }

    /**
     * On the first run, shown by getRecordGame returning false, it marks the record and turns
     * music and sound on. On later runs it starts the menu music only when the stored music
     * setting is on.
     */
    private void initData() {
        if (!getRecordGame()) {
            setRecordGame();
            DataManager.getInstance().setMusic(true, 0);
            DataManager.getInstance().setSound(true);
        } else {
            if (DataManager.getInstance().getMusic())
                SoundManager.playBgm(0);
        }
    }

    /**
     * Releases the menu background texture this screen loaded, after the base screen's own
     * cleanup.
     */
    @Override
    public void dispose() {
        super.dispose();
        menuBjTexture.dispose();
    }
}
