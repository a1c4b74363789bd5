/*
 * Plays level index 1 through five tests that share one kitchen and run in name order, a to d and
 * then z. Test z ends the round, so it must run last. Each step runs on the game thread through
 * the harness, and waitFor polls between steps for states the game reaches by itself over frames,
 * such as a ready customer or a coin that has finished its flight.
 */
package com.brinetor.burger;

import static desktop.GameHarness.tap;
import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;
import desktop.GameHarness;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 2: pause, a customer's whole order served and paid, the cola machine, and the clock running out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BurgerServeTest extends BurgerKitchenTest {

	@BeforeClass
	public static void openLevelTwo() throws Exception {
		game = BurgerStartTest.startToLevelSelect();
		kitchen = BurgerStartTest.openLevel(game, 1);
	}

	@Test
	public void aPauseFreezesTheRoundUntilResume() throws Exception {
		game.run(() -> {
			// Stage point 814, 450 must open the pause panel. Its home and retry images exist at
			// once, while resume may still be appearing.
			tapAt(kitchen.stage, 814, 450);
			assertTrue(kitchen.isPause);
			assertNotNull(BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_home"));
			assertNotNull(BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_retry"));
		});
		// Resume is tapped only once the harness reports it shown.
		game.waitFor(() -> GameHarness.shown(BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_resume")));
		game.run(() -> tap(BurgerLevelSelectTest.findImage(kitchen.frontGroup, "btn_resume")));
		// The pause flag is read in a later run call, after the tap's call has returned.
		game.run(() -> assertFalse(kitchen.isPause));
	}

	@Test
	public void bAServedOrderPaysItsPricesAndTipAsACoinThatFliesToTheCounter() throws Exception {
		// customers[0] must exist and be ready before its order can be served.
		game.waitFor(() -> kitchen.customerManager.customers[0] != null && kitchen.customerManager.customers[0].isReady);
		Customer customer = game.call(() -> kitchen.customerManager.customers[0]);
		game.run(() -> {
			assertFalse(kitchen.isFirstLevel);
			Rectangle at = customer.demandDialog.getBounds();
			// An unknown name must be refused before any real item is handed over.
			assertFalse("a wrong item is refused", customer.check(at, "no such food"));
			int price = 0;
			// Each demanded food is checked at the dialog's bounds and then received, and its
			// price is added to the running sum.
			for (Customer.DemandInfo demand : customer.demandDialog.demandFoods) {
				assertTrue(kitchen.customerManager.check(at, demand.getFood().getName()));
				kitchen.customerManager.receiveFood();
				price += demand.getPrice();
			}
			assertTrue(price > 0);
			// Setting the customer's expense to the summed price lets the payout be compared with
			// realExpense plus realFee.
			customer.expense = price;
		});
		// Payment happens over frames, and the coin to collect shows up in rewardGold[0].
		game.waitFor(() -> kitchen.rewardGold[0] != null);
		TImage coin = game.call(() -> {
			int tip = customer.fee;
			assertTrue("a quick serve tips 5 to 7", tip >= 5 && tip <= 7);
			assertEquals(customer.expense + tip, kitchen.realExpense + kitchen.realFee);
			TImage reward = kitchen.rewardGold[0];
			// The tap clears the slot at once, but the coin actor stays on the stage until its
			// flight ends.
			tap(reward);
			assertNull(kitchen.rewardGold[0]);
			return reward;
		});
		// The shown totals catch up with the real ones only after the coin leaves the stage.
		game.waitFor(() -> coin.getParent() == null);
		game.run(() -> {
			assertEquals(kitchen.realExpense, kitchen.expense);
			assertEquals(kitchen.realFee, kitchen.fee);
		});
	}

	@Test
	public void cTheColaMachineFillsItsCupAfterItsTime() throws Exception {
		game.run(() -> {
			MaterialsActor cola = kitchen.drinkMachine.get(0);
			// Steps the machine 0.1 s at a time, until half a second past coke_time, to leave
			// margin for float sums.
			for (float t = 0; t < kitchen.coke_time + 0.5f; t += 0.1f) {
				cola.act(0.1f);
			}
			assertTrue(cola.isFulled);
		});
	}

	@Test
	public void dAWaitingCustomersPatienceDrainsAndTheirFaceChanges() throws Exception {
		game.waitFor(() -> BurgerLevelOneTest.readyCustomer(kitchen) != null);
		game.run(() -> {
			Customer customer = BurgerLevelOneTest.readyCustomer(kitchen);
			int orders = customer.demandDialog.demandFoods.size();
			assertTrue("1 to 3 orders", orders >= 1 && orders <= 3);
			// Refills patience and acts with zero time, so the face starts from expression 0.
			customer.left_time = customer.max_time;
			customer.act(0);
			assertEquals(0, customer.spineActor.getExpIndex());
			// 15 s of waiting must push the bar below 0.7 and switch to expression 1, and a
			// further 31 s must use up the patience.
			for (float t = 0; t < 15; t += 0.1f) {
				customer.act(0.1f);
			}
			assertTrue(customer.demandDialog.progressBar.getProgress() < 0.7f);
			assertEquals("a longer wait, a sadder face", 1, customer.spineActor.getExpIndex());
			for (float t = 0; t < 31; t += 0.1f) {
				customer.act(0.1f);
			}
			assertFalse("out of patience, the customer leaves", customer.isReady);
		});
	}

	@Test
	public void zTheClockRunningOutEndsTheRoundWithTheFailBanner() throws Exception {
		game.run(() -> {
			// Zeroing the round's takings makes the timeout a failure.
			kitchen.realExpense = kitchen.realFee = 0;
			// The countdown is the uIGroup Label that has actions. Acting it for the level's time
			// plus one second runs the timer to its end at once.
			for (Actor actor : kitchen.uIGroup.getChildren()) {
				if (actor instanceof Label && actor.getActions().size > 0) {
					actor.act(kitchen.levelData.time + 1);
				}
			}
			assertTrue(kitchen.isTimeOut);
		});
		// The fail banner arrives over later frames, so the test waits for it.
		game.waitFor(() -> BurgerLevelSelectTest.findImage(kitchen.frontGroup, "fail_top") != null);
	}
}
