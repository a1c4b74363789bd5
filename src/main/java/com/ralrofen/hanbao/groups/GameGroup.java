/*
 * Builds the main play scene as one scene2d Group and routes all touch input for a round. The
 * constructor stacks the background, customer layer, work station, tray, assembly layer,
 * ingredient actors, particle actor, transition layer, UI and a full-screen warning, and that
 * order sets the draw order. The disc, burger, beef and cheese actors each have a drag listener
 * that hands the piece to doingLayer when it is released near the disc target, or slides it back
 * and hides it, and a placed piece is replaced by a fresh actor. The coke actor is instead dropped
 * onto npcLayer. A group-wide ClickListener handles taps and drags on work-station items: taps put
 * parts in the tray or select drinks, and drags carry a copy in transitionLayer that npcLayer
 * judges on release. ready() and startGame() begin a round, lvOne2Two() moves the tutorial guide
 * on, and clearGame() resets the data and every sublayer.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.brinetor.burger.MParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.ParticleActor;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.WarningKuang;

public class GameGroup extends Group implements Constant {
	/** 托盘*/
	public Image tray;
	/**
	 * Shared game singleton, read for the ingredient and drink tables, the game mode and the click
	 * and scale flags.
	 */
	MakeHanbao myGame;
	public LNpcLayer npcLayer;
	//汉堡实物
	public	MaterialsActor	burgerBottomActor;
	public	MaterialsActor burgerTopActor;
	//芝士
	public	MaterialsActor cheeseActor;
	public	MaterialsActor cokeActor;


	TextureRegion handRegion;
	public TImage handImage;

	public GContainerGroup containerLayer;
	public	GTrashCanGroup	trashCanGroup;
	/** 状态栏 */
	public LUILayer uiLayer;
	public GDoingLayer doingLayer;
	/** 背景*/
	TImage	backgroundImage;
	/** 实物 */
	Group matreialGroup;
	/**
	 * The plate the player drags to the assembly spot to begin a burger; addDisc replaces it with
	 * a fresh hidden disc each time one is used.
	 */
	TImage disc;
	/** 微光*/
	public	TImage lightImage;

	/**
	 * Only written by putInFinger; nothing in this class reads it back.
	 */
	public	Actor inFingerActor;
	public	Guide guide;



	/**
	 * Stage coordinates of the last press on the whole group, written by the group listener's
	 * touchDown and read in clicked to test whether the press began inside the drinks box. The
	 * ingredient listeners declare their own startX and startY, which hide these.
	 */
	float startX=0,startY=0;
	/**
	 * Set by startGame and cleared by clearGame; the group listener ignores drags and releases
	 * while it is false.
	 */
	boolean isGame;
	/**
	 * Changes only when a tray scale animation finishes, so it stays at its old value while the
	 * animation runs.
	 */
	public	boolean btray=false;
	//粒子管理
	ParticleActor particleActor;
	public ParticleEffect cokeEffect, fryEffect, fry2Effect;

	public LTransitionLayer transitionLayer;
	/**
	 * Tracks the single frying slot: raw beef may be dropped on the pan only while this is true;
	 * it turns false when raw beef lands and true again once cooked beef goes into the tray.
	 */
	boolean panEmpty=true;

	public GameScreen gameScreen;
	public	Actor rubishcActor;
	GDrinksGroup drinksGroup;
	/** 工作层*/
	LWorkStationLayer	workStation;

	/**
	 * Each addActor call puts the actor on top of what came before, so the order of the calls
	 * below is the draw order from back to front.
	 */
	public GameGroup(GameScreen screen) {
		matreialGroup=new Group();
		rubishcActor=new Actor();

		myGame=MakeHanbao.getInstance();
		long startTime=System.currentTimeMillis();
		gameScreen=screen;
		backgroundImage=screen.getRealImage("bg2.png").addTo(this).pos(0, 187);
		workStation=new LWorkStationLayer(this);
		npcLayer=new LNpcLayer(this);

		doingLayer=new GDoingLayer(this);
		uiLayer=new LUILayer(screen);

		particleActor=new ParticleActor();

		tray=new Image(screen.getTexture("tray.png"));
		tray.setPosition(Position.trayX, Position.trayY);
		// Scale 0 hides the tray until addTray grows it around its centred origin.
		tray.setScale(0);
		rubishcActor.setBounds(92, 22, 100, 57);
		MyUtils.setOriginCenter(tray);

		transitionLayer=new LTransitionLayer(screen);
		// These are the work station's own layers, not copies, so changes made through these
		// fields show in the work station as well.
		containerLayer=workStation.containerLayer;
		trashCanGroup=workStation.trashCanLayer;
		drinksGroup=workStation.drinksGroup;

		// The warning starts fully transparent and is only made visible by the flash in
		// addWarning.
		warning=new WarningKuang();

		addActor(backgroundImage);
		addActor(npcLayer);

		screen.getRealImage("background0.png").addTo(this);
		addActor(workStation);
		addActor(tray);
		addActor(doingLayer);

		// The ingredient actors live in matreialGroup, which is drawn above the assembly layer and
		// below the light image.
		addActor(matreialGroup);

		lightImage=new TImage(screen.getRegion("light_red.png"));
		lightImage.setPosition(166,249);
		addActor(lightImage);
		// The disc is created first, so it sits beneath the burger, beef, cheese and coke actors
		// within matreialGroup.
		addDisc();
		addBurger();
		addBeef();
		addCheese();

		addCoke();
		// The three effects are started here, but they reach particleActor only through
		// startEffect, and stopEffect takes them away again.
		cokeEffect=new MParticleEffect("coke.p");
		cokeEffect.setPosition(185, 238);
		cokeEffect.start();
		fryEffect=new MParticleEffect("cook1.p");
		fryEffect.setPosition(741, 101);
		fryEffect.start();

		fry2Effect=new MParticleEffect("cook2.p");
		fry2Effect.setPosition(741, 101+7);
		fry2Effect.start();

		// Added after the ingredients, so particles, carried copies and the UI draw over every
		// ingredient.
		addActor(particleActor);
		addActor(transitionLayer);
		addActor(uiLayer);


		// Covers the whole screen so the red flash from addWarning fills the view.
		addActor(warning);
		warning.setRect(0, 0, Settings.WIDTH, Settings.HEIGHT);
		warning.setColor(1,1,1,0);
		addlistenOwn();

		//提示
		guide=MakeHanbao.getInstance().guide;
		DeBug.Log(getClass(),"游戏初始化时间："+(System.currentTimeMillis()-startTime));
	}
	static public int offestY=65;
	/**
	 * Builds a new bottom and top bun from hamburgInfos entries 0 and 1, both transparent at their
	 * start spots. Only the top bun gets a listener, and each drag or release moves or places both
	 * halves together.
	 */
	private void addBurger() {
		//汉堡底部
		MaterialsInfo hamburgInfo_0=myGame.hamburgInfos.get(0);
		burgerBottomActor=new MaterialsActor(gameScreen.getRegion("hamburgBottom.png"));
		burgerBottomActor.setName(hamburgInfo_0.getName());
		burgerBottomActor.setType(hamburgInfo_0.getType());
		burgerBottomActor.setPrice(hamburgInfo_0.getPrice());
		burgerBottomActor.setPosition(Position.BurgerBottomStartPosition[0],Position.BurgerBottomStartPosition[1]);
		burgerBottomActor.setColor(1, 1, 1, 0f);
		//汉堡上部
		MaterialsInfo hamburgInfo_1=myGame.hamburgInfos.get(1);
		burgerTopActor=new MaterialsActor(gameScreen.getRegion("hamburgTop.png"));
		burgerTopActor.setName(hamburgInfo_1.getName());
		burgerTopActor.setType(hamburgInfo_1.getType());
		burgerTopActor.setPrice(hamburgInfo_1.getPrice());
		burgerTopActor.setColor(1, 1, 1, 0f);
		burgerTopActor.setPosition(Position.BurgerTopStartPosition[0],Position.BurgerTopStartPosition[1]);
		burgerTopActor.addListener(new InputListener() {

			float startX;
			float startY;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startX = x;
				startY = y;
				// Grabbing the top bun makes both halves visible at once.
				burgerBottomActor.setColor(1, 1, 1, 1f);
				burgerTopActor.setColor(1, 1, 1, 1f);
				return true;

			}


			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Placement is judged by the bottom bun's centre: it must be closer than 40 to the
				// disc target, the top bun must not already be in the assembly, and doingLayer
				// must be in progress. For example, a centre 30 right and 30 above the target is
				// about 42.4 away, so the buns go back.
				if (MyUtils.getDistance(Position.DiscEndPositionCenter[0][0],
						Position.DiscEndPositionCenter[0][1],
						burgerBottomActor.getCenterPos().x,
						burgerBottomActor.getCenterPos().y) < 40
						&& !doingLayer.isHaveThePart(burgerTopActor)
						&&doingLayer.isDoing) {
					doingLayer.putInTray(burgerTopActor, null);
					doingLayer.putInTray(burgerBottomActor,null);
					doingLayer.hasBurgerBottom=true;
					// The placed halves now belong to doingLayer, so a new pair is made at the
					// start spots for the next burger.
					addBurger();
				} else {
					// The offset is measured from the lower-left corner to the start position, and
					// the time is distance divided by MoveSpeed, so the return speed is constant
					// however far the buns were dragged.
					Action action1 = Actions.moveBy(Position.BurgerTopStartPosition[0]-burgerTopActor.getX(), Position.BurgerTopStartPosition[1]-burgerTopActor.getY(), MyUtils
							.getDistance(Position.BurgerTopStartPosition[0],Position.BurgerTopStartPosition[1], burgerTopActor
									.getX(), burgerTopActor.getY()) / Position.MoveSpeed);
					// Fading to alpha 0 after the slide makes the buns look as if they were put
					// back in their bin.
					action1 = Actions.sequence(action1,Actions.alpha(0f));
					burgerTopActor.addAction(action1);
					Action action = Actions.moveBy(Position.BurgerBottomStartPosition[0]-burgerBottomActor.getX(), Position.BurgerBottomStartPosition[1]-burgerBottomActor.getY(), MyUtils
							.getDistance(Position.BurgerBottomStartPosition[0],Position.BurgerBottomStartPosition[1], burgerBottomActor
									.getX(), burgerBottomActor.getY()) / Position.MoveSpeed);
					action =Actions.sequence(action,Actions.alpha(0f));
					burgerBottomActor.addAction(action);
				}
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// x and y are local to the touched top bun. Moving both halves by the same offset
				// from the grab point keeps them stacked.
				burgerBottomActor.moveBy(x - startX, y - startY);
				burgerTopActor.moveBy(x - startX, y - startY);
			}
		});

		matreialGroup.addActor(burgerBottomActor);
		matreialGroup.addActor(burgerTopActor);
	}
	/**
	 * Creates a hidden disc at its start spot with a drag listener. A disc can only begin an
	 * assembly while doingLayer is not in progress, which is the reverse of the check for buns.
	 */
	private void addDisc(){
		disc=new TImage(gameScreen.getRegion("disc.png"));
		disc.setColor(1, 1, 1, 0);
		disc.setPosition(Position.DiscStartPosition[0],Position.DiscStartPosition[1]);
		matreialGroup.addActor(disc);

		disc.addListener(new InputListener() {
			float startX;
			float startY;

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				startY = y;
				disc.setColor(1, 1, 1, 1f);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				float distance=MyUtils.getDistance(Position.DiscEndPositionCenter[0][0],
						Position.DiscEndPositionCenter[0][1], disc.getCenterPos().x,
						disc.getCenterPos().y);
				if (distance < 40&&!doingLayer.isDoing) {
					// The disc's centre is slid exactly onto the target first; only then does the
					// custom action call beginDo and make the replacement disc. Its act returns
					// true, so the action runs once and the sequence ends.
					disc.addAction(Actions.sequence(
							Actions.moveBy(Position.DiscEndPositionCenter[0][0] - disc.getCenterPos().x,
									Position.DiscEndPositionCenter[0][1] - disc.getCenterPos().y,
									distance/ Position.MoveSpeed),
							new Action() {
								@Override
								public boolean act(float _delta) {
									doingLayer.beginDo(disc);
									addDisc();
									return true;
								}
							})
							);
				} else {

					// A drop that is too far away, or made while an assembly is running, sends the
					// disc back to its start and hides it.
					disc.addAction(Actions.sequence(
							Actions.moveBy(Position.DiscStartPosition[0]-disc.getX(), Position.DiscStartPosition[1]-disc.getY(),
									MyUtils.getDistance(disc.getX(), disc.getY(), Position.DiscStartPosition[0], Position.DiscStartPosition[1])/ Position.MoveSpeed),
							Actions.alpha(0f)));
				}
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				disc.moveBy(x - startX, y - startY);
			}
		});
	}
	/**
	 * Creates one beef patty at the pan spot, transparent until it is touched. The actor is a
	 * local final, so each listener controls only its own patty, and addBeef is called again to
	 * put the next raw patty in place.
	 */
	private void addBeef() {
		MaterialsInfo hamburgInfo_2=myGame.hamburgInfos.get(2);
		final MaterialsActor beefActor=new MaterialsActor(gameScreen.getRegion("beef0.png"));
		beefActor.setName(hamburgInfo_2.getName());
		beefActor.setType(hamburgInfo_2.getType());
		beefActor.setPrice(hamburgInfo_2.getPrice());
		beefActor.setColor(1, 1, 1, 0);
		beefActor.setGameGroup(this);
		beefActor.setPosition(Position.BeefPanPosition[0][0], Position.BeefPanPosition[0][1]);
		matreialGroup.addActor(beefActor);
		beefActor.addListener(new InputListener() {
			float startX;
			float startY;
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				startY = y;
				// Returning false while the patty is cooking rejects the touch, so it receives no
				// drag or release and stays on the pan.
				if (!beefActor.isCooking) {
					beefActor.setColor(1,1,1,1);
				} else {
					return false;
				}
				// Picking up a cooked patty stops the sizzle effect; the effect starts again only
				// if the patty is put back on the pan.
				if(beefActor.isCooked){
					stopEffect(fry2Effect);
				}
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(beefActor.isCooked){
					// Cooked beef goes into the tray only near the disc target (under 40), only
					// once per assembly, and only after a bottom bun is there.
					if (MyUtils.getDistance(Position.DiscEndPositionCenter[0][0],Position.DiscEndPositionCenter[0][1], beefActor.getCenterPos().x,
							beefActor.getCenterPos().y) < 40&& !doingLayer.isHaveThePart(beefActor)&&doingLayer.hasBurgerBottom) {

						doingLayer.putInTray(beefActor, null);
						panEmpty=true;
					} else{
						// Otherwise the cooked patty slides its centre back onto BeefPanPosition,
						// and the fry2 effect restarts once it arrives.
						beefActor.addAction(Actions.sequence(
								Actions.moveBy(Position.BeefPanPosition[0][0] - beefActor.getCenterPos().x,
										Position.BeefPanPosition[0][1] - beefActor.getCenterPos().y,
										MyUtils.getDistance(Position.BeefPanPosition[0][0],Position.BeefPanPosition[0][1], beefActor.getCenterPos().x,
												beefActor.getCenterPos().y) / Position.MoveSpeed),
										new Action() {
									@Override
									public boolean act(float _delta) {
										startEffect(fry2Effect);
										return true;
									}
								}));
					}
				} else{
					// Raw beef is accepted by the pan only if its centre is within 20 of
					// BeefPanPosition and no other patty is frying.
					if (MyUtils.getDistance(Position.BeefPanPosition[0][0],Position.BeefPanPosition[0][1], beefActor.getCenterPos().x,
							beefActor.getCenterPos().y)<20&&panEmpty) {
						// The pan is marked taken at once, before the slide ends, so a second
						// patty cannot claim it during the animation.
						panEmpty=false;
						beefActor.addAction(Actions.sequence(
								Actions.moveBy(Position.BeefPanPosition[0][0] - beefActor.getCenterPos().x,
										Position.BeefPanPosition[0][1] - beefActor.getCenterPos().y,
										MyUtils.getDistance(Position.BeefPanPosition[0][0],Position.BeefPanPosition[0][1], beefActor.getCenterPos().x,
												beefActor.getCenterPos().y) / Position.MoveSpeed),
										new Action() {
									@Override
									public boolean act(float _delta) {
										beefActor.charging();
										return true;
									}
								}));

						// The next raw patty is made at once and stays invisible at the pan spot
						// until it is touched.
						addBeef();
					} else {
						// A rejected raw patty slides back by its lower-left corner and fades out,
						// like the other ingredients.
						beefActor.addAction(Actions.sequence(
								Actions.moveBy(Position.BeefPanPosition[0][0]-beefActor.getX(), Position.BeefPanPosition[0][1]-beefActor.getY(),
										MyUtils.getDistance(Position.BeefPanPosition[0][0],Position.BeefPanPosition[0][1], beefActor.getX(),
												beefActor.getY()) / Position.MoveSpeed),
												Actions.alpha(0f)));
					}
				}
			}
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				beefActor.moveBy(x - startX, y - startY);
			}
		});
	}
	/**
	 * Builds a cheese slice from hamburgInfos entry 3. It follows the burger pattern, but it needs
	 * a bottom bun already placed instead of an assembly in progress.
	 */
	private void addCheese() {
		MaterialsInfo hamburgInfo_3=myGame.hamburgInfos.get(3);
		cheeseActor=new MaterialsActor(gameScreen.getRegion("cheese.png"));
		cheeseActor.setName(hamburgInfo_3.getName());
		cheeseActor.setType(hamburgInfo_3.getType());
		cheeseActor.setPrice(hamburgInfo_3.getPrice());
		cheeseActor.setColor(1, 1, 1, 0f);
		cheeseActor.setPosition(Position.CheeseStartPosition[0],Position.CheeseStartPosition[1]);
		matreialGroup.addActor(cheeseActor);

		cheeseActor.addListener(new InputListener() {
			float startX;
			float startY;
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				startY = y;
				cheeseActor.setColor(1, 1, 1, 1f);
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (MyUtils.getDistance(Position.DiscEndPositionCenter[0][0],
						Position.DiscEndPositionCenter[0][1], cheeseActor.getCenterPos().x,
						cheeseActor.getCenterPos().y) < 40
						&& !doingLayer.isHaveThePart(cheeseActor)
						&&doingLayer.hasBurgerBottom) {
					doingLayer.putInTray(cheeseActor, null);
					addCheese();
				} else{
					Action action = Actions.moveBy(Position.CheeseStartPosition[0]-cheeseActor.getX(), Position.CheeseStartPosition[1]-cheeseActor.getY(), MyUtils
							.getDistance(Position.CheeseStartPosition[0],Position.CheeseStartPosition[1], cheeseActor
									.getX(), cheeseActor.getY()) / Position.MoveSpeed);
					action=Actions.sequence(action,Actions.alpha(0f));
					cheeseActor.addAction(action);
				}
			}
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				cheeseActor.moveBy(x - startX, y - startY);
			}
		});
	}
	/**
	 * The coke cup is made from drinksInfos entry 0 and, unlike the other ingredients, stays
	 * visible. It is served by dropping it onto a customer rather than onto the disc.
	 */
	private void addCoke(){
		MaterialsInfo cokeInfo=myGame.drinksInfos.get(0);
		cokeActor=new MaterialsActor(gameScreen.getRegion("coke0.png"));
		cokeActor.setName(cokeInfo.getName());
		cokeActor.setType(cokeInfo.getType());
		cokeActor.setPrice(cokeInfo.getPrice());
		cokeActor.setGameGroup(this);
		cokeActor.setPosition(Position.CokeStartPosition[0][0], Position.CokeStartPosition[0][1]);
		matreialGroup.addActor(cokeActor);

		cokeActor.addListener(new InputListener() {
			float startX;
			float startY;
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				startY = y;
				// The cup is recorded as held even when the touch is then refused.
				putInFinger(cokeActor);
				// Only a full cup accepts the touch; an empty one gets no drag or release.
				return cokeActor.isFulled;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// npcLayer.enter reports whether the cup was released over a customer. If it was,
				// the cup is reset; if not, it slides back to its fixed slot.
				boolean isInCart=	npcLayer.enter(cokeActor);
				if (!isInCart) {
					float distance=MyUtils.getDistance(cokeActor.getX(),cokeActor.getY(),
							Position.CokeStartPosition[0][0],
							Position.CokeStartPosition[0][1]);
					cokeActor.addAction(Actions.moveTo( Position.CokeStartPosition[0][0],
							Position.CokeStartPosition[0][1],distance/Position.MoveSpeed));
				} else{
					cokeActor.reset();
				}
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				cokeActor.moveBy(x - startX, y - startY);

			}
		});
	}

	/**
	 * The parameter is a ParticleEffect, but it is cast to MParticleEffect, so passing any other
	 * kind throws a ClassCastException.
	 */
	public void startEffect(ParticleEffect effect) {
		// The duration is set to 100000 so the effect keeps running for what is in effect the
		// whole round; the particle actor updates and draws it.
		effect.start();
		effect.setDuration(100000);
		particleActor.addParticle((MParticleEffect) effect);
	}

	/**
	 * Only removes the effect from particleActor.
	 */
	public	void stopEffect(ParticleEffect effect){
		particleActor.removeEffect(effect);
	}
	/**
	 * Setting isGame turns on drag-and-drop handling in the group listener; the coke effect and
	 * coke charging start together with the customers.
	 */
	public void startGame(){
		isGame=true;
		npcLayer.startGame();
				addGuide();//添加游戏初始提示
		startEffect(cokeEffect);
		cokeActor.charging();
	}

	/**
	 * The two intro flags are checked separately, so both hands can be shown together; handImage
	 * then refers only to the one created last.
	 */
	private void addGuide() {
		if(DataManager.getInstance().introHand2)
		{
			handRegion = gameScreen.getRegion("hand.png");
			handImage = new TImage(handRegion);
			addActor(handImage);
			// Placed just under the UI layer and made untouchable, so the hand never blocks taps
			// meant for the items below it.
			handImage.setZIndex(uiLayer.getZIndex() - 1);
			handImage.setPosition(10,30);
			handImage.setTouchable(Touchable.disabled);
		}
		if(DataManager.getInstance().introHand1)
		{
			handRegion = gameScreen.getRegion("hand.png");
			handImage = new TImage(handRegion);
			addActor(handImage);
			handImage.setZIndex(uiLayer.getZIndex() - 1);
			handImage.setPosition(450,80);
			handImage.setTouchable(Touchable.disabled);
			// Bobs forever: a 0.5 s move down to y 30, a 0.2 s pause, then an instant jump back to
			// y 80.
			handImage.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.sequence(Actions.moveTo(450,30,0.5f), Actions.delay(0.2f), Actions.moveTo(450, 80))));
		}
	}

	/**
	 * Starts a round: it moves the guide on from step 2, starts the work station and customers and
	 * the timer, then picks either the ready-go countdown, an immediate start, or the tutorial
	 * path.
	 */
	public void ready(){

		lvOne2Two(3);
		workStation.startGame();
		npcLayer.readyGame();
		// Mode 2 passes the stored challenge time; every other mode passes 1.
		uiLayer.startTime(npcLayer.npcNum,myGame.getGameModel(),myGame.getGameModel()==2?DataManager.getInstance().getChallengeTime():1);
		//非新手
		if(myGame.getGameModel()!=0){
			uiLayer.readyGo.startGame();
		}else if(guide==null){

				uiLayer.readyGo.startGame();
		}else if(DataManager.getInstance().getHaveGuide(0)||guide.steps>=10) {

			if (guide.steps == 10) {
				addTray();
				startGame();
			} else {
				uiLayer.readyGo.startGame();
			}
		}else{
				// Tutorial still running: the UI shows guide step 3, and lvOne2Two(4) moves on
				// only if the guide is at step 3.
				uiLayer.guide(3);
				lvOne2Two(4);

		}
	}

	/**
	 * Shrinks the tray over 0.3 s and then forces scale 0 and clears btray, so the final state is
	 * exact even if the easing stops short.
	 */
	public void removeTray() {
		tray.addAction(Actions.sequence(Actions.scaleTo(0,0, 0.3f, Interpolation.exp10Out), Actions.run(new Runnable() {

			@Override
			public void run() {
				tray.setScale(0);
				btray=false;
			}
		})));
	}

	/**
	 * Mirror of removeTray: it grows the tray to full size and sets btray only when the animation
	 * has finished.
	 */
	public void addTray() {
		tray.addAction(Actions.sequence(Actions.scaleTo(1,1, 0.3f, Interpolation.exp10Out), Actions.run(new Runnable() {

			@Override
			public void run() {
				tray.setScale(1);
				btray=true;
			}
		})));
	}

	/**
	 * One ClickListener on the whole group handles taps (clicked) and drag-and-drop of
	 * work-station items (touchDragged and touchUp); the touchDown override only records where the
	 * press started.
	 */
	private void addlistenOwn(){
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				DeBug.Log(getClass(),"XX:"+event.getStageX()+"  Y:"+event.getStageY());
				// While either intro hand is showing, taps on the group do nothing.
				if(DataManager.getInstance().introHand2||DataManager.getInstance().introHand1)
				{
				}else{
						// Only touchable actors are hit-tested, so the guide hands and other
						// disabled actors are skipped.
						Actor	actor=GameGroup.this.hit(x, y, true);
				if(actor==null){
					DeBug.Log(getClass(),"~~~~~~~~~~~~~`null");
				}else {
					DeBug.Log(getClass(),"   ~~~~~~~~~~~~~`        "+actor.getName());
					//获取触摸点的MaterialsActor
					if(x>containerLayer.getX()&&y<containerLayer.getTop()){
						clickSomeOne(actor);
					}

					// Uses the press position saved in touchDown; a tap that did not start inside
					// the drinks box clears the drink highlight.
					boolean in=drinksGroup.touchInThis(startX, startY);
					if(in){
						DeBug.Log(getClass(),"摁在饮料饮品框内----------------");
					}else{
						DeBug.Log(getClass(),"不是摁在饮料饮品框内----------------");
						drinksGroup.clearChooseRectActions();
					}
				}
				}

			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Stage coordinates are stored into GameGroup's own startX and startY, since
				// ClickListener declares no fields of those names.
				startX = event.getStageX();
				startY = event.getStageY();
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// Drag-and-drop runs only when click mode is off and a round is in progress.
				if(!myGame.click&&isGame){
					DeBug.Log(getClass(),"------------------------------------->touchDragged<-------------------------------");
					//获取到所摁到的Actor材料
					final String name;
					// A carried copy is created only once per drag, on the first move, while the
					// transition layer is still empty.
					if(transitionLayer.getChildren().size<=0){
						Actor	actor=GameGroup.this.hit(x, y, true);
						if(actor==null){
							// This return leaves the whole handler, so nothing already carried is
							// moved on this event.
							return;
						}else {
							name=actor.getName();
							MaterialsActor	thisact=drinksGroup.findMaterialsActor(name);
							// Names are looked up in the drinks group first and then in the
							// containers, the same order clickSomeOne uses.
							if(thisact==null){
								thisact=containerLayer.findMaterialsActor(name);
							}

						if(thisact==null){
							DeBug.Log(getClass(),"00000000000000");
							return;
						}
						// Only an item that was already selected by a tap can be dragged out; the
						// copy starts at the pointer and the drink highlight is cleared.
						if(thisact.getBeChoose()){
							DeBug.Log(getClass(),"11111111111");
							transitionLayer.add(actor.getName(), thisact.getType(), thisact.getPrice(),x, y);
							drinksGroup.clearChooseRectActions();
						}
						}

					}
					// Scroll panes are cancelled on every move, so dragging an item out does not
					// also scroll the drinks list.
					for(Actor mAct:transitionLayer.getChildren()){
						for(ScrollPane sPane:drinksGroup.mScrollPanes){
							sPane.cancel();
						}

						// Centres each carried actor on the pointer in stage coordinates.
						mAct.setPosition(event.getStageX()-mAct.getWidth()*0.5f, event.getStageY()-mAct.getHeight()*0.5f);
						if(myGame.scale&&mAct.getX()>854){
							DeBug.Log(getClass(),"pppp:::"+(mAct.getX()-854));
							// Shrinks by 0.005 per unit past x 854, with a lower limit of 0.5: at
							// x 904 the scale is 0.75, and at x 954 it is 0.5.
							float scale=Math.abs(1-(mAct.getX()-854)*0.005f);
							if(scale<0.5f){
								scale=0.5f;
							}
							mAct.setScale(scale);
						}
						// The returned value is ignored here; npcLayer gets the carried actor's
						// position on every move.
						npcLayer.enter(mAct);
					}
				}


			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(!myGame.click&&isGame){
					for(Actor mAct:transitionLayer.getChildren()){
						DeBug.Log(getClass(),"警告错误------------------11111111111111-------------");
						// Each carried actor is judged by npcLayer.pass on release, and a failed
						// pass flashes the warning.
						addWarning(npcLayer.pass(mAct));
					}
					// Emptying the transition layer lets the next drag create a new carried copy.
					transitionLayer.reset();
				}

			}
		});
	}
	/**
	 * Turns a tap on a work-station item into an action: it finds the source MaterialsActor by the
	 * hit actor's name and builds a new copy that keeps the same name, type and price.
	 */
	private void clickSomeOne(Actor	actor){
		DeBug.Log(getClass()," -----点击的Actor是-------::"+actor.getName());
		String actName=actor.getName();

		if(actName==null){
			return;
		}
		//根据Actor名字
		MaterialsActor	thisact=drinksGroup.findMaterialsActor(actName);
		if(thisact==null){
			thisact=containerLayer.findMaterialsActor(actName);
		}

		if(thisact==null){
			DeBug.Log(getClass(),"没有查找到物品-------------");
			return;
		}
		int type=thisact.getType();
		int price=thisact.getPrice();
		DeBug.Log(getClass()," -----点击的Actor-----type:--::"+type);
		DeBug.Log(getClass()," -----点击的Actor-----price--::"+price);
		DeBug.Log(getClass()," -----点击的Actor-----ID--::"+thisact.getIndex());

		// Type 0 items (burger parts) use the plain image name; other types use the name with a
		// "_show" suffix.
		TextureRegion	texReg=type==0?gameScreen.getRegion(actName+".png"):gameScreen.getRegion(actName+"_show.png");
		MaterialsActor actor2=new MaterialsActor(texReg);
		actor2.setName(actName);
		actor2.setType(type);
		actor2.setPrice(price);
		DeBug.Log(getClass(),"物品类型："+actor2.getType()+"     物品名字："+actor2.getName()+"   ");

		// Non-zero types are only selected: the box is highlighted, other choices are cleared and
		// this item is marked chosen, ready to be dragged or, in click mode, held in the finger.
		if(type!=0){
			drinksGroup.chooseRectImage(thisact.getName());
			drinksGroup.clearChoose();
			thisact.setChoose(true);
			if(myGame.click){
				putInFinger(thisact);
			}
		}else{
			// A burger part goes into the tray only if it is not already there and doingLayer is
			// not in progress; the source item is passed along with the copy.
			if(!doingLayer.isHaveThePart(actor2)&&!doingLayer.isDoing){
				doingLayer.putInTray(actor2, thisact);
				// The guide goes on once the part is in; steps 24 to 26 look at the order the middle
				// customer shows.
				if(guide!=null&&(guide.steps>=11&&guide.steps<=13||guide.steps>=24&&guide.steps<=26
						&&npcLayer.npcActorArray[1]!=null&&!npcLayer.npcActorArray[1].demandActorList.isEmpty())){
					// Because && binds tighter than ||, steps 11 to 13 move on with no customer
					// check, while steps 24 to 26 also need a middle customer with at least one
					// demand.
					guide.guide(guide.steps+1);
				}
			}
		}
	}

	WarningKuang warning;
	/**
	 * A true result does nothing; a false one clears both selections and flashes the warning
	 * twice. Each flash is a 0.1 s fade-in, a 0.1 s hold and a 0.1 s fade-out, so 0.6 s in all.
	 */
	public	void addWarning(boolean pass){
		DeBug.Log(getClass(),"添加警告0000000000000                   "+pass);
		if(!pass){
			LogHelper.log(getClass(),"SoundManager.playSound(10)");
			DeBug.Log(getClass(),"添加警告111111111111");
			drinksGroup.clearChooseRectActions();
			doingLayer.clearChoose();
			warning.addAction(Actions.repeat(2,Actions.sequence(Actions.alpha(1,0.1f), Actions.delay(0.1f), Actions.alpha(0,0.1f))));
		}
	}

	/**
	 * Moves the tutorial guide to a requested step, mostly only when it is at the expected step
	 * before it, so repeated or out-of-order calls do nothing. With no guide the whole method does
	 * nothing.
	 */
	public void lvOne2Two(int step) {
LogHelper.log("lvOne2Two : "+step);
		if(guide!=null){
			switch (step) {
				// Step 3 is where the guide is first sized to the screen and added just below the
				// UI layer.
				case 3:
					if(guide.steps==2){
						guide.setSize(Settings.WIDTH,Settings.HEIGHT);
						addActor(guide);
						guide.setZIndex(uiLayer.getZIndex()-1);
						guide.guide(3);
					}
					break;
				case 4:
					if(guide.steps==3){
						guide.guide(4);
					}
					break;
				case 15:
					if(guide.steps==14){
						guide.guide(15);
					}
					break;
				case 16:
					if(guide.steps==15){
						guide.guide(16);
					}
					break;
				case 18:
					if(guide.steps==17){
						guide.guide(18);
					}
					break;
				// Step 19 can be reached from either step 27 or step 28.
				case 19:
					if(guide.steps==28||guide.steps==27){
						guide.guide(19);
					}

					break;
				case 20:
					// Step 20 is the only step taken without checking the current one.
					guide.guide(20);
					break;
				case 21:
					// Step 21 adds the guide again, but only on level 3 and only while the second
					// guide has not been completed.
					if(DataManager.getInstance().getCurrentLv()==3&&!DataManager.getInstance().getHaveGuide(1) ){
						DeBug.Log(getClass(),"第21步引导");
						addActor(guide);
						guide.setZIndex(uiLayer.getZIndex()-1);
						guide.guide(21);
					}
					break;
				case 22:
					if(guide.steps==21) {
						guide.guide(22);
					}
					break;
				case 23:
					if(guide.steps==22){
						guide.guide(23);
					}
					break;

				case 24:
					// Step 24 follows step 18, not step 23.
					if(guide.steps==18){
						guide.guide(24);
					}

					break;

				case 26:

					// On level 1 with the first guide unfinished, this reads the middle customer,
					// which must therefore exist: a count of 2 sends the guide back to step 11, a
					// count of 3 to step 26, and any other count does nothing.
					if(DataManager.getInstance().getCurrentLv()==1&&!DataManager.getInstance().getHaveGuide(0) ){
						if(npcLayer.npcActorArray[1].getNum()==2) {
							guide.guide(11);
						}else if(npcLayer.npcActorArray[1].getNum()==3){
							guide.guide(26);
						}
					}

					break;

				case 28:
					if(guide.steps==27){
						guide.guide(28);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Only stores the actor; it does not move it or change its input.
	 */
	public	void putInFinger(Actor actor){
		inFingerActor=actor;
	}

	/**
	 * Resets the stored data first, then removes the intro hand and clears both intro flags, then
	 * clears every sublayer and stops input handling for the round.
	 */
	public void clearGame() {
		//清除记录
		DataManager.getInstance().init();
		if(DataManager.getInstance().introHand2||DataManager.getInstance().introHand1) {
			// Only the hand held in handImage is removed here.
			handImage.remove();
			DataManager.getInstance().introHand2=false;
			DataManager.getInstance().introHand1=false;
		}
		// Both flags are cleared again after the if, so they end false whichever branch ran.
		DataManager.getInstance().introHand2=false;
		DataManager.getInstance().introHand1=false;
		workStation.clearGame();
		npcLayer.clearGame();
		uiLayer.clearGame();
		uiLayer.hiddenPauseBtn();
		// With isGame false, the group listener ignores drags and releases until startGame runs
		// again.
		isGame=false;
	}
}
