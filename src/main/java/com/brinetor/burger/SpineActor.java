/*
 * Wraps a Spine skeleton as a scene2d actor. Each constructor that takes data loads or receives
 * the skeleton data, and init builds the renderer, skeleton and animation state, plays "happy"
 * once on track 0, and schedules repeating blinks and eye moves on track 1. act advances the
 * animation and poses the skeleton; draw renders it through a cast to PolygonSpriteBatch, so the
 * stage's batch must be of that type. The position, color and scale setters are mirrored onto the
 * skeleton so it follows the actor.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.game.theflash.MyUtils;

public class SpineActor extends Actor {
	public SkeletonRenderer renderer;
	public Skeleton skeleton;
	public AnimationState animationState;
	public AnimationStateData animationStateData;
	float scale = 1f;
	Rectangle bounds = new Rectangle();
	int boundsOffset = 15;
	/**
	 * Indices 0 to 3 are the expressions chosen through changeExp; index 4 is the blink animation.
	 */
	final String[] animString = new String[] { "happy", "normal", "unhappy", "angry", "eyeball" };
	/**
	 * Indexed by role_index; sound names are built as this base plus "1" or "2".
	 */
	final String[] soundsName = new String[] { "little_boy", "little_girl", "man", "old_man", "girl", "woman" };
	final String EYE = "eye";

	/**
	 * Leaves the renderer, skeleton and animation state null, so the actor cannot act, draw or
	 * take color or scale until they are set up.
	 */
	public SpineActor() {
	}

	/**
	 * Uses the preloaded Assets.skeletonData entry for the role, and the same index later picks
	 * the voice.
	 */
	public SpineActor(int role_index) {
		scale = 1.0f;
		this.role_index = role_index;
		skeletonData = Assets.skeletonData[this.role_index];
		init(skeletonData);
	}

	public SpineActor(SkeletonData data, float s) {
		scale = s;
		skeletonData = data;
		init(data);
	}

	SkeletonData skeletonData;

	/**
	 * The JSON loader applies the scale while reading, and scale is also used for the actor's size
	 * and centering.
	 */
	public SpineActor(String atlasurl, String skeletonurl, float s) {
		scale = s;
		SkeletonJson json = new SkeletonJson(new TextureAtlas(Gdx.files.internal(atlasurl)));
		json.setScale(scale);
		skeletonData = json.readSkeletonData(Gdx.files.internal(skeletonurl));
		init(skeletonData);
	}

	public SpineActor(String atlasurl, String skeletonurl) {
		this(atlasurl, skeletonurl, 1);
	}

	int exp_index = 0;
	int role_index;

	/**
	 * Indices 0 to 3 set that expression once on track 0, and a negative index leaves the
	 * animation alone. Index 2 plays the role's sound with suffix "1" and index -1 the one with
	 * suffix "2"; for example, role 2 with index 2 plays "man1".
	 */
	public void changeExp(int index) {
		this.exp_index = index;
		if (index >= 0)
			animationState.setAnimation(0, animString[index], false);
		if (exp_index == 2) {
			MyUtils.playSound(soundsName[role_index] + "1");
		} else if (exp_index == -1) {
			MyUtils.playSound(soundsName[role_index] + "2");
		}
	}

	public int getExpIndex() {
		return exp_index;
	}

	public void init(SkeletonData data) {
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		skeleton = new Skeleton(data);
		animationStateData = new AnimationStateData(data);
		animationState = new AnimationState(animationStateData);
		animationState.setAnimation(0, animString[0], false);
		skeleton.setToSetupPose();
		// The skeleton's root sits at the horizontal center and bottom of the actor.
		skeleton.setPosition(data.getWidth() * scale / 2, 0);
		setSize(data.getWidth() * scale, data.getHeight() * scale);
		blink();
		changeEyeballPos();
	}

	/**
	 * Each run schedules the next blink 3 to 6 whole seconds later. The action returns true so it
	 * is removed once done, which leaves one chain at a time per init call.
	 */
	private void blink() {
		addAction(Actions.delay(getRanTime(), new Action() {

			@Override
			public boolean act(float delta) {
				animationState.setAnimation(1, animString[4], false);
				blink();
				return true;
			}
		}));
	}

	// 改变眼球方向
	private void changeEyeballPos() {
		addAction(Actions.delay(getRanTime(), new Action() {

			@Override
			public boolean act(float delta) {
				// Picks one of eye1 to eye7. Blinks and eye moves share track 1, so whichever
				// starts later replaces the other.
				animationState.setAnimation(1, EYE + MathUtils.random(1, 7), false);
				changeEyeballPos();
				return true;
			}
		}));
	}

	public int getRanTime() {
		return MathUtils.random(3, 6);
	}

	/**
	 * Hides the actor after the expression track finishes a pass; blinks on track 1 do not.
	 */
	public void setPlayOnce() {
		animationState.addListener(new AnimationState.AnimationStateAdapter() {
					@Override
					public void complete(AnimationState.TrackEntry entry) {
				if (entry.getTrackIndex() == 0)
					setVisible(false);
			}
		});
	}

	/**
	 * If either animation name is missing, no mix is set and nothing reports it.
	 */
	public void setMix(AnimationStateData data, String a, String b, float time) {
		Animation aAnimation = data.getSkeletonData().findAnimation(a);
		Animation bAnimation = data.getSkeletonData().findAnimation(b);
		if (aAnimation == null || bAnimation == null)
			return;
		data.setMix(aAnimation, bAnimation, time);
	}

	@Override
	public void act(float delta) {

		super.act(delta);

		// super.act has already run, so scheduled blinks keep firing while hidden; only the
		// skeleton update is skipped.
		if (!isVisible())
			return;
		// Delta is capped at 1/30 s, so a 0.2 s frame advances the animation only about 0.033 s
		// instead of jumping ahead.
		animationState.update(Math.min(delta, 1 / 30f));
		// 根据AS当前状态计算出骨骼的相关旋转，偏移数据并且应用，使之动起来
		animationState.apply(skeleton);
		// 计算好并应用到骨骼上后，需要更新本地到世界坐标的变换，给渲染器使用
		skeleton.updateWorldTransform();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch color is set from the actor's color, and setColor has also pushed that color
		// into every slot.
		batch.setColor(getColor());
		renderer.draw((PolygonSpriteBatch) batch, skeleton);
	}

	@Override
	protected void positionChanged() {
		// Keeps the skeleton root centered horizontally on the actor whenever the actor moves.
		skeleton.setPosition(getX() + skeletonData.getWidth() * scale / 2, getY());
	}

	public Rectangle getBounds() {
		// Adds the parent's offset, so the actor must have a parent. The box trims 15 pixels off
		// the bottom, and the same Rectangle is overwritten and returned on every call.
		return bounds.set(getParent().getX() + getX(), getParent().getY() + getY() + boundsOffset, getWidth(), getHeight() - boundsOffset);
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		for (Slot slot : skeleton.getSlots()) {
			slot.getColor().set(color);
		}
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		for (Slot slot : skeleton.getSlots()) {
			slot.getColor().set(r, g, b, a);
		}
	}

	@Override
	public void setScale(float scaleXY) {
		// Scaling the root bone makes the drawn skeleton follow the actor's scale, on top of any
		// scale applied when the data was loaded.
		skeleton.getRootBone().setScale(scaleXY);
		super.setScale(scaleXY);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		skeleton.getRootBone().setScale(scaleX, scaleY);
		super.setScale(scaleX, scaleY);
	}

	@Override
	public void setScaleX(float scaleX) {
		skeleton.getRootBone().setScaleX(scaleX);
		super.setScaleX(scaleX);
	}

	@Override
	public void setScaleY(float scaleY) {
		skeleton.getRootBone().setScaleY(scaleY);
		super.setScaleY(scaleY);
	}

}
