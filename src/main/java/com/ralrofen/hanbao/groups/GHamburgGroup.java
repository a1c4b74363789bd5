/*
 * Stacks the parts of a hamburger being assembled. doHamburg turns a comma-separated list of part
 * names into one actor per name and appends it to isDoingHamburg. chuli then sorts that list,
 * places the parts 6 units apart vertically, and sizes and names the group from the stack.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;

/**
 * 正在制作的汉堡
 */
public class GHamburgGroup extends Group implements Constant {
    /**
     * Read from the singleton when the group is built, so the game screen must exist by then.
     */
    GameScreen gameScreen = MakeHanbao.getInstance().gameScreen;
    /**
     * doHamburg only appends to this list, so a second call stacks its parts on top of the first
     * call's.
     */
    ArrayList<MaterialsActor> isDoingHamburg = new ArrayList<>();

    /**
     * 添加使用做汉堡的方法
     */
    public void doHamburg(String info) {
        // For example, "a,b" yields two actors, which use the regions "a.png" and "b.png".
        String[] materials = info.split(",");
        for (String material :
                materials) {
            TextureRegion placeRegion = gameScreen.getRegion(material + ".png");
            MaterialsActor place = new MaterialsActor(placeRegion);
            place.setName(material);
            place.setType(0);
            addActor(place);
            isDoingHamburg.add(place);
        }
        chuli();
    }

    /**
     * 按名字查找材料
     */
    public MaterialsActor findMaterialsActor(String name) {
        // Returns the first part with that name, or null when there is none.
        for (MaterialsActor materialActor : isDoingHamburg) {
            if (materialActor.getName().equals(name)) {
                return materialActor;
            }
        }
        return null;
    }

    private void chuli() {
        int layerSpacing = 6;
        MyUtils.sortDes(isDoingHamburg);
        for (int i = 0; i < isDoingHamburg.size(); i++) {
            MaterialsActor place = isDoingHamburg.get(i);
            place.toFront();
            // Bringing each part to the front in list order draws later parts over earlier ones;
            // for example, three parts sit at y 0, 6 and 12.
            place.setPosition(0, i * layerSpacing);
        }
        if (isDoingHamburg.size() > 0) {
            MaterialsActor place1 = isDoingHamburg.get(0);
            MaterialsActor place2 = isDoingHamburg.get(isDoingHamburg.size() - 1);
            // Height runs from the first part's y to the top of the last; for example, a last part
            // 20 high at y 12 over a first part at y 0 gives 32.
            int h1 = (int) (place2.getY() + place2.getHeight() - place1.getY());
            setHeight(h1);
            setWidth(place1.getWidth());
            MyUtils.setOriginCenter(this);
            setName(MyUtils.getString(isDoingHamburg));
        }
    }


}
