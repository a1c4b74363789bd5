/*
 * Taps endless and waits for its panel to finish scaling in, then checks game model 1. It then
 * taps the challenge button, which the test name holds to be locked here, and inspects the dialog
 * added last to the stage.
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

public class MenuModesTest extends HanbaoMenuTest {

	@Test
	public void endlessAndLockedChallengeOpenTheirPanels() throws Exception {
		game.run(() -> {
			// menu is the Stage itself, so the buttons must be attached to it.
			assertSame(menu, menu.btnStory.getStage());
			assertSame(menu, menu.btnChallenge.getStage());
			tap(menu.btnEndless);
		});
		game.waitFor(() -> menu.endlessk.getScaleX() == 1);
		// intValue picks the primitive overload of assertEquals.
		assertEquals(1, game.call(() -> MakeHanbao.getInstance().getGameModel()).intValue());

		game.run(() -> {
			tap(menu.btnChallenge);
			// peek returns the stage's last root child, which is the dialog the tap has just
			// added.
			Group dialog = (Group) menu.getActors().peek();
			Actor background = dialog.getChildren().first();
			// The background sits at z-index 0 so that it draws first, beneath the rest of the
			// dialog.
			assertEquals(0, background.getZIndex());
			assertTrue("words and buttons over the background", dialog.getChildren().size > 2);
		});
	}

}
