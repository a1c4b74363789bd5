/*
 * Represents one ingredient or finished item on the game screen and moves it between stations,
 * burgers, customer plates and the trash can. init sorts each item by name: names in structure are
 * burger parts, and every other name is a finished product, split into drinks, chips (dessert[0])
 * and cake or pie (dessert[1], dessert[2]). Only drinks and chips get the drag listener defined
 * here. While an item is dragged, onDrag highlights a matching burger, asks customerManager to
 * react and opens or closes the trash can. On release, onTouchUp tries a burger, then a customer,
 * then the trash, and otherwise slides the item back home, while charging and reset refill drinks
 * after a delay.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.TImage;

public class MaterialsActor extends TImage implements Cloneable, Constant {
    /**
     * Null when the two-argument constructor is used; act then ignores pause, while onDrag,
     * onTouchUp, charging and reset dereference it.
     */
    GameScreen gameScreen;
    int price, time;
    /**
     * Set when charging finishes; the drag listener accepts a drink only while it is full.
     */
    public boolean isFulled = false;
    public boolean isDrinks = false;
    /**
     * Starts true, and init clears it when the name appears in structure.
     */
    private boolean isEndProduct = true;
    /**
     * Z order saved at pick-up and restored when the item returns home or is reset.
     */
    int zindex = 0;
    boolean isChip = false;
    boolean isCakeOrPie = false;
    /**
     * Reused by getBounds on every call.
     */
    Rectangle rectangle = new Rectangle();
    boolean debug = false;
    /**
     * Selects the slot in CokeStartPosition, ChipsStartPosition and cokeEffect for items that
     * exist in several copies.
     */
    int index;

    public MaterialsActor(String name, int index, TextureRegion region, GameScreen gameScreen) {
        this.index = index;
        setGameScreen(gameScreen);
        init(name, region);
    }

    public MaterialsActor(String name, TextureRegion region) {
        init(name, region);
    }

    public MaterialsActor(String name, TextureRegion region, GameScreen gameScreen) {
        setGameScreen(gameScreen);
        init(name, region);
    }

    private void init(String name, TextureRegion region) {
        setName(name);
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(), region.getRegionHeight());
        MyUtils.setCenterOrigin(this);
        for (int i = 0; i < structure.length; i++) {
            if (structure[i].equals(name)) {
                isEndProduct = false;
                break;
            }
        }
        if (isEndProduct) {
            for (int i = 0; i < drinks.length; i++) {
                if (drinks[i].equals(name)) {
                    isDrinks = true;
                    break;
                }
            }
            if (name.equals(dessert[0])) {
                isChip = true;
            } else if (name.equals(dessert[1]) || name.equals(dessert[2])) {
                isCakeOrPie = true;
            }

            // Burger parts and cake or pie get no listener here.
            if (isDrinks || isChip) {
                addListener(new InputListener() {
                    float startX, startY;
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Returning false for an empty drink rejects the touch, so scene2d sends
                        // this listener no drag or touchUp for it; chips are always accepted.
                        if (isFulled || isChip) {
                            MyUtils.playSound("pick_product");
                            zindex = getZIndex();
                            toFront();
                            // Shifts the item so the touch point lands at its bottom center. With
                            // a width of 60 and a touch at (10, 20) it moves by (-20, 20), putting
                            // the finger at local (30, 0), which startX and startY then record.
                            moveBy(x - getWidth() / 2, y);
                            startX = getWidth() / 2;
                            startY = 0;
                        }
                        return isFulled || isChip;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        onTouchUp();
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // Keeps the recorded anchor under the finger, then rechecks all drop
                        // targets.
                        moveBy(x - startX, y - startY);
                        onDrag();
                    }
                });
            }
        }
    }

    //region debug

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (debug) {
            // ShapeRenderer cannot draw while the batch is active, so the batch is ended and
            // restarted around the red outline.
            batch.end();
            MyGame.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            MyGame.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            MyGame.shapeRenderer.setColor(Color.RED);
            Rectangle b = getBounds();
            MyGame.shapeRenderer.rect(b.x, b.y, b.width, b.height);
            MyGame.shapeRenderer.end();
            batch.begin();
        }
    }

    /**
     * Adds only the parent's offset, so the rectangle is in the grandparent's coordinates; every
     * call overwrites and returns the same shared object.
     */
    public Rectangle getBounds() {
        return rectangle.set(getParent().getX() + getX(), getParent().getY() + getY(), getWidth(), getHeight());
    }
