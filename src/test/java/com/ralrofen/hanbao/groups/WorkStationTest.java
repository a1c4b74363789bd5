/*
 * Exercises the burger station, the material grid, the round clock and customer patience inside
 * one endless round that all tests in the class share. Drags run in stage coordinates taken from
 * actor centres, so each touch lands where the actor is drawn. The assembly test builds a burger
 * at the drop point (492, 129) and reads the result back from the name of the doing layer's group.
 * The patience test shortens one customer's timer and polls its mood until it leaves. Because the
 * round is shared, whatever one test changes is still there for the next.
 */
package com.ralrofen.hanbao.groups;

import static desktop.GameHarness.drag;
import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.NpcActor;
import com.ralrofen.hanbao.view.ZTime;
import desktop.HanbaoMenuTest;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The work station and the customers' patience in an endless round. */
public class WorkStationTest extends HanbaoMenuTest {
	/**
	 * Cached across test methods, so the order the tests run in decides what state each one finds.
	 */
	private static GameGroup kitchen;

	/**
	 * Opens the endless round through KitchenRoundTest.openEndless on first use and returns the
	 * same GameGroup afterwards.
	 */
	private static GameGroup kitchen() throws Exception {
		if (kitchen == null) {
			kitchen = KitchenRoundTest.openEndless();
		}
		return kitchen;
	}

	@Test
	public void plateBunsCookedPattyAndCheeseStackWhileTheColaFills() throws Exception {
		GameGroup kitchen = kitchen();
		// Dropping the disc on (492, 129) starts the doing layer, which the isDoing wait confirms.
		dragCentre(field(kitchen, "disc"), 492, 129);
		game.waitFor(() -> kitchen.doingLayer.isDoing);
		game.run(() -> {
			Vector2 bottom = centre(kitchen.burgerBottomActor);
			Vector2 top = centre(kitchen.burgerTopActor);
			// The top bun is moved by the offset that would carry the bottom bun's centre onto
			// (492, 129). The touch starts on the top bun but ends at the point a centred drag of
			// the bottom bun would reach.
			drag(kitchen.getStage(), top.x, top.y, top.x + 492 - bottom.x, top.y + 129 - bottom.y);
			// The stack's name lists each layer from bottom to top, each followed by a comma.
			assertEquals("hamburgBottom,hamburgTop,", stack(kitchen).getName());

			// Tapping the stack picks up the burger so that the following tap on the customer
			// tries to serve it.
			tap(stack(kitchen));
			NpcActor customer = KitchenRoundTest.waitingCustomer(kitchen);
			tap(customer);
			assertTrue("a bun-only burger is refused with the warning", kitchen.warning.hasActions());
			// The first demand's flag stays false because the refused burger did not meet it.
			assertFalse(customer.getDemand().get(0).getFlag());
		});

		MaterialsActor patty = game.call(() -> rawPatty(kitchen));
		// Dropping the raw patty at (790, 80) starts it cooking, as the isCooking wait shows.
		dragCentre(patty, 790, 80);
		game.waitFor(() -> patty.isCooking);
		game.run(() -> assertTrue("the pan sizzles",
				((List<?>) field(kitchen.particleActor, "particleEffects")).contains(kitchen.fryEffect)));
		game.waitFor(() -> patty.isCooked);
		game.run(() -> {
			// The next raw patty lies over the cooked one's right half, so it is taken by its left.
			Vector2 left = patty.localToStageCoordinates(new Vector2(10, patty.getHeight() / 2));
			Vector2 centre = centre(patty);
			// The offset is measured from the patty's centre, so the drop puts that centre on
			// (492, 129) even though the touch began at its left side.
			drag(kitchen.getStage(), left.x, left.y, left.x + 492 - centre.x, left.y + 129 - centre.y);
			Vector2 cheese = centre(kitchen.cheeseActor);
			drag(kitchen.getStage(), cheese.x, cheese.y, 492, 129);
			assertEquals("hamburgBottom,beef,cheese,hamburgTop,", stack(kitchen).getName());
			// The cola cup has filled during the time spent cooking.
			assertTrue("the cola machine has filled the cup", kitchen.cokeActor.isFulled);
		});
	}

