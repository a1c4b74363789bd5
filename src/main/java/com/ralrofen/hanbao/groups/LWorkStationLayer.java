/*
 * Builds the work-station area of the game: a tiled background, a column with up and down turn
 * buttons, and the container, drinks and trash-can groups to its right. The constructor loads
 * textures through the owning group's screen. It positions each actor relative to the button
 * background, adds them in draw order, and then wires the click listeners. startGame and clearGame
 * forward to the child groups. The down button also ends the first hand tutorial hint, which is
 * tracked by a shared DataManager flag.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.TButton;

public class LWorkStationLayer extends Group implements Constant {

	/**
	 * Owning game group; the down button listener removes its handImage while the tutorial flag is
	 * set.
	 */
	GameGroup gameGroup;
	/**
	 * Background texture, tiled by draw before any child is drawn.
	 */
	TextureRegion bj;

	TImage turnButtonBjImage;// 转向按钮背景
	TButton turnUpButton, turnDownButton;// 翻转按钮
	GContainerGroup containerLayer;// 容器层
	GDrinksGroup drinksGroup;// 饮料
	GTrashCanGroup trashCanLayer;// 垃圾桶

	public LWorkStationLayer(GameGroup gameGroup) {
		super();
		GameScreen gameScreen = gameGroup.gameScreen;
		this.gameGroup = gameGroup;
		/** 背景 **/
		bj = gameScreen.getTexture("bj.png");
		/** 初始化 **/
		turnButtonBjImage = new TImage(gameScreen.getTexture("groundbj.png"));
		turnUpButton = new TButton(gameScreen.getRegion("turnup.png"),
				gameScreen);
		turnDownButton = new TButton(gameScreen.getRegion("turndown.png"),
				gameScreen);
		/** 布局 **/
		turnButtonBjImage.setPosition(0, GameGroup.offestY + 5);
		turnUpButton.setPosition(turnButtonBjImage.centerX() + 2,
				turnButtonBjImage.getTop() - 20, Align.center | Align.top);
		turnDownButton.setPosition(turnButtonBjImage.centerX() + 2,
				turnButtonBjImage.getY() + 20, Align.center | Align.bottom);

		containerLayer = new GContainerGroup(gameScreen);
		// The container sits 5 units right of the button column; drinksGroup then reads
		// containerLayer.getRight, so the container must be placed before it.
		containerLayer.setPosition(turnButtonBjImage.getRight() + 5,
				GameGroup.offestY + 5);
		drinksGroup = new GDrinksGroup(gameGroup);
		drinksGroup
				.setPosition(containerLayer.getRight(), containerLayer.getY());

		trashCanLayer = new GTrashCanGroup(gameScreen);

		// Actors added later draw on top, so the button column and its buttons render above the
		// container, drinks and trash can.
		addActor(containerLayer);
		addActor(drinksGroup);
		addActor(trashCanLayer);
		addActor(turnButtonBjImage);
		addActor(turnUpButton);
		addActor(turnDownButton);
		buttonListen();
	}

	// 开始游戏
	public void startGame() {
		containerLayer.startGame();// 开始游戏
		drinksGroup.startGame();// 饮料
	}

	// 清除游戏
	public void clearGame() {
		// Only the container layer is cleared here; the drinks group and trash can keep their
		// state.
		containerLayer.clearLayer();
	}

	private void buttonListen() {
		turnUpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				containerLayer.turnUp();
				super.clicked(event, x, y);
			}
		});
		turnDownButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				containerLayer.turnDown();

				// The hand is removed only on the first down press after introHand1 is set;
				// clearing the flag first makes later presses skip this block.
				if (DataManager.getInstance().introHand1) {
					DataManager.getInstance().introHand1 = false;
					if (gameGroup == null) {
						DeBug.Log(getClass(), "游戏组是空-------");
					}
					if (gameGroup.handImage == null) {
						DeBug.Log(getClass(), "手图是空-------");
					}
					gameGroup.handImage.remove();
				}
				super.clicked(event, x, y);
			}
		});
		// Logs the stage coordinates of clicks on this group, including clicks that bubble up from
		// its children.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DeBug.Log(getClass(), "  x:" + event.getStageX()
						+ "             Y:" + event.getStageY());
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Fifteen copies at a 57-unit stride span x from 0 to 855, each stretched 62 units taller
		// than the region, and the children are drawn over them afterwards.
		for (int i = 0; i < 15; i++) {
			batch.draw(bj, i * 57, 0, bj.getRegionWidth(),
					bj.getRegionHeight() + 62);
		}
		super.draw(batch, parentAlpha);
	}
}
