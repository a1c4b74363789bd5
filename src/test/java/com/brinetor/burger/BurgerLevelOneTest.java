/*
 * Plays level one through its guide. game.run executes checks on the game's thread, waitFor lets
 * frames pass until a condition holds, and call fetches a value from that thread. Each stage
 * checks guide_step, which the kitchen moves on as each guided step is done. Patties and the cola
 * are advanced by calling act on them alone, so their timers are reached without waiting in real
 * time.
 */
package com.brinetor.burger;

import static desktop.GameHarness.drag;
import static desktop.GameHarness.tap;
import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.BeforeClass;
import org.junit.Test;

/** The first level as a new player plays it, step by step of its guide. */
public class BurgerLevelOneTest extends BurgerKitchenTest {

	@BeforeClass
	public static void openLevelOne() throws Exception {
		game = BurgerStartTest.startToLevelSelect();
		kitchen = BurgerStartTest.openLevelOne(game);
	}

	/**
	 * Returns the first patty in foodGroup on that pan, or null when the pan holds none.
	 */
	private static BeefActor pattyOnPan(int pan) {
		for (Actor actor : kitchen.foodGroup.getChildren()) {
			if (actor instanceof BeefActor && ((BeefActor) actor).panIndex == pan) {
				return (BeefActor) actor;
			}
		}
		return null;
	}

	static Customer readyCustomer() {
		return readyCustomer(kitchen);
	}

	static Customer readyCustomer(GameScreen kitchen) {
		for (Customer customer : kitchen.customerManager.customers) {
			if (customer != null && customer.isReady) {
				return customer;
			}
		}
		return null;
	}

	/** Lets the seconds pass for the patty alone, frame by frame. */
	private static void cook(BeefActor patty, float seconds) {
		// Steps of 0.1 s; float sums can add one extra step, so callers leave half a second of
		// slack around a threshold.
		for (float t = 0; t < seconds; t += 0.1f) {
			patty.act(0.1f);
		}
	}

	@Test
	public void theGuideLeadsThroughBunPattyBurnServeCoinAndCola() throws Exception {
		game.run(() -> {
			assertTrue(kitchen.isFirstLevel);
			assertEquals(1, kitchen.guide_step);
			tapAt(kitchen.stage, 442, 32);
			assertNotNull("a tap on the plates makes a bun", kitchen.burgerGroups[0]);
			assertEquals(2, kitchen.guide_step);

			tapAt(kitchen.stage, 592, 33);
			BeefActor burnt = pattyOnPan(0);
			assertNotNull("a tap on the pan cooks a patty", burnt);
			assertEquals(1, kitchen.beef_empty_place[0]);
			assertEquals(3, kitchen.guide_step);
			// Half a second short of beef_time the patty is still raw; one more second passes the
			// cooked mark.
			cook(burnt, kitchen.beef_time - 0.5f);
			assertFalse(burnt.isCooked);
			cook(burnt, 1);
			assertTrue(burnt.isCooked);
			// Burning takes a further twice beef_time after cooking, and it moves the guide to
			// step 8.
			cook(burnt, kitchen.beef_time * 2);
			assertTrue(burnt.isBurnt);
			assertEquals(8, kitchen.guide_step);
			assertTrue(kitchen.isBurnGuide);
			// Placed over the trash can, so onDrag opens the can and onTouchUp throws the burnt
			// patty away and frees the pan.
			burnt.setPosition(120, 10);
			burnt.onDrag();
			burnt.onTouchUp();
			assertNull(burnt.getParent());
			assertEquals(0, kitchen.beef_empty_place[0]);
			assertFalse("the level clock runs again", kitchen.isBurnGuide);

			tapAt(kitchen.stage, 592, 33);
			BeefActor patty = pattyOnPan(0);
			cook(patty, kitchen.beef_time + 0.5f);
			BurgerGroup burger = kitchen.burgerGroups[0];
			// Centres the patty on the point 45, 23 from the burger's corner so isInBurger accepts
			// it.
			patty.setPosition(burger.getX() + 45 - patty.getWidth() / 2, burger.getY() + 23 - patty.getHeight() / 2);
			patty.onTouchUp();
			assertNotNull(burger.findMaterialsActor("beef"));
			assertEquals(0, kitchen.beef_empty_place[0]);
			assertEquals(4, kitchen.guide_step);
		});

		// Waits outside run so the game keeps ticking until a customer arrives.
		game.waitFor(() -> readyCustomer() != null);
		Customer first = game.call(BurgerLevelOneTest::readyCustomer);
		game.run(() -> {
			BurgerGroup burger = kitchen.burgerGroups[0];
			Rectangle to = first.demandDialog.getBounds();
			drag(kitchen.stage, burger.getX() + burger.getWidth() / 2, burger.getY() + 10, to.x + to.width / 2, to.y + to.height / 2);
			assertNull("the served burger leaves the plate", kitchen.burgerGroups[0]);
			assertEquals(5, kitchen.guide_step);
		});
		game.waitFor(() -> kitchen.rewardGold[first.posIndex] != null);
		game.run(() -> {
			tap(kitchen.rewardGold[first.posIndex]);
			assertEquals(6, kitchen.guide_step);
		});

		// Waits for a different customer from the one already served.
		game.waitFor(() -> readyCustomer() != null && readyCustomer() != first);
		game.run(() -> {
			MaterialsActor cola = kitchen.drinkMachine.get(0);
			for (float t = 0; t < kitchen.coke_time + 0.5f; t += 0.1f) {
				cola.act(0.1f);
			}
			Rectangle to = readyCustomer().demandDialog.getBounds();
			drag(kitchen.stage, cola.getX() + cola.getWidth() / 2, cola.getY() + 5, to.x + to.width / 2, to.y + to.height / 2);
			assertEquals("the cola is served", 7, kitchen.guide_step);
			assertFalse(cola.isFulled);
		});
	}
}
