/*
 * Holds the static state that every screen shares: one AssetManager for screen assets, the
 * platform handler, a Chinese-language flag, a cache of screens by name and the loading overlay.
 * create builds the asset manager and preferences, calls createLoadingScreen, then builds and
 * shows the start screen. The asset manager must exist first because each new TScreen queues its
 * assets into it while it is being constructed. Subclasses must store every screen they create in
 * screens under its name, because the lookups read it back from there. The common-asset getters
 * read from MakeHanbao.commonAssets under the "common" folder.
 */
package com.ralrofen.hanbao.base;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.ICrossPlatformHandler;
import com.ralrofen.hanbao.utils.MyAssetUtil;
import com.ralrofen.hanbao.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class TGame extends Game implements Constant {

    public static AssetManager assetManager;
    public static ICrossPlatformHandler handler;
    /**
     * False while the current screen's queued assets are still loading; TScreen resets it and sets
     * it again.
     */
    public static boolean isLoadingFinish;
    public static boolean isChinese;
    public static Map<String, TScreen> screens;
    public static Group loadingScreen;
    public SharePreferenceUtil prefs;

    public TGame(ICrossPlatformHandler handler) {
        TGame.handler = handler;
        Locale local = Locale.getDefault();
        // Only the language part is compared, so any Chinese locale, such as zh_CN or zh_TW, sets
        // the flag.
        isChinese = local.getLanguage().equals("zh");
        screens = new HashMap<>();
    }

    @Override
    public void create() {
        assetManager = new AssetManager();
        prefs = new SharePreferenceUtil("HanBao");
        isLoadingFinish = false;
        createLoadingScreen();
        setStartScreen();
    }

    protected void setStartScreen() {
        String name = "start";
        createScreen(name);
        // Relies on createScreen having stored the new screen in screens under "start".
        super.setScreen(screens.get(name));
    }

    protected abstract void createLoadingScreen();

    public abstract void createScreen(String name);

    @Override
    public void dispose() {
        super.dispose();
        assetManager.dispose();
        loadingScreen = null;
        for (TScreen s : screens.values()) {
            s.dispose();
        }
        screens.clear();
        Gdx.app.exit();
    }

    public TextureRegion getTexture(String name) {
        return getRegion(name);
    }

    public Texture getRealTexture(String path) {
        return MyAssetUtil.getTexture(MakeHanbao.commonAssets.assetManager, "common", path);
    }

    public TextureRegion getRegion(String path) {
        // Both extensions are stripped wherever they occur, so "btn/ok.png" becomes "btn/ok", the
        // key form that atlas regions use; findRegion returns null for an unknown key.
        path = path.replace(".png", "").replace(".jpg", "");
        TextureAtlas atlas = MyAssetUtil.getTextureAtlas(MakeHanbao.commonAssets.assetManager, "common", "common");
        return atlas.findRegion(path);
    }

    public TextureAtlas getCommonTextureAtlas(String fileName) {
        return MyAssetUtil.getTextureAtlas(MakeHanbao.commonAssets.assetManager, "common", fileName);
    }

    public Music getCommonMusic(String fileName) {
        return MyAssetUtil.getMusic(MakeHanbao.commonAssets.assetManager, "common", fileName);
    }

    public Sound getCommonSound(String fileName) {
        return MyAssetUtil.getSound(MakeHanbao.commonAssets.assetManager, "common", fileName);
    }

}
