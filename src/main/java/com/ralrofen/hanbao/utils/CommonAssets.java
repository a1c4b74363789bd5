/*
 * Keeps one AssetManager for the shared asset group and passes it, with the group key "common", to
 * MyAssetUtil's loadAssets and getSound.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class CommonAssets {

	public AssetManager assetManager = new AssetManager();
	
	public boolean isLoadingFinish = false;
	public void load(){
		MyAssetUtil.loadAssets(assetManager, "common");
	}

	public Sound getSound(String name){
		return MyAssetUtil.getSound(assetManager, "common", name);
	}
	
}
