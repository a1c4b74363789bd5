/*
 * Slides the side drawer out, back and out again, waiting each time until its actions have
 * finished. It then opens settings from the drawer, and music is toggled off and on and sound
 * toggled off. Each tap is checked against the flags stored in DataManager.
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
import desktop.GameHarness;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.groups.LevelGroup;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.view.SetSound;
import desktop.HanbaoMenuTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SoundSettingsTest extends HanbaoMenuTest {

	@Test
	public void theDrawerSlidesAndItsSettingsSwitchesStoreMusicAndSound() throws Exception {
		game.run(() -> tap(menu.btnBJRight));
		game.waitFor(() -> !menu.btnBJGroup.hasActions());
		game.run(() -> {
			// Fully out means x is 0, and fully in hides it by the width of btnBJLeft.
			assertEquals("the drawer slides out", 0, menu.btnBJGroup.getX(), 0);
			tap(menu.btnBJRight);
		});
		game.waitFor(() -> !menu.btnBJGroup.hasActions());
		game.run(() -> {
			assertEquals("and back", -menu.btnBJLeft.getWidth(), menu.btnBJGroup.getX(), 0);
			// The third tap reopens the drawer so that its list buttons can be reached.
			tap(menu.btnBJRight);
		});
		game.waitFor(() -> !menu.btnBJGroup.hasActions());
		// Index 2 of the drawer list opens the settings dialog, which sets showSet.
		game.run(() -> tap(menu.btnList.get(2)));
		// Both switch groups must be shown before their images are tapped.
		game.waitFor(() -> GameHarness.shown(field(menu.setDialog, "soundGroup"))
				&& GameHarness.shown(field(menu.setDialog, "musicGroup")));
		game.run(() -> {
			assertTrue("dialog open", menu.showSet);
			Actor music = field(menu.setDialog, "musicImage");
			Actor sound = field(menu.setDialog, "soundImage");
			// Each tap flips the stored setting, so two taps on music bring it back on.
			tap(music);
			assertFalse("music off", DataManager.getInstance().getMusic());
			tap(music);
			assertTrue(DataManager.getInstance().getMusic());
			tap(sound);
			assertFalse(DataManager.getInstance().getSound());
		});
	}

}
