package com.brinetor.burger;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyUtils;

/**
 * A patty on one of the pans: raw while it cooks for its time, then cooked and ready to drag onto a
 * burger; left on the pan as long again twice over, it burns and can only go in the trash.
 * Either way the pan is free again once the patty leaves it.
 */
public class BeefActor extends MaterialsActor {
	final int panIndex;
	/**
	 * At most one is true: burning clears isCooked.
	 */
	boolean isCooked, isBurnt;

	public BeefActor(int panIndex, GameScreen gameScreen) {
		super(structure[8], PopWindows.getRegion("beef_raw"), gameScreen);
		this.panIndex = panIndex;
		addListener(new InputListener() {
			float startX, startY;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A raw patty is not picked up; returning false also keeps its drag and touch-up
				// events from this listener.
				if (isCooked || isBurnt) {
					MyUtils.playSound("pick_product");
					toFront();
					startX = x;
					startY = y;
				}
				return isCooked || isBurnt;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// startX/startY are the local touch point at pick-up, so the difference keeps that
				// spot under the finger.
				moveBy(x - startX, y - startY);
				onDrag();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				onTouchUp();
			}
		});
	}

	@Override
	public BeefActor setTime(int t) {
		super.setTime(t);
		return this;
	}

	@Override
	public BeefActor setPrice(int p) {
		super.setPrice(p);
		return this;
	}

	/** Takes the pan and starts cooking: done after its time, burnt after three times that. */
	public BeefActor putInPan() {
		// 1 marks the pan taken; leavePan sets it back to 0.
		gameScreen.beef_empty_place[panIndex] = 1;
		setScale(Position.BeefScale[panIndex]);
		setPosition(Position.BeefPanPosition[panIndex][0], Position.BeefPanPosition[panIndex][1]);
		for (MParticleEffect effect : gameScreen.cookEffect[panIndex]) {
			gameScreen.startEffect(effect);
		}
		// Delays are in seconds: with time 5 the patty is cooked at 5 s and burnt at 15 s.
		addAction(Actions.sequence(Actions.delay(time), new Action() {
			@Override
			public boolean act(float delta) {
				isCooked = true;
				show(structure[8]);
				MyUtils.playSound("product_finish");
				return true;
			}
		}, Actions.delay(time * 2), new Action() {
			@Override
			public boolean act(float delta) {
				isCooked = false;
				isBurnt = true;
				show("beef_burnt");
				if (gameScreen.isFirstLevel) {
					gameScreen.guide(8, 0);
				}
				return true;
			}
		}));
		return this;
	}

	/** A burnt patty may be thrown away even while the first level keeps the trash shut. */
	@Override
	public void onDrag() {
		super.onDrag();
		if (isBurnt && gameScreen.trashCan.rectangle.overlaps(getBounds())) {
			gameScreen.trashCan.openTrashcan();
		}
	}

	@Override
	public void onTouchUp() {
		if (isCooked) {
			for (BurgerGroup burger : gameScreen.burgerGroups) {
				// Only a burger that has no patty yet takes it; the first such burger wins.
				if (burger != null && burger.isInBurger(this) && !burger.isHaveThePart(this)) {
					// Cancels the pending burn before the patty leaves the pan.
					clearActions();
					leavePan();
					setScale(1);
					burger.addMat(this);
					if (gameScreen.isFirstLevel) {
						gameScreen.guide(4, 0);
					}
					return;
				}
			}
		}
		// Anything not placed on a burger, burnt patties included, goes to the trash only if it is
		// open.
		if (gameScreen.trashCan.isOpen) {
			MyUtils.playSound("rubbish");
			gameScreen.trashCan.closeTrashcan();
			gameScreen.dumpGarbage(price);
			leavePan();
			remove();
			// Throwing away the burnt patty ends the burn guide.
			if (isBurnt && gameScreen.isBurnGuide) {
				gameScreen.isBurnGuide = false;
				gameScreen.guideGroup.remove();
			}
			return;
		}
		// Otherwise it slides back onto its pan; the pan stays taken and the cooking steps keep
		// running.
		addAction(Actions.moveTo(Position.BeefPanPosition[panIndex][0], Position.BeefPanPosition[panIndex][1], 0.1f));
	}

	private void show(String region) {
		setDrawable(new TextureRegionDrawable(PopWindows.getRegion(region)));
		// Resized to the new art, since raw, cooked and burnt regions may differ in size.
		setSize(getPrefWidth(), getPrefHeight());
	}

	private void leavePan() {
		gameScreen.beef_empty_place[panIndex] = 0;
		for (MParticleEffect effect : gameScreen.cookEffect[panIndex]) {
			gameScreen.stopEffect(effect);
		}
	}
}
