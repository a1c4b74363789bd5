/*
 * Sets up the play screen: assign builds a GameGroup, adds it as an actor and starts a game, which
 * caches one SpineWidget per Constant.peopleName entry and readies the group. Showing readies the
 * group again, plays background track 1 and hides ads.
 */
package com.ralrofen.hanbao.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.groups.GameGroup;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.view.SpineWidget;

import java.util.ArrayList;

public class GameScreen extends TScreen {

    public GameGroup gameGroup;
    /**
     * Filled once by initSpine and reused afterwards; each widget is named after its people name.
     */
    ArrayList<SpineWidget> cachedNpc = new ArrayList<SpineWidget>();
    //暂停
    private boolean bPause = false;

    public GameScreen(TGame game, String screenName) {
        super(game, screenName, new PolygonSpriteBatch());
        this.name = screenName;
    }

    public ArrayList<SpineWidget> getSpineWidgets(){
        return cachedNpc;
    }

    @Override
    public void assign() {
        super.assign();
        initUI();
    }

    @Override
    public void show() {
        super.show();
        // The group stays null until assign runs initUI, so a show before then skips readying it.
        if (gameGroup != null) gameGroup.ready();
        SoundManager.playBgm(1);
        MakeHanbao.handler.hideAds();
    }

    private void initUI() {
        gameGroup = new GameGroup(this);
        addActor(gameGroup);
        startGame();
    }

    public void startGame() {
        initSpine();
        gameGroup.ready();
    }

    public void initSpine() {
        long time = System.currentTimeMillis();
        System.out.println("缓存NPC的个数：  " + cachedNpc.size());
        // Loading runs only while the cache is empty, so a second startGame reuses the same NPCs
        // instead of adding a duplicate set.
        if (cachedNpc.size() == 0) {//加载NPC
            for (String peopleName : Constant.peopleName) {
                SpineWidget role = new SpineWidget(this, peopleName, peopleName + ".json", 0.9f);
                role.setName(peopleName);
                cachedNpc.add(role);
            }
        }
        DeBug.Log(this.getClass(), "游戏到加载NPC时间：："+(System.currentTimeMillis() - time));
    }


    public void setPause(boolean b) {
        bPause = b;
    }

    /**
     * The flag is changed only through setPause; the lifecycle pause below does not set it.
     */
    public boolean getPause() {
        return bPause;
    }

    @Override
    public void pause() {
        super.pause();
        DeBug.Log(this.getClass(), "暂停----" + "---");
        // With no group built yet, a pause only logs.
        if (gameGroup != null)
            gameGroup.uiLayer.call();
    }

}
