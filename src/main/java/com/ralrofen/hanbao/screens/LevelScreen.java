/*
 * Sets up the level-choice screen: assign builds a LevelGroup, adds it as an actor, starts it and
 * refreshes its gold count. Showing plays background track 0 and hides ads, and lvUp forwards to
 * the group.
 */
package com.ralrofen.hanbao.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.groups.LevelGroup;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.DeBug;

public class LevelScreen extends TScreen {

    public LevelGroup chooseGroup;

    public LevelScreen(TGame game, String screenName) {
        super(game, screenName, new PolygonSpriteBatch());
        this.name = screenName;
    }

    @Override
    public void assign() {
        super.assign();
        initUI();
    }

    @Override
    public void show() {
        SoundManager.playBgm(0);
        MakeHanbao.handler.hideAds();
    }

    private void initUI() {
        DeBug.Log(this.getClass(), "选择界面-------show");
        chooseGroup = new LevelGroup(this);
        addActor(chooseGroup);
        // startGame calls into chooseGroup directly, so it must run after the group is assigned
        // here.
        startGame();
    }

    public void startGame() {
        chooseGroup.startGame();
        chooseGroup.changeGoldNum();
    }

    /**
     * Assumes assign has already run, since chooseGroup is null before initUI.
     */
    public void lvUp() {
        chooseGroup.lvUp();
    }


}
