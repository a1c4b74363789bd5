/*
 * Builds a burger on a tray and moves it. putInTray adds material actors to Doinggroup, up to six;
 * chuli then sorts them and stacks them 8 px apart. beginDo puts a plate under the stack and makes
 * the stack draggable. Dropping it checks the trash can and the NPC layer, and if neither takes
 * it, the stack slides back to its start at 1000 px/s. delete animates the stack to a target, and
 * clearTray then resets all tray state. choose makes the stack blink, hands it to gameGroup as the
 * held actor and advances the guide steps.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;

public class GDoingLayer extends Group implements Constant {
	/**
	 * The pieces in the stack, kept sorted by chuli; the group's name is built from this list.
	 */
	ArrayList<MaterialsActor> doingHamburgList = new ArrayList<>();
	Actor panziActor;
	/**
	 * Where the plate was when beginDo ran; a drag that is not taken returns the stack here.
	 */
	float STARTX;
	float STARTY;
	GameGroup gameGroup;
	/**
	 * Holds the stacked pieces, and is the actor passed to the trash can and NPC layer checks.
	 */
	Group Doinggroup;
	/** 是否制作中 */
	public boolean isDoing;
	/** 是否已经有了底部汉堡 */
	public boolean hasBurgerBottom;
	MaterialsActor top;
	MaterialsActor bottom;

	float spacingX;
	float spacingY;

	public GDoingLayer(GameGroup g) {
		this.gameGroup = g;
		this.Doinggroup = new Group();
		isDoing = false;
		hasBurgerBottom = false;
	}

	public void beginDo(Actor panziActor) {
		isDoing = true;
		this.panziActor = panziActor;
		// Removes any listeners the plate already had; from here, the plate only moves along with
		// Doinggroup.
		this.panziActor.clearListeners();
		addActor(this.panziActor);

		this.STARTX = this.panziActor.getX();
		this.STARTY = this.panziActor.getY();
		this.Doinggroup.setPosition(this.panziActor.getX(), this.panziActor.getY());
		DeBug.Log(getClass(), "-----------添加盘子-0122222222222222222------------");

		// Removing and then adding the group again puts it after the plate, so the stack draws
		// over the plate.
		Doinggroup.remove();
		addActor(Doinggroup);
		Doinggroup.addListener(new ClickListener() {
			float startX;
			float startY;
			float SPEED = 1000;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				startY = y;
				MyUtils.getString(doingHamburgList);
				choose();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// x and y are local to Doinggroup, so moving by the offset from the touch-down
				// point keeps the finger at the same spot on the stack; the plate moves by the
				// same offset.
				Doinggroup.moveBy(x - startX, y - startY);
				GDoingLayer.this.panziActor.moveBy(x - startX, y - startY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Both checks run before the branch, so NPC enter is still called even when the
				// trash can accepts the stack.
				boolean isIn = gameGroup.trashCanGroup.enter(Doinggroup);
				boolean isEnter = gameGroup.npcLayer.enter(Doinggroup);
				if (isEnter || isIn) {
					return;
				} else {
					// 未放入顾客或垃圾桶时移回起点
					float distance = MyUtils.getDistance(panziActor.getX(), panziActor.getY(), STARTX, STARTY);
					// The time grows with the distance, measured from the plate: a plate 500 px
					// from its start returns in 0.5 s.
					Doinggroup.addAction(Actions.moveTo(STARTX, STARTY, distance / SPEED));
					GDoingLayer.this.panziActor.addAction(Actions.moveTo(STARTX, STARTY, distance / SPEED));
				}
			}
		});
	}

	public void delete(final int id) {
		RunnableAction runnableAction = Actions.run(new Runnable() {

			@Override
			public void run() {
				clearTray(id);
			}
		});

		// When the click flag and the trash can's delete flag are both set, the stack flies to the
		// trash point in 0.1 s.
		if (MakeHanbao.getInstance().click && gameGroup.trashCanGroup.delete) {
			float x = 109;
			float y = 32;
			Doinggroup.addAction(Actions.sequence(Actions.moveTo(x, y, 0.1f), runnableAction));
		} else {
			// In this branch, id chooses one of three slot targets: id 0 moves to (10, 311), and
			// id 2 moves to (500, 311).
			int[][] slotPositions = { { 10, 311 }, { 230, 311 }, { 500, 311 } };
			if (id < slotPositions.length) {
				LogHelper.log(getClass(), "------------------------------------------------------------------->" + slotPositions[id][0] + " " + slotPositions[id][1]);
				Doinggroup.addAction(Actions.sequence(Actions.moveTo(slotPositions[id][0], slotPositions[id][1], 0.1f), runnableAction));
			} else {
				// An id of 3 or more clears the tray at once; 1000 is not -1, so the trash can is
				// not told.
				clearTray(1000);
			}
		}
	}

	private void clearTray(int id) {
		isDoing = false;
		hasBurgerBottom = false;
		// Only id -1 passes the group to the trash can's delete before it is emptied.
		if (id == -1) {
			gameGroup.trashCanGroup.delete(Doinggroup);
		}
		for (Actor actor : Doinggroup.getChildren()) {
			actor.remove();
		}
		// Size and name are reset so that an empty tray has nothing for enter checks or name
		// matches to find.
		Doinggroup.setWidth(0);
		Doinggroup.setHeight(0);
		Doinggroup.setName("");
		Doinggroup.clear();
		doingHamburgList.clear();

		// There is no plate when the stack was built through putInTray without beginDo.
		if (panziActor != null)
			panziActor.remove();
		top = null;
		bottom = null;
	}

	public void choose() {
		groupActions();
		gameGroup.putInFinger(Doinggroup);
		// Picking the stack up is the guide's "make" step (14, 17 and 27).
		gameGroup.lvOne2Two(15);
		gameGroup.lvOne2Two(18);
		gameGroup.lvOne2Two(28);
	}

	public void clearChoose() {
		gameGroup.inFingerActor = null;
	}

	public void putInTray(MaterialsActor materialsActor, Actor pan) {
		DeBug.Log(getClass(), "在放入托盘之前看看现在里面有几个物品----------: " + doingHamburgList.size());
		materialsActor.clearListeners();
		clearChoose();
		this.choose();
		// At most six pieces. The check comes after the piece's listeners are cleared and choose
		// has run.
		if (doingHamburgList.size() >= 6)
			return;
		// Without a plate the stack sits on the tray, and a tap on it picks it up.
		if (!isDoing && doingHamburgList.isEmpty()) {
			// The first piece on a tray with no plate decides where the stack sits; later pieces
			// only join it.
			Doinggroup.setPosition(Position.HamburgPosition[0], Position.HamburgPosition[1]);
			addActor(Doinggroup);
			Doinggroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					choose();
				}
			});
		}
		SoundManager.playSound(3);
		{
			doingHamburgList.add(materialsActor);
			Doinggroup.addActor(materialsActor);
		}
		stretch();
		chuli();
	}

	private void stretch() {
		// Squashes the stack to 90% of its height in 0.1 s, then springs it back in 0.2 s. Because
		// chuli puts the origin at the bottom centre, the squash stays on the base.
		Doinggroup.addAction(Actions.sequence(Actions.scaleTo(1, 0.9f, 0.1f), Actions.scaleTo(1, 1, 0.2f, Interpolation.circleOut)));
	}

	public boolean isHaveThePart(MaterialsActor materialsActor) {
		// Only names in mTheOnlyPart are limited to one per stack; for any other name, false is
		// returned.
		for (String mname : mTheOnlyPart) {
			if (materialsActor.getName().equals(mname)) {
				for (MaterialsActor materialsActor1 : doingHamburgList) {
					if (materialsActor1.getName().equals(materialsActor.getName())) {
						DeBug.Log(getClass(), "存在相同唯一物品。。。。");
						return true;
					}
				}
			}
		}

		return false;
	}

	public MaterialsActor findMaterialsActor(String name) {
		for (MaterialsActor materialsActor : doingHamburgList) {
			if (materialsActor.getName().equals(name)) {
				return materialsActor;
			}
		}
		return null;
	}

	private void chuli() {
		// After sorting, each piece is brought to the front in list order, so later entries draw
		// over earlier ones.
		MyUtils.sortDes(doingHamburgList);
		for (int i = 0; i < doingHamburgList.size(); i++) {
			MaterialsActor materialsActor = doingHamburgList.get(i);
			materialsActor.toFront();
			// Pieces are 8 px apart, so the third piece sits at y = 16.
			materialsActor.setPosition(0, i * 8);
		}
		if (doingHamburgList.size() > 0) {
			MaterialsActor first = doingHamburgList.get(0);
			MaterialsActor last = doingHamburgList.get(doingHamburgList.size() - 1);
			// The height runs from the bottom of the first piece to the top of the last: three
			// pieces 20 px tall give 16 + 20 - 0 = 36.
			Doinggroup.setHeight(last.getY() + last.getHeight() - first.getY());
			Doinggroup.setWidth(first.getWidth());
			Doinggroup.setOrigin(Doinggroup.getWidth() / 2, 0);
			// The group's name holds the stack's contents as a string built from the sorted list.
			Doinggroup.setName(MyUtils.getString(doingHamburgList));
		}
	}

	/** The chosen stack blinks once. */
	private void groupActions() {
		Doinggroup.addAction(Actions.sequence(Actions.alpha(0.6f, 0.1f), Actions.alpha(1, 0.1f)));
	}
}
