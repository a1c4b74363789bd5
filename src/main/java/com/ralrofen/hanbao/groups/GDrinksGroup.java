/*
 * Builds the side panel of three scrollable columns of material slots (desserts, drinks and
 * snacks) and tracks which slot frame is highlighted. startGame clears earlier panes, builds one
 * slot column per list with layer, then wraps each column in a ScrollPane through setScrollPane,
 * which also adds the pane to this group. Each slot below its list's unlock count holds a
 * MaterialsActor, and every other slot holds a lock image. layer fills rectImages and
 * materialsActors, clearGame empties them, and chooseRectImage, clearChooseRectActions,
 * findMaterialsActor and clearChoose read them.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.T;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;
import java.util.List;

public class GDrinksGroup extends Group implements Constant {
    TImage bj;
    /**
     * 原料框背景：选中后
     */
    TextureRegionDrawable bechoose;
    /**
     * 原料框选中前背景：未选中
     */
    TextureRegionDrawable rectImage;
    /**
     * 锁的图片
     */
    TextureRegion dlock;
    GameGroup gameGroup;
    GameScreen gameScreen;
    /**
     * Holds the three panes that startGame built, in the order snack, dessert, drinks, so that
     * clearGame can detach them before a rebuild.
     */
    public ArrayList<ScrollPane> mScrollPanes = new ArrayList<>();
    /**
     * 饮料框
     */
    ScrollPane drinksScrollPane, dessertScrollPane, snackScrollPane;
    /**
     * Only unlocked slots get an actor here, so once any slot is locked its index no longer lines
     * up with rectImages.
     */
    ArrayList<MaterialsActor> materialsActors = new ArrayList<>();
    /**
     * Each frame is named after its material, which is the key chooseRectImage matches on.
     */
    ArrayList<TImage> rectImages = new ArrayList<>();//包含框  用于判断是否被点击
    ArrayList<TImage> lockImages = new ArrayList<>();//锁 目前用不到

    boolean choose = false;
    boolean jump;

    public GDrinksGroup(GameGroup gGroup) {
        this.gameGroup = gGroup;
        this.gameScreen = gGroup.gameScreen;
        bj = new TImage(gameScreen.getTexture("drinkdbj.png"));
        bechoose = new TextureRegionDrawable(gameScreen.getRegion("drinkcxbj.png"));
        // The group takes the background's size, so touchInThis tests against the visible panel.
        setBounds(0, 0, bj.getWidth(), bj.getHeight());
        addActor(bj);
        rectImage = new TextureRegionDrawable(gameScreen.getRegion("drinkxbj.png"));
        dlock = gameScreen.getRegion("dlock.png");
        jump = false;
    }

    /**
     * Rebuilds all three columns from MakeHanbao's current lists and unlock counts; calling it
     * again replaces the earlier panes instead of stacking them.
     */
    public void startGame() {
        clearGame();
        float[] startY = {5, bj.getHeight() / 3f + 1.5f, bj.getHeight() / 3f * 2 + 1.3f};
        MakeHanbao mk = MakeHanbao.getInstance();
        // The unlock counts are refreshed only while a guide exists and is not at step 3: a
        // non-zero game model unlocks everything, and model 0 reloads the counts. With no guide,
        // the counts already held are used.
        if (mk.guide != null) {
            if (mk.guide.steps != 3) {
                if (mk.getGameModel() != 0) {
                    //全部解锁
                    mk.UnlockAllTemp();
                } else {
                    mk.getUnLockData();//获取解锁个数
                }
            }
        }
        // Layers run dessert, drinks, snacks, so rectImages and materialsActors are filled in that
        // order.
        Group group1 = layer(mk.dessertInfos, mk.DessertUnLock, 8, startY[0]);
        Group group2 = layer(mk.drinksInfos, mk.DrinksUnLock, 8, startY[1]);
        Group group3 = layer(mk.snacksInfos, mk.SnackUnLock, 8, startY[2]);
        Skin skin = new Skin();
        skin.add("bar", gameScreen.getRealTexture("bar.png"));
        // With background width W, the panes sit at x 5 (drinks), W/3+1.5 (dessert) and 2W/3-1.3
        // (snacks), giving left-to-right columns of drinks, dessert, snacks, each 80 by 168 at y
        // 8.
        snackScrollPane = setScrollPane(skin, "bar", group3, bj.getWidth() / 3f * 2 - 1.3f, 8, 80, 168);
        dessertScrollPane = setScrollPane(skin, "bar", group1, bj.getWidth() / 3f + 1.5f, 8, 80, 168);
        drinksScrollPane = setScrollPane(skin, "bar", group2, 5, 8, 80, 168);

        mScrollPanes.add(snackScrollPane);
        mScrollPanes.add(dessertScrollPane);
        mScrollPanes.add(drinksScrollPane);


    }

    /**
     * Removes the old panes from the stage and empties the slot lists before startGame builds new
     * ones, so a restart neither stacks panes nor keeps the old slots.
     */
    private void clearGame() {
        jump = false;
        for (ScrollPane pane :
                mScrollPanes) {
            pane.remove();
        }
        mScrollPanes.clear();
        rectImages.clear();
        materialsActors.clear();
        lockImages.clear();
    }

    /**
     * Makes one framed slot per info entry and stacks them in a VerticalGroup. Slot n gets a
     * centred MaterialsActor when n is below unlockNum and a lock image otherwise; for example,
     * unlockNum 3 with 8 entries gives actors in slots 0 to 2 and locks in slots 3 to 7.
     */
    private Group layer(List<MaterialsInfo> infoList, final int unlockNum, float mMaxSize, float startY) {
        long start = System.currentTimeMillis();
        VerticalGroup mainGroup = new VerticalGroup();
        int count = infoList.size();
        for (int n = 0; n < count; n++) {//每个饮料框
            MaterialsInfo mi = infoList.get(n);
            String name = mi.getName();
            int price = mi.getPrice();
            final TImage rectImage_un = new TImage(this.rectImage);//框图
            Group group = new Group();
            T.at(group).size(rectImage_un).addTo(mainGroup);//分层
            rectImage_un.addTo(group);
            rectImages.add(rectImage_un);
            rectImage_un.setName(name);
            DeBug.Log(getClass(), "饮料甜品小吃名字：：" + name + "      第：" + n + "  个已解锁个数：" + unlockNum);
            if (n < unlockNum) {
                // The slot picture is looked up as the material name plus "_show.png".
                MaterialsActor element_actor = new MaterialsActor(name, n, mi.getType(), price, gameScreen.getRegion(name + "_show.png"));
                materialsActors.add(element_actor);
                element_actor.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
                group.addActor(element_actor);
            } else {//本等级未解锁的
                final TImage imgLock = new TImage(dlock);
                group.addActor(imgLock);
                lockImages.add(imgLock);
            }
        }
        // The column height allows the frame height plus 2 per slot; for example, a 20-high frame
        // and 5 entries give 110.
        mainGroup.setBounds(0, 0, rectImage.getMinWidth(), (rectImage.getMinHeight() + 2) * count);
        // Reversed, the first entry is laid out at the bottom of the column, which is the end
        // setScrollPane scrolls to, so the earliest slots show first.
        mainGroup.reverse();
        DeBug.Log(getClass(), "测试饮料组时间=-========：：" + (System.currentTimeMillis() - start));
        return mainGroup;
    }

    private ScrollPane setScrollPane(Skin skin, String styleName, Group moreMaterials, float x, float y, float width, float height) {

        DeBug.Log(getClass(), "11111111:::" + skin.find(styleName));

        // The style sets only the vertical knob, from the "bar" drawable, and leaves the
        // background and other bar parts empty.
        final ScrollPane mScrollPane = new ScrollPane(moreMaterials, new ScrollPane.ScrollPaneStyle(null, null, null, null, skin.getDrawable(styleName)));
        mScrollPane.setVariableSizeKnobs(false);
        mScrollPane.setFadeScrollBars(true);
        mScrollPane.setOverscroll(false, false);
        mScrollPane.setBounds(x, y, width, height);
        // Validating first lays out the pane so its maximum scroll is known; setScrollPercentY(1f)
        // then moves it to the bottom, where the first slots are.
        mScrollPane.validate();
        mScrollPane.setScrollPercentY(1f);
        mScrollPane.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DeBug.Log(getClass(), "滑动距离：" + mScrollPane.getScrollX());
            }

            // The first drag made while the intro hand hint is on clears the flag and removes the
            // hand, so this runs only once.
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (DataManager.getInstance().introHand1) {
                    DataManager.getInstance().introHand1 = false;
                    gameGroup.handImage.remove();
                }
            }
        });
        // The pane is a child of this group, which is what lets pane.remove() in clearGame detach
        // it.
        addActor(mScrollPane);
        MyUtils.setOriginCenter(mScrollPane);
        return mScrollPane;
    }

    public ArrayList<MaterialsActor> getMaterialsActors() {
        return materialsActors;
    }

    public ArrayList<ScrollPane> getmScrollPanes() {
        return mScrollPanes;
    }

    /**
     * Sets every frame back to unselected and then highlights each frame whose name equals
     * actorName. Each match also calls lvOne2Two(22) and clears the doing layer's selection. If no
     * frame matches, all frames end unselected.
     */
    public void chooseRectImage(String actorName) {
        for (TImage drink : rectImages) {
            DeBug.Log(getClass(), "选中的名字是:  " + drink.getName());
            drink.setDrawable(rectImage);
            if (drink.getName().equals(actorName)) {
                gameScreen.gameGroup.lvOne2Two(22);
                drink.setDrawable(bechoose);
                gameScreen.gameGroup.doingLayer.clearChoose();
            }
        }
    }

    public void clearChooseRectActions() {
        for (TImage drink : rectImages) {
            drink.setDrawable(rectImage);
        }
        clearChoose();
    }

    /**
     * 按名字查找材料
     */
    public MaterialsActor findMaterialsActor(String name) {
        // Without a break the loop keeps the last actor with that name; it returns null when there
        // is none.
        MaterialsActor actor = null;
        for (MaterialsActor materialActor : materialsActors) {
            if (materialActor.getName().equals(name)) {
                actor = materialActor;
            }
        }
        return actor;
    }

    /**
     * 取消所有材料点击
     */
    public void clearChoose() {
        for (MaterialsActor actor : materialsActors) {
            actor.setChoose(false);
        }
    }

    /**
     * The bounds test is strict, so a point exactly on an edge counts as outside. The point must
     * be in the parent's coordinates, because it is compared with getX() and getY().
     */
    public boolean touchInThis(float x, float y) {
        if (x <= getX() || x >= getX() + getWidth() || y <= getY() || y >= getY() + getHeight())
            return false;
        return true;
    }
}
