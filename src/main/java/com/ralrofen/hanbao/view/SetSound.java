/*
 * Settings dialog with sound and music switches, shown above the menu's mask. Each switch is a
 * group holding a tappable image, a TProgress fill and a sliding bar. A tap flips the flag stored
 * in DataManager and slides the bar, and draw sizes each fill from its bar's x every frame. The
 * dialog starts at scale 0: showDialog re-reads the flags, grows the dialog and pops the switches
 * and close button in one by one, while removeDialog shrinks it back to 0.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.MenuScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.TImage;

import java.util.ArrayList;

public class SetSound extends Group implements Constant {
	private Texture onTexture;
	private TProgress soundOn, musicOn;
	private TImage soundBar,musicBar;
	private float sound, music;
	private boolean bSound;

	private MenuScreen menuScreen;
	private boolean bMusic;

	public SetSound(MenuScreen menuScreen) {
		this.menuScreen = menuScreen;
	
		sound = 0;
		music = 0;
		bSound = true;
		bMusic = true;
		
		btnActors=new ArrayList<Actor>();
	
		
		bSound = DataManager.getInstance().getSound();
		bMusic = DataManager.getInstance().getMusic();
		onTexture = menuScreen.getRealTexture("on.png");
		
		TImage bg = new TImage(menuScreen.getTexture("pausebj.png"));
		setSize(bg.getWidth(), bg.getHeight());
		// Centers the dialog on this point instead of putting its lower-left corner there.
		setPosition(427, 240, Align.center);
		
		soundGroup=new Group(); 
		musicGroup=new Group(); 
		soundImage = new TImage(menuScreen.getTexture("sound.png"));
		musicImage = new TImage(menuScreen.getTexture("music.png"));
		
		soundGroup.setSize(soundImage.getWidth(),soundImage.getHeight());
		musicGroup.setSize(musicImage.getWidth(),musicImage.getHeight());
		
		soundOn = new TProgress(onTexture);
		musicOn = new TProgress(onTexture);

		soundBar= new TImage(menuScreen.getTexture("btnMS.png"));
		musicBar = new TImage(menuScreen.getTexture("btnMS.png"));
		
		
		
		soundGroup.setPosition(128, 78);
		musicGroup.setPosition(128,145);

		// Only this x of 60 lasts, because draw resets y to 0 and takes the width from the bar on
		// every frame.
		soundOn.setRegion(60, 24, soundOn.getWidth(),soundOn.getHeight());
		musicOn.setRegion(60, 24, musicOn.getWidth(),musicOn.getHeight());

		// The bar starts at the end that matches the stored state: on gives getOffset(false) =
		// 125, off gives 60.
		soundBar.setPosition(getOffset(!bSound),-1);
		musicBar.setPosition(getOffset(!bMusic),-1);
		
		// The bar and fill sit above the image in each group, so disabling them lets taps reach
		// the image and its listener.
		soundBar.setTouchable(Touchable.disabled);
		musicBar.setTouchable(Touchable.disabled);
		soundOn.setTouchable(Touchable.disabled);
		musicOn.setTouchable(Touchable.disabled);
		
		TButton close = new TButton(menuScreen.getRegion("btnClose.png"), menuScreen);
		// x is based on the button's height, which puts its left edge two thirds of that height in
		// from the right edge, over the top-right corner.
		close.setPosition(getWidth() - close.getHeight() / 1.5f, getHeight()
				- close.getHeight() * 0.7f);

		
	
		
		soundGroup.addActor(soundImage);
		musicGroup.addActor(musicImage);
		
		soundGroup.addActor(soundOn);
		musicGroup.addActor(musicOn);
		
		// The bar is added after the fill, so it is drawn over it.
		soundGroup.addActor(soundBar);
		musicGroup.addActor(musicBar);
		

		addActor(bg);
	addActor(musicGroup);
		addActor(soundGroup);
		
		addActor(close);
		setOrigin(Align.center);
		soundGroup.setOrigin(Align.center);
		musicGroup.setOrigin(Align.center);
		// Everything starts at scale 0. showDialog grows the dialog, and surprise() pops in each
		// entry of btnActors in the order they are added below: music, sound, close.
		setScale(0);
		close.setScale(0);
		soundGroup.setScale(0);
		musicGroup.setScale(0);
		
		btnActors.add(musicGroup);
		btnActors.add(soundGroup);
		btnActors.add(close);
		
		close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				removeDialog();
				super.clicked(event, x, y);
			}
		});
		soundImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The target is picked before the flip: turning off (bSound true) slides the bar
				// to 60, and turning on slides it to 125.
				float offset = getOffset(bSound);
				bSound = !bSound;
				LogHelper.log(getClass().getName() + " 现在音效的状态是："+bSound + "移动方向是："+offset);
				DataManager.getInstance().setSound(bSound);
				// moveTo makes the bar end exactly at the target, even if an earlier slide was still
				// running when the switch was tapped: that one ends first.
				soundBar.addAction(Actions.moveTo(offset, soundBar.getY(), 0.15f));
			}
		});
		musicImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				float offset = getOffset(bMusic);
				bMusic = !bMusic;
				LogHelper.log(getClass().getName() + " 现在音效的状态是："+bMusic + "移动方向是："+offset);
				DataManager.getInstance().setMusic(bMusic,0);
				musicBar.addAction(Actions.moveTo(offset, musicBar.getY(), 0.15f));
			}
		});
	}

	  
	
	public void showDialog() {
		menuScreen.showSet=true;
		menuScreen.zhezhao.toFront();

		 // Re-reads the flags in case they changed since construction, and snaps the bars there
		 // without sliding. The mask was brought to the front first, so the dialog ends up above
		 // it.
		 bSound = DataManager.getInstance().getSound();
		 bMusic = DataManager.getInstance().getMusic();
		 soundBar.setPosition(getOffset(!bSound),-1);
		 musicBar.setPosition(getOffset(!bMusic),-1);
		 
		 this.toFront();
		 menuScreen.zhezhao.setVisible(true);
		addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),Actions.run(new Runnable() {
			public void run() {
				setScale(1);
				// Resetting the index makes every opening pop all the buttons again, starting from
				// the first.
				surprise = 0;
				surprise();
			}
		})));
	}

	private int surprise;

	// Pops the buttons in one after another
	private void surprise() {
		// Each step scales one actor to 1 with an elastic ease over 0.5 s, and 0.05 s in it starts
		// the next, so the pops overlap. The chain stops once the index reaches btnActors.size(),
		// which is 3 here.
		if (surprise < btnActors.size()) {
			btnActors.get(surprise).addAction(
					Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.elasticOut),
							Actions.sequence(Actions.delay(0.05f), Actions.run(new Runnable() {
								public void run() {
									surprise++;
									surprise();
								}
							}))));
		}
	}

	
	
	private ArrayList<Actor> btnActors;
	private TImage soundImage;
	private TImage musicImage;
	private Group soundGroup;
	private Group musicGroup;
	
	public void removeDialog() {
		menuScreen.showSet=false;
		// The buttons snap to 0 at once so that the next showDialog can pop them in again. The
		// mask is hidden only after the 0.3 s shrink ends.
		for (Actor actor : btnActors) {
			actor.setScale(0);
		}
		addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f),Actions.run(new Runnable() {
			public void run() {
				menuScreen.zhezhao.setVisible(false);
				setScale(0);
			}
		})));
	}
	
	
	public void draw(Batch batch,float a){
		super.draw(batch, a);
		 // The fill width is 123 - (138 - barX), that is barX - 15. With the bar at 125 (on) the
		 // fill is 110 wide, at 60 (off) it is 45, and during a slide it follows the bar.
		 sound = 138-soundBar.getX();
		soundOn.setRegion(soundOn.getX(), 0,123-sound,soundOn.getHeight());
		 music = 138-musicBar.getX();
		musicOn.setRegion(musicOn.getX(), 0,123-music,musicOn.getHeight());

		
	}
	
	public int getOffset(boolean b){
		// Callers pass the negated flag to get a bar's resting place and the current flag to get
		// its slide target.
		return b?60:125;
	}
}
