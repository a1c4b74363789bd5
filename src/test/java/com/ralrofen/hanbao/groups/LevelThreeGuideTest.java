/*
 * Replays level 3's drinks guide. The first guide is marked as seen and level 3 is unlocked, then
 * the test waits for guide step 21 with a customer waiting. It taps the coke in the drinks column
 * and then the customer, checking that each tap moves the step counter on by one and that the
 * second guide flag is set at the end.
 */
package com.ralrofen.hanbao.groups;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.view.NpcActor;
import desktop.HanbaoMenuTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Level 3's guide: a coke is chosen in the drinks column and served by tapping the customer. */
public class LevelThreeGuideTest extends HanbaoMenuTest {

	@Test
	public void theCokeGuideEndsWithTheServedCoke() throws Exception {
		game.run(() -> {
			DataManager.getInstance().setHaveGuide(0);
			DataManager.getInstance().lvPlus(3);
		});
		GameGroup kitchen = startLevel(3).gameGroup;
		// waitingCustomer is the helper from KitchenRoundTest. It must return a customer before
		// the serve below has anyone to tap.
		game.waitFor(() -> MakeHanbao.getInstance().guide.steps == 21 && KitchenRoundTest.waitingCustomer(kitchen) != null);
		// The taps wait until the guide actor's width is zero, the state the test treats as ready
		// for input.
		game.waitFor(() -> MakeHanbao.getInstance().guide.getWidth() == 0);
		game.run(() -> {
			tap(kitchen.drinksGroup.findMaterialsActor("coke"));
			assertEquals(22, MakeHanbao.getInstance().guide.steps);
			tap(KitchenRoundTest.waitingCustomer(kitchen));
			assertEquals(23, MakeHanbao.getInstance().guide.steps);
			assertTrue(DataManager.getInstance().getHaveGuide(1));
		});
	}
}
