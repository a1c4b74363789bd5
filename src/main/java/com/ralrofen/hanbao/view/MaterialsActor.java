/*
 * A scene2d image actor for one food ingredient that carries a name, index, type and price and
 * takes its size from whatever region it draws. Once attached to a GameGroup, its actions are
 * frozen while that group's screen is paused. Actors named "coke" and "beef" run a seven-second
 * timed process through charging(), flipping their state flags and swapping drawables, effects and
 * sounds on the group. reset() puts coke and cheese back at their start positions.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralrofen.hanbao.groups.GameGroup;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.TImage;

public class MaterialsActor extends TImage implements Cloneable{
    GameGroup gameGroup;
    boolean beChoose;
    int index;
    int type;
    int price;

    public boolean isCooked = false;
    public boolean isCooking = false;
    public boolean isFulled = false;

    /**
     * The name set here is what charging() and reset() compare against to pick their behaviour.
     */
    public MaterialsActor(String name, int index, int type, int price, TextureRegion region) {
        this.setName(name);
        this.index = index;
        this.type = type;
        this.price = price;
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(),region.getRegionHeight());
    }

    /**
     * Name, index, type and price keep their defaults here; only the image and size are set.
     */
    public MaterialsActor(TextureRegion region){
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(),region.getRegionHeight());
    }

    public MaterialsActor(Texture texture){
        this(new TextureRegion(texture));//调用它自己的由TextureRegion当参数的方法
    }

    public void resetActor(Texture texture){
        resetActor(new TextureRegion(texture));
    }
    /**
     * Size is reset to the new region's pixel size so the actor's bounds match the picture.
     */
    public void resetActor(TextureRegion region){
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(),region.getRegionHeight());
    }

    public void setGameGroup(GameGroup group){
        gameGroup = group;
    }

    public int getIndex(){
        return index;
    }

    public void setPrice(int price){
        this.price = price;
    }

    public int getPrice(){
        return price;
    }

    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }

    @Override
    public void act(float delta) {
        if (gameGroup != null) {
            if (!gameGroup.gameScreen.getPause()) {
                super.act(delta);
            }
        }else {
            super.act(delta);
        }
    }
    /**
     * setGameGroup must have been called first, since both branches use gameGroup.
     */
    public void charging(){
        if(getName().equals("coke")&&!isFulled){
            gameGroup.startEffect(gameGroup.cokeEffect);
            SoundManager.playSound(20);
            // The inner action runs once after seven seconds of unpaused act time; returning true
            // removes it.
            this.addAction(Actions.delay(7, new Action() {
                @Override
                public boolean act(float v) {
                    isFulled = true;
                    setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("coke_show.png")));
                    gameGroup.lightImage.setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("light_green.png")));
                    gameGroup.stopEffect(gameGroup.cokeEffect);
                    SoundManager.playSound(21);
                    return true;
                }
            }));
        }else if(getName().equals("beef")&&!isCooking){
            // Set before the delay is scheduled, so calling again while the beef is frying starts
            // no second timer.
            isCooking = true;
            gameGroup.startEffect(gameGroup.fryEffect);
            SoundManager.playSound(18);
            this.addAction(Actions.delay(7, new Action() {
                @Override
                public boolean act(float v) {
                    isCooking = false;
                    isCooked = true;
                    setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("beef.png")));
                    gameGroup.stopEffect(gameGroup.fryEffect);
                    // When frying ends, the frying effect is swapped for fry2Effect.
                    gameGroup.startEffect(gameGroup.fry2Effect);
                    SoundManager.playSound(19);
                    return true;
                }
            }));
        }
    }

    public void setChoose(boolean bool){
        beChoose = bool;
    }

    public boolean getBeChoose(){
        return beChoose;
    }

    /**
     * For coke this empties the cup, turns the light red, moves it to the first start slot and
     * immediately restarts the seven-second fill. Cheese is only moved, and other names are left
     * unchanged.
     */
    public void reset(){
        if(getName().equals("coke")) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("coke0.png")));
            gameGroup.lightImage.setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("light_red.png")));
            setPosition(Constant.Position.CokeStartPosition[0][0], Constant.Position.CokeStartPosition[0][1]);
            charging();
        }else if(getName().equals("cheese")) {
            setPosition(Constant.Position.CheeseStartPosition[0], Constant.Position.CheeseStartPosition[1]);
        }

    }

    @Override
    public MaterialsActor clone() {
        return (MaterialsActor) super.clone();
    }
}
