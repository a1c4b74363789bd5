/*
 * Builds every modal popup for the game: shop, daily reward, settings, pause, level result, level
 * target and rating prompt. Each builder follows the same pattern: a container Group, usually a
 * half-transparent black overlay from getZhezhao, then a background Group centred on an 854-wide
 * layout (x = 427 - width / 2) that pops in through setWindowScaleUpAction. Buttons close the
 * popup through setWindowScaleDownAction, which ends by removing the whole container, or they
 * replace the current screen. Rewards and progress are written to Settings, and platform work
 * (ads, purchases, analytics, rating) goes through MyGame.mHandler.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ButtonGroup;
import com.game.theflash.ButtonGroup.BClickListener;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.game.theflash.TImage.TClickListener;
import com.ralrofen.hanbao.Settings;

public class PopWindows {

	/**
	 * Builds the coin shop when type is 0 and the diamond shop for any other value. Unlike the
	 * other popups, no dim overlay is added, so only the panel itself appears over the stage.
	 */
	public static void showShopWindow(Group stage, int type) {

		final Group window = new Group();
		Group bg = new Group();

		TImage tImage = new TImage(getRegion("shop_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 62);

		// The label starts in the coin text and is overwritten in the branch below once type is
		// known; both languages are resolved each time.
		Label titleLabel = new Label("金币", Assets.titleLabelStyle);

		if (!MyGame.mHandler.isChinese()) {
			titleLabel.setText("Coins");
		}

		bg.addActor(titleLabel);

		if (type == 0) {
			bg.setName("Gold_Shop");
			titleLabel.setText("金币");
			if (!MyGame.mHandler.isChinese()) {
				titleLabel.setText("Coins");
			}
		} else {
			bg.setName("Diamond_Shop");
			titleLabel.setText("钻石");
			if (!MyGame.mHandler.isChinese()) {
				titleLabel.setText("Diamonds");
			}
		}

		titleLabel.setPosition(bg.getWidth() / 2 - titleLabel.getPrefWidth()
				/ 2, 313);

		// The close button starts the shrink animation on bg, and that animation finally removes
		// window.
		new TImage(getRegion("btn_close")).add(bg)
				.pos(553, 305).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						setWindowScaleDownAction(bg, window);
					}
				}, Align.center);

		setWindowScaleUpAction(bg);

		window.addActor(bg);

		stage.addActor(window);

		// Six item slots form a 3 by 2 grid: x = (i % 3) * 190 + 25 and y = 165 - (i / 3) * 140.
		// For example, slot 4 lands at x = 215, y = 25, in the lower row.
		Group[] groups = new Group[6];
		Label[] lables = new Label[6];
		for (int i = 0; i < 6; i++) {

			groups[i] = new Group();
			bg.addActor(groups[i]);
			TImage image = new TImage(getRegion("btn_item")).add(groups[i]);
			groups[i].setSize(image.getWidth(), image.getHeight());
			groups[i].setPosition((i % 3) * 190 + 25, 165 - (i / 3) * 140);

			// Slot 0 is the free video reward, so the paid price and product arrays are indexed
			// with i - 1, while BUY_GOLDS and BUY_DIAMONDS use i directly.
			if (type == 0) {
				lables[i] = new Label("" + IActivityRequestHandler.BUY_GOLDS[i],
						Assets.fz24Style);

				new TImage(Assets.goldRegion[i]).add(groups[i])
						.pos(groups[i].getWidth() / 2, 70, Align.center);
				final int index = i;
				ButtonGroup buyBtn = new ButtonGroup(new TImage(
						getRegion("btn_buy")), new BClickListener() {

					@Override
					public void onClicked(ButtonGroup btnGroup) {
						if (index == 0) {
							MyGame.mHandler.playVideoAd(IActivityRequestHandler.VIDEO_GOLD);
						} else {
							Group waiting = getWaiting();
							window.addActor(waiting);
							// The spinner overlay is added to window before the purchase request
							// and is handed to the handler along with the product id.
							MyGame.mHandler.purchase(IActivityRequestHandler.IOS_IAP_ITEMS1[index - 1], waiting);
						}
					}
				});

				buyBtn.setPosition(groups[i].getWidth() / 2
						- buyBtn.getWidth() / 2, 5);

				// The free slot shows a video logo at the button's left edge, so its text is
				// shifted 15 to the right of centre to make room.
				if (i == 0) {
					new TImage(getRegion("video_logo")).pos(8, 4).add(buyBtn);
					Label lab = new Label("免费", Assets.fz24Style);
					if (!MyGame.mHandler.isChinese()) {
						lab.setText("FREE");
					}
					lab.setPosition(buyBtn.getWidth() / 2 + 15, buyBtn.getHeight() / 2, Align.center);
					buyBtn.addActor(lab);
				} else {
					// The price text uses the yuan sign with GOLD_PRICE, or the dollar sign with
					// GOLD_PRICE_EN for other languages.
					Label lab = new Label("￥"
							+ IActivityRequestHandler.GOLD_PRICE[i - 1], Assets.fz24Style);
					if (!MyGame.mHandler.isChinese()) {
						lab.setText("$"
								+ IActivityRequestHandler.GOLD_PRICE_EN[i - 1]);
					}
					lab.setPosition(buyBtn.getWidth() / 2, buyBtn.getHeight() / 2, Align.center);
					buyBtn.addActor(lab);
				}
				groups[i].addActor(buyBtn);

			} else {
				lables[i] = new Label("" + IActivityRequestHandler.BUY_DIAMONDS[i],
						Assets.fz24Style);

				new TImage(Assets.diamondRegion[i]).add(groups[i])
						.pos(groups[i].getWidth() / 2, 70, Align.center);

				final int index = i;
				ButtonGroup buyBtn = new ButtonGroup(new TImage(
						getRegion("btn_buy")), new BClickListener() {

					@Override
					public void onClicked(ButtonGroup btnGroup) {
						if (index == 0) {
							MyGame.mHandler.playVideoAd(IActivityRequestHandler.VIDEO_DIAMOND);
						} else {
							Group waiting = getWaiting();
							window.addActor(waiting);
							MyGame.mHandler.purchase(IActivityRequestHandler.IOS_IAP_ITEMS2[index - 1], waiting);
						}
					}

				});

				buyBtn.setPosition(groups[i].getWidth() / 2
						- buyBtn.getWidth() / 2, 5);

				if (i == 0) {
					new TImage(getRegion("video_logo")).pos(8, 4).add(buyBtn);
					Label lab = new Label("免费", Assets.fz24Style);
					if (!MyGame.mHandler.isChinese()) {
						lab.setText("FREE");
					}
					lab.setPosition(buyBtn.getWidth() / 2 + 15, buyBtn.getHeight() / 2, Align.center);
					buyBtn.addActor(lab);
				} else {
					Label lab = new Label("￥"
							+ IActivityRequestHandler.DIAMOND_PRICE[i - 1], Assets.fz24Style);
					if (!MyGame.mHandler.isChinese()) {
						lab.setText("$"
								+ IActivityRequestHandler.DIAMOND_PRICE_EN[i - 1]);
					}
					lab.setPosition(buyBtn.getWidth() / 2, buyBtn.getHeight() / 2, Align.center);
					buyBtn.addActor(lab);
				}
				groups[i].addActor(buyBtn);

			}

			// The amount label is centred horizontally over the slot image at height 100, above
			// the reward icon.
			lables[i].setPosition(
					image.getWidth() / 2 - lables[i].getPrefWidth() / 2,
					100);
			groups[i].addActor(lables[i]);
		}

	}

	/**
	 * Shows a seven-day check-in calendar: days 1 to 4 in the top row and days 5 to 7 in the
	 * bottom row. Earlier days get a tick, the current day gets a claim button, and later days
	 * show a lock.
	 */
	public static void showDailyReward(final Group stage,
			final LevelScreen levelScreen) {

		final Group window = new Group();
		TImage container = getZhezhao();
		window.addActor(container);

		Group bg = new Group();
		TImage tImage = new TImage(getRegion("shop_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 62);

		Label titleLabel = new Label("签到奖励", Assets.titleLabelStyle);

		if (!MyGame.mHandler.isChinese()) {
			titleLabel.setText("Welcome Back!");
		}
		bg.addActor(titleLabel);
		titleLabel.setPosition(bg.getWidth() / 2 - titleLabel.getPrefWidth()
				/ 2, 313);

		setWindowScaleUpAction(bg);

		window.addActor(bg);

		stage.addActor(window);
		// This is the zero-based index of today in the streak. With 6 login days it is 5: the
		// whole top row is ticked, day 5 is ticked and day 6 has the claim button. If there are no
		// login days, it is -1 and everything stays locked. Past day 7, every day is ticked and no
		// button is shown.
		int currentDay = MyUtils.getContinueLoginDays() - 1;
		for (int i = 0; i < 4; i++) {
			final Group group = new Group();

			TImage image = new TImage(getRegion("daily_item")).add(group);
			group.setSize(image.getWidth(), image.getHeight());

			final int index = i;
			Label day = new Label("第" + (index + 1) + "天", Assets.fz24Style);
			if (!MyGame.mHandler.isChinese()) {
				day.setText("Day " + (index + 1));
			}
			day.setPosition(group.getWidth() / 2 - day.getPrefWidth() / 2, 102);
			group.addActor(day);
			bg.addActor(group);
			// Top-row cards sit 145 apart starting at x = 20, at y = 160.
			group.setPosition(20 + i * 145, 160);

			if (i < 3) {
				new TImage(Assets.goldRegion[0]).add(group).pos(22, 48);
				// Top-row gold is (4 + index) * 100, giving 400, 500, 600 and 700 for days 1 to 4.
				// The claim handler uses the same formula, so the label and the payout match.
				Label label = new Label("x" + (4 + index) * 100, Assets.fz24Style);
				label.setPosition(60, 50);
				group.addActor(label);
			} else {
				TImage bigImage = new TImage(getRegion("reward_gold")).add(group);
				bigImage.pos(22, 43);

				Label label = new Label("x" + (4 + index) * 100, Assets.fz20Style);
				label.setPosition(60, 45);
				group.addActor(label);

				Label doubleLab = new Label("x2", Assets.fz20Style);
				doubleLab.setPosition(60, 65);
				group.addActor(doubleLab);
			}

			if (i < currentDay) {
				new TImage(getRegion("tick")).add(group)
						.pos(group.getWidth() / 2, 10, Align.bottom);
			} else if (i == currentDay) {
				ButtonGroup getBtn = new ButtonGroup(new TImage(
						getRegion("btn_get")), new BClickListener() {

					@Override
					public void onClicked(ButtonGroup btnGroup) {
						// Claiming pays gold, plus diamonds only on day 4. It then refreshes the
						// level screen's counters and swaps the button for a tick. Nothing here
						// prevents reopening the window and claiming again; that depends on what
						// getContinueLoginDays returns.
						Settings.addGold((4 + index) * 100);
						Settings.addDiamond(index == 3 ? 2 : 0);

						levelScreen.updateLabel();

						btnGroup.remove();

						new TImage(getRegion("tick")).add(group).pos(
								group.getWidth() / 2, 10, Align.bottom);

						// The window waits one second so the tick is visible, then shrinks away.
						// The inner action returns true so that it runs only once.
						bg.addAction(Actions.delay(1, new Action() {

							@Override
							public boolean act(float delta) {
								setWindowScaleDownAction(bg, window);
								return true;
							}
						}));
					}
				});

				Label getlable = new Label("领取", Assets.fz24Style);
				if (!MyGame.mHandler.isChinese()) {
					getlable.setText("Claim");
				}
				getlable.setPosition(getBtn.getWidth() / 2,
						getBtn.getHeight() / 2, Align.center);
				getBtn.addActor(getlable);
				getBtn.setPosition(group.getWidth() / 2, 7, Align.bottom);
				group.addActor(getBtn);
			} else {
				new TImage(getRegion("lock")).add(group).pos(
						group.getWidth() / 2, 5, Align.bottom);
			}

		}

		for (int i = 0; i < 3; i++) {
			final Group group = new Group();

			TImage image = new TImage(getRegion("btn_item")).add(group);
			group.setSize(image.getWidth(), image.getHeight());

			final int index = i;
			Label day = new Label("第" + (index + 5) + "天", Assets.fz24Style);
			if (!MyGame.mHandler.isChinese()) {
				day.setText("Day " + (index + 5));
			}
			day.setPosition(group.getWidth() / 2 - day.getPrefWidth() / 2, 100);
			group.addActor(day);
			bg.addActor(group);
			// Bottom-row cards are wider, 197 apart, at y = 23.
			group.setPosition(20 + i * 197, 23);

			if (i < 2) {
				new TImage(Assets.goldRegion[0]).add(group).pos(42, 48);
				// Bottom-row gold is index * 200 + 900, giving 900, 1100 and 1300 for days 5 to 7.
				// Day 7 also carries the "x5" line for its 5 diamonds.
				Label label = new Label("x" + (index * 200 + 900), Assets.fz24Style);
				label.setPosition(80, 50);
				group.addActor(label);
			} else {
				TImage bigImage = new TImage(getRegion("reward_gold")).add(group);
				bigImage.pos(42, 43);

				Label label = new Label("x" + (index * 200 + 900), Assets.fz20Style);
				label.setPosition(80, 45);
				group.addActor(label);

				Label doubleLab = new Label("x5", Assets.fz20Style);
				doubleLab.setPosition(80, 65);
				group.addActor(doubleLab);
			}

			// The bottom row offsets currentDay by 4 because its index 0 is day 5.
			if (i < currentDay - 4) {
				new TImage(getRegion("tick")).add(group)
						.pos(group.getWidth() / 2, 10, Align.bottom);
			} else if (i == currentDay - 4) {
				ButtonGroup getBtn = new ButtonGroup(new TImage(
						getRegion("btn_get")), new BClickListener() {

					@Override
					public void onClicked(ButtonGroup btnGroup) {
						Settings.addGold(index * 200 + 900);

						Settings.addDiamond(index == 2 ? 5 : 0);

						levelScreen.updateLabel();

						btnGroup.remove();

						new TImage(getRegion("tick")).add(group).pos(
								group.getWidth() / 2, 10, Align.bottom);

						bg.addAction(Actions.delay(1, new Action() {

							@Override
							public boolean act(float delta) {
								setWindowScaleDownAction(bg, window);
								return true;
							}
						}));
					}
				});

				Label getlable = new Label("领取", Assets.fz24Style);
				if (!MyGame.mHandler.isChinese()) {
					getlable.setText("Claim");
				}
				getlable.setPosition(getBtn.getWidth() / 2,
						getBtn.getHeight() / 2, Align.center);
				getBtn.addActor(getlable);
				getBtn.setPosition(group.getWidth() / 2, 7, Align.bottom);
				group.addActor(getBtn);
			} else {
				new TImage(getRegion("lock")).add(group).pos(
						group.getWidth() / 2, 5, Align.bottom);
			}

		}
	}

	/**
	 * Shows the sound options panel with a close button that animates the panel out and removes
	 * the container.
	 */
	public static void showSettingWindow(final Group stage) {

		final Group window = new Group();
		TImage container = getZhezhao();

		window.addActor(container);

		Group bg = new Group();
		TImage tImage = new TImage(getRegion("setting_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 150);

		Label titleLabel = new Label("设置", Assets.titleLabelStyle);

		if (!MyGame.mHandler.isChinese()) {
			titleLabel.setText("Settings");
		}
		bg.addActor(titleLabel);
		titleLabel.setPosition(bg.getWidth() / 2 - titleLabel.getPrefWidth()
				/ 2, 197);

		setWindowScaleUpAction(bg);

		window.addActor(bg);

		stage.addActor(window);


		SoundSetting soundSetting = new SoundSetting();
		soundSetting.setPosition(bg.getWidth() / 2, 42, Align.bottom);
		bg.addActor(soundSetting);

		new TImage(getRegion("btn_close")).add(bg)
				.pos(267, 190).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						setWindowScaleDownAction(bg, window);
					}
				}, Align.center);
		
		
	}

	/**
	 * Pauses the running level. Before building the panel, it shows ads, reports a pause event
	 * with the one-based level number and sets the game screen's pause flag.
	 */
	public static void showPauseWindow(final Group stage,
			final GameScreen gameScreen) {

		MyGame.mHandler.showAds();
		MyGame.mHandler.gamePause(Settings.GAME_PAUSE, gameScreen.level + 1);

		gameScreen.isPause = true;

		final Group window = new Group();
		TImage container = getZhezhao();
		window.addActor(container);

		Group bg = new Group();
		TImage tImage = new TImage(getRegion("pause_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 70);

		Label titleLabel = new Label("暂停", Assets.titleLabelStyle);
		if (!MyGame.mHandler.isChinese()) {
			titleLabel.setText("Pause");
		}
		bg.addActor(titleLabel);
		titleLabel.setPosition(bg.getWidth() / 2 - titleLabel.getPrefWidth()
				/ 2, 302);

		setWindowScaleUpAction(bg);

		window.addActor(bg);

		stage.addActor(window);

		SoundSetting soundSetting = new SoundSetting();
		soundSetting.setPosition(bg.getWidth() / 2, 142, Align.bottom);
		bg.addActor(soundSetting);

		new TImage(getRegion("btn_home")).add(bg)
				.pos(24, 17).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						// Home and retry replace the whole screen, so the flag and the popup are
						// dropped along with the old GameScreen.
						MyGame.mGame.setScreen(new LevelScreen());
					}
				}, Align.center);

		new TImage(getRegion("btn_retry")).add(bg)
				.pos(122, 17).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						MyGame.mGame.setScreen(new GameScreen(gameScreen.level));
					}
				}, Align.center);

		new TImage(getRegion("btn_resume")).add(bg)
				.pos(217, 17).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						// Resume clears the flag and removes the popup at once, with no shrink
						// animation.
						gameScreen.isPause = false;
						window.remove();
					}
				}, Align.center);

	}

	/**
	 * Shows the end-of-level result. It sums the earnings into a score, pays that score out as
	 * gold whether the level was passed or not, and on success saves the stars and unlocks the
	 * next level before drawing the stats and the navigation buttons.
	 */
	public static void showFinishWindow(final Group stage,
			final GameScreen gameScreen) {

		final Group window = new Group();
		TImage container = getZhezhao();
		window.addActor(container);

		Group bg = new Group();
		TImage tImage = new TImage(getRegion("shop_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 62);
		setWindowScaleUpAction(bg);
		window.addActor(bg);
		stage.addActor(window);

		// These arrays give the position, scale and tilt of the three stars: the middle star is
		// full size and upright, and the outer two are at 0.8 scale, tilted 15 degrees to either
		// side.
		int[][] posArray = { { 164, 283 }, { 254, 295 }, { 347, 282 } };
		float[] scaleArray = { 0.8f, 1, 0.8f };
		int[] rotateArray = { 15, 0, -15 };
		int score = gameScreen.realExpense + gameScreen.realFee;
		boolean isSuccess = false; // 过关了吗?
		if (score >= gameScreen.targetScore) {
			isSuccess = true;
		}
		
         Settings.addGold(score);

		if (isSuccess) { // 成功
			MyUtils.playSound("success");
			MyGame.mHandler.showAds();
			MyGame.mHandler.gamePause(Settings.GAME_PASS, gameScreen.level + 1);
			new TImage(getRegion("success_caidai")).add(bg).pos(
					bg.getWidth() / 2, 229, Align.bottom);

			// The star count is the highest i + 1 for which the score exceeds ScoreRate[i] times
			// the target. It starts at 1, so a passed level always earns at least one star.
			int level = 1;
			for (int i = 0; i < Settings.ScoreRate.length; i++) {
				if (score > Settings.ScoreRate[i] * gameScreen.targetScore) {
					level = i + 1;
				}
			}

			// The saved star count is only raised, never lowered, so replaying a level worse keeps
			// the best result.
			if (level > Settings.getLevelStar(gameScreen.level)) {
				Settings.setLevelStar(gameScreen.level, level);
			}

			// Only passing the furthest unlocked level, or one past it, moves the unlock marker
			// on.
			if (gameScreen.level >= Settings.getCurrentLevel()) {
				Settings.setCurrentLevel(gameScreen.level + 1);
			}

			for (int i = 0; i < 3; i++) {
				// An empty star is always drawn as a backdrop, and the filled star is layered on
				// top only for stars that were earned.
				new TImage(Assets.dialog_star[0]).add(bg).origonCenter()
						.scale(scaleArray[i]).rotation(rotateArray[i])
						.pos(posArray[i][0], posArray[i][1]);
				if (i < level) {
					final int index = i;

					// Each filled star jumps 200 up while hidden, waits 0.5 + i * 0.3 seconds
					// (0.5, 0.8 and 1.1), becomes visible, then drops back into place while
					// spinning a full turn in 0.3 s, and finally plays "star1" to "star3".
					new TImage(Assets.dialog_star[1]).add(bg).origonCenter()
							.scale(scaleArray[i]).rotation(rotateArray[i])
							.pos(posArray[i][0], posArray[i][1])
							.visiable(false)
							.addAction(
									Actions.sequence(
											Actions.moveBy(0, 200),
											Actions.delay(0.5f + i * 0.3f),
											Actions.visible(true),
											Actions.parallel(
													Actions.moveBy(0, -200,
															0.3f),
													Actions.rotateBy(360,
															0.3f)),
											new Action() {

												@Override
												public boolean act(float delta) {
													MyUtils.playSound("star"
															+ (index + 1));
													return true;
												}
											}));

				}
			}
		} else { // 失败
			MyUtils.playSound("fail");
			MyGame.mHandler.showAds();
			MyGame.mHandler.gamePause(Settings.GAME_FAIL, gameScreen.level + 1);

			new TImage(getRegion("fail_top")).add(bg).pos(bg.getWidth() / 2,
					229, Align.bottom);
		}

		new TImage(getRegion("profile" + MyGame.getSuffix())).add(bg).pos(
				bg.getWidth() / 2, 104, Align.bottom);

		Label levellabel = new Label("关卡" + (gameScreen.level + 1),
				Assets.fz24Style);

		if (!MyGame.mHandler.isChinese()) {
			levellabel.setText("Level " + (gameScreen.level + 1));
		}
		levellabel.setPosition(bg.getWidth() / 2, 249, Align.bottom);
		bg.addActor(levellabel);

		Label label1 = new Label("" + gameScreen.realExpense, Assets.fz20Style);
		label1.setPosition(bg.getWidth() / 2 + 120, 194, Align.bottom);
		bg.addActor(label1);

		Label label2 = new Label("" + gameScreen.realFee, Assets.fz20Style);
		label2.setPosition(bg.getWidth() / 2 + 120, 153, Align.bottom);
		bg.addActor(label2);

		Label label3 = new Label(
				"" + gameScreen.customerManager.servedCustomer, Assets.fz20Style);
		label3.setPosition(bg.getWidth() / 2 + 120, 112, Align.bottom);
		bg.addActor(label3);

		// The double-gold video button and its tip appear only when a video is available. Both
		// images are passed to the handler together with the request.
		if (MyGame.mHandler.isVideoAvaiable()) {
			final TImage videoTip = new TImage(
					getRegion("video_tip" + MyGame.getSuffix())).add(bg).pos(
					37, 84);
			new TImage(getRegion("btn_video")).add(bg).pos(131, 20).isButton(
					new TClickListener() {
						@Override
						public void onClicked(TImage img) {
							MyGame.mHandler.playVideoAd(IActivityRequestHandler.VIDEO_DOUBLE_GOLD, img, videoTip);
						}
					}, Align.center);
		}

		new TImage(getRegion("btn_home")).add(bg).pos(213, 20).isButton(
				new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						MyGame.mGame.setScreen(new LevelScreen());
					}
				}, Align.center);

		new TImage(getRegion("btn_retry")).add(bg).pos(267, 20).isButton(
				new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						MyGame.mGame.setScreen(new GameScreen(gameScreen.level));
					}
				}, Align.center);

		new TImage(getRegion("btn_resume")).add(bg).pos(400, 20).isButton(
				new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						// This third button leaves for the level screen, using the constructor
						// that takes a flag, rather than resuming the game.
						MyGame.mGame.setScreen(new LevelScreen(true));
					}
				}, Align.center);

	}

	/**
	 * Delegates entirely to UpgradeDialog, which receives the stage and the level screen to attach
	 * to.
	 */
	public static void showUpgradeWindow(final Group stage,
			LevelScreen levelScreen) {
		new UpgradeDialog(stage, levelScreen);

	}

	/**
	 * Shows the level number and its gold target, then closes itself and starts the game with no
	 * user input.
	 */
	public static void showTargetWindow(final Group stage,
			final GameScreen gameScreen) {

		final Group window = new Group();
		TImage container = getZhezhao();
		window.addActor(container);

		Group bg = new Group();
		TImage tImage = new TImage(getRegion("setting_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 150);
		new TImage(getRegion("caidai")).pos(bg.getWidth() / 2, 188,
				Align.bottom).add(bg);

		Label levellabel = new Label("关卡" + (gameScreen.level + 1),
				Assets.fz24Style);

		if (!MyGame.mHandler.isChinese()) {
			levellabel.setText("Level " + (gameScreen.level + 1));
		}
		bg.addActor(levellabel);
		levellabel.setPosition(bg.getWidth() / 2 - levellabel.getPrefWidth()
				/ 2, 197);

		setWindowScaleUpAction(bg);

		window.addActor(bg);

		stage.addActor(window);
		Label targetLab = new Label("本关目标", Assets.fz24Style);
		if (!MyGame.mHandler.isChinese()) {
			targetLab.setText("Current Goal");
		}
		targetLab.setPosition(bg.getWidth() / 2 - targetLab.getPrefWidth() / 2,
				125);
		bg.addActor(targetLab);
		new TImage(getRegion("gold_icon")).add(bg).pos(114, 53);
		Label goldLab = new Label("" + gameScreen.levelData.target,
				Assets.fz24Style);
		goldLab.setFontScale(1.5f);
		goldLab.setPosition(160, 58);
		bg.addActor(goldLab);

		// After 2.4 s the panel shrinks to nothing in 0.3 s, then the last step removes the window
		// and calls startGame. That step returns false, but removing window detaches bg from the
		// stage, so its actions are no longer updated and startGame runs once.
		bg.addAction(Actions.sequence(Actions.delay(2.4f), Actions
				.scaleTo(0, 0, 0.3f, Interpolation.circleIn),
				new Action() {

					@Override
					public boolean act(float delta) {
						window.remove();
						gameScreen.startGame();
						return false;
					}
				}));
	}

	/**
	 * Asks for a rating before the result screen. Either button closes this popup and then opens
	 * showFinishWindow, so the result is shown whichever choice is made.
	 */
	public static void showCommentWindow(final Group stage,
			final GameScreen gameScreen) {

		final Group window = new Group();
		TImage container = getZhezhao();

		window.addActor(container);

		Group bg = new Group();
		TImage tImage = new TImage(getRegion("setting_bg")).add(bg);
		bg.setSize(tImage.getWidth(), tImage.getHeight());
		MyUtils.setCenterOrigin(bg);
		bg.setPosition(427 - bg.getWidth() / 2, 150);
		new TImage(getRegion("caidai")).pos(bg.getWidth() / 2, 188,
				Align.bottom).add(bg);

		Label titleLabel = new Label("评论", Assets.fz24Style);

		bg.addActor(titleLabel);
		titleLabel.setPosition(bg.getWidth() / 2 - titleLabel.getPrefWidth()
				/ 2, 197);

		setWindowScaleUpAction(bg);

		window.addActor(bg);

		stage.addActor(window);

		Label levellabel = new Label("亲，玩得开心吗?抽时间\n给个评论好吗?",
				Assets.fz24Style);

		// The message switches to the reward text only when the handler reports that the comment
		// reward is open.
		if (MyGame.mHandler.isCommentOpen()) {
			levellabel.setText("亲,现在五星好评将会\n获得20个宝石哦!");
		}

		levellabel.setAlignment(Align.center);
		levellabel.setPosition(bg.getWidth() / 2 - levellabel.getPrefWidth()
				/ 2, 100);
		bg.addActor(levellabel);

		new TImage(getRegion("btn_later")).add(bg)
				.pos(41, 19).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						setWindowScaleDownAction(bg, window);
						MyGame.mHandler.commentLater();
						// The shrink animation runs while the result window is already being added
						// on top, so both are on the stage briefly.
						showFinishWindow(stage, gameScreen);
					}
				}, Align.center);

		new TImage(getRegion("btn_commet")).add(bg)
				.pos(178, 19).isButton(new TClickListener() {
					@Override
					public void onClicked(TImage img) {
						setWindowScaleDownAction(bg, window);
						MyGame.mHandler.commentNow();
						MyGame.mHandler.rate();
						showFinishWindow(stage, gameScreen);
					}
				}, Align.center);

	}

	/**
	 * Looks a region up by name in the main atlas. libGDX returns null when the name is missing,
	 * which makes the TImage built from it fail.
	 */
	public static TextureAtlas.AtlasRegion getRegion(String name) {
		return Assets.mainAtlas.findRegion(name);
	}

	/**
	 * Variant for indexed regions that share one name in the atlas.
	 */
	public static TextureAtlas.AtlasRegion getRegion(String name, int index) {
		return Assets.mainAtlas.findRegion(name, index);
	}

	/**
	 * The actor is hidden first so it is not drawn at its old scale before the sequence begins. It
	 * then snaps to 0.1, becomes visible, grows to 1.2 in 0.2 s and eases back by 0.2 to 1.0 in
	 * 0.1 s.
	 */
	public static void setWindowScaleUpAction(Actor window) {
		window.setVisible(false);
		window.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f),
				Actions.visible(true), Actions.scaleTo(1.2f, 1.2f, 0.2f,
						Interpolation.sine), Actions.scaleBy(-0.2f, -0.2f,
						0.1f, Interpolation.sine)));

	}

	/**
	 * The sequence first swells the panel to 1.2 in 0.1 s, then reduces it by a relative 1.2,
	 * which reaches 0 from a resting scale of 1, and finally removes windowContainer along with
	 * the overlay and everything else inside it.
	 */
	public static void setWindowScaleDownAction(Actor window,
			final Actor windowContainer) {
		window.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f,
				Interpolation.sineOut), Actions.scaleBy(-1.2f, -1.2f, 0.25f,
				Interpolation.sineIn), Actions.removeActor(windowContainer)));
	}

	/**
	 * A black image at 50% alpha, added first so it sits beneath the panel and dims the scene
	 * behind it.
	 */
	public static TImage getZhezhao() {
		return TImage.makeColorImage(new Color(0, 0, 0, 0.5f));
	}

	 //获得局部的转圈窗口
    public static Group getWaiting() {
    	// The 854 by 480 group covers the full layout that all the windows centre on, with the dim
    	// overlay behind it.
    	Group waitGroup = new Group();
    	waitGroup.setSize(854, 480);
    	waitGroup.addActor(getZhezhao());
    	
    	// The spinner is centred in the group and rotates a full turn every 2 seconds forever,
    	// until the group is removed.
    	new TImage(getRegion("waiting")).origonCenter().pos(waitGroup.getWidth()/2, waitGroup.getHeight()/2, Align.center).add(waitGroup).addAction(Actions.forever(Actions.rotateBy(360 ,2)));
    	
    	return waitGroup;
    }

}
