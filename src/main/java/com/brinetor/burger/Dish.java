/*
 * A dish image that, when pressed, places a new clone of the given MaterialsActor under the finger
 * in its parent and drags that clone with the pointer. On release it hands the clone to onTouchUp.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

/**
 * 菜肴+配料
 */
public class Dish extends TImage {
  public Dish(TextureRegion texture, final MaterialsActor mat) {
    super(texture);
    addListener(new InputListener() {

      MaterialsActor materialsActor;
      float startX, startY;

      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        MyUtils.playSound("pick_product");
        // Each press makes a fresh clone, so every drag produces its own ingredient actor. Adding
        // the dish's position to the local touch point gives parent coordinates, and half the
        // clone's width is subtracted to centre it horizontally.
        materialsActor = mat.clone();
        materialsActor.setPosition(getX() + x - materialsActor.getWidth() / 2, getY() + y);
        getParent().addActor(materialsActor);
        startX = x;
        startY = y;
        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        materialsActor.onTouchUp();
      }

      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Moves the clone by the change since the last event, then stores this point so the next
        // drag measures from here.
        materialsActor.moveBy(x - startX, y - startY);
        materialsActor.onDrag();
        startX = x;
        startY = y;
      }
    });
  }
}
