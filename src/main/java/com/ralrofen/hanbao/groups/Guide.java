/*
 * Runs the step-by-step game tutorial as an overlay group above the game screens. Callers and
 * click listeners call guide(step) with the next step number; each step places a bobbing arrow,
 * swaps hint text, shows a character dialog or a warning frame (Kuang), or resets game state.
 * init() must run once before any step, since it builds the character, labels, arrow and frame
 * that every step reuses. While full screen the group catches touches, and setsize() shrinks it to
 * zero bounds after 0.1 s so play below can receive them. Clicks move things forward in two ways:
 * a listener that adds one to the step, or the dialog listener that jumps to a fixed next step.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.SpineWidget;

import java.util.ArrayList;

/**
 * 游戏指引类
 */
public class Guide extends Group implements Constant {

    private MakeHanbao myGame;
    private Group welcomeGroup;
    private TImage bjImage;
    private Group introduce;

    private SpineWidget guiderSpine;
    private Group guider;
    private TImage arrow;

    /**
     * Material index the arrow last pointed at in steps 24–26, or -1 when no material was left to
     * pick.
     */
    int cachedId = -1;
    /**
     * Set true when a dialog step (16, 19) starts and back to false once the dialog is clicked
     * away.
     */
    boolean haveGuider = false;

    /**
     * Last index getId() returned on a hit; getID() exposes it.
     */
    int foundId = 0;

    /**
     * 当前引导步骤
     */
    public int steps = 1000;
    private BitmapFont textFont;
    /**
     * Shared vertical offset of 65, so the welcome label sits at y 110 and the panel at 68.
     */
    private int offestY = 46 + 19;
    Kuang kuang;

    public Guide() {
        setName("引导Guide");
    }

    /**
     * Must be called before guide(); it creates the fields every step uses.
     */
    public void init() {

        setSize(Settings.WIDTH, Settings.HEIGHT);

        myGame = MakeHanbao.getInstance();

        SpineWidget doctor = findNpc("les");
        guider = new Group();
        // Only the atlas and skeleton data of the loaded actor are reused; this new widget at
        // scale 1.0 is the one shown, and the guider group scales it a further 1.5 times.
        guiderSpine = new SpineWidget(doctor.atlas, doctor.skeletonData, 1.0f);

        TextureRegion bjRegion = myGame.getRegion("guideBJ.png");
        bjImage = new TImage(bjRegion);

        textFont = new BitmapFont(
                Gdx.files.internal("game/fnt/intro.fnt"),
                new TextureRegion(new Texture("game/fnt/intro.png")),
                false);

        Label.LabelStyle s = new Label.LabelStyle(textFont, new Color(0.01f, 0.28f, 0.77f, 1f));
        // Welcome text starts as the first guide string at (239, 110); later dialog steps only
        // swap its text and position.
        welcomeGroup = MyUtils.creatTextLable(239.0f, 45 + offestY, GUIDE_STRING[0], 1f, 0, s);
        introduce = MyUtils.creatTextLable(bjRegion, 0.3f, 0.3f, 0, 0, GUIDE_STRING[2], 5, 5, 1f, 0, s);

        arrow = new TImage(myGame.getTexture("arrow.png"));

        guider.addActor(guiderSpine);
        guider.setScale(1.5f);

        // Both start fully transparent so guider() can fade them in.
        bjImage.setColor(1, 1, 1, 0f);
        welcomeGroup.setColor(1, 1, 1, 0f);

        bjImage.setPosition(217, offestY - 27 + 30);


        guider.setPosition(-100, 0);
        /**
         * 微笑
         */
        guiderSpine.play(mood[0], false);

        kuang = new Kuang();

    }

