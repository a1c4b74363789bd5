/*
 * Opens the level map with levels up to 3 unlocked and a saved result for level 1. The first node
 * is drawn into a recording batch to count its star images. The test then taps the level 3 node
 * and waits for its dialog to settle. It checks the current level and the coke unlock, then starts
 * the level and expects the game screen.
 */
package com.ralrofen.hanbao.screens;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.groups.LevelGroup;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.view.SetSound;
import desktop.HanbaoMenuTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LevelMapTest extends HanbaoMenuTest {

	@Test
	public void levelMapShowsEarnedStarsAndStartsALevel() throws Exception {
		game.run(() -> {
			DataManager.getInstance().setHaveGuide(0);
			DataManager.getInstance().setHaveGuide(1);
			DataManager.getInstance().lvPlus(3);
			// Saves a result for level 1 that the map must draw as two stars.
			DataManager.getInstance().saveData(1, 2, 40, 50);
			tap(menu.btnStory);
		});
		LevelGroup map = waitForMap();
		// The teams list is copied so that later steps index a fixed snapshot.
		List<Group> teams = new ArrayList<>(field(map, "teams"));
		game.run(() -> {
			TextureRegion star = field(map, "star");
			List<TextureRegion> drawn = new ArrayList<>();
			// Only the draw(TextureRegion, x, y) overload is recorded instead of drawn. Stars are
			// counted by identity with the map's star region.
			SpriteBatch batch = new SpriteBatch() {
				@Override
				public void draw(TextureRegion region, float x, float y) {
					drawn.add(region);
				}
			};
			// begin and end bracket the draw, as SpriteBatch needs for any overload left
			// unrecorded.
			batch.begin();
			teams.get(0).draw(batch, 1);
			batch.end();
			assertEquals(2, drawn.stream().filter(r -> r == star).count());
			// Node 2 is level 3, as the current level asserted after the tap shows.
			tap(teams.get(2));
		});
		// isShowingDialog must be false as well as the dialog visible, so that its start button
		// takes the tap.
		game.waitFor(() -> dialog(map).isVisible() && !(boolean) field(map, "isShowingDialog"));
		game.run(() -> {
			assertEquals(3, DataManager.getInstance().getCurrentLv());
			// Opening the level 3 dialog is enough to unlock the coke.
			assertEquals("coke unlocks at level 3", 1, MakeHanbao.getInstance().DrinksUnLock);
			tap(field(dialog(map), "btnStart"));
			assertSame(TGame.screens.get("game"), MakeHanbao.getInstance().getScreen());
		});
	}
}
