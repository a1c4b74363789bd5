/*
 * Checks the challenge gate and a five-minute challenge round. The button's touch state flips when
 * the maximum level goes from 30 to 31. Picking the five-minute option sets game model 2 and a
 * challenge time of 5 and shows the game screen. The round clock then counts down from 300
 * seconds, and the pause panel's home button leads back to the menu.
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
import com.ralrofen.hanbao.view.TButton;
import desktop.GameHarness;
import org.junit.Test;

public class ChallengeModeTest extends HanbaoMenuTest {

	@Test
	public void challengeOpensAboveLevelThirtyAndStartsTheChosenLength() throws Exception {
		game.run(() -> {
			DataManager.getInstance().setMaxLv(30);
			// show() is called after each level change so that the button's touch state is worked
			// out again from the saved maximum level.
			menu.show();
			assertEquals(1, menu.btnChallenge.getTouch());
			DataManager.getInstance().setMaxLv(31);
			menu.show();
			// A touch state of 0 is the tappable one, which the tap that follows relies on.
			assertEquals(0, menu.btnChallenge.getTouch());
			tap(menu.btnChallenge);
		});
		// A scale of 1 means the panel's opening animation has finished, so its children are in
		// place to be tapped.
		game.waitFor(() -> menu.challenge.getScaleX() == 1);
		game.run(() -> {
			assertTrue(menu.noR[1].isVisible());
			// The child at this index is taken as the five-minute choice, which the asserted
			// challenge time of 5 confirms.
			Actor fiveMinutes = menu.challenge.getChildren().get(1 + 4 + 2);
			tap(fiveMinutes);
			assertEquals(2, MakeHanbao.getInstance().getGameModel());
			assertEquals(5, DataManager.getInstance().getChallengeTime());
			assertSame(TGame.screens.get("game"), MakeHanbao.getInstance().getScreen());
		});
		game.waitFor(() -> ((GameScreen) TGame.screens.get("game")).gameGroup != null
				&& (int) field(field(((GameScreen) TGame.screens.get("game")).gameGroup.uiLayer, "tGroup"), "time") > 0);
		// A value below 300 shows that the countdown has started and not merely been set.
		game.waitFor(() -> (int) field(field(((GameScreen) TGame.screens.get("game")).gameGroup.uiLayer, "tGroup"), "time") < 5 * 60);
		game.run(() -> {
			int left = field(field(((GameScreen) TGame.screens.get("game")).gameGroup.uiLayer, "tGroup"), "time");
			// The time left must fall between 286 and 299 seconds, so no more than 14 seconds have
			// gone by.
			assertTrue("the five minutes count down: " + left, left < 5 * 60 && left > 5 * 60 - 15);
		});

		// Home on the pause panel leaves a mode's round for the menu.
		Group ui = game.call(() -> ((GameScreen) TGame.screens.get("game")).gameGroup.uiLayer);
		game.waitFor(() -> ((TButton) field(ui, "pauseBtn")).getTouch() == 0);
		game.run(() -> tap(field(ui, "pauseBtn")));
		List<Actor> buttons = game.call(() -> field(field(ui, "pauseDialog"), "btnActors"));
		game.waitFor(() -> GameHarness.shown(buttons.get(2)));
		// Index 2 of the pause panel's buttons is home, whereas LevelRoundTest uses index 3 to
		// resume.
		game.run(() -> tap(buttons.get(2)));
		game.waitFor(() -> MakeHanbao.getInstance().getScreen() == menu);
	}

}