    /**
     * 阻塞当前线程一段时间（毫秒）
     */
    private void delay(int delay) {
        LogHelper.log(getClass(),"delay: " + delay);
        try {
            // This runs on whatever thread calls guide(), and callers pass the step number, so
            // step 9 sleeps 9 ms before returning.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂时铺满屏幕，0.1秒后把尺寸恢复为0
     */
    private void setsize() {
        setSize(Settings.WIDTH, Settings.HEIGHT);
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // At zero size the group's own bounds no longer catch touches, while its child
                // actors, such as the arrow, can still be hit.
                setSize(0, 0);
            }
        })));
    }


    /**
     * Runs the setup for one step; the same step twice in a row is ignored, and the starting value
     * 1000 lets step 0 run the first time.
     */
    public void guide(int step) {
        if (step == steps) {
            return;
        }
        steps = step;

        DeBug.Log(getClass(), "引导步骤：" + steps);

        switch (steps) {
            case 0:
                guider();
                // The full-screen size is applied 0.1 s later, after guider() has queued its
                // animation.
                addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setSize(Settings.WIDTH, Settings.HEIGHT);
                    }
                })));
                delay(steps);
                break;
            case 1:
                //点击操作
                arrowS();
                setsize();
                // The arrow is attached to the choose screen's map group here, not to this group;
                // arrowS() has already set its place and bobbing.
                myGame.chooseScreen.chooseGroup.mapGroup.addActor(arrow);
                break;
            case 2:
                setsize();
                arrow.remove();
                break;
            case 3://临时解锁所有材料
                MakeHanbao.getInstance().UnlockAllTemp();
                break;
            case 4://讲解游戏
                // The same welcome label gets new text instead of a new label being built.
                MyUtils.findLabelchangeText(welcomeGroup, GUIDE_STRING[1], 3);

                welcomeGroup.setPosition(239, GameGroup.offestY + 45);
                guider();

                delay(steps);
                break;
            case 5:
                // From here each click on the full-screen group advances one step, through to step
                // 9 and then 10.
                ListenOwn();
                addActor(introduce);
                arrowPosition(714, 245, 2);
                // The hint label is placed from the arrow's new position, so for the arrow at
                // (714, 245) it lands at (514, 209).
                MyUtils.findLabelchangeText(introduce, 0.3f, 0.3f, arrow.getX() - 200, arrow.getY() - 36, GUIDE_STRING[2], 5, 5, 2);
                delay(steps);
                break;
            case 6:
                arrowPosition(714, 203, 2);
                MyUtils.findLabelchangeText(introduce, 0.4f, 0.3f, arrow.getX() - 240, arrow.getY() - 36, GUIDE_STRING[3], 5, 5, 2);
                delay(steps);
                break;
            case 7:
                arrowPosition(714, 155, 2);
                MyUtils.findLabelchangeText(introduce, 0.25f, 0.3f, arrow.getX() - 200, arrow.getY() - 36, GUIDE_STRING[4], 5, 5, 2);
                delay(steps);
                break;
            case 8:
                // The frame is added once at step 8; step 9 only changes its shape.
                arrowPosition(413, GameGroup.offestY + 252, 1);
                MyUtils.findLabelchangeText(introduce, 0.18f, 0.3f, arrow.getX() - 62, arrow.getY() - 5, GUIDE_STRING[5], 5, 5, 2);
                kuang.setType(0);
                addActor(kuang);
                delay(steps);
                break;
            case 9:
                kuang.setType(1);
                arrowPosition(725, 318, 1);
                MyUtils.findLabelchangeText(introduce, 0.23f, 0.3f, arrow.getX() - 72, arrow.getY() - 5, GUIDE_STRING[6], 5, 5, 2);
                delay(steps);
                break;
            case 10:
                // Removes the step-by-step click listener so step 10's own dialog listener is the
                // only one.
                clearListeners();
                kuang.remove();
                arrow.remove();
                introduce.remove();
                // The game board is cleared and readied before the real walkthrough, so the
                // tutorial order starts from a known state.
                myGame.gameScreen.gameGroup.clearGame();
                myGame.gameScreen.gameGroup.ready();
                addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.findLabelchangeText(welcomeGroup, GUIDE_STRING[7], 3);
                        // Moves the dialog to (250, 110) for this message.
                        welcomeGroup.setPosition(offestY + 185, 110);
                        guider();
                        delay(10);
                    }
                })));
                // Full size right away blocks touches during the 0.5 s before the dialog appears.
                setSize(Settings.WIDTH, Settings.HEIGHT);
                break;
            case 11:
                //取材料,拖至底部npc第一个位置
                clearListeners();
                setsize();
                // The three drop targets lie 90 px apart, at x 113, 203 and 293.
                arrowPosition(373 - 260, GameGroup.offestY + 240, 1);
                break;
            case 12:
                //拖至底部npc第2个位置
                arrowPosition(373 - 170, GameGroup.offestY + 240, 1);
                break;
            case 13://拖至底部npc第3个位置
                arrowPosition(373 - 80, GameGroup.offestY + 240, 1);
                break;
            case 14://点击制作
                arrowPosition(383, GameGroup.offestY + 325, 1);
                break;
            case 15://点击完成
                arrowPosition(223, GameGroup.offestY + 325, 2);
                break;
            case 16://跳出对话框
                // Marks that a dialog is showing; the dialog's click handler clears it.
                haveGuider = true;
                arrow.remove();
                setSize(Settings.WIDTH, Settings.HEIGHT);

                MyUtils.findLabelchangeText(welcomeGroup, GUIDE_STRING[8], 3);
                welcomeGroup.setPosition(239, GameGroup.offestY + 45);
                guider();
                delay(steps);
                break;
            case 17:
                // Shrinks at once, without setsize()'s delay, so the player can press the
                // highlighted control straight away.
                setSize(0, 0);
                DeBug.Log(getClass(), "引导步骤：：17");
                arrowPosition(383, GameGroup.offestY + 325, 1);
                break;
            case 18:
                arrowPosition(722, GameGroup.offestY + 260, 1);
                break;
            case 19:
                arrow.remove();
                haveGuider = true;
                delay(steps);
                break;
            case 20://第一步引导完成
                DeBug.Log(getClass(), "第一步引导完成-----------------");
                myGame.gameScreen.gameGroup.uiLayer.showPuaseBtn();
                setsize();
                // Records the guide state as 0 before the overlay leaves the stage.
                DataManager.getInstance().setHaveGuide(0);
                remove();
                // Its words are no longer shown; a later init() makes a new font.
                textFont.dispose();
                textFont.getRegion().getTexture().dispose();
                break;
            case 21:
                setsize();
                arrowPosition(474, GameGroup.offestY + 135, 1);
                break;
            case 22:
                arrowPosition(253, GameGroup.offestY + 350, 2);
                break;
            case 23:
                arrow.remove();
                // Step 23 records state 1 instead of 0.
                DataManager.getInstance().setHaveGuide(1);
                break;
            case 24:
                clearListeners();
                setsize();
                // getId() returns an index into the container materials, -2 when every needed
                // material is already in the doing area, or -1 when the demand is not a hamburger
                // or nothing matches.
                int id = getId();
                cachedId = id;
                if (id < 0) {
                    cachedId = -1;
                    // With nothing left to pick, step 27 runs at once, inside this call, and
                    // points at the make button, skipping the remaining pick steps.
                    guide(27);
                } else
                arrowPosition(75 + id * 90 + 40, GameGroup.offestY + 240, 1);
                break;
            case 25:
                setsize();
                int idd = getId();
                cachedId = idd;
                if (idd < 0) {
                    cachedId = -1;
                    guide(27);
                } else
                arrowPosition(75 + idd * 90 + 40, GameGroup.offestY + 240, 1);
                break;
            case 26:
                setsize();
                int iddd = getId();
                cachedId = getId();
                if (iddd < 0) {
                    cachedId = -1;
                    guide(27);
                } else
                arrowPosition(75 + iddd * 90 + 40, GameGroup.offestY + 240, 1);
                break;
            case 27:
                //点击制作
                setsize();
                arrowPosition(385, GameGroup.offestY + 325, 1);
                break;
            case 28:
                setsize();
                arrowPosition(215, GameGroup.offestY + 320, 2);
                break;
            case 29:
                break;
        }
        // Brings the overlay above its siblings after every step, including any jump made above.
        toFront();
    }


    /**
     * Finds the first container material that the second NPC's first order still needs and that is
     * not already in the doing layer.
     */
    private int getId() {
        ArrayList<Actor> demandHamburgList = myGame.gameScreen.gameGroup.npcLayer.npcActorArray[1].demandActorList;
        //取汉堡综合信息
        Actor hamburgGroup = demandHamburgList.get(0);
        if (hamburgGroup instanceof GHamburgGroup) {
            //遍历所有的数组
            GContainerGroup containerGroup = myGame.gameScreen.gameGroup.containerLayer;
            GDoingLayer doingLayer = myGame.gameScreen.gameGroup.doingLayer;
            int r = -1;
            for (int i = 0; i < containerGroup.materialsActors.size(); i++) {
                MaterialsActor mat = containerGroup.findMaterialsActor(i);
                String matName = mat.getName();
                //1.材料属于汉堡
                MaterialsActor demandMat = ((GHamburgGroup) hamburgGroup).findMaterialsActor(matName);
                //2.材料不属于doing
                MaterialsActor doingMat = doingLayer.findMaterialsActor(matName);
                // A hit returns at once, so the lowest matching index wins.
                if (demandMat != null && doingMat == null) {
                    // foundId is updated only on a hit, so getID() keeps the last index that was
                    // found.
                    foundId = i;
                    return i;
                } else if (demandMat != null) {
                    // -2 remembers that a needed material was seen but is already being used; a
                    // later hit still wins.
                    r = -2;
                }
            }
            return r;
        }
        return -1;
    }

    /**
     * Unlike getId(), this does not search; it returns the index of the last hit.
     */
    public int getID() {
        return foundId;
    }

    /**
     * Makes the whole screen clickable so a tap anywhere advances exactly one step.
     */
    private void ListenOwn() {
        setSize(Settings.WIDTH, Settings.HEIGHT);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DeBug.Log(getClass(), "点击引导0000————————————————");
                guide(steps + 1);
            }
        });
    }

    /**
     * Shows the character dialog: resets the pieces to hidden, slides the character in and fades
     * the panel and text in order.
     */
    private void guider() {

        guider.setPosition(-100, 0);
        bjImage.setColor(1, 1, 1, 0f);
        welcomeGroup.setColor(1, 1, 1, 0f);

        addActor(bjImage);//引导背板
        addActor(welcomeGroup);//欢迎
        addActor(guider);
        // Waits 0.6 s, slides to x 150 in 0.3 s, then the panel and text fade for 0.3 s each, so
        // the click listener exists only about 1.5 s after the call.
        guider.addAction(Actions.sequence(Actions.delay(0.6f), Actions.moveTo(150, 0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                guiderSpine.play(mood[1], true);
                bjImage.addAction(Actions.sequence(Actions.alpha(1f, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        welcomeGroup.addAction(Actions.sequence(Actions.alpha(1f, 0.3f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("引导------增加一个监听");
                                // The listener is added after the text is visible, so clicks made
                                // earlier are not handled by it.
                                addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        // Hides the dialog and drops every listener before moving
                                        // on, so each dialog is closed by one click.
                                        removeGuider();
                                        clearListeners();
                                        haveGuider = false;
                                        // Each dialog step has a fixed next step; step 10 jumps to
                                        // 24, and other steps only hide the dialog.
                                        switch (steps) {
                                            case 0:
                                                guide(1);
                                                break;
                                            case 4:
                                                guide(5);
                                                break;
                                            case 10:
                                                guide(24);
                                                break;
                                            case 16:
                                                guide(17);
                                                break;
                                            case 19:
                                                guide(20);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                        })));
                    }
                })));
            }
        })));
    }

    /**
     * Removing only detaches the actors; init()'s objects are reused by the next guider() call.
     */
    public void removeGuider() {
        guider.remove();
        welcomeGroup.remove();
        bjImage.remove();
    }

    /**
     * Arrow for the choose screen. It rises 10 px over 0.5 s, snaps back, and repeats forever.
     * clearActions() keeps earlier bobbing from stacking.
     */
    public Actor arrowS() {
        arrow.clearActions();
        arrow.setPosition(19, 179);
        arrow.setRotation(0);
        arrow.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.moveBy(0, 10, 0.5f), Actions.moveBy(0, -10))));
        return arrow;
    }

    /**
     * Moves the arrow into this group at (px, py), turns it by type and starts an endless bob of
     * 15 px toward the target.
     */
    private void arrowPosition(float px, float py, int type) {
        int px1 = 0;
        int py1 = 0;
        // Adding it here also takes it out of the choose screen's map group if step 1 put it
        // there.
        addActor(arrow);
        arrow.clearActions();
        DeBug.Log(getClass(), "YYYYY：" + py);
        arrow.setPosition(px, py);
        // Type 0 turns to 0° and bobs right, 1 to 180° and down, 2 to 270° and left, 3 to 90° and
        // up; any other value keeps the old rotation and bobs 0 px.
        switch (type) {
            case 0:
                arrow.setRotation(0);
                px1 = 15;
                break;
            case 1:
                arrow.setRotation(180);
                py1 = -15;
                break;
            case 2:
                arrow.setRotation(270);
                px1 = -15;
                break;
            case 3:
                arrow.setRotation(90);
                py1 = 15;
                break;
        }
        // Each cycle eases to the offset over 0.5 s and snaps back to the base point.
        arrow.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.moveTo(px + px1, py + py1, 0.5f), Actions.moveTo(px, py))));
    }

    /**
     * Builds a Spine actor from the common atlas for name at scale 0.9; the skeleton file path
     * stays the same whatever the name.
     */
    private SpineWidget findNpc(String name) {
        /**
         * atlas
         */
        TextureAtlas atlas = MakeHanbao.getInstance().getCommonTextureAtlas(name);
        /**
         * skeletonData
         */
        SkeletonJson json = new SkeletonJson(atlas);
        json.setScale(0.9f);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("common/atlas/les.json"));

        SpineWidget actor = new SpineWidget(atlas, skeletonData, 0.9f);
        actor.setName(name);
        return actor;
    }

}
