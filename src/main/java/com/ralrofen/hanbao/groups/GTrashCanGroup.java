/*
 * Shows a trash can whose lid opens while a dragged actor overlaps it and closes when the actor
 * leaves. Throwing an actor away counts it as discarded and charges the summed prices of its
 * MaterialsActor children. The charge also shows as a rising, fading "- $n" label. enter tracks
 * the overlap, delete discards the actor, and a click discards the actor held under the finger
 * once the guide allows it.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GTrashCanGroup extends Group implements Constant {
    private Image trashTop;
    GameScreen gameScreen;
    /**
     * Set as soon as a lid animation starts, so enter reacts only to changes between inside and
     * outside.
     */
    private boolean open;
    /**
     * The lid's closed position, which putTrashOver returns to.
     */
    private float topX, topY;
    boolean delete;

    GTrashCanGroup(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        Image trash = new Image(gameScreen.getTexture("Garbage.png"));
        trashTop = new Image(gameScreen.getTexture("Garbagelid.png"));
        addActor(trash);
        addActor(trashTop);
        // The lid is centred horizontally and its top is flush with the can's top; for example, a
        // width of 100 and a lid 60 wide give topX 20.
        setBounds(92, 22, 100, 57);
        topX = getWidth() / 2 - trashTop.getWidth() / 2;
        topY = getHeight() - trashTop.getHeight();
        trashTop.setPosition(topX, topY);
        delete = false;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DeBug.Log(getClass(), "点击垃圾筒");
                // While a guide is active and the level is not 1000, clicks are ignored before
                // step 18. On level 1 they are also ignored after step 18 until getHaveGuide(0) is
                // true; step 18 itself passes.
                if (gameScreen.gameGroup.guide != null
                        && DataManager.getInstance().getCurrentLv() != 1000) {//指引中
                    if (gameScreen.gameGroup.guide.steps < 18)
                        return;
                    else if (DataManager.getInstance().getCurrentLv() == 1 && gameScreen.gameGroup.guide.steps > 18 && !DataManager.getInstance().getHaveGuide(0))
                        return;
                }
                // Only a Group held under the finger can be thrown away by a click; any other held
                // actor leaves the click with no effect.
                if (gameScreen.gameGroup.inFingerActor != null && gameScreen.gameGroup.inFingerActor instanceof Group) {
                    delete = true;
                    gameScreen.gameGroup.lvOne2Two(24);
                    putTrashin();
                    gameScreen.gameGroup.doingLayer.delete(-1);
                    gameScreen.gameGroup.inFingerActor = null;
                    delete = false;
                }
            }
        });
    }

    /**
     * Returns true only when the lid goes from closed to open. Staying inside returns false, and
     * leaving closes an open lid.
     */
    boolean enter(Actor actor) {//在进来
        boolean intersection = MyUtils.isIntersection(actor, this);
        if (intersection) {
            if (!open) {
                putTrashin();
                return true;
            }
        } else {
            if (open) {
                putTrashOver();
            }
        }
        return false;
    }

    boolean getOpen() {
        return open;
    }

    /**
     * Closes the lid and, for a non-null actor, counts one discard, charges its price and removes
     * it from the stage.
     */
    public void delete(Actor temp_actor) {

        putTrashOver();
        if (temp_actor != null) {
            int delete_price = 0;
            DeBug.Log(getClass(), "放入垃圾筒删除------");
            DataManager.getInstance().d_discarded++;
            DeBug.Log(getClass(), "放入垃圾筒删除------" + DataManager.getInstance().d_discarded);
            // An actor that is not a Group is charged 0, but it is still counted as discarded and
            // removed.
            if (temp_actor instanceof Group) {
                DeBug.Log(getClass(), "放入垃圾筒删除---这是一个Group---");
                Array<Actor> children = ((Group) temp_actor).getChildren();
                for (Actor actor :
                        children) {
                    DeBug.Log(getClass(), "放入垃圾筒删除---这Group--里面的演员-" + actor.getName());
                    if (actor instanceof MaterialsActor) {
                        MaterialsActor placeActor = (MaterialsActor) actor;
                        int materialsActorPrice = placeActor.getPrice();
                        DeBug.Log(getClass(), "损失钱数------" + materialsActorPrice);
                        delete_price += materialsActorPrice;
                    }
                }
            }
            // The charge is applied even when it is 0, which still shows a "- $0" label.
            lostMoney(delete_price);
            temp_actor.remove();
        }
    }

    private void putTrashin() {
        open = true;
        // Opening slides the lid 15 right and 8 up from its rest position over 0.15 seconds.
        final float targetX = topX + 15;
        final float targetY = topY + 8;
        // The final run sets the target position exactly once the move ends.
        trashTop.addAction(sequence(moveTo(targetX, targetY, 0.15f), run(new Runnable() {
            @Override
            public void run() {
                trashTop.setPosition(targetX, targetY);
            }
        })));
    }

    private void putTrashOver() {
        open = false;
        trashTop.addAction(sequence(moveTo(topX, topY, 0.15f), run(new Runnable() {
            @Override
            public void run() {
                trashTop.setPosition(topX, topY);
            }
        })));
    }

    private void lostMoney(int money) {
        DeBug.Log(getClass(), "损失：" + money + " 钱");
        DataManager dataManager = DataManager.getInstance();
        dataManager.d_loseMoney += money;
        dataManager.d_total -= money;
        // The total is clamped at 0, but d_loseMoney still records the full amount.
        if (dataManager.d_total <= 0)
            dataManager.d_total = 0;
        final Group group = new Group();
        Label lostMoneyLabel = new Label("- " + "$" + money + "", new Label.LabelStyle(gameScreen.getBitmapFont("uiText"),
                new Color(1, 1, 1, 1)));
        lostMoneyLabel.setAlignment(Align.left);
        lostMoneyLabel.setSize(lostMoneyLabel.getPrefWidth(), lostMoneyLabel.getPrefHeight());
        MyUtils.setOriginCenter(lostMoneyLabel);
        group.addActor(lostMoneyLabel);
        group.setSize(lostMoneyLabel.getWidth(), lostMoneyLabel.getHeight());
        // The label is centred on x 45 and starts at y 40. It rises to y 140 while fading out over
        // 1.5 seconds, then removes itself.
        float pX = 45 - group.getWidth() * 0.5f;
        group.setPosition(pX, 40);
        addActor(group);
        group.addAction(sequence(parallel(moveTo(pX, 140, 1.5f), alpha(0, 1.5f)), run(new Runnable() {
            @Override
            public void run() {
                group.remove();
                group.clear();
            }
        })));

    }
}
