/*
 * Shows one customer: a Spine figure whose mood animation is switched by play, and a speech bubble
 * listing what the customer wants. Callers fill demandInfosList, then call showDemand. showDemand
 * builds the bubble with addDemand and pops it in, then scaleDemand pops in each demand in turn
 * and finally the timer bar. The bar then starts counting and lets draw put a check mark over
 * every demand whose flag is set. The bubble tints itself when the bar runs low, and setPause,
 * getPause and getProgress reach into the bar, so they need addDemand first. check reports when
 * all demands are met, and removeDemand takes the bubble away and marks the customer as moving.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.groups.GHamburgGroup;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;

import java.util.ArrayList;

public class NpcActor extends Group implements Constant {
    private TScreen screen;
    /**
     * Each NpcActor owns its widget: the constructor builds a new one from the passed widget's
     * atlas and skeleton data rather than adding the passed widget itself.
     */
    SpineWidget npcWidget;
    /**
     * Index into mood of the animation now playing. It is 0 after construction, so a first play(0)
     * on a fresh actor does nothing; resetActor sets it to -1 so that any mood plays next.
     */
    private int moodState;

    /**
     * Wait length handed to the timer bar, which multiplies it by 1000 for its countdown total.
     */
    private int waitTime;

    private boolean isMove;

    private boolean isJS;

    private boolean flag;

    private int ID;

    private int num;

    private int index;

    /**
     * True only once the whole pop-in sequence has finished; draw checks it, so marks never appear
     * over demand actors still at scale 0.
     */
    private boolean showDemand;
    Group dialog;
    Progress progress;
    /**
     * Index of the next demand actor for scaleDemand to pop in; it only ever grows.
     */
    int scaleNum = 0;
    /**
     * Entry i is the actor built for entry i of demandInfosList; draw and scaleDemand rely on that
     * pairing, which holds when this list is empty before addDemand runs.
     */
    public ArrayList<Actor> demandActorList = new ArrayList<>();
    //请求
    public ArrayList<DemandInfo> demandInfosList = new ArrayList<>();

    /**
     * Running totals fed by addMoney and addTime; nothing in this class resets them.
     */
    private int money;

    private int rewardTime;

    /**
     * Check mark drawn centred over each satisfied demand.
     */
    private TextureRegion ok;

    public NpcActor(TScreen screen, SpineWidget spineWidget, float scale, int waitTime) {
        this.screen = screen;
        // The copy plays at half speed and sits 80 in from the left of this group.
        npcWidget = new SpineWidget(spineWidget.atlas, spineWidget.skeletonData, scale);
        npcWidget.setPosition(80, 0);
        npcWidget.setTimeScale(0.5f);
        addActor(npcWidget);
        // Keeps the current position but fixes the size at 280 by 200; the bubble placed in
        // addDemand uses coordinates inside this box.
        setBounds(getX(), getY(), 280, 200);
        showDemand = false;
        this.waitTime = waitTime;
        this.ok = screen.getRegion("ok.png");
    }

    public void resetActor(String path, String json, int waitTime) {
        // Passes a scale of 0 on to the full overload.
        resetActor(path, json, 0, waitTime);

    }

    /**
     * @desc 重置Npc
     */
    public void resetActor(String path, String json, float scale, int waitTime) {
        // The current widget is taken off before the new one is added, at x 203, not the 80 the
        // constructor uses. The mood is forgotten, so the new widget plays the next one asked.
        npcWidget.remove();
        npcWidget = new SpineWidget(screen, path, json, scale);
        npcWidget.setPosition(203, 0);
        addActor(npcWidget);
        setBounds(getX(), getY(), 280, 200);
        showDemand = false;
        moodState = -1;

        this.waitTime = waitTime;

    }

    /**
     * @param moodState 要显示的表情
     */
    public void play(int moodState, boolean onece) {
        // A request for the mood already showing is ignored, so the animation is not restarted and
        // the voice is not repeated on every call.
        if (this.moodState != moodState) {
            // Mood 4 also plays a voice picked by the actor's name, and names not listed play
            // nothing. The name has to be set before this, since a switch on a null String throws
            // NullPointerException.
            if (moodState == 4) {
                switch (getName()) {
                    case "les":
                        SoundManager.playSound(14);
                        break;
                    case "man":
                        SoundManager.playSound(13);
                        break;
                    case "boy1":
                        SoundManager.playSound(11);
                        break;
                    case "boy2":
                        SoundManager.playSound(11);
                        break;
                    case "girl":
                        SoundManager.playSound(12);
                        break;
                    case "women":
                        SoundManager.playSound(14);
                        break;
                }
            }
            this.moodState = moodState;
            npcWidget.play(mood[moodState], onece);

        }
    }

    public void play(int moodState, boolean onece, AnimationState.AnimationStateListener listener) {
        // Same change check as above but with no voice; the listener goes to the widget so the
        // caller hears about the animation's events.
        if (this.moodState != moodState) {
            this.moodState = moodState;
            npcWidget.play(mood[moodState], listener);
        }
    }

    public int getMoodState() {

        return moodState;
    }

    /**
     * 创建需求对话框并排列需求
     */
    public void addDemand() {
        // Every call makes a new bubble group holding the Dialog background and a Progress bar.
        // The group takes the Dialog's size, which depends on how many demands there are and of
        // what kind.
        dialog = new Group();
        Dialog di = new Dialog();
        dialog.addActor(di);
        dialog.setSize(di.getWidth(), di.getHeight());
        progress = new Progress();
        progress.initTime(waitTime);

        // The origin sits on the left edge, 34 below the top, so the scale-up in showDemand grows
        // the bubble out from there; Align.topLeft puts the top-left corner at 125, 165 in this
        // group.
        dialog.setOrigin(0, dialog.getHeight() - 34);
        dialog.setPosition(125, 165, Align.topLeft);
        // x is the bubble's centre less 0.4 of the bar's width, and y is 5 above the bubble's
        // bottom. Because the Dialog's height is exactly its three pieces, bottom works out to 0,
        // so the bar sits at y 5.
        progress.setPosition((di.getX() + di.getWidth() * 0.5f - progress.getWidth() * 0.4f), di.bottom + 5);//进度条添加位置

        MyUtils.setOriginCenter(progress);
        // Bubble and bar start at scale 0 so that showDemand and scaleDemand can pop them in.
        dialog.setScale(0);
        progress.setScale(0);
        addActor(dialog);
        dialog.addActor(progress);

        int size = demandInfosList.size();
        for (int i = 0; i < demandInfosList.size(); i++) {
            Actor actor;
            DemandInfo d = demandInfosList.get(i);
            float demandX = 0, demandY = 0;
            // Type 0 is a burger group built from the demand's name, and the demand then takes the
            // group's name. Any other type shows the texture called name + "_show.png".
            if (d.getType() == 0) {
                GHamburgGroup g = new GHamburgGroup();
                g.doHamburg(d.getName());
                g.setScale(0);
                MyUtils.setOriginCenter(g);
                d.setName(g.getName());
                actor = g;
            } else {
                String name = d.getName();
                DeBug.Log(getClass(), "显示名字：" + name);
                TImage image = new TImage(screen.getTexture(name + "_show.png"));
                image.setName(d.getName());
                image.setScale(0);
                MyUtils.setOriginCenter(image);
                actor = image;
            }
            // Layout uses the unscaled size, even though the actor is at scale 0 for now.
            float demandWidth = actor.getWidth();
            float demandHeight = actor.getHeight();
            dialog.addActor(actor);
            float diWidth = dialog.getWidth();
            float diHeight = dialog.getHeight();

            demandActorList.add(actor);
            // The layout is hand-tuned for each count from 1 to 5, and any other count leaves
            // every actor at 0, 0. The 0.6 and 0.7 factors match the final scales scaleDemand
            // gives to burgers and images.
            switch (size) {
                // Four demands: the first goes top-left, lowered by 10 if the second is a burger.
                // If the second is a burger, entries 1 to 3 sit low near y 35. Otherwise entry 1
                // rests on the bar's top and 2 and 3 move to the right, and all four shift 10 left
                // when none is a burger.
                case 4:
                    switch (i) {
                        case 0:
                            demandX = diWidth / 2 + 10 - demandWidth - 10;
                            demandY = diHeight - 25 - demandHeight;
                            //第二个对比
                            if (demandInfosList.get(1).getType() == 0) {
                                demandY = demandY - 10;
                            }
                            if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0 && demandInfosList.get(3).getType() != 0) {
                                demandY = demandY + 5;
                                demandX = demandX - 10;
                            }
                            break;
                        case 1:
                            if (demandInfosList.get(1).getType() == 0) {
                                demandX = diWidth / 2 + 10 - demandWidth - 10;
                                demandY = 35 - actor.getHeight() / 2 * 0.6f + 2;
                            } else {
                                demandX = diWidth / 2 + 10 - demandWidth - 10;
                                demandY = progress.getTop();
                                if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0 && demandInfosList.get(3).getType() != 0) {
                                    demandX = demandX - 10;
                                }
                            }
                            break;
                        case 2:
                            if (demandInfosList.get(1).getType() == 0) {
                                demandX = diWidth - 25 - actor.getWidth() * 0.5f + 5;
                                demandY = 35 - actor.getHeight() / 2 * 0.6f + 2;
                            } else {
                                demandX = diWidth - 20 - demandWidth + 5;
                                demandY = diHeight - 20 - demandHeight;
                                if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0 && demandInfosList.get(3).getType() != 0) {
                                    demandX = demandX - 10;
                                }
                            }
                            break;
                        case 3:
                            if (demandInfosList.get(1).getType() == 0) {
                                demandX = diWidth - 25 - actor.getWidth() * 0.5f + 5;
                                demandY = 35 - actor.getHeight() / 2 * 0.6f + 2;
                            } else {
                                demandX = diWidth - 20 - demandWidth + 5;
                                demandY = progress.getTop();
                                if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0 && demandInfosList.get(3).getType() != 0) {
                                    demandX = demandX - 10;
                                }
                            }
                            break;
                    }
                    break;
                // Five demands use fixed anchors: entries 0 and 1 near x 115 at heights 102 and
                // 41, and entries 2 to 4 near x 60 at 122, 72 and 22. Each anchor is pulled left
                // and down by a share of the actor's size.
                case 5:
                    switch (i) {
                        case 0:
                            demandX = 115 - actor.getWidth() * 0.6f;
                            demandY = 102 - actor.getHeight() * 0.5f * 0.6f;
                            break;
                        case 1:
                            if (actor instanceof GHamburgGroup) {
                                demandX = 115 - actor.getWidth() * 0.6f;
                                demandY = 41 - actor.getHeight() * 0.5f * 0.6f;
                            } else {
                                demandX = 115 - actor.getWidth() * 0.7f;
                                demandY = 41 - actor.getHeight() * 0.5f * 0.7f;
                            }
                            break;
                        case 2:
                            demandX = 60 - actor.getWidth() * 0.7f;
                            demandY = 122 - actor.getHeight() * 0.5f * 0.7f;
                            break;
                        case 3:
                            demandX = 60 - actor.getWidth() * 0.7f;
                            demandY = 72 - actor.getHeight() * 0.5f * 0.7f;
                            break;
                        case 4:
                            demandX = 60 - actor.getWidth() * 0.7f;
                            demandY = 22 - actor.getHeight() * 0.5f * 0.7f;
                            break;
                    }
                    break;
                // Three demands follow the same scheme as four, keyed on whether the second is a
                // burger, with entry 2 either near y 105 or 10 below the bar's top.
                case 3:
                    switch (i) {
                        case 0:
                            demandX = diWidth / 2 + 10 - demandWidth - 10;
                            demandY = diHeight - 25 - demandHeight;
                            //第二个对比
                            if (demandInfosList.get(1).getType() == 0) {
                                demandY = demandY - 10;
                            }
                            if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0) {
                                demandY = demandY + 5;
                                demandX = demandX - 10;
                            } else {
                                if (demandInfosList.get(1).getType() != 0) {
                                    demandX = demandX - 5;
                                }
                            }
                            break;
                        case 1:
                            if (demandInfosList.get(1).getType() == 0) {
                                demandX = 6;
                                demandY = 35 - actor.getHeight() / 2 * 0.6f + 2;
                            } else {
                                demandX = diWidth - 20 - demandWidth + 5;
                                demandY = diHeight - 20 - demandHeight + 2;
                            }
                            if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0) {
                                demandX = demandX - 10;
                            }
                            break;
                        case 2:
                            if (demandInfosList.get(1).getType() == 0) {
                                demandX = diWidth - 25 - actor.getWidth() * 0.5f;
                                demandY = 105 - actor.getHeight() / 2 * 0.7f + 2;
                            } else {
                                demandX = diWidth - 20 - demandWidth + 5;
                                demandY = progress.getTop() - 10;
                                if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0 && demandInfosList.get(2).getType() != 0) {
                                    demandX = demandX - 10;
                                }
                            }
                            break;
                    }
                    break;
                // Two demands: normally the first is on the left and the second on the right, near
                // the bar's top. Two burgers are both centred across, with the first near the top
                // of the bubble. Two images keep the second's unshifted right-hand x.
                case 2:
                    switch (i) {
                        case 0:
                            demandX = 30 - actor.getWidth() * (demandInfosList.get(0).getType() == 0 ? 0.2f : 0.05f) - 5;
                            demandY = progress.getTop() + 10 - actor.getHeight() * (demandInfosList.get(0).getType() == 0 ? 0.2f : 0.05f) - 5;
                            if (demandInfosList.get(0).getType() == 0 && demandInfosList.get(1).getType() == 0) {
                                demandX = diWidth / 2 - demandWidth / 1.5f;
                                demandY = diHeight - 35 - demandHeight;
                            }
                            if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0) {
                                demandX = 30 - actor.getWidth() * (actor instanceof TImage ? 0.05f : 0.05f);
                                demandY = progress.getTop() + 10 - actor.getHeight() * (actor instanceof TImage ? 0.05f : 0.05f);
                            }
                            break;
                        case 1:
                            demandX = diWidth - 20 - demandWidth;
                            float movedX = demandX + 5;
                            demandY = progress.getTop() - 5;
                            if (demandInfosList.get(0).getType() == 0 && demandInfosList.get(1).getType() == 0) {
                                movedX = diWidth / 2 - demandWidth / 1.5f;
                                demandY = progress.getTop() + 10 - actor.getHeight() * (actor instanceof TImage ? 0.05f : 0.2f);
                            }
                            if (demandInfosList.get(0).getType() != 0 && demandInfosList.get(1).getType() != 0) {
                                demandY = progress.getTop() + 10 - actor.getHeight() * (actor instanceof TImage ? 0.05f : 0.05f);
                            } else {
                                // movedX, 5 to the right or centred for two burgers, is used in
                                // every case but two images.
                                demandX = movedX;
                            }
                            break;
                    }
                    break;
                case 1:
                    // One demand is centred across, plus 10, and halfway between the bar's top and
                    // the bubble's top. Example: bubble height 200, bar top 40 and actor height 60
                    // give y = 40 + 80 - 30 = 90.
                    demandX = diWidth / 2 - actor.getWidth() / 2 + 10;
                    demandY = progress.getTop() + (diHeight - progress.getTop()) / 2 - actor.getHeight() / 2;
                    break;
            }
            actor.setPosition(demandX, demandY);

        }
        DeBug.Log(getClass(), "   有几个需求：  " + demandActorList.size());
    }

    private void scaleDemand() {
         DeBug.Log(getClass(),"scaleNum::"+scaleNum+" "+demandActorList.get(scaleNum).getName());
        // Needs at least one actor; with an empty list this get throws.
        final Actor actor = demandActorList.get(scaleNum);
        float scale=0;
        // Images grow to 0.7 and burger groups to 0.6; an actor of any other type would grow to 0
        // and stay invisible.
        if (actor instanceof Image) {
            scale = 0.7f;
        } else if (actor instanceof GHamburgGroup) {
            scale = 0.6f;
        }
       final float scale1 = scale;
        // Each 0.1 s pop ends by starting the next, so demands appear one after another. After the
        // last one, the bar pops to full size and only then starts counting and turns on the check
        // marks.
        actor.addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.1f, Interpolation.bounceOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                actor.setScale(scale1);
                scaleNum++;
                if (scaleNum < demandActorList.size()) {
                    scaleDemand();
                } else {
                    progress.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f, Interpolation.bounceOut), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            progress.startJS();
                            showDemand = true;
                        }
                    })));
                }
            }
        })));
    }

    /**
     * 显示需求
     */
    public void showDemand() {
        // Every call builds a fresh bubble. The bubble reaches full size over 0.2 s before the
        // first demand starts growing.
        addDemand();
        dialog.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.bounceOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                scaleDemand();
            }
        })));
    }

    /**
     * 移除需求
     */
    public void removeDemand() {
        // Sets the customer moving and stops the check marks before detaching the bubble. The bar
        // is a child of the bubble, so the second remove only detaches it from the bubble.
        setMove(true);
        showDemand = false;
        dialog.remove();
        progress.remove();

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children, the figure and the bubble, are drawn first so the marks land on top.
        // Group.draw restores the batch's transform when done, which is why this actor's x and y
        // are added by hand.
        super.draw(batch, parentAlpha);
        if (showDemand) {
            for (int i = 0; i < demandInfosList.size(); i++) {
                // Each mark is centred on its demand actor, whose centre does not move under
                // scaling because its origin is centred. Example: actor x 100, bubble x 125,
                // demand x 20 and width 80, mark width 40 give 100 + 125 + 20 + 40 - 20 = 265.
                if (demandInfosList.get(i).getFlag()) {
                    Actor actor = this.demandActorList.get(i);
                    batch.draw(ok, getX() + dialog.getX() + actor.getX() + actor.getWidth() * 0.5f - ok.getRegionWidth() * 0.5f, getY() + dialog.getY() + actor.getY() + actor.getHeight() * 0.5f - ok.getRegionHeight() * 0.5f);
                }
            }

        }
    }

    class Dialog extends Group {
        int shan = 0;
        /**
         * Offsets for drawing inside the bubble; yy is where the top piece starts, so that piece
         * sits flush with the top edge.
         */
        float xx = 0;
        float yy = 0;

        /**
         * Top piece, stretchable middle piece and bottom piece of the bubble, in that order.
         */
        Texture dialog[] = {
                screen.getRealTexture("dialog0.png"),
                screen.getRealTexture("dialog1.png"),
                screen.getRealTexture("dialog2.png")
        };
        /**
         * Inside Dialog this call resolves to Dialog's own getNum, not NpcActor's. So
         * demandInfosList must be filled before addDemand creates the Dialog.
         */
        int num = getNum();
        float bottom;

        public Dialog() {
            // Height is top plus num middle rows plus bottom. Example: pieces 40, 10 and 20 high
            // with num 5 give 110, yy 70 and bottom 70 - 20 - 50 = 0.
            this.setSize(dialog[0].getWidth(), dialog[0].getHeight() + num * dialog[1].getHeight() + dialog[2].getHeight());
            yy = getHeight() - dialog[0].getHeight();
            bottom = yy - dialog[2].getHeight() - dialog[1].getHeight() * num;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // At 5 or less on the bar the pieces are tinted yellowish. This reads progress, which
            // addDemand assigns right after making the Dialog and before any draw.
            if (progress.oupTime() <= 5) {
                shan++;
                batch.setColor(0.84313f, 0.84705f, 0.53725f, parentAlpha);
            } else {
                batch.setColor(1, 1, 1, parentAlpha);
            }

            batch.draw(dialog[0],
                    this.xx,
                    this.yy,
                    this.getOriginX(),
                    this.getOriginY(),
                    dialog[0].getWidth(),
                    dialog[0].getHeight(),
                    this.getScaleX(),
                    this.getScaleY(),
                    0f,
                    0,
                    0,
                    dialog[0].getWidth(),
                    dialog[0].getHeight(), false, false);
            // The middle piece is stretched, not tiled: it is drawn once from yy less num rows
            // with a y scale of num. With the origin at 0, it fills the gap down to the bottom
            // piece.
            batch.draw(dialog[1],
                    this.xx,
                    this.yy - dialog[1].getHeight() * num,
                    this.getOriginX(),
                    this.getOriginY(),
                    dialog[1].getWidth(),
                    dialog[1].getHeight(),
                    this.getScaleX(),
                    num,
                    0f,
                    0,
                    0,
                    dialog[1].getWidth(),
                    dialog[1].getHeight(), false, false);
            // With bottom at 0, this piece lands at the Dialog's lower edge.
            batch.draw(dialog[2],
                    this.xx,
                    this.yy - dialog[2].getHeight() - dialog[1].getHeight() * num,
                    this.getOriginX(),
                    this.getOriginY(),
                    dialog[2].getWidth(),
                    dialog[2].getHeight(),
                    this.getScaleX(),
                    this.getScaleY(),
                    0f,
                    0,
                    0,
                    dialog[2].getWidth(),
                    dialog[2].getHeight(), false, false);
            // The tint is for the bubble alone.
            batch.setColor(Color.WHITE);
            super.draw(batch, parentAlpha);
        }


        /**
         * 3 rows for up to two demands, 5 for three and 7 for four or more, and an empty list gets
         * 3. When the first two demands are both burgers it is 7 whatever the count, e.g. two
         * burgers give 7, not 3.
         */
        private int getNum() {
            int num = 3;
            int size = demandInfosList.size();
            if (size > 3) {
                num = 7;
            } else if (size == 3) {
                num = 5;
            }

            //  0 是汉堡  1 图片
            if (size > 1 && demandInfosList.get(0).getType() == 0 && demandInfosList.get(1).getType() == 0) {
                num = 7;
            }
            return num;
        }
    }

    /**
     * Resuming sets the bar's counting flag, so it can also start a countdown that the pop-in has
     * not started yet. The bar must exist first.
     */
    public void setPause(boolean flag) {
        progress.JS = !flag;
    }

    public boolean getPause() {
        return !progress.JS;
    }

    /**
     * Countdown bar: a fill texture cut to the share of time left, with a frame drawn over it.
     */
    class Progress extends TActor {
        Texture diRegion = screen.getRealTexture("progress1.png");
        Texture tiaoRegion = screen.getRealTexture("progress2.png");

        /**
         * Total as set by initTime; currentTime holds the remaining value fetched in each act.
         */
        long time;
        ZTime zTime = new ZTime(0);
        long currentTime;
        /**
         * Counting happens only while true; startJS sets it at the end of the pop-in, and setPause
         * changes it.
         */
        boolean JS;

        /**
         * Width of the fill in pixels; it starts full.
         */
        float progress = tiaoRegion.getWidth();

        public Progress() {
            setSize(diRegion.getWidth(), diRegion.getHeight());

        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The remaining value is fetched each frame even while not counting, so draw shows the
            // last value.
            currentTime = updateTime();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            //依比例放大进度条
            progress = (float) (tiaoRegion.getWidth() * currentTime / time);

            // Only the first progress pixels of the fill texture are used, so it is cropped from
            // the left rather than squeezed. The frame is drawn over it at the fill texture's
            // size.
            batch.draw(tiaoRegion, getX(), getY(), getOriginX(), getOriginY(), progress, tiaoRegion.getHeight(), getScaleX(), getScaleY(), 0, 0, 0, (int) progress, tiaoRegion.getHeight(), false, false);
            batch.draw(diRegion, getX(), getY(), getOriginX(), getOriginY(), tiaoRegion.getWidth(), tiaoRegion.getHeight(), getScaleX(), getScaleY(), 0, 0, 0, tiaoRegion.getWidth(), tiaoRegion.getHeight(), false, false);

        }

        public void initTime(int waitTime) {
            // Called once by addDemand right after the bar is built.
            time = waitTime * 1000;
            zTime.countdownStart(time);

        }

        public void startJS() {
            JS = true;
        }

        private long updateTime() {

            // While either intro flag in DataManager is set, the countdown stands still. Otherwise
            // it advances only after startJS, and only when waitTime is below 999, so longer waits
            // never count down.
            if (DataManager.getInstance().introHand1) {

            } else if (DataManager.getInstance().introHand2) {

            } else {
                // 判断是否开始计时
                if (JS) {
                    if (time / 1000 < 999) {
                        zTime.countDown();
                    }
                }
            }
            return zTime.s_timeRemain;
        }

        public int oupTime() {
            // The bubble compares this value with 5 to pick its tint.
            return zTime.oupTime();

        }

    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setMove(boolean move) {
        // Set true by removeDemand.
        isMove = move;
    }

    public boolean getIsMove() {
        return isMove;
    }

    public void setJS(boolean flag) {
        isJS = flag;
    }

    public boolean getJS() {
        return isJS;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setIndex(int num) {
        index = num;
    }

    public int getIndex() {
        return index;
    }

    public void addMoney(int money) {
        // Adds to the running total; this and addTime are the only places the totals change.
        this.money += money;
    }

    public void addTime(int time) {
        rewardTime += time;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int getMoney() {
        return money;
    }

    public ArrayList<DemandInfo> getDemand() {
        // Returns the live list, not a copy, so the caller's changes affect the layout, the marks
        // and check.
        return demandInfosList;
    }

    public boolean getShow() {
        return showDemand;
    }

    public boolean check() {
        // True only when every demand's flag is set; an empty list counts as done.
        boolean flag = true;
        for (DemandInfo item : demandInfosList) {
            if (!item.getFlag()) {
                flag = false;
                break;
            }
        }
        if (flag) {

            DeBug.Log(getClass(), "完成-00-0000------------------------");
            return true;
        } else {
            return false;
        }

    }

    public int getProgress() {
        // Fill width in pixels as last worked out in draw, cast to int; calling it before
        // addDemand throws because the bar is still null.
        return (int) progress.progress;
    }


}
