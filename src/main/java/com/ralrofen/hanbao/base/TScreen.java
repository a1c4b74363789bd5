/*
 * Combines a scene2d stage with a libGDX Screen for one named screen whose assets live in a folder
 * named after it. Construction adds the shared loading overlay, names the root, queues that folder
 * into TGame.assetManager and clears the shared finished flag. render then polls the manager each
 * frame; once everything is loaded, assign installs input, removes the overlay and smooths texture
 * filtering. The asset getters resolve files against the root's name, and regions are looked up in
 * the common atlas first. Most sound and music playback follows the on/off settings in
 * DataManager, and dispose releases actors and empties the shared manager.
 */
package com.ralrofen.hanbao.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.utils.MyAssetUtil;
import com.ralrofen.hanbao.utils.SharePreferenceUtil;
import com.ralrofen.hanbao.utils.TImage;

public class TScreen extends TStage implements Screen {

    public String name;
    public SharePreferenceUtil sp;
    public TGame tGame;

    public TScreen(TGame game, String name) {
        this(game, name, Settings.WIDTH, Settings.HEIGHT);
    }

    public TScreen(TGame game, String name, Batch b) {
        this(game, name, Settings.WIDTH, Settings.HEIGHT, b);
    }

    public TScreen(TGame game, String name, float width, float height) {
        super(width, height);
        init(game, name);
    }

    public TScreen(TGame game, String name, float width, float height, Batch b) {
        super(width, height, b);
        init(game, name);
    }

    /**
     * Needs TGame.assetManager, which TGame.create builds before any screen; loadAssets only
     * queues the folder's files, and the loading itself happens across frames in render.
     */
    public void init(TGame game, String name) {
        addActor(TGame.loadingScreen);
        tGame = game;
        sp = tGame.prefs;
        getRoot().setName(name);
        MyAssetUtil.loadAssets(TGame.assetManager, getRoot().getName());
        // Resetting the shared flag makes the following render calls poll the manager and then run
        // assign for this screen.
        TGame.isLoadingFinish = false;
    }

    public void setRecordGame() {
        tGame.prefs.saveSharedPreferences("firstTimePlayGame", true);
    }

    /**
     * Returns false until setRecordGame has stored true under the same key.
     */
    public boolean getRecordGame() {
        return tGame.prefs.loadBooleanSharedPreference("firstTimePlayGame", false);
    }

