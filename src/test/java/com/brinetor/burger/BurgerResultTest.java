/*
 * Runs against a level-one kitchen that is opened once. The tests are sorted by name so that the
 * prefixes a to d run in order, and test d taps the Home button of the finish window that test c
 * opens. Each test sets GameScreen fields and calls its methods on the game thread instead of
 * playing a round.
 */
package com.brinetor.burger;

import static desktop.GameHarness.tap;
import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;
import desktop.GameHarness;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules a round rests on: the trash's cost, the login streak, and the result's stars and gold. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BurgerResultTest extends BurgerKitchenTest {

	@BeforeClass
	public static void openLevelOne() throws Exception {
		game = BurgerStartTest.startToLevelSelect();
		kitchen = BurgerStartTest.openLevelOne(game);
	}

	@Test
	public void aThrownItemCostsByItsPriceFromCollectedMoneyFirst() throws Exception {
		game.run(() -> {
			// Sets the shown and the real totals together, so they start equal.
			kitchen.expense = kitchen.realExpense = 2;
			kitchen.fee = kitchen.realFee = 5;
			kitchen.dumpGarbage(5);
			assertEquals(0, kitchen.expense);
			assertEquals(4, kitchen.fee);
			// With expense already at 0, an item priced 2 takes 1 from fee.
			kitchen.dumpGarbage(2);
			assertEquals(3, kitchen.fee);
			// Only fee is raised, so realFee stays at 5. The 12-priced item then takes 6, half its
			// price, which brings fee from 20 to 14.
			kitchen.fee = 20;
			kitchen.dumpGarbage(12);
			assertEquals("half the price of a dear item", 14, kitchen.fee);
		});
	}

	@Test
	public void bTheLoginStreakGrowsDailyAndRestartsAfterAGapOrAWeek() throws Exception {
		game.run(() -> {
			// Login times are set relative to now, in milliseconds.
			long hour = 3600_000L;
			// Going back 30 hours lands in the next day and turns a 3-day streak into 4. Going
			// back 50 hours skips a day and restarts at 1. Going back 25 hours after a 7-day
			// streak also restarts at 1.
			Settings.prefs.putLong("last_login_time", System.currentTimeMillis() - 30 * hour).putInteger("CONTINUE_LOGIN_DAYS", 3);
			assertEquals(4, MyUtils.getContinueLoginDays());
			Settings.prefs.putLong("last_login_time", System.currentTimeMillis() - 50 * hour);
			assertEquals(1, MyUtils.getContinueLoginDays());
			Settings.prefs.putLong("last_login_time", System.currentTimeMillis() - 25 * hour).putInteger("CONTINUE_LOGIN_DAYS", 7);
			assertEquals(1, MyUtils.getContinueLoginDays());
		});
	}

	@Test
	public void cTheResultGivesStarsByScoreAddsTheGoldAndOpensTheNextLevel() throws Exception {
		game.run(() -> {
			int gold = Settings.getGold();
			// realFee is 0, so the score is realExpense alone. That puts it just past 1.3 times
			// targetScore, which must earn two stars, and the gold gained equals the score.
			int score = (int) (kitchen.targetScore * 1.3f) + 1;
			kitchen.realExpense = score;
			kitchen.realFee = 0;
			// Ends the round directly instead of waiting for the clock.
			kitchen.showFinishDialog();
			assertEquals(2, Settings.getLevelStar(0));
			// The current level moves to index 1, which opens the next level.
			assertEquals(1, Settings.getCurrentLevel());
			assertEquals(gold + score, Settings.getGold());
			assertTrue("the window has its Home button", BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_home") != null);
		});
	}

	@Test
	public void dHomeLeavesTheRoundAndFreesItsStageAndEffects() throws Exception {
		game.waitFor(() -> GameHarness.shown(BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_home")));
		game.run(() -> {
			// Captures the coin effect's texture before Home, so its handle can be read after the
			// screen frees it. A deleted libGDX texture reports handle 0.
			Texture coinEffect = kitchen.goldEffect[0].getEmitters().first().getSprites().first().getTexture();
			tap(BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_home"));
			assertTrue(MyGame.mGame.getScreen() instanceof LevelScreen);
			// Home must leave the kitchen's stage with no actors.
			assertEquals(0, kitchen.stage.getActors().size);
			assertEquals(0, coinEffect.getTextureObjectHandle());
		});
	}
}
