/*
 * Runs one level of the burger-shop game as a libGDX screen: it builds a stage of layered groups
 * (desk hit areas, food, UI, particles and a front layer for dialogs and guides), loads unlock
 * flags, counts, times and prices from the burger data, and wires clicks on the plate, pan, fryer
 * and coins to game actions. Play begins when startGame is called, which starts customers and
 * drink machines and may open the tutorial or a new-item guide. Money flows in two stages:
 * addRewardGold records earnings in realExpense/realFee when a customer pays, while
 * updateGoldLabel adds them to the shown expense/fee only after the coin is collected. A countdown
 * on the time label and the served-customer count decide when gameFinished collects leftover coins
 * and shows the end dialog.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.BezierMoveAction;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.T;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.ParticleActor;

import java.util.ArrayList;

public class GameScreen implements Screen,Constant
{
    MyStage stage;

    /**
     * Particle effects for the drink machines, the fryer, each pan (four pans, three cooking
     * stages each) and each of the four coin slots; all are created in show and released in
     * dispose.
     */
    public MParticleEffect cokeEffect[]=new MParticleEffect[3],orangeEffect,coffeeEffect,iceEffect,
            fryEffect,cookEffect[][]=new MParticleEffect[4][3],goldEffect[]=new MParticleEffect[4];

    /**
     * Per-stage x/y offsets added to each pan's BeefPanPosition to place cookEffect[pan][stage];
     * the row index matches the stage digit in the "cookN.p" file name minus one.
     */
    public final int[][] cookEffectPos ={{14,15},{12,18},{12,18}};

    /**
     * Holds up to three chip actors created in initWorktop; the fryer callback makes the first
     * chips_num of them visible, so chips_num must not exceed three.
     */
    public MaterialsActor[] chips=new MaterialsActor[3];

    /**
     * One slot per plate; a null entry means the plate is free, which getBreadEmptyPlace relies on
     * when the plate area is clicked.
     */
    BurgerGroup[] burgerGroups =new BurgerGroup[4];
    /**
     * Uncollected coin for each customer position; set by addRewardGold and cleared when the coin
     * is tapped, so gameFinished can tell which coins still need collecting.
     */
    TImage[] rewardGold =new TImage[4];

    int level;

    /**
     * expense/fee are the collected amounts shown in goldLabel and the progress bar;
     * realExpense/realFee are added as soon as a customer pays and decide the comment prompt in
     * showFinishDialog.
     */
    int expense,fee,realExpense,realFee;

    /**
     * One entry per pan: 0 marks the pan as free for getBeefEmptyPlace, any other value marks it
     * as taken.
     */
    int[] beef_empty_place=new int[]{0,0,0,0};

    int[] npc_place=new int[]{0,0,0,0};

    int beef_time,lettuce_price,beef_price,chips_price,tomato_price,cheese_price,pie_price,cake_price;

    int cokeNum,chips_num,coke_time,juice_time, coffee_time, cream_time,fry_time, coke_price,cream_price,juice_price, coffee_price;



    boolean lettuce_unlock,tomato_unlock,cheese_unlock,pie_unlock,cake_unlock,cream_unlock, juice_unlock, coffee_unlock,
            chips_unlock;

    int unlock_pan;//number of usable pans
    int unlock_plate;//number of usable plates

    public TrashCan trashCan;

    ScoreProgressBar scoreProgressBar;

    CustomerManager customerManager;

    /**
     * Each CanPauseGroup receives this screen; food sits above desk hit areas, and the stacking
     * order among these groups is fixed by the order show adds them to the stage.
     */
    CanPauseGroup deskGroup=new CanPauseGroup(this);
    CanPauseGroup foodGroup=new CanPauseGroup(this);
    CanPauseGroup particleGroup=new CanPauseGroup(this);
    CanPauseGroup uIGroup=new CanPauseGroup(this);

    /**
     * Top layer for the target, pause, finish and comment windows and the guide overlay, so they
     * draw and receive touches above everything else.
     */
    Group frontGroup=new Group();

    /**
     * isFinish blocks a second finish dialog; isTimeOut is set by the countdown and, together with
     * all customers having left, ends the level in addRewardGold.
     */
    boolean isPause=false,isStart=false,isFrying=false,isFinish=false,isTimeOut=false;

    Label goldLabel,leftCustomer;
    ParticleActor particleActor;
    /**
     * Every drink machine built in initWorktop is listed here so startGame can call charging on
     * each of them.
     */
    ArrayList<MaterialsActor> drinkMachine=new ArrayList<>();

    /**
     * Reads the level's entry at index level+1 of the level list, takes its target as targetScore,
     * and sets maxScore to the target scaled by Settings.ScoreRate[2], which is the amount that
     * fills the score bar.
     */
    public GameScreen(int level)
    {
        this.level=level;
        levelData=MyGame.levelData.levelList.get(level+1);
        targetScore=levelData.target;
        maxScore=targetScore* Settings.ScoreRate[2];
    }

    /**
     * Moves the tutorial overlay to a given step by placing the helper figure, pointing hand,
     * caption and highlighted area; value is only read by step 5, where it picks the coin slot to
     * point at. guideGroup is created in startGame, so this must not run before it. Steps 2, 3 and
     * 6 are triggered from the plate, pan and coin handlers in this class.
     */
    public void guide(int guide_step,int value)
    {
        this.guide_step=guide_step;
        switch (guide_step)
        {
            case 1:
                // Flip is set true here and set back to false at step 6, so steps 2 to 5 keep the
                // flipped layout without setting it again.
                guideGroup.setFlip(true);
                guideGroup.personPos(
                        74,6).handPos(437+30,-16)
                        .text(MyGame.mHandler.isChinese()?"首先我来教你做一个汉堡,先把面包胚放到桌面上.":"Now I will teach you to make a burger,put the buns on the plate at first."
                                );
                guideGroup.guideActor.focusCenter(437,27).focusSize(185,95);
                break;
            case 2:
                guideGroup.personPos(195,7).handPos(580+34,35-63)
                        .text(MyGame.mHandler.isChinese()?"然后把肉饼放到煎锅上":"then put the beef on the fry pan");
                guideGroup.guideActor.focusCenter(585+2,36-1).focusSize(185,95);
                break;
            case 3:
                guideGroup.personPos(120,-23).handPos(804,33)
                        .text(MyGame.mHandler.isChinese()?"等待肉饼熟了之后,将肉饼放到面包胚上":"put the beef on the buns when the beef has been cooked");
                guideGroup.guideActor.focusCenter(818,65+33).focusSize(95,77);
                break;
            case 4:
                guideGroup.personPos(103,-15).handPos(491,65-3)
                        .text(MyGame.mHandler.isChinese()?"把汉堡递给顾客":"hand the burger to the customer");
                guideGroup.guideActor.focusCenter(480+8,69+62).focusSize(95,77);
                break;
            case 5:
                // The hand and highlight follow the coin slot that was just paid, using the same
                // RewardGoldPosition row that addRewardGold used to place the coin.
                guideGroup.personPos(112,-56)
                        .handPos(Constant.Position.RewardGoldPosition[value][0]+30,Constant.Position.RewardGoldPosition[value][1]-35)
                        .text(MyGame.mHandler.isChinese()?"记得把钱收了":"take the money");
                guideGroup.guideActor.focusCenter(Constant.Position.RewardGoldPosition[value][0]+24,Constant.Position.RewardGoldPosition[value][1]+20).focusSize(77,59);
                break;
            case 6:
                guideGroup.personPos(363,-8).handPos(63,96-6)
                        .text(MyGame.mHandler.isChinese()?"顾客想要可乐":"customer want cola");
                guideGroup.setFlip(false);
                guideGroup.guideActor.focusCenter(59,155+3).focusSize(65,71);

                break;
            case 7:
                guideGroup.personPos(363,-8).handPos(63,96-6).
                        text(MyGame.mHandler.isChinese()?"时间就是金钱,尽快完成顾客的需求可以获得更多小费哦":"time is money,complete customers' needs as soon as possible to get more tips");
                guideGroup.guideActor.focusCenter(429,456+3).focusSize(95,56);//timer
                // This step points at the timer rather than something to tap, so the hand is
                // hidden and the overlay is set to show once.
                guideGroup.hand.setVisible(false);
                guideGroup.setShowOnce(this);
                break;
            case 8:
                // The burn hint can appear while no guide is shown, so the overlay is added to the
                // front layer again; isBurnGuide also stops the countdown in initTop.
                frontGroup.addActor(guideGroup);
                isBurnGuide=true;
                guideGroup.setFlip(true);
                // Touches pass through the highlight and the overlay's own listeners are removed,
                // so the player can drag the burnt beef to the trash while the hint stays visible.
                guideGroup.guideActor.touchThrough=true;
                guideGroup.clearListeners();
                guideGroup.personPos(250,-23).handPos(804,33).text(MyGame.mHandler.isChinese()?"不小心煎糊了,把它扔到垃圾桶吧.扔掉食物将会损失金钱哦.":"the beef is fried,throw it to the trash.This will lost your coins."
                        );
                guideGroup.guideActor.focusCenter(818,65+33).focusSize(95,77);
                break;
        }
    }

    /**
     * type is the level number at which an item unlocks; only the eight listed values place the
     * overlay and switch it into drag mode, but setShowOnce runs for every value.
     */
    public void newItemGuide(int type)
    {
        switch (type)
        {
            case 3:
                guideGroup.setFlip(true);
                guideGroup.personPos(76,-7).handPos(714,38).text(MyGame.mHandler.isChinese()?"解锁了新物品:生菜":"Unlock new item:Lettuce").drag();
                guideGroup.guideActor.focusCenter(710,103).focusSize(110,90).drag();
                break;
            case 8:
                guideGroup.setFlip(true);
                guideGroup.personPos(76,-7).handPos(693,106).text(MyGame.mHandler.isChinese()?"解锁了新物品:番茄":"Unlock new item:Tomato").drag();
                guideGroup.guideActor.focusCenter(684,163).focusSize(104,84).drag();
                break;
            case 13:
                guideGroup.setFlip(true);
                guideGroup.personPos(76,-7).handPos(652,164).text(MyGame.mHandler.isChinese()?"解锁了新物品:奶酪":"Unlock new item:Cheese").drag();
                guideGroup.guideActor.focusCenter(650,220).focusSize(110,90).drag();
                break;
            case 20:
                guideGroup.personPos(540,-11).handPos(185,72).text(MyGame.mHandler.isChinese()?"解锁了新物品:橙汁机":"Unlock new item:Orange Juice Machine").drag();
                guideGroup.guideActor.focusCenter(192,171).focusSize(128,216).drag();
                break;

            case 27:
                guideGroup.personPos(498,-15).handPos(276,-26).text(MyGame.mHandler.isChinese()?"解锁了新物品:油炸锅,可以炸薯条了":"Unlock new item:French fries machine").drag();
                guideGroup.guideActor.focusCenter(278,38).focusSize(161,99).drag();
                break;

            case 36:
                guideGroup.setFlip(true);
                guideGroup.personPos(-30,-12).handPos(549,186).text(MyGame.mHandler.isChinese()?"解锁了新物品:蛋糕":"Unlock new item:Cake").drag();
                guideGroup.guideActor.focusCenter(554,250).focusSize(128,93).drag();
                break;

            case 46:
                guideGroup.personPos(584,-12).handPos(276,90).text(MyGame.mHandler.isChinese()?"解锁了新物品:咖啡机":"Unlock new item:Coffee Machine").drag();
                guideGroup.guideActor.focusCenter(278,171).focusSize(128,216).drag();
                break;

            case 56:
                guideGroup.setFlip(true);
                guideGroup.personPos(18,116).handPos(478,180).text(MyGame.mHandler.isChinese()?"解锁了新物品:苹果派":"Unlock new item:Apple pie").drag();
                guideGroup.guideActor.focusCenter(473,244).focusSize(110,78).drag();
                break;
            case 66:
                guideGroup.personPos(354,-45).handPos(49,-13).text(MyGame.mHandler.isChinese()?"解锁了新物品:冰淇机":"Unlock new item:Ice cream machine").drag();
                guideGroup.guideActor.focusCenter(50,64).focusSize(116,162).drag();
                break;

        }

        guideGroup.setShowOnce(this);
    }

    /**
     * Builds the screen when it becomes visible. Order matters: initData must run before
     * initWorktop reads the counts and prices, and customerManager must exist before initTop reads
     * its customer counts for the label.
     */
    @Override
    public void show() {
        MyGame.mHandler.showAds();

        MyGame.inGame=true;

        MyUtils.playBgMusic(Assets.music_bgmain);
        stage=new MyStage( new PolygonSpriteBatch());
        initData();
        // Back background first, then customers, then the overlay region drawn over the customers,
        // so customers appear between two background layers.
        new TImage(PopWindows.getRegion("game_bg",2)).add(stage).pos(0,480,Align.topLeft);
        customerManager=new CustomerManager(this);

        stage.addActor(customerManager);

        new TImage(PopWindows.getRegion("game_bg",-1)).add(stage);


        stage.addActor(deskGroup);

            // Invisible hit area over the bun tray; a click puts a new burger on the first free
            // unlocked plate and does nothing when all plates are full.
            Actor plate=new Actor();
            plate.setBounds(364+7,-9+9,143,64);
            deskGroup.addActor(plate);
            plate.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    int ep=getBreadEmptyPlace();
                    if(ep!=-1)
                    {
                        if(isFirstLevel)
                        {
                            guide(2,0);
                        }
                        MyUtils.playSound("pick_product");
                        BurgerGroup burgerGroup=new BurgerGroup(GameScreen.this,ep);
                        burgerGroups[ep]=burgerGroup;
                        foodGroup.addActor(burgerGroup);

                        // Burgers on plates 2 and 3 are moved two places back in foodGroup's draw
                        // order, or to the very back if that index would go below zero, so they
                        // draw beneath the two actors added just before them.
                        if(ep>1)
                        {
                            if(burgerGroup.getZIndex()>2)
                            {
                                burgerGroup.setZIndex(burgerGroup.getZIndex()-2);
                            }
                            else
                            {
                                burgerGroup.toBack();
                            }

                        }

                    }

                }
            });

            // Invisible hit area over the pans; a click puts a beef patty, set up with the loaded
            // cook time and price, on the first free unlocked pan.
            Actor beefPan=new Actor();
            beefPan.setBounds(520+7,0,156-25,85-19);
            deskGroup.addActor(beefPan);
            beefPan.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    int empty_place=getBeefEmptyPlace();
                    if(empty_place!=-1)
                    {
                        if(isFirstLevel)
                        {
                            guide(3,0);
                        }
                        BeefActor beef=new BeefActor(empty_place,GameScreen.this).setTime(beef_time).setPrice(beef_price).putInPan();
                        foodGroup.addActor(beef);
                    }

                }
            });

            // The rectangle passed in is the trash area used by TrashCan; the actor itself is
            // positioned separately at (105,35).
            trashCan=new TrashCan(this,new Rectangle(105,0,91,79));
            trashCan.setPosition(105,35);
            deskGroup.addActor(trashCan);





        // Layers are added in draw order: desk, food, UI, particles, front, so particles draw over
        // the UI and dialogs over everything.
        stage.addActor(foodGroup);//Can pause
        particleActor=new ParticleActor();
        particleGroup.addActor(particleActor);

        stage.addActor(uIGroup);
        stage.addActor(particleGroup);
        stage.addActor(frontGroup);

        orangeEffect=new MParticleEffect("orange.p");
        // Effect positions are in stage coordinates; the "-251" offsets shift values given
        // relative to another origin down to where the machines sit.
        orangeEffect.setPosition(191,411-251);

        coffeeEffect=new MParticleEffect("coffee.p");
        coffeeEffect.setPosition(278,419-251);

        iceEffect=new MParticleEffect("icecream.p");
        iceEffect.setPosition(42,306-251);

        fryEffect=new MParticleEffect("fry.p");
        fryEffect.setPosition(252,35);
        for (int i=0;i<3;i++)
        {
            cokeEffect[i]=new MParticleEffect("coke.p");
            cokeEffect[i].setPosition(Constant.Position.CokeStartPosition[i][0]+18,Constant.Position.CokeStartPosition[i][1]+52);
        }

        for(int i=0;i<4;i++)
        {
            for (int j=0;j<3;j++)
            {
                cookEffect[i][j]=new MParticleEffect("cook"+(j+1)+".p");
                cookEffect[i][j].setPosition(Constant.Position.BeefPanPosition[i][0]+cookEffectPos[j][0],Constant.Position.BeefPanPosition[i][1]+cookEffectPos[j][1]);
            }
        }
        // Coin effects get no position here; each one is attached to its coin actor with
        // setFollowActor when the coin is tapped.
        for (int i = 0; i <4; i++)
        {
            goldEffect[i]=new MParticleEffect("gold.p");
        }
        Gdx.input.setInputProcessor(stage);
        initWorktop();
        initTop();
    }

    /**
     * Caches unlock flags, counts, times and prices from the burger data by item index; later
     * setup reads only these fields, so values stay fixed for the whole level.
     */
    private void initData()
    {
        lettuce_unlock=MyGame.burgerData.isUnlock(7);
        tomato_unlock=MyGame.burgerData.isUnlock(8);
        cheese_unlock=MyGame.burgerData.isUnlock(9);
        pie_unlock=MyGame.burgerData.isUnlock(17);
        cake_unlock=MyGame.burgerData.isUnlock(14);
        cream_unlock=MyGame.burgerData.isUnlock(18);
        juice_unlock=MyGame.burgerData.isUnlock(10);
        coffee_unlock=MyGame.burgerData.isUnlock(15);
        chips_unlock=MyGame.burgerData.isUnlock(12);

        unlock_plate=MyGame.burgerData.getNum(1);
        unlock_pan=MyGame.burgerData.getNum(3);
        cokeNum=MyGame.burgerData.getNum(5);

        chips_num=MyGame.burgerData.getNum(13);

        coke_time=MyGame.burgerData.getTime(5);
        beef_time=MyGame.burgerData.getTime(3);
        juice_time=MyGame.burgerData.getTime(11);
        coffee_time=MyGame.burgerData.getTime(16);
        cream_time=MyGame.burgerData.getTime(19);

        fry_time=MyGame.burgerData.getTime(13);
        coke_price=MyGame.burgerData.getPrice(6);
        beef_price=MyGame.burgerData.getPrice(4);
        lettuce_price=MyGame.burgerData.getPrice(7);
        tomato_price=MyGame.burgerData.getPrice(8);
        cheese_price=MyGame.burgerData.getPrice(9);
        pie_price=MyGame.burgerData.getPrice(17);
        cake_price=MyGame.burgerData.getPrice(14);
        cream_price=MyGame.burgerData.getPrice(18);
        juice_price=MyGame.burgerData.getPrice(10);
        coffee_price=MyGame.burgerData.getPrice(15);
        chips_price=MyGame.burgerData.getPrice(12);
    }

    /**
     * Called when the customer at index finishes; counts the customer as handled whether or not
     * they paid. A paying customer leaves a clickable coin whose image depends on whether a tip
     * was given, and the earnings count toward realExpense/realFee at once. After that it checks
     * whether the level is over.
     */
    public void addRewardGold(final int index, final int expense, final int fee)
    {
        customerManager.totalServedCustomer++;
        if(expense>0)
        {
            MyUtils.playSound("client_pays");
            customerManager.servedCustomer++;
            TImage reward ;
            if(fee>0)
            {
                reward=new TImage(PopWindows.getRegion("reward",0));
            }
            else
            {
                reward=new TImage(PopWindows.getRegion("reward",1));
            }

            this.realExpense+=expense;
            this.realFee+=fee;

            reward.pos(Constant.Position.RewardGoldPosition[index][0],Constant.Position.RewardGoldPosition[index][1]).add(uIGroup)
                    .listener(new ClickListener()
                    {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                        {
                            super.touchDown(event, x, y, pointer, button);
                            return true;
                        }

                        @Override
                        public void touchUp(final InputEvent event, float x, float y, int pointer, int button)
                        {

                            super.touchUp(event, x, y, pointer, button);
                            MyUtils.playSound("get_coins");
                            if(isFirstLevel)
                            {
                                guide(6,0);
                            }

                            // The gold particles follow the coin while it flies, and the slot is
                            // cleared at once so gameFinished will not collect it a second time.
                            goldEffect[index].setFollowActor(event.getListenerActor());

                            startEffect(goldEffect[index]);

                            rewardGold[index]=null;
                            // The coin flies for 2 seconds along a curve from its own spot, up to
                            // (x+100, 363), ending at (25, 432) near the gold icon in the top bar.
                            BezierMoveAction action=new BezierMoveAction();
                            ArrayList<Vector2> list=new ArrayList<Vector2>();
                            list.add(new Vector2(reward.getX(),reward.getY()));
                            list.add(new Vector2(reward.getX()+100,363));
                            list.add(new Vector2(25,432));
                            action.setBezierPoints(list);
                            action.setDuration(2);
                            event.getListenerActor().setVisible(false);
                            event.getListenerActor().addAction(Actions.sequence(action, new Action()
                            {
                                @Override
                                public boolean act(float delta)
                                {
                                    // Only after the flight does the shown gold grow by this
                                    // customer's expense and fee, so the label and progress bar
                                    // change when the coin arrives.
                                    stopEffect(goldEffect[index]);
                                    updateGoldLabel(expense,fee);

                                    return true;
                                }
                            }, Actions.removeActor()));

                        }
                    })
            ;

            rewardGold[index]=reward;
        }
        // The level ends once every customer has been handled, or once time is out and all
        // remaining customers have left.
        if(customerManager.totalServedCustomer>=customerManager.totalCustomer
                ||(isTimeOut&&customerManager.isAllCustomerLeave()))
        {
            gameFinished();
        }
    }

    /**
     * Collects coins the player left behind, then shows the result. Slot i gets a synthetic
     * touchUp after 2 + 0.1·i seconds (2.0, 2.1, 2.2, 2.3 s), which runs the same collection path
     * as a real tap. The dialog waits 4 seconds when any coin was uncollected, so their 2-second
     * flights finish first, and 2 seconds otherwise.
     */
    public void gameFinished()
    {
        boolean allEmpty=true;
        for (int i=0;i<rewardGold.length;i++)
        {
            if(rewardGold[i]!=null)
            {
                allEmpty=false;
            }

            final int custom_index=i;
            foodGroup.addAction(Actions.delay(2+0.1f*i, new Action() {
                @Override
                public boolean act(float delta) {

                    if(rewardGold[custom_index]!=null)
                    {
                        rewardGold[custom_index].fire(getInputEvent(rewardGold[custom_index]));
                    }

                    return true;
                }
            }));

        }
        foodGroup.addAction(Actions.delay(allEmpty?2:4, new Action() {
            @Override
            public boolean act(float delta) {

                showFinishDialog();

                return true;
            }
        }));

    }

    /**
     * Runs at most once because isFinish is set on the first call. When realExpense+realFee
     * reaches the target on level 4 or later and the comment key is not yet set, a stored counter
     * decides whether to show the comment window instead of the finish window.
     */
    public void showFinishDialog()
    {

        if(isFinish)
        {
            return;
        }
        if(guideGroup.getParent()!=null)
        {
            guideGroup.remove();
        }

        isFinish=true;

        boolean showCommentWindow=false;

        if(((realExpense+realFee)>=targetScore)&&level>=4)
        {
            String commentKey=MyGame.mHandler.getCommentKey();
            if(!Settings.prefs.getBoolean(commentKey,false))
            {
                // With the counter at 0 the comment window opens and the counter resets to 4;
                // later qualifying finishes count it down 3, 2, 1, 0, so the prompt returns on
                // every fifth qualifying finish. A negative stored value is reset to 0.
                int left_count=Settings.prefs.getInteger("left_count",0);

                if(left_count==0)
                {
                    showCommentWindow=true;
                    PopWindows.showCommentWindow(frontGroup,this);
                    Settings.prefs.putInteger("left_count",4).flush();
                }
                else
                {
                    if(left_count>0)
                    {
                        left_count--;
                    }
                    else
                    {
                        left_count=0;
                    }
                    Settings.prefs.putInteger("left_count",left_count).flush();
                }
            }
        }

        if(!showCommentWindow)
        {
            PopWindows.showFinishWindow(frontGroup,this);
        }
    }

    /**
     * Builds a bare touchUp event; when fired at a coin, the actor fire call sets its target and
     * listener actor, which lets the coin's touchUp handler run as if tapped.
     */
    public InputEvent getInputEvent(Actor actor)
    {
        InputEvent inputEvent=new InputEvent();
        inputEvent.setType(InputEvent.Type.touchUp);
        return inputEvent;
    }

    /**
     * Charges a penalty for thrown-away food, taken from the expense first and then from the fee.
     */
    public void dumpGarbage(int num)
    {
        // The penalty grows with num: 1 to 3 gives 1, 4 to 7 gives 3, and 8 or more gives half,
        // rounded down, so num=10 costs 5.
        int total=0;
        if(num<4)
        {
            total=1;
        }
        else if(num<8)
        {
            total=3;
        }
        else
        {
            total=num/2;
        }

        // Worked case: expense=2, fee=5, total=3. The expense cannot cover it, so fee drops by 1
        // to 4, realExpense by 2, realFee by 1, and expense becomes 0; when both together are
        // short, both are cleared to 0 and the shown loss is still the full total.
        if(expense>=total)
        {
            expense-=total;
            realExpense-=total;
        }
        else
        {
            if (expense+fee>=total)
            {
                fee-=total-expense;
                realExpense-=expense;
                realFee-=(total-expense);
                expense=0;
            }
            else
            {
                realExpense-=expense;
                realFee-=fee;
                expense=0;
                fee=0;
            }
        }

        // Adding zero just redraws the label and bar with the reduced totals; the floating
        // "-total" text then rises 30 pixels over 0.3 seconds and removes itself.
        updateGoldLabel(0,0);
        Label minus=new Label("-"+total,Assets.fz24Style);
        minus.setPosition(trashCan.getX()-minus.getPrefWidth()-5,trashCan.getY()+10);
        uIGroup.addActor(minus);
        minus.addAction(Actions.sequence(Actions.moveBy(0,30,0.3f),Actions.removeActor()));


    }

    /**
     * Adds the given amounts to the shown totals and redraws; passing (0,0) only refreshes.
     * Progress is the shown total divided by maxScore, and ScoreProgressBar caps the bar at full
     * width.
     */
    public void updateGoldLabel(int expense,int fee)
    {
        this.expense+=expense;
        this.fee+=fee;

        goldLabel.setText(""+(this.expense+this.fee));
        scoreProgressBar.setProgress((this.expense+this.fee)/maxScore);
    }
    
    /**
     * Builds the top bar: money bar with the score bar and gold icon, customer and time panels,
     * pause button, and the time, gold and customer labels. The target window opens last, on the
     * front layer.
     */
    private void initTop()
    {
        new TImage(PopWindows.getRegion("money_bar")).pos(39,441-7).add(uIGroup);
        scoreProgressBar=new ScoreProgressBar(PopWindows.getRegion("gold_progress"));
        scoreProgressBar.setPosition(59,441);
        uIGroup.addActor(scoreProgressBar);
        new TImage(PopWindows.getRegion("gold_icon")).pos(28,441-7).add(uIGroup);
        new TImage(PopWindows.getRegion("custom_bar")).pos(548,441-7).add(uIGroup);
        new TImage(PopWindows.getRegion("time_bar")).pos(349,436-7).add(uIGroup);
        new TImage(PopWindows.getRegion("btn_pause")).pos(792,435-7).add(uIGroup).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage actor) {
                // Pause is ignored during the first level, so the tutorial cannot be left through
                // the pause window.
                if(!isFirstLevel)
                {
                    PopWindows.showPauseWindow(frontGroup, GameScreen.this);
                }

            }
        },Align.center);



        final Label timeLabel=new Label(""+levelData.time , Assets.fz24Style);
        timeLabel.setAlignment(Align.center);
        timeLabel.setPosition(362+53,443);

        goldLabel=new Label("0",Assets.fz24Style);
        goldLabel.setPosition(70,443);

        leftCustomer=new Label(""+customerManager.servedCustomer+"/"+customerManager.totalCustomer,Assets.fz24Style);
        leftCustomer.setAlignment(Align.center);
        leftCustomer.setPosition(606,441);

        // Countdown that runs with the stage; time stops during the first level and while the burn
        // hint is shown. It is clamped at 0, turns red at 10 seconds or less, and at 0 sets
        // isTimeOut and sends all customers out. Returning true removes the action, which happens
        // at time-out or once the level is finished.
        timeLabel.addAction(new Action()
        {
            float start_time=levelData.time;
            boolean isRed=false;
            @Override
            public boolean act(float delta)
            {
                if(!isFirstLevel&&(!isBurnGuide))
                {
                    start_time-=delta;
                }


                if(start_time<0)
                {
                    start_time=0;
                }
                timeLabel.setText(""+(int)start_time);



                if(!isRed&&(start_time<=10))
                {
                    isRed=true;
                    timeLabel.setColor(Color.RED);
                }

                if(start_time<=0)
                {
                    isTimeOut=true;
                    customerManager.allOut();
                    return true;
                }

                if(isFinish)
                {
                    return true;
                }

                return false;
            }
        });

        uIGroup.addActor(timeLabel);
        uIGroup.addActor(goldLabel);
        uIGroup.addActor(leftCustomer);

        PopWindows.showTargetWindow(frontGroup,this);
    }

    /**
     * Lays out the worktop from the cached unlock data: lock icons on plates and pans beyond the
     * unlocked counts, trays for unlocked ingredients and desserts, one cola machine per cokeNum,
     * the juice, coffee and ice cream machines, and the fryer with its chips.
     */
    private void initWorktop()
    {
        for(int i=0;i<4;i++)
        {
            if(i>=unlock_plate)
            {
                new TImage(PopWindows.getRegion("lock"))
                        .origonCenter()
                        .scale(Constant.Position.BurgerScale[i])
                        .pos(Constant.Position.DiscEndPositionCenter[i][0]-27,Constant.Position.DiscEndPositionCenter[i][1]-24)
                        .add(foodGroup);
            }
        }

        for(int i=0;i<4;i++)
        {
            // All four pans are drawn whatever is unlocked; only locked ones also get a lock icon
            // on top.
            new TImage(PopWindows.getRegion("pan"))
                    .origonCenter()
                    .scale(Constant.Position.BeefScale[i])
                    .pos(Constant.Position.BeefPanPosition[i][0]-11,Constant.Position.BeefPanPosition[i][1]-10)
                    .add(foodGroup);
            if(i>=unlock_pan)
            {
                new TImage(PopWindows.getRegion("lock"))
                        .origonCenter()
                        .scale(Constant.Position.BeefScale[i])
                        .pos(Constant.Position.BeefPanPosition[i][0]+7,Constant.Position.BeefPanPosition[i][1]+2)
                        .add(foodGroup);
            }
        }

        if(cheese_unlock)
        {
            T.at(new Dish(PopWindows.getRegion("cheese_dish")
                    ,new MaterialsActor(Constant.structure[7],PopWindows.getRegion("cheese"),this).setPrice(cheese_price))
            ).pos(616,193).addTo(foodGroup);
        }
        if(tomato_unlock)
        {
            T.at(new Dish(PopWindows.getRegion("tomato_dish")
                    ,new MaterialsActor(Constant.structure[1],PopWindows.getRegion("tomato"),this).setPrice(tomato_price))
            ).pos(648,135).addTo(foodGroup);
        }

        if (lettuce_unlock)
        {
            T.at(new Dish(PopWindows.getRegion("lettuce_dish")
                    ,new MaterialsActor(Constant.structure[6],PopWindows.getRegion("lettuce"),this).setPrice(lettuce_price))
            ).pos(674,73).addTo(foodGroup);
        }

        if(pie_unlock)
        {
            T.at(new Dish(PopWindows.getRegion("pie_tray")
                    ,new MaterialsActor(Constant.dessert[1],PopWindows.getRegion("pie"),this).setPrice(pie_price))
            ).pos(438,216).addTo(foodGroup);
        }
        if(cake_unlock)
        {
            T.at(new Dish(PopWindows.getRegion("cake_tray")
                    ,new MaterialsActor(Constant.dessert[2],PopWindows.getRegion("cake"),this).setPrice(cake_price))
            ).pos(519,215).addTo(foodGroup);
        }

        // cokeNum must not exceed the rows of CokeStartPosition; each machine body is sent to the
        // back of foodGroup and its cup actor is indexed by i.
        for (int i=0;i<cokeNum;i++)
        {
            new TImage(PopWindows.getRegion("coke_machine")).add(foodGroup)
                    .pos(Constant.Position.CokeStartPosition[i][0]-45,Constant.Position.CokeStartPosition[i][1]-17)
                    .disableTouch().toBack();
            MaterialsActor materialsActor=new MaterialsActor(Constant.drinks[0],i,PopWindows.getRegion("cola_empty"),this)
                    .setTime(coke_time).setPrice(coke_price);
            materialsActor.setPosition(Constant.Position.CokeStartPosition[i][0],Constant.Position.CokeStartPosition[i][1]);
            foodGroup.addActor(materialsActor);
            drinkMachine.add(materialsActor);
        }
        if(juice_unlock)
        {
            new TImage(PopWindows.getRegion("juice_machine")).add(foodGroup)
                    .pos(94,99).disableTouch();
            MaterialsActor materialsActor=new MaterialsActor(Constant.drinks[1],PopWindows.getRegion("juice_empty"),this)
                                .setTime(juice_time).setPrice(juice_price);
            materialsActor.setPosition(Constant.Position.JuiceStartPosition[0],Constant.Position.JuiceStartPosition[1]);
            foodGroup.addActor(materialsActor);

            drinkMachine.add(materialsActor);
        }

        if(coffee_unlock)
        {
            new TImage(PopWindows.getRegion("coffee_machine"))
                    .add(foodGroup)
                    .pos(232,95).disableTouch();

            MaterialsActor materialsActor=new MaterialsActor(Constant.drinks[2],PopWindows.getRegion("coffee_empty"),this)
                    .setTime(coffee_time)
                    .setPrice(coffee_price);

            materialsActor.setPosition(Constant.Position.CoffeeStartPosition[0],Constant.Position.CoffeeStartPosition[1]);

            foodGroup.addActor(materialsActor);

            drinkMachine.add(materialsActor);
        }

        if(cream_unlock)
        {
            new TImage(PopWindows.getRegion("ice_machine"))
                    .add(foodGroup)
                    .pos(-5,-1);

            MaterialsActor materialsActor=new MaterialsActor(Constant.drinks[3],PopWindows.getRegion("cream_empty"),this)
                    .setTime(cream_time).setPrice(cream_price);
            materialsActor.setPosition(Constant.Position.IceStartPosition[0],Constant.Position.IceStartPosition[1]);

            foodGroup.addActor(materialsActor);
            drinkMachine.add(materialsActor);
        }

        // Fryer: a click while idle starts the frying effect and sound and swaps to the active
        // image; after fry_time seconds the idle image returns and all chips_num chip actors
        // become visible again. Clicks during frying are ignored through isFrying.
        if(chips_unlock)
        {
            new TImage(PopWindows.getRegion("fry_bottom")).pos(322-6,82+2).add(foodGroup);
            final TImage chipActor=new TImage(PopWindows.getRegion("fry_machine",0))
                    .pos(211,0).add(foodGroup);
            chipActor.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    if(!isFrying)
                    {
                        startEffect(fryEffect);
                        MyUtils.playSound("chips_frying");
                        chipActor.setDrawable(new TextureRegionDrawable(PopWindows.getRegion("fry_machine",1)));
                        isFrying=true;
                        chipActor.addAction(Actions.delay(fry_time, new Action()
                        {
                            @Override
                            public boolean act(float delta)
                            {
                                stopEffect(fryEffect);
                                MyUtils.playSound("product_finish");
                                chipActor.setDrawable(new TextureRegionDrawable(PopWindows.getRegion("fry_machine",0)));
                                isFrying=false;
                                for (int i=0;i<chips_num;i++)
                                {
                                    chips[i].setVisible(true);
                                }
                                return true;
                            }
                        }));
                    }

                }
            });



            // Chips start hidden; they first appear when a frying cycle completes.
            for (int i=0;i<chips_num;i++)
            {
                final MaterialsActor chip=new MaterialsActor(Constant.dessert[0],i,PopWindows.getRegion("chips"),this).setPrice(chips_price);
                T.at(chip).pos(Constant.Position.ChipsStartPosition[i][0],Constant.Position.ChipsStartPosition[i][1])
                        .setVisiable(false)
                        .addTo(foodGroup);
                chips[i]=chip;
            }

        }

    }

    /**
     * Returns the lowest unlocked plate index with no burger, or -1 when every unlocked plate is
     * in use; with unlock_plate 0 it returns -1.
     */
    public int getBreadEmptyPlace()
    {
        for (int i=0;i<unlock_plate;i++)
        {
            if(burgerGroups[i]==null)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the lowest unlocked pan index whose beef_empty_place entry is 0, or -1 when none is
     * free.
     */
    public int getBeefEmptyPlace()
    {
        for (int i=0;i<unlock_pan;i++)
        {
            if(beef_empty_place[i]==0)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called once the level is to begin; it creates guideGroup, so guide and newItemGuide depend
     * on this having run. In the first level the tutorial starts at step 1. Separately, the first
     * item reporting a first unlock, if its unlock level is this level's number (level+1), gets
     * its introduction and is then marked unlocked.
     */
    public void startGame()
    {
        isStart=true;
        customerManager.start();
        for (int i=0;i<drinkMachine.size();i++)
        {
            drinkMachine.get(i).charging();
        }

        guideGroup=new GuideGroup();

        isFirstLevel=Settings.isFirstLevel();
        if(isFirstLevel)
        {
            guide(1,0);
            frontGroup.addActor(guideGroup);
        }

        int user_level=isGuideLevel();
        if(user_level!=-1&&MyGame.burgerData.itemsList.get(user_level).unlock_level==level+1)
        {
            frontGroup.addActor(guideGroup);

            newItemGuide(MyGame.burgerData.itemsList.get(user_level).unlock_level);

            MyGame.burgerData.itemsList.get(user_level).unLock();
        }
    }

    /**
     * Despite its name, returns the index of the first item whose isFirstUnlock is true, or -1 if
     * there is none.
     */
    private int isGuideLevel()
    {
        for (int i=0;i<MyGame.burgerData.itemsList.size();i++)
        {
            if(MyGame.burgerData.itemsList.get(i).isFirstUnlock())
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void render(float delta)
    {
        // Delta is capped at 1/30 second so a long frame stall does not advance timers, flights
        // and cooking by a large jump.
        stage.act(Math.min(delta,1/30f));
        stage.draw();
    }

    /**
     * The very long duration keeps looping effects running until stopEffect removes them.
     */
    public void startEffect(MParticleEffect effect)
    {
        particleActor.addParticle(effect);
        effect.setDuration(100000);
    }

    public void stopEffect(ParticleEffect effect)
    {
        particleActor.removeEffect(effect);
    }

    GuideGroup guideGroup;
    int guide_step=0;
    LevelData.Level levelData;
    float maxScore;
    int targetScore;


    boolean isFirstLevel;
    boolean isBurnGuide;

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void pause()
    {
    }

    public void resume()
    {

    }

    /**
     * Hiding the screen disposes it, which stops the background music, clears the in-game flag and
     * frees the stage, its batch and the particle effects.
     */
    @Override
    public void hide()
    {
        dispose();
    }

    /**
     * Frees the stage and then its batch, since both were created in show, followed by every
     * particle effect created there; show must have run first or these fields are null.
     */
    @Override
    public void dispose()
    {
        MyGame.inGame=false;
        MyUtils.stopMusic(Assets.music_bgmain);
        stage.dispose();
        stage.getBatch().dispose();
        orangeEffect.dispose();
        coffeeEffect.dispose();
        iceEffect.dispose();
        fryEffect.dispose();
        for (int i=0;i<3;i++)
        {
            cokeEffect[i].dispose();
        }
        for (int i=0;i<4;i++)
        {
            goldEffect[i].dispose();
            for (int j=0;j<3;j++)
            {
                cookEffect[i][j].dispose();
            }
        }
    }

    /**
     * Score bar drawn as a clipped copy of the progress texture with three stars at fixed x
     * offsets; starNum counts the lit stars.
     */
    public class ScoreProgressBar extends Actor
    {
        float progress;
        TextureRegion textureRegion;
        TextureRegion[] star=new TextureRegion[2];
        int starNum=0;
        final int[] starOffset=new int[]{101,124,158};
        final float[] progressRate=new float[]{2/3f,0.80f,1};
        public ScoreProgressBar(TextureRegion textureRegion)
        {

            // The region is copied so that changing its width for clipping does not alter the
            // shared region returned by PopWindows.
            this.textureRegion=new TextureRegion(textureRegion);
            setSize(this.textureRegion.getRegionWidth(),this.textureRegion.getRegionHeight());
            setProgress(0);
            star[0]=PopWindows.getRegion("gold_star",0);//full
            star[1]=PopWindows.getRegion("gold_star",1);//white
        }

        /**
         * Picks how many stars are lit from the raw progress before it is clamped: below 2/3
         * gives 0, below 0.8 gives 1, below 1 gives 2, and 1 or more gives 3. For example progress
         * 0.75 lights one star, 1.2 lights three and draws the bar full.
         */
        public void setProgress(float progress)
        {
            this.progress=progress;
            int fitIndex=-1;
            for(int i=0;i<progressRate.length;i++)
            {
                if(this.progress<progressRate[i])
                {
                    fitIndex=i;
                    break;
                }
            }
            if(fitIndex==-1)
            {
                fitIndex=3;
            }
            if(starNum!=fitIndex)
            {
                starNum=fitIndex;
            }
            if(this.progress>1)
            {
                this.progress=1;
            }
            // After clamping, the drawn width is the full width times progress, so progress 0.5 on
            // a 200-pixel bar shows 100 pixels.
            textureRegion.setRegionWidth((int)(getWidth()*this.progress));
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            super.draw(batch, parentAlpha);
            batch.draw(textureRegion,getX(),getY());
            // Star i is drawn lit when starNum is greater than i, so starNum 2 lights the first
            // two stars and leaves the third white.
            for(int i=0;i<3;i++)
            {
                if(starNum>i)
                {
                    batch.draw(star[0],getX()+starOffset[i],getY());
                }
                else
                {
                    batch.draw(star[1],getX()+starOffset[i],getY());
                }
            }
        }
    }

   


}
