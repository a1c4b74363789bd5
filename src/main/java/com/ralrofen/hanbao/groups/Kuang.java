/*
 * Draws a rectangular warning frame by tiling one texture along four edges, used by the tutorial
 * to mark an area. setType() picks one of two fixed frames and works out the tile counts from the
 * texture size; draw() then repeats the texture along each edge at fixed coordinates.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.view.TActor;

class Kuang extends TActor {

    Texture texture;

    /**
     * Until setType() is called, type is 0 and both counts are 0, so nothing is drawn.
     */
    int type;
    int hn;
    int wn;

    public Kuang() {
        texture = MakeHanbao.getInstance().getRealTexture("warning.png");
    }

    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 0:
                // Integer division sets the tile count; with a 10 px wide texture, 690/10 + 1
                // gives 71 tiles per horizontal edge.
                wn = 690/texture.getWidth()+1;
                hn = 175/texture.getHeight()+2;
                break;
            case 1:
                // Type 1 frames a narrow strip, 79 × 186, with no extra tiles.
                wn = 79/texture.getWidth();
                hn = 186/texture.getHeight();
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        // Coordinates are fixed, so moving the actor does not move the frame, and any type other
        // than 0 or 1 draws nothing.
        if (type == 0) {
            //上下
            for (int i = 0; i < wn; i++) {
                batch.draw(texture, 50 + texture.getWidth() * i, 250);
                batch.draw(texture, 50 + texture.getWidth() * i, 70);
            }
            //左右
            for (int i = 0; i < hn; i++) {
                batch.draw(texture, 48, 70+texture.getHeight() * i);
                batch.draw(texture, 745, 70+texture.getHeight() * i);
            }
        }else if(type == 1){
            //上下
            for (int i = 0; i < wn; i++) {
                batch.draw(texture, 670 + texture.getWidth() * i, 250);
                batch.draw(texture, 670 + texture.getWidth() * i, 70);
            }
            //左右
            for (int i = 0; i < hn; i++) {
                batch.draw(texture, 665, 70+texture.getHeight() * i);
                batch.draw(texture, 742, 70+texture.getHeight() * i);
            }
        }
    }
}
