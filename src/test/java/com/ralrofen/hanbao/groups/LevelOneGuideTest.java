package com.ralrofen.hanbao.groups;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.view.NpcActor;
import desktop.GameHarness;
import desktop.HanbaoMenuTest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;

/** Level 1 with its guide, played by taps from the map to the result panel. */
public class LevelOneGuideTest extends HanbaoMenuTest {
	/**
	 * Static, since the lambdas and helpers all read them.
	 */
	private static Guide guide;
	private static GameGroup kitchen;

	@Test
	public void theGuideLeadsTheFirstLevelToItsResult() throws Exception {
		guide = game.call(() -> MakeHanbao.getInstance().guide);
		game.run(() -> tap(field(menu, "btnStory")));
		LevelGroup map = waitForMap();
		closeDialog(1);
		// Copied once, so later taps work from a fixed list.
		List<Group> teams = new ArrayList<>(field(map, "teams"));
		tapWhenFree(() -> teams.get(0));
		// The dialog must be visible and done showing, or the start tap is lost.
		game.waitFor(() -> dialog(map).isVisible() && !(boolean) field(map, "isShowingDialog"));
		assertStep(2);
		game.run(() -> tap(field(dialog(map), "btnStart")));
		game.waitFor(() -> TGame.screens.get("game") != null && ((GameScreen) TGame.screens.get("game")).gameGroup != null);
		kitchen = game.call(() -> ((GameScreen) TGame.screens.get("game")).gameGroup);
		closeDialog(5);
		// Each of these guide taps moves it on exactly one step.
		for (int step = 6; step <= 10; step++) {
			tapGuide();
			assertStep(step);
		}
		game.run(() -> {
			MakeHanbao hanbao = MakeHanbao.getInstance();
			// The tour restarts the round; each dessert, drink and snack must have one slot, not
			// two.
			assertEquals("the round restarted by the tour has each drink slot once",
					hanbao.dessertInfos.size() + hanbao.drinksInfos.size() + hanbao.snacksInfos.size(),
					kitchen.drinksGroup.rectImages.size());
		});
		// The old dialog must drop its listeners first, or closeDialog would tap it instead of the
		// next one.
		game.waitFor(() -> guide.getListeners().size == 0);
		closeDialog(24);

		// The first customer: the arrow points at each part its burger still lacks.
		while (step() >= 24 && step() <= 26) {
			int step = step();
			tapWhenFree(() -> kitchen.containerLayer.findMaterialsActor(guide.getID()));
			assertTrue(step() == step + 1 || step() == 27);
		}
		NpcActor first = waitingCustomer();
		// A customer's first burger goes through step 28 when picked up and 19 when served; later
		// ones stay at 19.
		serve(first, 28, 19);
		while (hasOpenOrder(first)) {
			serve(first, 19, 19);
		}

		// The second customer is first led to a wrong burger, which goes into the trash can.
		game.waitFor(() -> guide.steps == 11);
		NpcActor second = waitingCustomer();
		for (int slot = 0; slot < 3; slot++) {
			int index = slot;
			// The grid's first three slots lead through steps 12, 13 and 14.
			tapWhenFree(() -> kitchen.containerLayer.findMaterialsActor(index));
			assertStep(12 + slot);
		}
		// A random order can be the very burger the guide calls wrong, which would be served and
		// leave step 17's arrow on an empty tray; such an order asks for cheese as well.
		game.run(() -> second.getDemand().stream()
				.filter(order -> order.getName().equals(((Group) field(kitchen.doingLayer, "Doinggroup")).getName()))
				.forEach(order -> order.setName("hamburgBottom,beef,cheese,hamburgTop,")));
		tapWhenFree(() -> field(kitchen.doingLayer, "Doinggroup"));
		assertStep(15);
		tapWhenFree(() -> second);
		assertStep(16);
		closeDialog(17);
		tapWhenFree(() -> field(kitchen.doingLayer, "Doinggroup"));
		assertStep(18);
		tapWhenFree(() -> kitchen.trashCanGroup);
		game.waitFor(() -> kitchen.doingLayer.doingHamburgList.isEmpty());
		// After the trash the guide is back among the arrow steps, 24 to 27.
		assertTrue(step() >= 24 && step() <= 27);
		serve(second, 28, 19);
		while (hasOpenOrder(second)) {
			serve(second, 19, 19);
		}

		game.waitFor(() -> guide.steps == 26);
		NpcActor third = waitingCustomer();
		serve(third, 28, 19);
		while (hasOpenOrder(third)) {
			serve(third, 19, 19);
		}
		Actor next = game.call(() -> field(field(kitchen.uiLayer, "adClosingTime"), "btn_continue"));
		game.waitFor(() -> GameHarness.shown(next));
		game.run(() -> {
			// A finished guide rests at step 20, marks guide 0 done and gives level 1 three stars.
			assertEquals(20, guide.steps);
			assertTrue(DataManager.getInstance().getHaveGuide(0));
			assertEquals(3, DataManager.getInstance().getStarNum(1));
		});
	}

	/** Puts the open burger's missing parts on the tray, picks it up and hands it to the customer. */
	private static void serve(NpcActor customer, int pickedStep, int servedStep) throws Exception {
		String order = game.call(() -> openOrder(customer));
		for (String part : order.split(",")) {
			// Parts already on the tray, such as those laid while following the arrow, aren't
			// added again.
			if (game.call(() -> kitchen.doingLayer.findMaterialsActor(part) == null)) {
				tapWhenFree(() -> kitchen.containerLayer.findMaterialsActor(part));
			}
		}
		tapWhenFree(() -> field(kitchen.doingLayer, "Doinggroup"));
		assertStep(pickedStep);
		tapWhenFree(() -> customer);
		assertStep(servedStep);
		game.waitFor(() -> kitchen.doingLayer.doingHamburgList.isEmpty());
	}

	/** Taps the actor once the guide no longer covers the kitchen. */
	private static void tapWhenFree(Supplier<Actor> actor) throws Exception {
		// A width of 0 means the guide no longer covers the kitchen, so the tap reaches the actor.
		game.waitFor(() -> guide.getWidth() == 0);
		game.run(() -> tap(actor.get()));
	}

	/** Waits for the guide's dialog to take taps, then taps it away. */
	private static void closeDialog(int nextStep) throws Exception {
		// Taps before the dialog is sized and listening would not move the guide on.
		game.waitFor(() -> guide.getListeners().size > 0 && guide.getWidth() > 0);
		tapGuide();
		assertStep(nextStep);
	}

	private static void tapGuide() throws Exception {
		game.run(() -> tapAt(guide.getStage(), 700, 400));
	}

	private static void assertStep(int step) throws Exception {
		assertEquals(step, step());
	}

	private static int step() throws Exception {
		return game.call(() -> guide.steps);
	}

	private static NpcActor waitingCustomer() throws Exception {
		game.waitFor(() -> KitchenRoundTest.waitingCustomer(kitchen) != null);
		return game.call(() -> KitchenRoundTest.waitingCustomer(kitchen));
	}

	private static boolean hasOpenOrder(NpcActor customer) throws Exception {
		return game.call(() -> openOrder(customer) != null);
	}

	/**
	 * The first order not yet filled, or null once all are.
	 */
	private static String openOrder(NpcActor customer) {
		for (DemandInfo demand : customer.getDemand()) {
			if (!demand.getFlag()) {
				return demand.getName();
			}
		}
		return null;
	}
}