//endregion

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public MaterialsActor setPrice(int p) {
        this.price = p;
        return this;
    }

    public MaterialsActor setTime(int t) {
        this.time = t;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void act(float delta) {
        // While the game is paused, actions freeze, including charging delays and return moves.
        if (gameScreen != null) {
            if (!gameScreen.isPause) {
                super.act(delta);
            }
        } else {
            super.act(delta);
        }
    }

    public void onDrag() {
        //放入汉堡
        if (!isEndProduct) {
            // At most one burger is activated: the first one that overlaps this part and lacks it.
            // Every other active burger is deactivated, so only one highlight shows during a drag.
            boolean flag = false;
            for (int i = 0; i < gameScreen.burgerGroups.length; i++) {
                BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
                if (burgerGroup != null) {
                    if (!flag && burgerGroup.isInBurger(this) && !burgerGroup.isHaveThePart(this)) {
                        if (!burgerGroup.isActive) {
                            burgerGroup.active();//激活
                        }
                        flag = true;
                    } else if (burgerGroup.isActive) {
                        burgerGroup.inActive();
                    }
                }
            }
        }
        //放入盘子
        if (isDrinks || isChip || isCakeOrPie) {
            //放入订单的盘子里就有反应
            gameScreen.customerManager.check(getBounds(), getName());
        }
        // The trash can lid follows the drag, and onTouchUp later reads isOpen to decide whether
        // the item is thrown away.
        if (gameScreen.trashCan.isInTrashcan(this)) {
            gameScreen.trashCan.openTrashcan();
        } else {
            gameScreen.trashCan.closeTrashcan();
        }
    }

    public void onTouchUp() {
        // Set when a burger takes this part, which ends the drop. Targets are tried in order: a
        // burger wins over delivery, delivery over the trash, and the trash over returning home.
        boolean negativeAction = false;

        //放入汉堡
        if (!isEndProduct) {
            for (int i = 0; i < gameScreen.burgerGroups.length; i++) {
                BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
                if (burgerGroup != null) {
                    if (burgerGroup.isInBurger(this) && !burgerGroup.isHaveThePart(this)) {
                        negativeAction = true;
                        burgerGroup.addMat(this);
                        break;
                    }
                }
            }
        }
        if (negativeAction) {
            return;
        }

        //放入盘子
        if (isDrinks || isChip || isCakeOrPie) {
            // A delivered drink or dessert is reset and its drop ends there.
            if (gameScreen.customerManager.check(getBounds(), getName())) {
                // Delivery uses the same bounds and name check that onDrag made during the drag.
                gameScreen.customerManager.receiveFood();
                reset();
                if (gameScreen.isFirstLevel) {
                    gameScreen.guide(7, 0);
                }
                return;
            }
        }

        //扔进垃圾桶
        if (gameScreen.trashCan.isOpen) {
            MyUtils.playSound("rubbish");
            // Drinks and chips are station items reused through reset; burger parts and cake or
            // pie are removed. Either way dumpGarbage receives this item's price.
            if (!isDrinks && !isChip) {
                remove();
            } else {
                reset();
            }
            gameScreen.trashCan.closeTrashcan();
            gameScreen.dumpGarbage(price);
            return;
        }

        String name = getName();
        float posX = 0, posY = 0;
        // Picks the home position by name; any other name leaves the target at (0, 0).
        if (name.equals(structure[7])) {
            posX = Position.CheeseStartPosition[0];
            posY = Position.CheeseStartPosition[1];
        } else if (name.equals(structure[6])) {
            posX = Position.LettuceStartPosition[0];
            posY = Position.LettuceStartPosition[1];
        } else if (name.equals(structure[1])) {
            posX = Position.TomatoStartPosition[0];
            posY = Position.TomatoStartPosition[1];
        } else if (name.equals(dessert[1])) {
            posX = Position.PieStartPosition[0];
            posY = Position.PieStartPosition[1];
        } else if (name.equals(dessert[2])) {
            posX = Position.CakeStartPosition[0];
            posY = Position.CakeStartPosition[1];
        } else if (name.equals(drinks[0])) {
            posX = Position.CokeStartPosition[index][0];
            posY = Position.CokeStartPosition[index][1];
        } else if (name.equals(drinks[1])) {
            posX = Position.JuiceStartPosition[0];
            posY = Position.JuiceStartPosition[1];
        } else if (name.equals(drinks[2])) {
            posX = Position.CoffeeStartPosition[0];
            posY = Position.CoffeeStartPosition[1];
        } else if (name.equals(drinks[3])) {
            posX = Position.IceStartPosition[0];
            posY = Position.IceStartPosition[1];
        } else if (name.equals(dessert[0])) {
            posX = Position.ChipsStartPosition[index][0];
            posY = Position.ChipsStartPosition[index][1];
        }

        // Duration is distance divided by MoveSpeed, so items return at constant speed. Drinks and
        // chips stay and get their z order back on arrival; all other items are removed on
        // arrival.
        if (isDrinks || isChip) {
            addAction(
                    Actions.sequence(Actions.moveBy(
                            posX - getX(),
                            posY - getY(), MyUtils.getDistance(posX, posY, getX(), getY()) / Position.MoveSpeed)
                            , new Action() {
                        @Override
                        public boolean act(float delta) {
                            setZIndex(zindex);
                            return true;
                        }
                    }));
        } else {
            addAction(
                    Actions.sequence(Actions.moveBy(
                            posX - getX(),
                            posY - getY(), MyUtils.getDistance(posX, posY, getX(), getY()) / Position.MoveSpeed)
                            , Actions.removeActor()));
        }
    }

    /**
     * Only the four drink names do anything here; time is the delay, in seconds, before the drink
     * becomes full.
     */
    public void charging() {
        if (getName().equals(drinks[0])) {
            // Cola takes the effect at index, so each cola slot has its own effect.
            gameScreen.startEffect(gameScreen.cokeEffect[index]);
            MyUtils.playSound("coke");
            // After the delay the action marks the drink full, swaps to the full texture and stops
            // the effect.
            addAction(
                    Actions.delay(time, new Action() {
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("product_finish");
                            isFulled = true;
                            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cola")));
                            gameScreen.stopEffect(gameScreen.cokeEffect[index]);
                            return true;
                        }
                    })
            );
        } else if (getName().equals(drinks[1])) {
            MyUtils.playSound("juice");
            gameScreen.startEffect(gameScreen.orangeEffect);
            addAction(
                    Actions.delay(time, new Action() {
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("product_finish");
                            isFulled = true;
                            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("juice")));
                            gameScreen.stopEffect(gameScreen.orangeEffect);
                            return true;
                        }
                    }));
        } else if (getName().equals(drinks[2])) {
            MyUtils.playSound("juice");
            gameScreen.startEffect(gameScreen.coffeeEffect);
            addAction(
                    Actions.delay(time, new Action() {
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("product_finish");
                            isFulled = true;
                            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("coffee")));
                            gameScreen.stopEffect(gameScreen.coffeeEffect);
                            return true;
                        }
                    }));
        } else if (getName().equals(drinks[3])) {
            MyUtils.playSound("icecream");
            gameScreen.startEffect(gameScreen.iceEffect);
            addAction(
                    Actions.delay(time, new Action() {
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("product_finish");
                            isFulled = true;
                            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cream")));
                            gameScreen.stopEffect(gameScreen.iceEffect);
                            return true;
                        }
                    }));
        }
    }

    /**
     * Drinks are emptied, moved home and recharged at once, and chips are hidden at their slot.
     * Cake or pie is removed and returns before the z order is restored, while burger parts only
     * get their z order back.
     */
    public void reset() {
        if (getName().equals(drinks[0])) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cola_empty")));
            setPosition(Position.CokeStartPosition[index][0], Position.CokeStartPosition[index][1]);
            charging();
        } else if (getName().equals(drinks[1])) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("juice_empty")));
            setPosition(Position.JuiceStartPosition[0], Position.JuiceStartPosition[1]);
            charging();
        } else if (getName().equals(drinks[2])) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("coffee_empty")));
            setPosition(Position.CoffeeStartPosition[0], Position.CoffeeStartPosition[1]);
            charging();
        } else if (getName().equals(drinks[3])) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cream_empty")));
            setPosition(Position.IceStartPosition[0], Position.IceStartPosition[1]);
            charging();
        } else if (isChip) {
            setPosition(Position.ChipsStartPosition[index][0], Position.ChipsStartPosition[index][1]);
            setVisible(false);
        } else if (isCakeOrPie) {
            remove();
            return;
        }
        setZIndex(zindex);
    }

    /**
     * Object.clone copies fields shallowly, so the copy refers to the same gameScreen and
     * rectangle objects.
     */
    @Override
    public MaterialsActor clone() {
        return (MaterialsActor) super.clone();
    }
}