    /**
     * Called from render once the queued assets are done, so finishLoading returns at once there;
     * a direct call blocks until every queued asset is loaded.
     */
    public void assign() {
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        Gdx.input.setInputProcessor(im);
        // Back-key presses reach this stage as key events instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
        TGame.assetManager.finishLoading();
        TGame.loadingScreen.remove();

        // getAll fills a fresh Array with every texture loaded in the shared manager, including
        // those queued by earlier screens; Linear filtering keeps the art smooth when the stretch
        // viewport scales it.
        for (Texture texture : TGame.assetManager.getAll(Texture.class, new Array<>())) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for (BitmapFont bf : TGame.assetManager.getAll(BitmapFont.class, new Array<>())) {
            bf.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    /**
     * Builds a screen on its first request and reuses the cached one after that. For a cached
     * screen the shared flag may already be true, so render would not run assign again; that is
     * why input is pointed at the screen here.
     */
    public void changeScreen(String screenName) {
        if (TGame.screens.get(screenName) == null) {
            tGame.createScreen(screenName);
        }
        TScreen screen = TGame.screens.get(screenName);
        Gdx.input.setInputProcessor(screen);
        // Game.setScreen hides the current screen and calls show and resize on the new one.
        tGame.setScreen(screen);
    }

    public String getAssetsPath() {
        return MyAssetUtil.getAssetsPath(getRoot().getName());
    }

    /**
     * Plays only when DataManager reports that sound is enabled; the volume overload below skips
     * that check.
     */
    public void playSound(String fileName) {
        if (DataManager.getInstance().getSound())
            MyAssetUtil.playSound(TGame.assetManager, getRoot().getName(), fileName);
    }

    public void playSound(String fileName, float volume) {
        MyAssetUtil.playSound(TGame.assetManager, getRoot().getName(), fileName, volume);
    }

    public void playSoundLoop(String fileName) {
        getSound(fileName).play();
        getSound(fileName).loop();
    }

    public void stopSoundLoop(String fileName) {
        getSound(fileName).stop();
    }

    public void playMusic(String fileName) {
        if (DataManager.getInstance().getMusic())
            MyAssetUtil.playMusic(TGame.assetManager, getRoot().getName(), fileName);
    }

    public void stopMusic(String fileName) {
        if (getMusic(fileName).isPlaying())
            getMusic(fileName).stop();
    }

    /**
     * Looping is set even when music is off, so a later play keeps the chosen mode.
     */
    public void playMusic(String fileName, boolean isLoop) {
        getMusic(fileName).setLooping(isLoop);
        if (DataManager.getInstance().getMusic())
            MyAssetUtil.playMusic(TGame.assetManager, getRoot().getName(), fileName);
    }

    public Sound getSound(String fileName) {
        return MyAssetUtil.getSound(TGame.assetManager, getRoot().getName(), fileName);
    }

    public Music getMusic(String fileName) {
        return MyAssetUtil.getMusic(TGame.assetManager, getRoot().getName(), fileName);
    }

    public TextureAtlas getTextureAtlas(String fileName) {
        return MyAssetUtil.getTextureAtlas(TGame.assetManager, getRoot().getName(), fileName);
    }

    public TextureAtlas getCommonTextureAtlas(String fileName) {
        return MyAssetUtil.getTextureAtlas(MakeHanbao.commonAssets.assetManager, "common", fileName);
    }

    /**
     * Applies the Linear filter when the font is fetched as well, which covers fonts loaded after
     * assign has run.
     */
    public BitmapFont getBitmapFont(String fileName) {
        BitmapFont font = MyAssetUtil.getBitmapFont(TGame.assetManager, getRoot().getName(), fileName);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

    public BitmapFont getBitmapFont(TextureAtlas atlas, String fileName) {
        return MyAssetUtil.getBitmapFont(atlas, getRoot().getName(), fileName);
    }

    public Drawable getDrawable(String path) {
        return new TextureRegionDrawable(new TextureRegion(getTexture(path)));
    }

    /**
     * The region is copied before it is flipped, so the atlas region that other callers get stays
     * unflipped.
     */
    public Drawable getFlipDrawable(String path) {
        TextureRegion region = new TextureRegion(getTexture(path));
        region.flip(true, false);
        return new TextureRegionDrawable(region);
    }

    public Drawable getNoDrawable(String path) {
        return new TextureRegionDrawable(new TextureRegion(getTexture(path, false)));
    }

    /**
     * Strips extensions the same way as TGame.getRegion. When both atlases hold the same key the
     * common atlas wins, and null is returned when neither has it.
     */
    public TextureRegion getRegion(String path) {
        path = path.replace(".png", "").replace(".jpg", "");
        TextureAtlas.AtlasRegion region = getCommonTextureAtlas("common").findRegion(path);
        if (region == null) {
            region = getTextureAtlas(name).findRegion(path);
        }
        return region;
    }

    public TImage getImage(String path) {
        return new TImage(getTexture(path));
    }

    public TImage getRealImage(String path) {
        return new TImage(getRealTexture(path));
    }

    public TImage getNoFilterImage(String path) {
        return new TImage(getTexture(path, false));
    }

    /**
     * When isFlip is false, which every caller here passes, the flip call leaves the region
     * unchanged.
     */
    private TextureRegion getTexture(String path, boolean isFlip) {
        TextureRegion texture = getRegion(path);
        texture.flip(isFlip, false);
        return texture;
    }

    /**
     * Tries this screen's folder, then the common folder, then loads the texture straight from the
     * path. A texture made in that last branch belongs to neither AssetManager, so clearing them
     * does not dispose it.
     */
    public Texture getRealTexture(String path) {
        try {
            return MyAssetUtil.getTexture(TGame.assetManager, getRoot().getName(), path);
        } catch (Exception e) {
            try {
                return MyAssetUtil.getTexture(MakeHanbao.commonAssets.assetManager, "common", path);
            } catch (Exception e1) {
                // 两个资源管理器中都没有时，直接从文件加载纹理
                return new Texture(path);
            }
        }
    }

    public TextureRegion getTexture(String name) {
        return getRegion(name);
    }

    /**
     * Stretches the zhezhao image to the full virtual size set in Settings.
     */
    public TImage getZhezhao() {
        TImage t = new TImage(getTexture("zhezhao.png"));
        t.setSize(Settings.WIDTH, Settings.HEIGHT);
        return t;
    }

    public TImage getImage(Texture texture) {
        return new TImage(texture);
    }

    public TImage getImage(float width, float height) {
        return new TImage().size(width, height);
    }

    public TImage getImage(NinePatch ninePatch) {
        return new TImage(ninePatch);
    }

    public NinePatch getNinePatch(String path, int left, int right, int top, int bottom) {
        return new NinePatch(getTexture(path), left, right, top, bottom);
    }

    public TImage getNineImage(String path, int left, int right, int top, int bottom) {
        return new TImage(getNinePatch(path, left, right, top, bottom));
    }

    /**
     * Stacks the actors top to bottom in array order, 10 units apart. Only the pane is sized; the
     * group takes its preferred size inside it and scrolls when it is taller than height.
     */
    public ScrollPane getVSrollPane(float width, float height, Array<Actor> actors) {
        VerticalGroup vg = new VerticalGroup();
        vg.space(10);
        for (Actor a : actors) {
            vg.addActor(a);
        }
        ScrollPane vp = new ScrollPane(vg);
        vp.setSize(width, height);
        return vp;
    }

    public ScrollPane getVSrollPane(float width, float height, float space, Array<Actor> actors) {
        VerticalGroup vg = new VerticalGroup();
        vg.space(space);
        for (Actor a : actors) {
            vg.addActor(a);
        }
        ScrollPane vp = new ScrollPane(vg);
        vp.setSize(width, height);
        return vp;
    }

    /**
     * Works like the vertical version but lays the actors out left to right, 10 units apart.
     */
    public ScrollPane getHSrollPane(float width, float height, Array<Actor> actors) {
        HorizontalGroup vg = new HorizontalGroup();
        vg.space(10);
        for (Actor a : actors) {
            vg.addActor(a);
        }
        ScrollPane vp = new ScrollPane(vg);
        vp.setSize(width, height);
        return vp;
    }

    public ScrollPane getHSrollPane(float width, float height, float space, Array<Actor> actors) {
        HorizontalGroup vg = new HorizontalGroup();
        vg.space(space);
        for (Actor a : actors) {
            vg.addActor(a);
        }
        ScrollPane vp = new ScrollPane(vg);
        vp.setSize(width, height);
        return vp;
    }

    /**
     * Builds a half-transparent black layer that covers the screen. A 3x3 pixmap with 1-pixel
     * borders leaves the nine-patch a 1x1 centre that stretches, so this tiny texture fills
     * Settings.WIDTH by Settings.HEIGHT.
     */
    public TImage getColorImg() {
        Pixmap pixmap = new Pixmap(3, 3, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(0, 0, 0, 0.5f));
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        NinePatch d = new NinePatch(texture, 1, 1, 1, 1);
        TImage t = new TImage(d);
        t.setSize(Settings.WIDTH, Settings.HEIGHT);
        // The Texture already holds the pixel data uploaded from the pixmap, so the pixmap can be
        // freed while the nine-patch keeps using the texture.
        pixmap.dispose();
        return t;
    }

    /**
     * Flips a copy of the region, leaving the atlas region untouched.
     */
    public TImage getImage(String path, boolean isFlipX, boolean isFlipY) {
        TextureRegion region = new TextureRegion(getTexture(path));
        region.flip(isFlipX, isFlipY);
        return new TImage(region);
    }

    @Override
    public void resize(int width, int height) {
        // False keeps the camera where it is instead of re-centring it on the viewport.
        getViewport().update(width, height, false);
    }

    /**
     * Actors act and draw before the loading check, so the overlay is still drawn on the frame in
     * which loading completes and is gone from the next frame on.
     */
    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        act();
        draw();
        if (!TGame.isLoadingFinish) {
            // update loads a slice of the queue and returns true only once everything queued is
            // loaded.
            if (TGame.assetManager.update()) {
                assign();
                // The flag is static; init resets it to false, so each new screen loads its own
                // folder.
                TGame.isLoadingFinish = true;
            }
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Disposes the Disposable actors, then clears the shared AssetManager before the stage itself
     * is disposed; the clear unloads the assets of every screen it holds, not only this one.
     */
    @Override
    public void dispose() {
        // 先释放所有Actor中的Disposable资源
        Array<Actor> actors = getActors();
        // getInterfaces lists only the interfaces that the actor's own class declares, so the
        // check matches classes that name Disposable themselves.
        for (Actor actor : actors) {
            Class<?>[] interfaces = actor.getClass().getInterfaces();
            boolean isDispose = false;
            for (Class<?> classz : interfaces) {
                if (classz == Disposable.class) {
                    isDispose = true;
                    break;
                }
            }
            if (isDispose) {
                ((Disposable) actor).dispose();
            }
        }
        // 清除AssetManager
        TGame.assetManager.clear();
        // 调用父类的dispose方法
        super.dispose();
    }

}
