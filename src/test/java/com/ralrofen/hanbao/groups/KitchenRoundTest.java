/*
 * Plays an endless round of the hanbao game from the menu that HanbaoMenuTest prepares, and reads
 * the totals from the DataManager singleton. openEndless marks both guides done, taps through the
 * endless menu and waits for a customer. build lays parts on the plate through the doing layer's
 * own methods, and find looks up item data in the four MakeHanbao lists. The first test serves
 * every order, computes the pay with the mood's tip and compares it after the customer leaves,
 * then checks the trash and a grid tap. The second checks star counts.
 */
package com.ralrofen.hanbao.groups;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.NpcActor;
import desktop.HanbaoMenuTest;
import desktop.GameHarness;
import java.util.List;
import org.junit.Test;

/** An endless round in the kitchen, with burgers built on the plate and served or thrown away. */
public class KitchenRoundTest extends HanbaoMenuTest {

	@Test
	public void customersOrderAreServedAndPaidAndTrashCosts() throws Exception {
		GameGroup kitchen = openEndless();

		int paid = game.call(() -> {
			assertTrue("the work station is in the kitchen", kitchen.workStation.hasParent());
			assertTrue("cooking effects are drawn",
					((List<?>) field(kitchen.particleActor, "particleEffects")).contains(kitchen.cokeEffect));
			NpcActor customer = waitingCustomer(kitchen);
			int total = DataManager.getInstance().d_total;
			// Two taps with an empty hand must leave the first order unfilled, start no warning
			// and leave the total unchanged.
			tap(customer);
			tap(customer);
			assertFalse("a tap with nothing in hand fills no order", customer.getDemand().get(0).getFlag());
			assertFalse("nor warns", kitchen.warning.hasActions());
			assertEquals(total, DataManager.getInstance().d_total);
			// A plain two-bun burger lays out the plate group, which is renamed below.
			build(kitchen, "hamburgTop,hamburgBottom,");
			Group plate = field(kitchen.doingLayer, "Doinggroup");
			// Renaming the plate offers a burger with two beef patties, and the customer must
			// refuse it.
			plate.setName("hamburgTop,beef,beef,hamburgBottom,");
			// pass is tried only while the customer's flag is set, and the flag is cleared after
			// each attempt.
			customer.setFlag(true);
			assertFalse("a wrong burger is refused", kitchen.npcLayer.pass(plate));
			customer.setFlag(false);
			// Empties the plate before the orders are built.
			kitchen.doingLayer.delete(1000);
			int price = 0;
			for (DemandInfo order : customer.getDemand()) {
				customer.setFlag(true);
				// Type 0 orders are burgers built on the plate. Any other type is handed over as
				// one MaterialsActor made from the item's data and its _show region.
				if (order.getType() == 0) {
					price += build(kitchen, order.getName());
					int added = DataManager.getInstance().d_endlessaddtime;
					assertTrue(kitchen.npcLayer.pass(plate));
					// Endless mode adds one unit of time per comma-separated part, so
					// "hamburgTop,cheese,hamburgBottom," adds 3.
					assertEquals("endless gains a second a part", added + order.getName().split(",").length,
							DataManager.getInstance().d_endlessaddtime);
					kitchen.doingLayer.delete(1000);
				} else {
					MaterialsInfo info = find(order.getName());
					assertTrue(kitchen.npcLayer.pass(new MaterialsActor(order.getName(), 0, info.getType(), info.getPrice(),
							kitchen.gameScreen.getRegion(order.getName() + "_show"))));
					price += info.getPrice();
				}
				customer.setFlag(false);
				assertTrue(order.getFlag());
			}
			// d_sales counts one sale per filled order.
			assertEquals(customer.getDemand().size(), DataManager.getInstance().d_sales);
			assertTrue(customer.check());
			int mood = customer.getMoodState();
			// Mood 5 adds 20% of the price, mood 3 takes 10%, mood 4 takes 50%, and any other mood
			// adds nothing. For a price of 30, mood 5 gives 36 and mood 4 gives 15, since the int
			// cast truncates.
			int tip = mood == 5 ? (int) (price * 0.2f) : mood == 3 ? -(int) (price * 0.1f) : mood == 4 ? -(int) (price * 0.5f) : 0;
			return price + tip;
		});
		// Payment is booked only once the customer leaves, which d_customer counts.
		game.waitFor(() -> DataManager.getInstance().d_customer > 0);
		game.run(() -> {
			assertEquals("the order's prices with the mood's tip", paid, DataManager.getInstance().d_total);
			kitchen.doingLayer.delete(1000);
			// A total of 100 makes the trash cost a plain subtraction.
			int before = DataManager.getInstance().d_total = 100;
			int lost = DataManager.getInstance().d_loseMoney;
			int cost = build(kitchen, "hamburgTop,cheese,hamburgBottom,");
			// Throwing the plate away costs its full build price, which leaves the total and is
			// added to d_loseMoney.
			kitchen.trashCanGroup.delete(field(kitchen.doingLayer, "Doinggroup"));
			assertEquals(before - cost, DataManager.getInstance().d_total);
			assertEquals(lost + cost, DataManager.getInstance().d_loseMoney);

			kitchen.doingLayer.delete(1000);
			// A tap on the grid's cheese must put a copy on the tray at the same price.
			tap(kitchen.containerLayer.findMaterialsActor("cheese"));
			MaterialsActor onTray = kitchen.doingLayer.findMaterialsActor("cheese");
			assertNotNull("a tap on the grid puts its item on the tray", onTray);
			assertEquals(find("cheese").getPrice(), onTray.getPrice());
		});
	}

