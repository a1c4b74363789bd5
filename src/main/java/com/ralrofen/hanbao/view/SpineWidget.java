/*
 * Actor that holds a Spine skeleton and its AnimationState, built either from an atlas plus a
 * skeleton JSON file or from SkeletonData already loaded. The animations map records every
 * animation name, so play and add can check a name before handing it to the state on track 0. Only
 * one listener stays attached at a time. act advances the state, poses the skeleton at the actor's
 * position and root rotation, and updates the world transforms; draw paints only a background
 * region chosen at random when the widget is built.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TScreen;

import java.util.HashMap;

public class SpineWidget extends Actor {
	public TextureAtlas atlas;
	public SkeletonData skeletonData;
	private Skeleton skeleton;
	private AnimationState state;
	private SkeletonRenderer renderer;
	/**
	 * Keys and values are both the animation names. Only the keys are read, to check membership
	 * and to pick a default animation.
	 */
	private HashMap<String, String> animations;
	Color color;
	TScreen parent;
	private float angle;
	public String currentAnimName;
	private AnimationStateListener listener;





	public SpineWidget(TScreen parent, String a, String v) {
		// A scale of 0 leaves the SkeletonJson at its default scale.
		this(parent, a, v, 0);
	}

	/**
	 * Uses skeletonData already loaded, so no atlas is held and the SkeletonJson gets an empty
	 * one. The SkeletonJson and scale here do not affect that data.
	 */
	public SpineWidget(TScreen parent, SkeletonData skeletonData, float a) {
		this.parent = parent;
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		animations = new HashMap<String, String>();
		color = new Color();
		SkeletonJson json = new SkeletonJson(new TextureAtlas());
		if (a != 0) {
			json.setScale(a);
		}
		this.skeletonData = skeletonData;
		animations.clear();
		for (Animation animation : this.skeletonData.getAnimations()) {
			animations.put(animation.getName(), animation.getName());
		}
		skeleton = new Skeleton(this.skeletonData);
		state = new AnimationState(new AnimationStateData(this.skeletonData));
		// MathUtils.random(2) returns 0, 1 or 2, so each widget gets one of three person textures.
		backgroundRegion=new TextureRegion(MakeHanbao.getInstance().getRealTexture("person"+MathUtils.random(2)+".png"));
	
	}
	
	/**
	 * This form stores no parent.
	 */
	public SpineWidget(TextureAtlas atlas, SkeletonData skeletonData, float a) {
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		animations = new HashMap<String, String>();
		color = new Color();
		this.atlas=atlas;
		SkeletonJson json = new SkeletonJson(atlas);
		if (a != 0) {
			json.setScale(a);
		}
		this.skeletonData = skeletonData;
		animations.clear();
		for (Animation animation : this.skeletonData.getAnimations()) {
			animations.put(animation.getName(), animation.getName());
		}
		skeleton = new Skeleton(this.skeletonData);
		state = new AnimationState(new AnimationStateData(this.skeletonData));
		backgroundRegion=new TextureRegion(MakeHanbao.getInstance().getRealTexture("person"+MathUtils.random(2)+".png"));
	
	}

	public SpineWidget(TScreen parent, String atlasName, String skeletonName,
			float sc) {
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		animations = new HashMap<String, String>();
		color = new Color();

		this.parent = parent;
		atlas = this.parent.getTextureAtlas(atlasName);
		
		SkeletonJson json = new SkeletonJson(atlas);
		if (sc != 0) {
			json.setScale(sc);
		}
		// Reads the skeleton JSON from internal files under game/atlas/ and resolves attachments
		// from the parent's atlas. The scale has to be set before this read to take effect.
		skeletonData = json.readSkeletonData(Gdx.files.internal("game/atlas/"+skeletonName));
		
		animations.clear();
		for (Animation animation : skeletonData.getAnimations()) {
			animations.put(animation.getName(), animation.getName());
		}
		skeleton = new Skeleton(skeletonData);
		state = new AnimationState(new AnimationStateData(skeletonData));
		
		backgroundRegion=new TextureRegion(MakeHanbao.getInstance().getRealTexture("person"+MathUtils.random(2)+".png"));
		
	}
	
	
	public final void setTimeScale(float sc) {
		state.setTimeScale(sc);
	}

	public boolean isPlay(String n) {
		// currentAnimName is only set by play(name, ...) with a known name. Before that it is
		// null, and nothing plays.
		if (n.equals(currentAnimName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the name last started by play, not anything queued by add.
	 */
	public String isPlay() {


		return currentAnimName;
	}

	public final void play() {
		// HashMap key order is unspecified, so when there are several animations this starts an
		// arbitrary one.
		if (animations.size() > 0)
			play(animations.keySet().iterator().next(), true, null);
	}

	public final void play(AnimationStateListener listener) {
		if (animations.size() > 0)
			play(animations.keySet().iterator().next(), false, listener);
		else {
			// With no animations the listener is completed at once with null, so callers waiting
			// on it still carry on.
			if (listener != null)
				listener.complete(null);
		}
	}

	public final void play(String name, boolean loop) {
		play(name, loop, null);
	}

	public final void play(String name, AnimationStateListener listener) {
		play(name, false, listener);
	}

	private final void setAnimationStateListener(
			AnimationStateListener listener) {
		// The previous listener is removed first, so only the latest one gets events; passing null
		// just detaches it.
		if (this.listener != null)
			state.removeListener(this.listener);
		this.listener = listener;

		if (this.listener != null)
			state.addListener(this.listener);
	}

	public final void play(String name, boolean loop,
			AnimationStateListener listener) {
		if (animations.containsKey(name)) {
			currentAnimName = name;
			setAnimationStateListener(listener);
			state.setAnimation(0, name, loop);
		} else if (listener != null) {
			listener.complete(null);
		}
	}

	public final void add(String name) {
		add(name, true, null);
	}

	public final void add(String name, boolean loop) {
		add(name, loop, null);
	}

	public final void add(String name, boolean loop,
			AnimationStateListener listener) {
		if (animations.containsKey(name)) {
			setAnimationStateListener(listener);
			// Queues the animation after the current entry on track 0 with no delay. Unlike play,
			// an unknown name is silently ignored, and currentAnimName never changes here.
			state.addAnimation(0, name, loop, 0);
		}
	}

	public final boolean hasAnimation(String name) {
		return animations.containsKey(name);
	}

	public final void setFlipX(boolean flipX) {
		skeleton.setFlipX(flipX);
	}

	public void setRotation(float rotation){
		// The angle is stored only for the root bone in act; the Actor's own rotation is left as
		// it is.
		angle=rotation;
	}
	
	public Skeleton getSkeleton() {
		return skeleton;
	}

	public void act(float delta) {
		super.act(delta);
		// The state advances by Gdx.graphics.getDeltaTime(), not by the delta passed to act.
		state.update(Gdx.graphics.getDeltaTime()); // Update the
													// animation
		// time.
		state.apply(skeleton); // Poses skeleton
		// using current
		// animations.
		// This sets the
		// bone
		// transforms.
		skeleton.setPosition(getX(), getY());

		// This is set after apply, so it replaces any root-bone rotation from the animation. It
		// comes before updateWorldTransform so that it reaches the world transforms.
		skeleton.getRootBone().setRotation(angle);
		skeleton.updateWorldTransform(); // Uses the bone transforms to
		// calculate
		// the world
		// transforms.
		// These are
		// needed to
		// render the
		// mesh
		// attachments.
	}
	
	public TextureRegion backgroundRegion;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawn 60 units left of the actor's x; the skeleton itself is not drawn here.
		batch.draw(backgroundRegion, getX()-60, getY());
	}
	

}