	@Test
	public void aFourRowGridOpensOnItsFirstRowsAndARowScrolledBackTakesTouches() throws Exception {
		GameGroup kitchen = kitchen();
		game.run(() -> {
			List<MaterialsInfo> infos = MakeHanbao.getInstance().hamburgInfos;
			List<MaterialsInfo> given = new ArrayList<>(infos);
			// Pads the list to 13 entries by cycling through the original ones. With 5 originals,
			// entries 5 to 12 take originals 0, 1, 2, 3, 4, 0, 1, 2.
			while (infos.size() < 13) {
				infos.add(given.get(infos.size() % given.size()));
			}
			try {
				// A new grid is built from the padded list, apart from the one already in the
				// kitchen.
				GContainerGroup grid = new GContainerGroup(kitchen.gameScreen);
				grid.startGame();
				assertEquals("the first row at the top of the two shown", 90, grid.groups.get(0).getY(), 0);
				// After two rows down and one back up, the first row stays out of touch while the
				// second, scrolled back into view, takes touches.
				grid.turnDown();
				grid.turnDown();
				grid.turnUp();
				assertEquals(Touchable.disabled, grid.groups.get(0).getTouchable());
				assertEquals(Touchable.enabled, grid.groups.get(1).getTouchable());
			} finally {
				// The original list is restored even on failure, because later tests share the
				// same round.
				infos.clear();
				infos.addAll(given);
			}
		});
	}

	@Test
	public void theClockBlinksInItsLastTenSecondsUntilTimeIsAdded() throws Exception {
		GameGroup kitchen = kitchen();
		game.run(() -> {
			Group clock = field(kitchen.uiLayer, "tGroup");
			((ZTime) field(kitchen.uiLayer, "zTime")).s_timeRemain = 8000;
			// Acting with a delta of 0 advances frames without spending time, so the remaining
			// time stays fixed while the blink flag is awaited. Twelve frames bound the loop.
			for (int frame = 0; frame < 12 && !(boolean) field(clock, "shijianbugou"); frame++) {
				clock.act(0);
			}
			assertTrue("hidden on a blink frame", field(clock, "shijianbugou"));
			// Adding 20 lifts the time back out of the blinking range, so a single act clears the
			// flag.
			kitchen.uiLayer.addTime(20);
			clock.act(0);
			assertFalse("shown again with time added", field(clock, "shijianbugou"));
		});
	}

	@Test
	public void patienceDrainsThroughTheMoodsUntilTheCustomerIsLost() throws Exception {
		GameGroup kitchen = kitchen();
		// Shortens one waiting customer's patience by calling initTime(3) on its progress bar
		// through reflection. setAccessible lets the call through even where the bar's class is
		// not public.
		NpcActor customer = game.call(() -> {
			NpcActor waiting = KitchenRoundTest.waitingCustomer(kitchen);
			Object bar = field(waiting, "progress");
			Method initTime = bar.getClass().getMethod("initTime", int.class);
			initTime.setAccessible(true);
			initTime.invoke(bar, 3);
			return waiting;
		});
		// The lost count is read before the wait so that exactly one more can be checked
		// afterwards.
		int lost = game.call(() -> DataManager.getInstance().d_lostCustomer);
		List<Integer> moods = new ArrayList<>();
		// Polls every 30 ms until getJS() turns true and records a mood only when it differs from
		// the last one. A reading of 5, 5, 1, 3, 3, 4 becomes [5, 1, 3, 4].
		while (game.call(() -> !customer.getJS())) {
			int mood = game.call(customer::getMoodState);
			if (moods.isEmpty() || moods.get(moods.size() - 1) != mood) {
				moods.add(mood);
			}
			Thread.sleep(30);
		}
		// Only the last four moods are compared, since the customer may have passed through
		// earlier states before the timer was shortened.
		assertEquals("happy, normal, unhappy, angry", List.of(5, 1, 3, 4), moods.subList(moods.size() - 4, moods.size()));
		// The lost count is checked only after the customer has left the stage.
		game.waitFor(() -> !customer.hasParent());
		game.run(() -> assertEquals(lost + 1, DataManager.getInstance().d_lostCustomer));
	}

	/**
	 * Posts a drag from the actor's centre to the given stage point onto the game thread.
	 */
	private static void dragCentre(Actor actor, float toX, float toY) throws Exception {
		game.run(() -> {
			Vector2 from = centre(actor);
			drag(actor.getStage(), from.x, from.y, toX, toY);
		});
	}

	/**
	 * Converts the actor's local centre to stage coordinates, the space that drag works in.
	 */
	private static Vector2 centre(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/**
	 * Reads the doing layer's private Doinggroup field, the group whose name spells out the
	 * current stack.
	 */
	private static Group stack(GameGroup kitchen) {
		return field(kitchen.doingLayer, "Doinggroup");
	}

	/**
	 * Returns the first beef actor that is neither cooking nor cooked. It fails the test rather
	 * than returning null when there is none.
	 */
	private static MaterialsActor rawPatty(GameGroup kitchen) {
		for (Actor actor : kitchen.matreialGroup.getChildren()) {
			if ("beef".equals(actor.getName()) && !((MaterialsActor) actor).isCooking && !((MaterialsActor) actor).isCooked) {
				return (MaterialsActor) actor;
			}
		}
		throw new AssertionError("no raw patty");
	}
}
