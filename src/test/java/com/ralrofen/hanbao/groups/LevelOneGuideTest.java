package com.ralrofen.hanbao.groups;

import static desktop.GameHarness.field;
import static desktop.GameHarness.tap;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.screens.LevelScreen;
import desktop.HanbaoMenuTest;
import org.junit.Test;

public class LevelOneGuideTest extends HanbaoMenuTest {

	@Test
	public void theGuideIntroducesTheKitchenFromStepFive() throws Exception {
		game.run(() -> tap(field(menu, "btnStory")));
		game.waitFor(() -> TGame.screens.get("choose") != null
				&& ((LevelScreen) TGame.screens.get("choose")).chooseGroup != null);
		game.run(() -> {
			Guide guide = MakeHanbao.getInstance().guide;
			guide.guide(5);
			assertTrue(((Group) field(guide, "introduce")).hasParent());
		});
	}
}