	@Test
	public void starsFollowTheShareOfLostCustomers() throws Exception {
		game.run(() -> {
			DataManager data = DataManager.getInstance();
			// With 10 customers, losing 0, 2, 3 or 5 of them, that is 0%, 20%, 30% or 50%, lowers
			// the stars step by step from 3 to 0.
			assertEquals(3, data.getStarJS(10, 0));
			assertEquals(2, data.getStarJS(10, 2));
			assertEquals(1, data.getStarJS(10, 3));
			assertEquals(0, data.getStarJS(10, 5));
		});
	}

	/** Starts an endless round from the menu, guides done; returns the kitchen once a customer waits. */
	static GameGroup openEndless() throws Exception {
		game.run(() -> {
			// Marks guides 0 and 1 done and drops the guide, so no overlay blocks the taps.
			DataManager.getInstance().setHaveGuide(0);
			DataManager.getInstance().setHaveGuide(1);
			MakeHanbao.getInstance().guide = null;
			tap(field(menu, "btnEndless"));
		});
		// endlessk's fourth child is the control that starts the round, and it is tapped once it
		// is shown.
		game.waitFor(() -> GameHarness.shown(((Group) field(menu, "endlessk")).getChildren().get(3)));
		game.run(() -> tap(((Group) field(menu, "endlessk")).getChildren().get(3)));
		// The game screen is looked up by name, and its gameGroup is set after the screen exists,
		// so the wait checks both.
		game.waitFor(() -> TGame.screens.get("game") != null && ((GameScreen) TGame.screens.get("game")).gameGroup != null);
		GameGroup kitchen = game.call(() -> ((GameScreen) TGame.screens.get("game")).gameGroup);
		game.waitFor(() -> waitingCustomer(kitchen) != null);
		return kitchen;
	}

	/** A customer whose order shows and waits. */
	static NpcActor waitingCustomer(GameGroup kitchen) {
		// Returns the first NPC whose getShow is true, or null if none is.
		for (NpcActor npc : kitchen.npcLayer.npcActorList) {
			if (npc.getShow()) {
				return npc;
			}
		}
		return null;
	}

	/** Puts the named parts on the plate, as the grid and bun taps do; returns their price. */
	private static int build(GameGroup kitchen, String parts) {
		// beginDo with the disc starts a plate before any part goes on the tray.
		kitchen.doingLayer.beginDo(field(kitchen, "disc"));
		int price = 0;
		for (String name : parts.split(",")) {
			MaterialsInfo info = find(name);
			// Each part is built with type 0 and its info's price, and the sum is what the trash
			// check expects to lose.
			kitchen.doingLayer.putInTray(new MaterialsActor(name, 0, 0, info.getPrice(), kitchen.gameScreen.getRegion(name)), kitchen.disc);
			price += info.getPrice();
		}
		return price;
	}

	private static MaterialsInfo find(String name) {
		MakeHanbao game = MakeHanbao.getInstance();
		for (List<MaterialsInfo> list : List.of(game.hamburgInfos, game.drinksInfos, game.dessertInfos, game.snacksInfos)) {
			for (MaterialsInfo info : list) {
				if (info.getName().equals(name)) {
					return info;
				}
			}
		}
		// An unknown name fails the test, with the name as the message.
		throw new AssertionError(name);
	}
}
