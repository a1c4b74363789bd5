/*
 * Runs the customer side of a round. Up to three NPC seats are filled one at a time through
 * addNpc, and each arrival queues the next addNpc, so arrivals chain until getNpcPosition finds no
 * free seat. Dropped or clicked items reach pass through enter or an NPC's click listener, and
 * pass marks the matching demands. Once an NPC's check succeeds, npcJS applies the mood adjustment
 * and addMoney shows the payout; then leave frees the seat and restarts the chain. changeMood runs
 * every unpaused frame and settles customers whose patience has run out, and readyGame must run
 * before startGame so that currentLv and npcNum are set.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.NoteF;
import com.ralrofen.hanbao.bean.NpcInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.NpcManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.NpcActor;
import com.ralrofen.hanbao.view.SpineWidget;

import java.util.ArrayList;

/**
 * NPC逻辑层
 */
public class LNpcLayer extends Group implements Constant{
	/** 游戏逻辑主界面 */
	GameGroup gameGroup;
	/** NPCManager */
	NpcManager npcManager;
	/** NPCActor数组 */
	public NpcActor[] npcActorArray;

	/**
	 * Level read in readyGame; it selects the visible-NPC limit in getShowNpcNum.
	 */
	int currentLv;

	/** 本关总NPC数 */
	public int npcNum;
	/** 金币的集合 */
	ArrayList<Group> addGoldList = new ArrayList<Group>();
	/** 场上NPC的集合 */
	ArrayList<NpcActor> npcActorList = new ArrayList<NpcActor>();
	/**
	 * 构造方法
	 * @param gameGroup 本层的父布景
	 */
	public LNpcLayer(GameGroup gameGroup) {
		this.gameGroup = gameGroup;
		this.npcManager = new NpcManager();
		// One entry per seat. The index equals NoteF.index, the NpcActor's ID and the row of
		// Constant.Position.NpcPosition, and null means the seat is free.
		npcActorArray = new NpcActor[3];
		setY(GameGroup.offestY);
	}
	/**
	 * 关卡开始前的一些准备工作
	 */
	public void readyGame(){
		// DataManager is initialised first so that getCurrentLv and the counters used later
		// reflect the new round.
		DataManager.getInstance().init();
		currentLv = DataManager.getInstance().getCurrentLv();
		npcManager.addInfo();
		// Target customer count; sellCompleted ends the round once DataManager.customer reaches it
		// with every seat empty.
		npcNum = npcManager.getNpcNum(currentLv);
		LogHelper.log(getClass(), "npcNum : " + npcNum);
	}
	/**
	 * 游戏开始的一些处理
	 */
	public void startGame(){
		// Seats are emptied before addNpc so that getNpcPosition sees all three as free.
		for(int i = 0; i < npcActorArray.length; i ++){
			if(npcActorArray[i] != null){
				npcActorArray[i].remove();
			}
			npcActorArray[i] = null;
		}
		npcActorList.clear();
		addNpc();
	}
	/**
	 * 清除一些关卡中的对象
	 */
	public void clearGame(){
		gameGroup.transitionLayer.reset();
		gameGroup.doingLayer.delete(1000);
		gameGroup.tray.setScale(0);
		gameGroup.btray = false;
		for(Group g : addGoldList){
			g.remove();
		}
		addGoldList.clear();
		// Actors are detached here, and startGame nulls the array entries before the next round.
		for(NpcActor n : npcActorArray){
			if(n != null){
				n.remove();
			}
		}
		npcActorList.clear();
		npcManager.clearNpcInfo();
	}
	/** 游戏逻辑。与游戏状态无关 */
	@Override
	public void act(float delta) {
		// While paused or while the time-out display is up, neither child actions nor mood decay
		// advance, so walks, patience and payout animations all freeze.
		if(!gameGroup.gameScreen.getPause() && !gameGroup.uiLayer.showTimeOut){
			super.act(delta);
			changeMood();
		} 
	}
	/**
	 * 捡起的物品是否和NPC的头像匹配。只是筛选出对应的NPC
	 * @param actor 在制作区捡起制作完成的汉堡
	 * @return true : 匹配所有和这个匹配的拖动的东西所有订单内容完成/false : 除上面的情况之外 
	 */
	public boolean enter(Actor actor){
		boolean pass = false;
		for(NpcActor mNpcActor : npcActorList){
			// Only NPCs whose bounds overlap the dropped actor are considered; a drop over none
			// returns false.
			boolean isEnter = MyUtils.isIntersection(actor, mNpcActor);//加入的东西和头像相交
			if(isEnter){
				if(!mNpcActor.getIsMove()){
					if(MakeHanbao.getInstance().click && mNpcActor.getShow()){
						// The flag marks which NPC pass should serve, because pass scans the whole
						// list for the flagged one; it is cleared again after the attempt.
						mNpcActor.setFlag(true);
						// Passes the item held in gameGroup.inFingerActor, not the actor
						// parameter, which is used only for the overlap test.
						boolean complete = pass(gameGroup.inFingerActor);
						if(complete){
							pass = true;
						}
						if(complete){
							// Only a Group, an assembled burger, is removed from its build slot in
							// doingLayer, using the NPC's seat ID.
							if(gameGroup.inFingerActor instanceof Group){
								gameGroup.lvOne2Two(19);
								gameGroup.doingLayer.delete(mNpcActor.getID());
							}
						}
						gameGroup.lvOne2Two(16);
						mNpcActor.setFlag(false);
					}
				}
			}

		}
		return pass;
	}
	/**
	 * 匹配部分
	 * @param actor 拖入的食材或汉堡
	 * @return true 符合该NPC的订单/false 不符合
	 */
	public boolean pass(Actor actor){
		boolean isSuccess = false;
		for(NpcActor mNpcActor : npcActorList){
			if(mNpcActor.getFlag()){
				// Price is the sum of MaterialsActor prices. A Group with children priced 3, 5 and
				// 2 gives 10, a single material gives its own price, and any other actor adds 0.
				int price = 0;//计算总钱
				if(actor instanceof Group){//如果传递进来的东西是汉堡盖和汉堡底的组合
					for(Actor a : ((Group)actor).getChildren()){
						if(a instanceof MaterialsActor){
							price += ((MaterialsActor)a).getPrice();
							DeBug.Log(getClass(), "匹配- - -111 --" + "  -name=" + a.getName() + " price=" + ((MaterialsActor)a).getPrice());
						}
					}
				}else{//如果是其他的食材
					if(actor instanceof MaterialsActor){
						price += ((MaterialsActor) actor).getPrice();
						DeBug.Log(getClass(), "匹配- -2222 - --" + "  -name=" + actor.getName() + " price=" + ((MaterialsActor) actor).getPrice());
					}
				}
				DeBug.Log(getClass(), "匹配完成" + actor.getName());
				ArrayList<DemandInfo> demand = mNpcActor.getDemand();//获得该NPC的所有需求
				// Demands that are already satisfied are skipped, and the loop breaks after the
				// first name match, so two identical demands need two deliveries.
				for(DemandInfo info : demand){
					if(info.getFlag()){
						continue;
					}
					if(actor.getName().equals(info.getName())){
						// In game model 1 each comma-separated part of the name adds time, so
						// "a,b,c" adds 3.
						String[] string = actor.getName().split(",");
						if(MakeHanbao.getInstance().getGameModel() == 1){
							LogHelper.log("gameGroup.uiLayer.addTime((long) string.length) :" + string.length);
							gameGroup.uiLayer.addTime(string.length);
						}
						info.setFlag(true);
						DataManager.getInstance().d_sales++;
						isSuccess = true;
						gameGroup.lvOne2Two(23);
						mNpcActor.addMoney(price);
						// The price is added to the NPC's money, which is paid out later in
						// addMoney, and its patience gets 3 more.
						mNpcActor.addTime(3);
						break;
					}
				}
				for(DemandInfo info : demand){
					DeBug.Log(getClass(), "名字：" + info.getName() + "类型：" + info.getType() + " 标记：" + info.getFlag());
				}
				// Once check reports the order complete, settlement waits 0.5 seconds, counts the
				// customer and combo, and then runs npcJS.
				if(mNpcActor.check()){//对比需求列表，看是否满足条件
					addAction(Actions.delay(0.5f, Actions.run(new Runnable() {//满足则加钱，拿走人物
						@Override
						public void run() {
							DataManager.getInstance().d_customer++;
							DataManager.getInstance().combo ++;
							npcJS(mNpcActor);
						}
					})));
				}
				// Returns after the first flagged NPC that accepts the item; a failed match moves
				// on to any other flagged NPC.
				if(isSuccess){
					DeBug.Log(getClass(), "结算返回   true");
					return true;
				}
			}
		}
		DeBug.Log(getClass(), "结算返回   false");
		return false;
	}
	/**
	 * 是否还有NPC
	 * @return true 还有NPC /false 没有NPC
	 */
	public boolean getHaveNpc(){
		// Any non-null seat counts, including an NPC still walking in or out.
		for (NpcActor npcActor : npcActorArray) {
			if(npcActor != null){
				return true;
			}
		}
		return false;
	}
	/**
	 * NPC 进入步骤，延迟。添加NPC位置，添加NPC信息
	 */
	private void addNpc(){
		// getDelayAction waits a random time of up to 1.5 seconds only in model 0 with someone
		// already seated; otherwise the seat is filled on the next frame.
		addAction(Actions.sequence(getDelayAction(), Actions.run(new Runnable() {
			@Override
			public void run() {
				NoteF n = getNpcPosition();
				if(n != null){
					LogHelper.log(n.toString());
					addNpc(npcManager.getNpcInfo(), n);
				}else{
					DeBug.Log(getClass(), "没有NPC的位置");
				}
			}
		})));
	}
	/**
	 * 顾客离开
	 * @param npcActor 要离开的顾客
	 */
	private void leave(final NpcActor npcActor){
		// The exit target is x 1154 at the NPC's current height, and z-index 0 draws it behind the
		// others while it walks off.
		NoteF note0 = new NoteF(npcActor.getID(), 1154f, npcActor.getY());
		npcActor.setZIndex(0);
		npcActor.removeDemand();
		npcActor.addAction(Actions.sequence(Actions.moveTo(note0.x,note0.y, 0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				npcActor.remove();
				// The seat and list entry are freed only after the walk-off, so the seat cannot be
				// reused mid-exit.
				npcActorArray[npcActor.getID()] = null;
				npcActorList.remove(npcActor);
				// No replacement is requested once the time-out is shown. Outside model 0, the
				// manager's info queue is topped up while it holds fewer than 3 entries.
				if(!gameGroup.uiLayer.showTimeOut){
					addNpc();
					if (MakeHanbao.getInstance().getGameModel() != 0) {
						if(npcManager.getNpcInfoNum() < 3){
							npcManager.addInfo();
						}
					}
				}
			}
		})));
	}
	/**
	 * 判断完成任务方法
	 * @return true : 可以完成 / false : 不可
	 */
	private boolean sellCompleted(){
		// The round is complete only when every seat is empty and at least npcNum customers have
		// arrived; one occupied seat returns false at once.
		boolean isComplete = false;
		for(int i = 0; i < npcActorArray.length; i++){
			if(npcActorArray[i] != null){
				DeBug.Log(getClass(), "在屏幕上这个NPC不是空的：：" + npcActorArray[i].getID());
				isComplete = false;
				return isComplete;
			}
		}

		if(DataManager.getInstance().customer >= npcNum){
			isComplete = true;
		}
		return isComplete;
	}
	/**
	 * 添加NPC
	 * @param mNpcInfo 加入NPC的信息 
	 * @param note 新的NPC 位置
	 */
	private void addNpc(final NpcInfo mNpcInfo, final NoteF note){
		// A null info from npcManager means no customer to place, so this link of the addNpc chain
		// ends here.
		if(mNpcInfo == null){
			DeBug.Log(getClass(), "添加NPC时候的信息是空的 ------");
			return;
		}
		// A random character is chosen from peopleName, and its SpineWidget is looked up by that
		// name.
		final int peopleID = MathUtils.random(0,peopleName.length-1);
		DeBug.Log(getClass(), "人物名字ID：" + peopleID);
		final String name = peopleName[peopleID];
		DeBug.Log(getClass(), "人物名字：" + name);
		npcActorArray[note.index] = new NpcActor(gameGroup.gameScreen, findNpc(name), 0.9f, mNpcInfo.getWaitTime());
		NpcActor npcActor = npcActorArray[note.index];
		// Starts one actor-width left of x 0, so the NPC walks in from off-screen.
		npcActor.setPosition(-npcActor.getWidth(), note.y);
		npcActor.setID(note.index);
		npcActor.setNum(mNpcInfo.getNum());
		npcActor.setName(name);
		LogHelper.log("WaitTime = " + mNpcInfo.getWaitTime());
		// Demands of type 0 go to the front of the list; the others are appended in order.
		for(DemandInfo i : mNpcInfo.getDemandInfos()){
			if(i.getType() == 0){
				npcActor.demandInfosList.add(0, i);
			}else{
				npcActor.demandInfosList.add(i);
			}
		}

		npcActor.play(1, true);
		
		addActor(npcActor);
		npcActor.setZIndex(0);
		
		DeBug.Log(getClass(), "设置深度：" + npcActor.getZIndex());
		// Runs after the walk-in. It marks the NPC stationary, counts it in DataManager.customer
		// and snaps it to its seat; its demands show when animation 0 completes, and the next
		// addNpc is queued.
		final Action endAction = Actions.run(new Runnable() {
			@Override
			public void run() {
				npcActor.setMove(false);
				DataManager.getInstance().customer++;
				npcActor.setPosition(note.x, note.y);
				npcActor.play(0, false, new AnimationState.AnimationStateAdapter() {
					@Override
					public void complete(AnimationState.TrackEntry entry) {
						npcActor.showDemand();
						npcActor.play(5, true);
						gameGroup.lvOne2Two(21);
						gameGroup.lvOne2Two(26);
					}
				});
				addNpc();//开始添加下一个顾客
			}
		});
		// Animation 6 plays first, and the 0.5-second move starts only when it completes.
		// getIsMove stays true during the walk, so enter and clicks ignore the NPC.
		npcActor.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				npcActor.play(6, false, new AnimationState.AnimationStateAdapter() {
					@Override
					public void complete(AnimationState.TrackEntry entry) {
						npcActor.setMove(true);
						npcActor.addAction(Actions.sequence(Actions.moveTo(note.x,note.y, 0.5f),endAction));
					}
				});
			}
		}));
		// Clicks follow the same serve path as enter, but they also report the result to
		// gameGroup.addWarning.
		npcActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(!npcActor.getIsMove()){
					npcActor.getDemand();
					// A tap with nothing in hand does nothing.
					if(MakeHanbao.getInstance().click && npcActor.getShow() && gameGroup.inFingerActor != null){
						npcActor.setFlag(true);
						boolean complete = pass(gameGroup.inFingerActor);
						if(complete){
							if(gameGroup.inFingerActor instanceof Group){
								gameGroup.lvOne2Two(19);
								gameGroup.doingLayer.delete(npcActor.getID());
							}
						}
						DeBug.Log(getClass(), "警告错误------------------333333333333");
						gameGroup.addWarning(complete);
						gameGroup.lvOne2Two(16);
						npcActor.setFlag(false);
					}
				}
			}
		});
		// The NPC is listed at once, so pass and changeMood can reach it even before it is seated.
		npcActorList.add(npcActor);
	}
	/**
	 * 寻找NPC
	 * @param name 需要找的NPC的名字
	 * @return 找到的spineWidget
	 */
	public SpineWidget findNpc(String name){
		for(SpineWidget widget : gameGroup.gameScreen.getSpineWidgets()){
			if(widget.getName().equals(name)){
				return widget;
			}
		}
		// No widget with that name gives null.
		return null;
	}
	/**
	 * NPC 对应的表情和需求动作
	 * @param mNpcActor 钱的位置和NPC的位置有关系
	 */
	private void npcJS(NpcActor mNpcActor){
		int moodState = mNpcActor.getMoodState();
		int money = mNpcActor.getMoney();
		// setJS makes changeMood skip this NPC from now on.
		mNpcActor.setJS(true);
		DeBug.Log(getClass(), "表情状态：" + mood[moodState]);
		DataManager dataManager = DataManager.getInstance();
		switch (moodState) {
		// Mood 5 adds a 20% tip: with 40 the tip is 8, money becomes 48, and d_loseMoney falls by
		// 8.
		case 5 :
			mNpcActor.play(2, false);
			int tip = (int) (money * 0.2f);
			dataManager.d_loseMoney -= tip;
			mNpcActor.addMoney(tip);
			npcJS(mNpcActor);
			return;
		case 4 :
			// Mood 4 cuts half: 40 gives halfCut -20, money 20 and d_loseMoney +20. Mood 3 cuts a
			// tenth, so 40 gives -4. Other moods pay in full.
			int halfCut = (int) (-money * 0.5f);
			dataManager.d_loseMoney -= halfCut;
			mNpcActor.addMoney(halfCut);
			break;
		case 3 :
			int tenthCut = (int) (-money * 0.1f);
			dataManager.d_loseMoney -= tenthCut;
			mNpcActor.addMoney(tenthCut);
			break;
		default: break;
		}
		addMoney(mNpcActor);
	}
	/**
	 * 加钱
	 * @param mNpcActor 付钱的NPC
	 */
	private void addMoney(final NpcActor mNpcActor){
		SoundManager.playSound(5);
		// Money is read after npcJS's adjustments and added to d_total.
		final int money = mNpcActor.getMoney();
		DeBug.Log(getClass(), "这个NPC应该掏：" + money + " 钱");
		DataManager.getInstance().d_total += money;
		final Group group = new Group();
		Label.LabelStyle style = new Label.LabelStyle(gameGroup.gameScreen.getBitmapFont("uiText"), new Color(1, 1, 1, 1f));
		Label label = new Label("+ $"+money, style);
		label.setAlignment(Align.left);
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		MyUtils.setOriginCenter(label);
		group.addActor(label);
		group.setSize(label.getWidth(), label.getHeight());
		float x = mNpcActor.getX() + group.getWidth()/2;
		float y = mNpcActor.getY();
		group.setPosition(x,y);
		addActor(group);
		addGoldList.add(group);
		// After 0.5 seconds the label rises 150 units and fades over 1 second. The run inside the
		// parallel fires at its start, so leave begins while the label is still floating.
		group.addAction(Actions.sequence(Actions.delay(0.5f), Actions.parallel(Actions.moveTo(x, y + 150, 1), Actions.alpha(0, 1), Actions.run(new Runnable() {
			@Override
			public void run() {
				int combo = DataManager.getInstance().combo;
				// The combo counter wraps back to 0 once it reaches 5.
				if(combo == 5){
					DataManager.getInstance().combo = 0;
				}
				leave(mNpcActor);
			}
		})), Actions.run(new Runnable() {
			@Override
			public void run() {
				// This step runs only after the 1-second float, later than the 0.5-second walk-off
				// in leave, so the paid NPC's seat is already free when sellCompleted checks.
				addGoldList.remove(group);
				group.remove();
				group.clear();
				if(sellCompleted()){
					DeBug.Log(getClass(), "nnnnnnnnnnnnnnnnnnnnnnn");
					showDialog();
					// On level 1, if guide 0 has not been done, this also advances the tutorial
					// step.
					if(DataManager.getInstance().getCurrentLv() == 1 && !DataManager.getInstance().getHaveGuide(0)){
						gameGroup.lvOne2Two(20);
					}
				}
			}
		})));

	}
	/** 订单做完，显示Dialog界面 */
	public void showDialog(){
		gameGroup.doingLayer.delete(1000);
		gameGroup.transitionLayer.reset();
		gameGroup.removeTray();
		gameGroup.uiLayer.showFinishDialog();
		LogHelper.log(getClass(), "gameGroup.uiLayer.showAdClosingTimeDialog()");
	}
	/** NPC的心情变化 */
	private void changeMood(){
		for(NpcActor npcActor : npcActorList){
			// Only NPCs that show demands and are not yet settled are updated. Progress exactly on
			// a threshold such as 56.5, or between 0 and 8.5, matches no branch and keeps the
			// current animation.
			if(npcActor.getShow() && !npcActor.getJS()){
				float progress = npcActor.getProgress();
				if(progress > 82.5f){
					npcActor.play(5, true);
				}else if(progress > 56.5f && progress < 82.5f){
					npcActor.play(1, true);
				}else if(progress > 31.5f && progress < 56.5f){
					npcActor.play(3, true);
				}else if(progress > 8.5f && progress < 31.5f){
					npcActor.play(4, true);
				}else if(progress <= 0){
					DataManager.getInstance().d_lostCustomer ++;//失去用户加1
					DataManager.getInstance().combo = 0;
					npcJS(npcActor);
				}
			}
		}
	}

	/**
	 * 情况一：
	 * 获得一个空位置
	 * 情况二：
	 * 如果以经有3个人在等待，则不在刷新人了。否则则刷新人
	 * @return 返回一个NoteF 包括坐标和在数组中的下标位置
	 */
	private NoteF getNpcPosition(){
		ArrayList<NoteF> noteFList = new ArrayList<NoteF>();
		for(int i = 0; i < npcActorArray.length; i++){
			if (npcActorArray[i] == null) {
				NoteF note = new NoteF();
				// Each free seat's coordinates come from the NpcPosition row with the same index.
				note.setXY(Constant.Position.NpcPosition[i][0], Constant.Position.NpcPosition[i][1]);
				note.setIndex(i);
				noteFList.add(note);
			}
		}

		if(MakeHanbao.getInstance().getGameModel() == 0){
			int showNpcNum = getShowNpcNum(currentLv);
			// In model 0 a new NPC appears only while fewer NPCs are listed than the level's
			// limit. A limit of 1 takes the second free seat in list order, which is the middle
			// seat when all three are free.
			if(noteFList.size() > 0 && npcActorList.size() < showNpcNum){
				if(showNpcNum == 1){
					return noteFList.get(1);
				}else{
					return noteFList.get(MathUtils.random(noteFList.size() - 1));
				}
			}else{
				return null;
			}
		}else{
			// Other models fill any free seat at random.
			if(noteFList.size() > 0){
				return noteFList.get(MathUtils.random(noteFList.size() - 1));
			}else{
				return null;
			}
		}
	}
	/**
	 * 获得每关显示NPC个数
	 * @param currentLv 当前关
	 * @return 显示NPC个数
	 */
	private int getShowNpcNum(int currentLv){
		// Each row is [first level, last level, NPC count]. The first row whose range holds the
		// level wins, and no match gives 0, which stops model 0 from placing NPCs.
		int[][] temp = Constant.showNpcNum;
		for(int i = 0; i < temp.length; i ++){
			if(currentLv >= temp[i][0] && currentLv <= temp[i][1]){
				return temp[i][2];
			}
		}
		return 0;
	}
	/**
	 * 延迟操作，在没有NPC的情况下没有延迟
	 * @return
	 */
	private Action getDelayAction(){
		boolean flag = false;
		for(NpcActor npcActor : npcActorArray){
			if(npcActor != null){
				flag = true;
				break;
			}
		}
		
		float delayTime = !flag || MakeHanbao.getInstance().getGameModel() != 0 ? 0 : 1.5f;
		// A delayTime of 0 gives no delay.
		return Actions.delay(MathUtils.random(0, delayTime));
	}
}
