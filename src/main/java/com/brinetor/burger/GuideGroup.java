/*
 * Builds a tutorial overlay from a spotlight GuideActor, a looping hand animation, a guide
 * character and a speech bubble with wrapped text. The bubble and label follow the character
 * through onPositionChanged, which runs after every move or flip: the bubble sits on the left
 * normally and on the right when flipped. text, handPos and personPos return the group so calls
 * can be chained. setShowOnce makes the overlay remove itself on the first touch anywhere and
 * clears the first-level flag.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyAnimation;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;

public class GuideGroup extends Group {

	FlipActor guidePeople, dialogBg;
	Label infoLabel;

	GuideActor guideActor;
	Label.LabelStyle infoStyle = new Label.LabelStyle(Assets.fz20Font, MyUtils.getColor(203, 46, 33, 0xff));
	boolean isFlip = false;
	MyAnimation hand;

	public GuideGroup() {
		guideActor = new GuideActor(GuideActor.SQUARE);

		hand = new MyAnimation(0.2f, Assets.menuAtlas.findRegion("hand", 0), Assets.menuAtlas.findRegion("hand", 1));
		hand.setPlayMode(Animation.PlayMode.LOOP);
		// The hand ignores touches so it cannot block the spotlight; drag enables them.
		hand.setTouchable(Touchable.disabled);

		guidePeople = new FlipActor(Assets.menuAtlas.findRegion("guide_people"));
		// Adding order sets the drawing order: spotlight at the bottom, then hand and character,
		// with bubble and label on top.
		addActor(guideActor);
		addActor(hand);
		addActor(guidePeople);
		dialogBg = new FlipActor(Assets.menuAtlas.findRegion("guide_dialog"));
		infoLabel = new Label("\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u5821\u6c49\u5821", infoStyle);
		// A fixed width of 290 with wrapping breaks long text into lines inside the bubble.
		infoLabel.setWidth(290);
		infoLabel.setWrap(true);

		addActor(dialogBg);
		addActor(infoLabel);

		onPositionChanged();
		infoLabel.setPosition(dialogBg.getX() + 15, dialogBg.getTop() - 38, Align.topLeft);
	}

	public GuideGroup text(String text) {
		infoLabel.setText(text);
		return this;
	}

	public void setShowOnce() {
		setShowOnce(null);
	}

	public void setShowOnce(final GameScreen gameScreen) {
		// With pass-through off, a touch anywhere on the spotlight hits it and bubbles up to this
		// group's listener, which then removes the overlay.
		guideActor.touchThrough = false;
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Settings is updated only the first time, and the screen's copy only when a
				// screen was given; the no-argument overload updates Settings alone.
				if (Settings.isFirstLevel()) {
					Settings.setFirstLevel(false);
					if (gameScreen != null) {
						gameScreen.isFirstLevel = false;
					}
				}
				GuideGroup.this.remove();
				return true;
			}
		});
	}

	public void setFlip(boolean flip) {
		// Skipping an unchanged value avoids repositioning when nothing moves.
		if (isFlip != flip) {
			isFlip = flip;
			guidePeople.setFlip(flip);
			dialogBg.setFlip(flip);
			onPositionChanged();
		}
	}

	private void onPositionChanged() {
		if (isFlip) {
			// When flipped, the bubble sits 180 right of and 190 above the character, with the
			// label inset 29 from its left. Unflipped, it sits 230 to the left with a 15 inset.
			// The label always hangs 38 below the bubble's top, anchored top-left.
			dialogBg.setPosition(guidePeople.getX() + 180, guidePeople.getY() + 190);
			infoLabel.setPosition(dialogBg.getX() + 29, dialogBg.getTop() - 38, Align.topLeft);
		} else {
			dialogBg.setPosition(guidePeople.getX() - 230, guidePeople.getY() + 190);
			infoLabel.setPosition(dialogBg.getX() + 15, dialogBg.getTop() - 38, Align.topLeft);
		}
	}

	/**
	 * 可拖动人物，用于设置各位置
	 */
	public void drag() {
		hand.setTouchable(Touchable.enabled);
		guidePeople.setTouchable(Touchable.enabled);
		MyUtils.setTouchTrack(hand);

		guidePeople.addListener(new InputListener() {
			float startx, starty;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startx = x;
				starty = y;
				Gdx.app.log("Candy", "down:x=" + guidePeople.getX() + "  y=" + guidePeople.getY());
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// startx is not updated because the touch coordinates are local to the character,
				// which moves with the pointer; the offset from the press point therefore stays
				// the full remaining movement.
				guidePeople.moveBy(x - startx, y - starty);
				onPositionChanged();
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("Candy", "up:x=" + guidePeople.getX() + "  y=" + guidePeople.getY());
			};
		});
	}

	@Override
	public void moveBy(float x, float y) {
		personPos(guidePeople.getX() + x, guidePeople.getY() + y);
	}

	public GuideGroup handPos(float x, float y) {
		hand.setPosition(x, y);
		return this;
	}

	public GuideGroup personPos(float x, float y) {
		guidePeople.setPosition(x, y);
		onPositionChanged();
		return this;
	}

	/**
	 * 可镜像翻转
	 */
	public class FlipActor extends Actor {
		private boolean flip = false;
		TextureRegion region;

		public FlipActor(TextureAtlas.AtlasRegion region) {
			this.region = new TextureRegion(region);
			setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
			setTouchable(Touchable.disabled);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// Draws the region at its natural size. Flipping is baked into the region by setFlip,
			// so no flag is needed here.
			batch.draw(region, getX(), getY());
		}

		public void setFlip(boolean flip) {
			if (flip != this.flip) {
				this.flip = flip;
				// TextureRegion.flip toggles the current state, which is why the guard above
				// prevents flipping the region back by accident.
				region.flip(true, false);
			}
		}
	}
}
