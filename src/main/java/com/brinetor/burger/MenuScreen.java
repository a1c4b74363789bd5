/*
 * Builds the menu scene each time the screen is shown: a background, a logo centered at (427, 350)
 * and a play button centered at (427, 150), all on a fresh stage that also takes input, while the
 * menu music starts. Tapping the button asks the platform handler to play a video ad. Hiding the
 * screen disposes the stage and logo and stops the music, so show must run before render, hide or
 * dispose.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class MenuScreen implements Screen {
	MyStage stage;

	@Override
	public void show() {
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);
		// The logo is loaded as its own texture rather than taken from an atlas, so this screen
		// owns it and must free it in dispose.
		logo = new Texture("logo.png");
		logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);
		new TImage(logo).pos(427, 350, Align.center).add(stage);
		new TImage(Assets.menuAtlas.findRegion("btn_play")).pos(427, 150, Align.center).origonCenter().add(stage).addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MyGame.mHandler.playVideoAd(IActivityRequestHandler.VIDEO_GOLD, null, null);
			}

		});

		MyUtils.playBgMusic(Assets.music_menu);
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// Hiding frees the stage and logo; a later show rebuilds both, so the same screen object
		// can be shown again.
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		logo.dispose();
		MyUtils.stopMusic(Assets.music_menu);
	}

	Texture logo;
}
