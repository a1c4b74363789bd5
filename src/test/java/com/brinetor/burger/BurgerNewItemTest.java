/*
 * Opens level index 2 directly and, in one test on the game thread, checks the lettuce guide, a
 * drag of lettuce onto a burger and a drag of that burger to the trash. game and kitchen come from
 * BurgerKitchenTest and are set in openLevelThree. The guide must be on frontGroup at the start,
 * and a touch anywhere removes it before the kitchen takes the later taps and drags.
 */
package com.brinetor.burger;

import static desktop.GameHarness.drag;
import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrofen.hanbao.Settings;
import org.junit.BeforeClass;
import org.junit.Test;

/** Level 3 brings lettuce: its guide shows once, a leaf goes on a bun, and a burger goes in the trash. */
public class BurgerNewItemTest extends BurgerKitchenTest {

	@BeforeClass
	public static void openLevelThree() throws Exception {
		game = BurgerStartTest.startToLevelSelect();
		// Index 2 is the third level.
		kitchen = BurgerStartTest.openLevel(game, 2);
	}

	@Test
	public void lettuceIsIntroducedThenGoesOnABunAndAThrownBurgerCosts() throws Exception {
		game.run(() -> {
			assertSame(kitchen.frontGroup, kitchen.guideGroup.getParent());
			// Accepts either the English or the Chinese text, so the test does not depend on the
			// language the game picks.
			assertTrue(kitchen.guideGroup.infoLabel.getText().toString().contains("Lettuce")
					|| kitchen.guideGroup.infoLabel.getText().toString().contains("生菜"));
			// Item 6's first-unlock flag is already cleared once its guide is showing.
			assertFalse(MyGame.burgerData.itemsList.get(6).isFirstUnlock());
			tapAt(kitchen.stage, 10, 470);
			assertNull("a touch closes the guide", kitchen.guideGroup.getParent());

			// After this tap burgerGroups[0] must hold a burger, because the next lines read it.
			tapAt(kitchen.stage, 442, 32);
			BurgerGroup burger = kitchen.burgerGroups[0];
			int price = burger.price;
			// Both ends of the drag are offset into the actors, 45 and 20 past the lettuce's
			// corner and 45 and 23 past the burger's origin, so they land inside them rather than
			// on an edge.
			drag(kitchen.stage, 674 + 45, 73 + 20, burger.getX() + 45, burger.getY() + 23);
			assertNotNull(burger.findMaterialsActor("lettuce"));
			assertEquals(price + kitchen.lettuce_price, burger.price);

			// A known expense of 10 lets the final check show the thrown burger's cost of 3.
			kitchen.expense = 10;
			// Drags from the burger's lower middle to stage point 150, 40, where the drop must
			// reach the trash.
			drag(kitchen.stage, burger.getX() + burger.getWidth() / 2, burger.getY() + 10, 150, 40);
			assertNull("the thrown burger is gone", burger.getParent());
			assertNull(kitchen.burgerGroups[0]);
			assertEquals(10 - 3, kitchen.expense);
		});
	}
}
