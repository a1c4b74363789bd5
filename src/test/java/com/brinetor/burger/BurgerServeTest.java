package com.brinetor.burger;

import static desktop.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;
import desktop.GameHarness;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Level 2: a customer's whole order served, paid with the mood's tip, and the coin collected. */
public class BurgerServeTest {
	static GameHarness game;
	static GameScreen kitchen;

	@BeforeClass
	public static void openLevelTwo() throws Exception {
		game = BurgerStartTest.startToLevelSelect();
		game.run(() -> {
			Settings.setFirstLevel(false);
			Settings.setCurrentLevel(1);
			MyGame.mGame.setScreen(new GameScreen(1));
		});
		game.waitFor(() -> ((GameScreen) MyGame.mGame.getScreen()).isStart);
		kitchen = game.call(() -> (GameScreen) MyGame.mGame.getScreen());
	}

	@AfterClass
	public static void stop() throws Exception {
		game.stop();
	}

	@Test
	public void aServedOrderPaysItsPricesAndTipAsACoinThatFliesToTheCounter() throws Exception {
		game.waitFor(() -> kitchen.customerManager.customers[0] != null && kitchen.customerManager.customers[0].isReady);
		Customer customer = game.call(() -> kitchen.customerManager.customers[0]);
		game.run(() -> {
			assertFalse(kitchen.isFirstLevel);
			Rectangle at = customer.demandDialog.getBounds();
			assertFalse("a wrong item is refused", customer.check(at, "no such food"));
			int price = 0;
			for (Customer.DemandInfo demand : customer.demandDialog.demandFoods) {
				assertTrue(kitchen.customerManager.check(at, demand.getFood().getName()));
				kitchen.customerManager.receiveFood();
				price += demand.getPrice();
			}
			assertTrue(price > 0);
			customer.expense = price;
		});
		game.waitFor(() -> kitchen.rewardGold[0] != null);
		TImage coin = game.call(() -> {
			int tip = customer.fee;
			assertTrue("a quick serve tips 5 to 7", tip >= 5 && tip <= 7);
			assertEquals(customer.expense + tip, kitchen.realExpense + kitchen.realFee);
			TImage reward = kitchen.rewardGold[0];
			tap(reward);
			assertNull(kitchen.rewardGold[0]);
			return reward;
		});
		game.sleep(2.5f);
		game.run(() -> {
			assertNull("the coin leaves the counter", coin.getParent());
			assertEquals(kitchen.realExpense, kitchen.expense);
			assertEquals(kitchen.realFee, kitchen.fee);
		});
	}
}
