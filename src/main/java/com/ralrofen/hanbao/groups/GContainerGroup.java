/*
 * Builds and scrolls a shelf of material boxes, one per entry in hamburgInfos, laid out four to a
 * row. Each box shows a material actor if its index is below hamburgerUnLock, or a lock image
 * otherwise. The group is two rows tall and clips its drawing, so only two rows show at once.
 * startGame must run before anything is shown: it removes the old row groups and rebuilds them
 * through layer. turnUp and turnDown change currentROW, and moveGroup then animates every row to
 * match. The findMaterialsActor lookups search the actors that layer created.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;

public class GContainerGroup extends Group implements Constant {
	/**
	 * Read once, when the group is built, so entries added to hamburgInfos later get no box.
	 */
	private int length = MakeHanbao.getInstance().hamburgInfos.size();
	private final int MAX_MATERIAL_NUMBER = length;

	boolean unLock[] = new boolean[length];
	/**
	 * Index of the row shown at the top of the two-row view.
	 */
	int currentROW = 0;
	private int h = 90;
	private int w = 90;
	private int horizontal = 4;
	/**
	 * Integer division rounds down, and the constructor adds one row for a remainder: 10 materials
	 * give 10/4 = 2, and 2*4 != 10, so 3 rows.
	 */
	private int vertical = MAX_MATERIAL_NUMBER / horizontal;
	private ArrayList<TImage> lockImages = new ArrayList<>();
	ArrayList<Group> groups = new ArrayList<>();
	ArrayList<MaterialsActor> materialsActors = new ArrayList<>();
	private MakeHanbao myGame = MakeHanbao.getInstance();

	private GameScreen game;
	private int width, height;
	private TextureRegion box;
	private TextureRegion mlockRegion;

	public GContainerGroup(GameScreen game) {
		this.game = game;
		this.width = w * horizontal;
		// Two rows high, which matches turnDown stopping with the last two rows in view.
		this.height = h * 2;
		setBounds(0, 0, width, height);
		setName("ContainerLayer");
		if (vertical * horizontal != MAX_MATERIAL_NUMBER) {
			vertical = vertical + 1;
		}
		box = game.getRegion("elementbox.png");
		mlockRegion = game.getRegion("mlock.png");
	}

	public void startGame() {
		currentROW = 0;
		for (Group cgroup : groups) {
			DeBug.Log(getClass(), "清理盒子元素================");
			if (cgroup != null)
				cgroup.remove();
		}
		groups.clear();
		layer();
	}

	private void layer() {
		// 分排
		for (int ver = 0; ver < vertical; ver++) {
			// One Group per row, so a whole row can be moved and its touches switched on or off
			// together.
			final Group gGroup = new Group();
			gGroup.setSize(horizontal * w, h);

			// 每排个数
			int cHorizontal = horizontal;
			// 最后一排分配
			if (horizontal * (ver + 1) > MAX_MATERIAL_NUMBER) {
				// Only the last row can be short: with 10 materials, row 2 has 4*3 = 12 > 10, so
				// it gets 10 % 4 = 2 boxes. When the count is a multiple of four, this condition
				// is never true.
				cHorizontal = MAX_MATERIAL_NUMBER % horizontal;
			}
			// 填充每行
			for (int hor = 0; hor < cHorizontal; hor++) {
				// Index into hamburgInfos; the check below stops the loop at the last material.
				int index = ver * horizontal + hor;
				if (index > MAX_MATERIAL_NUMBER - 1) {
					break;
				}
				// =================填充===============
				TImage itemExtra = new TImage(box);
				// The box image is placed and added first, so the material or lock added after it
				// is drawn on top.
				itemExtra.setPosition(hor * w, 0);
				gGroup.addActor(itemExtra);
				String name;
				int type;
				int price;
				// Unlock data is reloaded for every box. While the guide is at step 3, it is not
				// reloaded, and the current hamburgerUnLock is kept.
				if (myGame.guide != null) {
					if (myGame.guide.steps != 3) {
						if (myGame.getGameModel() != 0) { // 非普通模式：临时全部解锁
							myGame.UnlockAllTemp();
						} else { // 普通模式：读取解锁数据
							myGame.getUnLockData();
						}
					}
				} else {
					if (myGame.getGameModel() != 0) { // 非普通模式：临时全部解锁
						myGame.UnlockAllTemp();
					} else { // 普通模式：读取解锁数据
						myGame.getUnLockData();
					}
				}
				LogHelper.log(index + " myGame.hamburgerUnLock = " + myGame.hamburgerUnLock);

				// Unlocking counts from the start of the list: with hamburgerUnLock = 5, indices 0
				// to 4 get materials and the rest get locks.
				if (index < myGame.hamburgerUnLock) {
					MaterialsInfo materialsInfo = myGame.hamburgInfos.get(index);
					type = materialsInfo.getType();
					price = materialsInfo.getPrice();
					name = materialsInfo.getName();
					DeBug.Log(getClass(), index + "   解锁个数 " + myGame.hamburgerUnLock + "      已解锁合成物品：" + name);

					// The texture name is built from the material name plus "_show.png", so each
					// unlocked material needs a region with that name.
					final MaterialsActor materialsActor = new MaterialsActor(name, index, type, price, game.getRegion(name + "_show" + ".png"));
					// Centres the actor in its box: the box's left edge plus half of the
					// difference in width.
					materialsActor.setPosition(hor * w + itemExtra.getWidth() / 2 - materialsActor.getWidth() / 2,
							itemExtra.getHeight() / 2 - materialsActor.getHeight() / 2);
					materialsActor.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							DeBug.Log(getClass(), "Name:" + materialsActor.getName());
							super.clicked(event, x, y);
						}
					});
					itemExtra.setName(name);
					gGroup.addActor(materialsActor);

					materialsActors.add(materialsActor);
				} else {
					TImage unLockImage = new TImage(mlockRegion);
					gGroup.addActor(unLockImage);
					unLockImage.setPosition(hor * w + itemExtra.getWidth() * 0.5f - unLockImage.getWidth() * 0.5f,
							itemExtra.getHeight() * 0.5f - unLockImage.getHeight() * 0.5f);
					lockImages.add(unLockImage);
				}
			}
			// Placed as moveGroup places rows: row 0 starts at the top of the two-row view, at
			// 180 - (0+1-0)*90 = 90, whatever the row count.
			gGroup.setPosition(0, getHeight() - (ver + 1 - currentROW) * gGroup.getHeight());
			addActor(gGroup);
			groups.add(gGroup);
		}
	}

	void clearLayer() {
		lockImages.clear();
		materialsActors.clear();
	}

	void turnUp() {
		if (currentROW > 0) {
			currentROW--;
			moveGroup();
		}
	}

	void turnDown() {
		// Scrolling stops when the last two rows fill the view: with 3 rows, currentROW can reach
		// 1 at most.
		if (currentROW < groups.size() - 2) {
			currentROW++;
			moveGroup();
		}
	}

	private void moveGroup() {
		LogHelper.log(getClass(), "moveGroup------------------>" + currentROW);
		for (int i = 0; i < groups.size(); i++) {
			final Group gGroup = groups.get(i);
			// Rows scrolled above the view stop taking touches; a row scrolled back into view takes
			// them again.
			if (i >= currentROW) {
				gGroup.setTouchable(Touchable.enabled);
			} else if (i < currentROW) {
				gGroup.setTouchable(Touchable.disabled);
			}
			// With currentROW 1 and a height of 180: row 1 goes to 180 - 1*90 = 90 (top), row 2
			// goes to 0, and row 0 goes to 180, above the clip.
			final float y = getHeight() - (i + 2 - currentROW - 1) * gGroup.getHeight();
			// After the 0.1 s move, the run action sets the same position directly.
			gGroup.addAction(Actions.sequence(Actions.moveTo(0f, y, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					gGroup.setPosition(0, y);
				}
			})));
		}
	}

	/**
	 * Returns the first actor whose name matches, or null when none does.
	 */
	MaterialsActor findMaterialsActor(String name) {
		for (MaterialsActor materialsActor : materialsActors) {
			if (materialsActor.getName().equals(name)) {
				Gdx.app.log("===", "name=" + materialsActor.getName());
				return materialsActor;
			}
		}
		return null;
	}

	MaterialsActor findMaterialsActor(int index) {
		for (MaterialsActor materialsActor : materialsActors) {
			if (materialsActor.getIndex() == index) {
				return materialsActor;
			}
		}
		return null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Draws that are still batched are flushed first, so that the clip applies only to this
		// group's children.
		batch.flush();
		// The scissor area is the group's own bounds, so rows moved outside it do not show.
		clipBegin(getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
		clipEnd();
	}
}
