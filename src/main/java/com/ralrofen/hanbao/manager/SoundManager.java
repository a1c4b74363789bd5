/*
 * Keeps the game's background tracks and sound effects in static arrays, loaded once by init from
 * the paths in Constant through the game's asset getters. Effects play only while the game's sound
 * setting is on. Background music plays only while DataManager's music setting is on, and playBgm
 * starts one track and stops the rest. init must run first, since the other methods read the
 * arrays and game reference it fills.
 */
package com.ralrofen.hanbao.manager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;

/********************************************************************************/
/** 音乐管理器 *****/
/********************************************************************************/
public class SoundManager implements Constant {

	public static int curretnType;
	/** 背景音乐 **/
	public static Music[] music = new Music[bgmPath.length];
	/**
	 * -1 after pauseBgm; otherwise the last type passed to playBgm.
	 */
	public static int musicType = -1;
	/** 音效 **/
	public static Sound[] sound = new Sound[soundPath.length];

	public static MakeHanbao game;

	/**
	 * 初始化音乐
	 * 
	 * @param myGame
	 */
	public static void init(MakeHanbao myGame) {
		game = myGame;
		for (int i = 0; i < sound.length; i++) {
			sound[i] = game.getCommonSound(soundPath[i]);
		}
		for (int i = 0; i < music.length; i++) {
			music[i] = game.getCommonMusic(bgmPath[i]);
			// Tracks repeat until paused or stopped.
			music[i].setLooping(true);
			music[i].setVolume(1f);
		}
	}

	/** 播放音效 **/
	public static void playSound(int SoundId) {
		try {
			if (game.getSound()) {
				sound[SoundId].play();
			}
		} catch (Exception e) {

		}
	}

	/** 停止音效 **/
	public static void stopSound(int SoundId) {
		try {
			if (game.getSound()) {
				sound[SoundId].stop();
			}
		} catch (Exception e) {

		}
	}

	/** 暂停音效 **/
	public static void pauseSound() {
		try {
			if (game.getSound()) {
				for (Sound mas : sound) {
					mas.pause();
				}
			}
		} catch (Exception e) {

		}
	}

	/** 播放背景音乐**/
	public static void playBgm(int type) {
		try {
			curretnType = type;
			DeBug.Log("播放背景音乐："
					+ DataManager.getInstance().getMusic() + "        类型：" + type);
			musicType = type;
			if (DataManager.getInstance().getMusic()) {
				DeBug.Log("222222222播放背景音乐："
						+ DataManager.getInstance().getMusic() + "        类型：" + type);
				// Every other track is paused and stopped so only index type plays; musicType and
				// curretnType are updated even when music is off.
				for (int i = 0; i < music.length; i++) {
					if (i != type) {
						music[i].pause();
						music[i].stop();
					} else {
						music[i].play();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/** 暂停背景音乐 **/
	public static void pauseBgm() {

		try {
			// Pauses every track whatever the music setting.
			musicType = -1;
			for (Music bgm : music) {
				bgm.pause();
			}
		} catch (Exception e) {

		}

	}

	/** 释放音乐资源 **/
	public static void dispose() {
		for (int i = 0; i < music.length; i++) {
			// The null check lets dispose run on entries init never filled.
			if (music[i] != null) {
				music[i].stop();
				music[i].dispose();
			}
		}
	}
}
