/*
 * Plays level 1 from start to result panel on the game thread. Both guides are marked as seen, and
 * the round is paused and resumed through the pause panel. The round's tallies are then seeded by
 * hand and the finish panel is opened. The test checks the saved stars and the printed gold, and
 * that continuing returns to the level map with level 2 unlocked. UI steps run inside game.run or
 * game.call, and each wait polls with game.waitFor, so every assertion sees the stage after it has
 * acted.
 */
package com.ralrofen.hanbao.groups;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.view.TButton;
import desktop.HanbaoMenuTest;
import desktop.GameHarness;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Level 1 without its guide: pause and resume, then the result panel opens level 2 on the map. */
public class LevelRoundTest extends HanbaoMenuTest {

	@Test
	public void pauseResumesAndAPassedLevelOpensTheNext() throws Exception {
		game.run(() -> {
			DataManager.getInstance().setHaveGuide(0);
			DataManager.getInstance().setHaveGuide(1);
		});
		GameScreen kitchen = startLevel(1);
		LUILayer ui = game.call(() -> kitchen.gameGroup.uiLayer);
		// A getTouch() of 0 is the state in which the button is tappable, so tapping before this
		// wait could be lost.
		game.waitFor(() -> ((TButton) field(ui, "pauseBtn")).getTouch() == 0);

		game.run(() -> tap(field(ui, "pauseBtn")));
		game.run(() -> assertTrue(kitchen.getPause()));
		List<Actor> buttons = game.call(() -> field(field(ui, "pauseDialog"), "btnActors"));
		// Index 3 is the button whose tap clears the pause, as the wait after it shows.
		// ChallengeModeTest takes index 2 from the same list to go home.
		game.waitFor(() -> GameHarness.shown(buttons.get(3)));
		game.run(() -> tap(buttons.get(3)));
		game.waitFor(() -> !kitchen.getPause());
		game.run(() -> {
			assertFalse(kitchen.getPause());
			DataManager data = DataManager.getInstance();
			// Three customers served with none lost is what the assertion below expects to be
			// saved as three stars for level 1. A d_total of 12 is the gold the panel must print.
			data.d_customer = data.customer = 3;
			data.d_lostCustomer = 0;
			data.d_total = 12;
			ui.showFinishDialog();
		});
		// The finish panel is held in the field adClosingTime, and its continue button is looked
		// up only after showFinishDialog has run.
		Actor next = game.call(() -> field(field(ui, "adClosingTime"), "btn_continue"));
		game.waitFor(() -> GameHarness.shown(next));
		game.run(() -> {
			assertEquals("three stars saved", 3, DataManager.getInstance().getStarNum(1));
			List<Label> labels = field(field(ui, "adClosingTime"), "textLabels");
			for (Label label : labels) {
				if (label.getName().equals("total")) {
					assertEquals("the panel shows gold under 30 too", "12", label.getText().toString());
				}
			}
			tap(next);
		});
		// The screen switch and the new maximum level are awaited together because they need not
		// land on the same frame.
		game.waitFor(() -> MakeHanbao.getInstance().getScreen() == TGame.screens.get("choose")
				&& DataManager.getInstance().getMaxLv() == 2);
		game.run(() -> {
			assertSame(TGame.screens.get("choose"), MakeHanbao.getInstance().getScreen());
			assertEquals(2, DataManager.getInstance().getMaxLv());
		});
	}
}
