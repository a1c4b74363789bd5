/*
 * Builds a two-row toggle panel, with the music row at y 65 above the sound row at y 0; each row
 * has a label image, an "on" bar and a knob. Tapping a row flips the matching Settings flag and
 * slides that row's knob to its new offset over 0.15 s. Toggling music also starts or stops the
 * in-game or menu track, depending on MyGame.inGame. Each draw reads both knob positions and crops
 * the bars to match, so the fill follows the knob while it moves.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.TImage;

public class SoundSetting extends Group {
	private Group soundGroup = new Group();
	private Group musicGroup = new Group();
	private TImage soundImage = new TImage(PopWindows.getRegion("sound" + MyGame.getSuffix()));
	private TImage musicImage = new TImage(PopWindows.getRegion("music" + MyGame.getSuffix()));
	private MusicProgressBar soundOn, musicOn;
	private TImage soundBar, musicBar;

	public SoundSetting() {

		soundGroup.setSize(soundImage.getWidth(), soundImage.getHeight());
		musicGroup.setSize(musicImage.getWidth(), musicImage.getHeight());

		// Each bar gets its own TextureRegion copy because setRegionWidth changes the region, and
		// the two bars are cropped independently.
		soundOn = new MusicProgressBar(new TextureRegion(PopWindows.getRegion("on" + MyGame.getSuffix())));
		musicOn = new MusicProgressBar(new TextureRegion(PopWindows.getRegion("on" + MyGame.getSuffix())));
		soundOn.setPosition(60, 0);
		musicOn.setPosition(60, 0);

		soundGroup.addActor(soundImage);
		soundGroup.addActor(soundOn);
		musicGroup.addActor(musicImage);
		musicGroup.addActor(musicOn);

		// The knob starts at the offset for the negated setting, so an enabled sound starts at
		// getOffset(false) = 125 and a disabled one at 60. The knob ignores touches so taps reach
		// the row's listener.
		soundBar = new TImage(PopWindows.getRegion("btn_knod")).disableTouch().pos(getOffset(!Settings.getSound()), -1).add(soundGroup);
		musicBar = new TImage(PopWindows.getRegion("btn_knod")).disableTouch().pos(getOffset(!Settings.getMusic()), -1).add(musicGroup);
		soundGroup.setPosition(0, 0);
		musicGroup.setPosition(0, 65);
		addActor(musicGroup);
		addActor(soundGroup);
		// The height reaches the music row's top because that row sits above the sound row.
		setSize(musicGroup.getWidth(), musicGroup.getTop());
		soundGroup.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The offset comes from the old value before it is flipped, which matches the
				// negated value used at construction; turning sound off moves the knob to 60.
				float offset = getOffset(Settings.getSound());
				Settings.setSound(!Settings.getSound());
				soundBar.addAction(Actions.moveTo(offset, soundBar.getY(), 0.15f));
			}

		});
		musicGroup.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				float offset = getOffset(Settings.getMusic());
				Settings.setMusic(!Settings.getMusic());
				musicBar.addAction(Actions.moveTo(offset, musicBar.getY(), 0.15f));
				if (Settings.getMusic()) {
					MyUtils.playBgMusic(MyGame.inGame ? Assets.music_bgmain : Assets.music_menu);
				} else {
					MyUtils.stopMusic(MyGame.inGame ? Assets.music_bgmain : Assets.music_menu);
				}
			}

		});
	}

	/**
	 * This field and sound are only scratch values recomputed in draw.
	 */
	private int music;

	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
		// The bar width works out to knob x minus 15: with the knob at 125 (on) the bar shows 110
		// pixels, and at 60 (off) it shows 45.
		sound = (int) (138 - soundBar.getX());
		soundOn.setRegionWidth(123 - sound);
		music = (int) (138 - musicBar.getX());
		musicOn.setRegionWidth(123 - music);// 123为进度条的最大偏移

	}

	private int sound;

	/**
	 * Returns the knob x for the negated state: 60 when passed true and 125 when passed false.
	 */
	public int getOffset(boolean on) {
		return on ? 60 : 125;
	}

	/**
	 * Draws its region at its own position, ignoring size and color, so only the region width
	 * decides how much is shown.
	 */
	public class MusicProgressBar extends Actor {
		TextureRegion mRegion;

		public MusicProgressBar(TextureRegion region) {
			mRegion = region;

		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			batch.draw(mRegion, getX(), getY());

		}

		public void setRegionWidth(int width) {
			mRegion.setRegionWidth(width);
		}
	}
}
