/*
 * Opens level 3's dialog from the map twice, closing it each time. It then checks that the drinks
 * unlock stays at 1, so a second opening does not add to it.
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

public class MaterialUnlockTest extends HanbaoMenuTest {

	@Test
	public void aLevelsMaterialUnlocksOnlyOnce() throws Exception {
		game.run(() -> {
			DataManager.getInstance().setHaveGuide(0);
			DataManager.getInstance().setHaveGuide(1);
			DataManager.getInstance().lvPlus(3);
			tap(menu.btnStory);
		});
		LevelGroup map = waitForMap();
		List<Group> teams = new ArrayList<>(field(map, "teams"));
		for (int i = 0; i < 2; i++) {
			game.run(() -> tap(teams.get(2)));
			// The close button is tapped only once the dialog has fully scaled in.
			game.waitFor(() -> dialog(map).isVisible() && dialog(map).getScaleX() == 1);
			game.run(() -> tap(field(dialog(map), "btnClose")));
			// Each pass waits until the dialog is hidden and its flag cleared, so the second pass
			// starts from the same closed state as the first.
			game.waitFor(() -> !dialog(map).isVisible() && !(boolean) field(map, "isShowingDialog"));
		}
		// intValue turns the boxed result into a primitive, so assertEquals resolves to the long,
		// long overload.
		assertEquals(1, game.call(() -> MakeHanbao.getInstance().DrinksUnLock).intValue());
	}
}
