/*
 * Drives the level select through one GameHarness that is started once for the class. Each test
 * runs its steps on the game thread through game.run or game.call, and uses game.waitFor to poll
 * for actors that appear over later frames. Before each test the preferences clear the first-in
 * guide flag and set the last login to now, and then a new LevelScreen replaces the screen, so no
 * popup covers the taps. Two recursive helpers search the actor tree, one by class and one by
 * texture region, and the other burger tests reuse findImage to find their buttons.
 */
package com.brinetor.burger;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static desktop.GameHarness.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.ButtonGroup;
import com.ralrofen.hanbao.Settings;
import desktop.GameHarness;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The level select's panels: settings, the daily reward and the kitchen's upgrades. */
public class BurgerLevelSelectTest {
	/**
	 * Every test in the class shares this game, which start sets and stop ends, so a test must not
	 * stop it itself.
	 */
	static GameHarness game;

	@BeforeClass
	public static void start() throws Exception {
		game = BurgerStartTest.startToLevelSelect();
	}

	/** Each test begins on a new level select, past the first guide and today's reward. */
	@Before
	public void freshLevelSelect() throws Exception {
		game.run(() -> {
			// A login time of now means no day has passed, unlike the 30-hour gap in the reward
			// test, so no reward panel opens. flush writes the values before the new LevelScreen
			// is built.
			Settings.prefs.putBoolean("guide_first_in", false).putLong("last_login_time", System.currentTimeMillis()).flush();
			MyGame.mGame.setScreen(new LevelScreen());
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		game.stop();
	}

	static LevelScreen levelSelect() {
		return (LevelScreen) MyGame.mGame.getScreen();
	}

	/**
	 * Searches depth first in child order and checks each child itself before descending into it.
	 * It returns the first actor of the type, or null if the whole subtree has none.
	 */
	static <T extends Actor> T find(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
			if (actor instanceof Group) {
				T found = find((Group) actor, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Matches by the identity of the drawable's region with PopWindows.getRegion(region), so only
	 * images drawn from that same region object count. It returns the first match in depth-first
	 * order, or null.
	 */
	static Image findImage(Group group, String region) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == PopWindows.getRegion(region)) {
				return (Image) actor;
			}
			Image inside = actor instanceof Group ? findImage((Group) actor, region) : null;
			if (inside != null) {
				return inside;
			}
		}
		return null;
	}

	@Test
	public void theSettingsWindowSwitchesSound() throws Exception {
		// The touch goes to whatever actor lies at stage point 720, 445, which must open the
		// settings window that the next wait looks for.
		game.run(() -> tapAt(levelSelect().stage, 720, 445));
		// Waits until the window is both added under downGroup and reported shown, so the tap
		// below reaches it.
		game.waitFor(() -> find(levelSelect().downGroup, SoundSetting.class) != null
				&& GameHarness.shown(find(levelSelect().downGroup, SoundSetting.class)));
		game.run(() -> {
			SoundSetting setting = find(levelSelect().downGroup, SoundSetting.class);
			assertNotNull(setting);
			// Reads the current value first, so the test passes whatever state earlier runs left
			// in the preferences.
			boolean sound = Settings.getSound();
			tap(field(setting, "soundImage"));
			assertEquals(!sound, Settings.getSound());
		});
	}

	@Test
	public void theDailyRewardPaysTheStreaksDayOnce() throws Exception {
		game.run(() -> {
			// A gap of 30 hours on a one-day streak extends it, as the streak test in
			// BurgerResultTest shows, so today counts as day 2.
			Settings.prefs.putBoolean("guide_first_in", false).putLong("last_login_time", System.currentTimeMillis() - 30 * 3600_000L)
					.putInteger("CONTINUE_LOGIN_DAYS", 1).flush();
			MyGame.mGame.setScreen(new LevelScreen());
		});
		// The claim control is the ButtonGroup that holds the btn_get image, so the wait checks
		// that the parent is shown.
		game.waitFor(() -> findImage(levelSelect().downGroup, "btn_get") != null
				&& GameHarness.shown(findImage(levelSelect().downGroup, "btn_get").getParent()));
		game.run(() -> {
			int gold = Settings.getGold();
			ButtonGroup claim = (ButtonGroup) findImage(levelSelect().downGroup, "btn_get").getParent();
			tap(claim);
			assertEquals("day 2 pays 500", gold + 500, Settings.getGold());
			// After a claim the button group has removed itself from its parent.
			assertNull(claim.getParent());
			// A fresh LevelScreen reads the preferences again, and the reward must not come back
			// the same day.
			MyGame.mGame.setScreen(new LevelScreen());
			assertNull("no second reward the same day", findImage(levelSelect().downGroup, "btn_get"));
		});
	}

	@Test
	public void theKitchenSaysWhatIsMissingOrBuysTheUpgrade() throws Exception {
		UpgradeDialog kitchen = game.call(() -> {
			// With zero gold the first upgrade attempt must fail. The dialog is built on the game
			// thread and handed back to the test thread.
			Settings.setGold(0);
			return new UpgradeDialog(levelSelect().downGroup, levelSelect());
		});
		game.waitFor(() -> GameHarness.shown(kitchen.rightGroup));
		game.run(() -> {
			List<Actor> items = field(kitchen, "itemList");
			// Selects the second entry in the dialog, and the same index in burgerData.itemsList
			// is checked below.
			tap(items.get(1));
			UpgradeItem bread = MyGame.burgerData.itemsList.get(1);
			// The price before any upgrade, which getPrice(2) must beat at the end.
			int price = bread.getCurrentPrice();
			// The button's region name carries MyGame.getSuffix(), so the search must use the same
			// suffixed name.
			tap(findImage(kitchen.rightGroup, "btn_update" + MyGame.getSuffix()));
			assertEquals(0, bread.getStep());
			// Lowercasing the label lets the check find "no" in whatever case the message uses.
			assertTrue(((Label) field(kitchen, "infoLabel")).getText().toString().toLowerCase().contains("no"));

			Settings.setGold(1000);
			// The cost is read before the tap, because a successful upgrade moves the item to its
			// next step.
			int cost = bread.getUpgradeGold();
			tap(findImage(kitchen.rightGroup, "btn_update" + MyGame.getSuffix()));
			assertEquals(1, bread.getStep());
			assertEquals(1000 - cost, Settings.getGold());
			assertTrue("a dearer bun", MyGame.burgerData.getPrice(2) > price);
		});
	}
}
