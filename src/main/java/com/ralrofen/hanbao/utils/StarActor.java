/*
 * Short burst of five star sprites around another actor's centre that grows, then scatters, spins
 * and fades before the actor removes itself. Progress is counted per draw call, not by elapsed
 * time, so speed follows the frame rate.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.view.TActor;

public class StarActor extends TActor {
	private  int num =5;
	private Sprite[] coldSprite=new Sprite[num];// 粉碎精灵
	private int[] xx;
	private int[] yy;
	private float eff_alpha = 1f;
	private float eff_scaleXY = 1f;
	private float eff_degrees;
	private int eff_state;

	public StarActor(Actor image) {
		xx=new int[num];
		yy=new int[num];
		for (int i = 0; i < coldSprite.length; i++) {
			// Each sprite starts centred on the image with up to 10 units of random jitter on each
			// axis.
			coldSprite[i] = new Sprite(MakeHanbao.getInstance().gameScreen.getRegion("lstar.png"));
			coldSprite[i]
					.setPosition(
							//移动至点
							image.getX() + image.getWidth() * 0.5f - coldSprite[i].getWidth()*0.5f+ MathUtils.random(-10, 10),
							image.getY() + image.getHeight() * 0.5f - coldSprite[i].getHeight()*0.5f+ MathUtils.random(-10, 10));

			coldSprite[i].setOriginCenter();

			eff_state = 0;
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (eff_state == 0) {// 先散开
			eff_scaleXY += 0.05f;
			// From scale 1 in steps of 0.05 this switches after about four frames; xx and yy stay
			// 0 until then, so nothing moves.
			if (eff_scaleXY >= 1.2f) {
				for (int i = 0; i < coldSprite.length; i++) {
					coldSprite[i].setColor(Color.WHITE);
					xx[i]=  MathUtils.random(-30, 30);
					yy[i]=  MathUtils.random(-30, 30);
				}
				eff_state = 1;
			}
		} else {// 再淡出消失
			eff_alpha -= 0.1f;
			eff_scaleXY += 0.15f;
			eff_degrees += 5f;
			// Alpha drops 0.1 a frame from 1, so removal comes after about eight frames; this
			// frame is still drawn.
			if (eff_alpha <= 0.2f) {
				this.remove();
			}
		}
		
		for (int i = 0; i < coldSprite.length; i++) {
			coldSprite[i].draw(batch, eff_alpha);
			// Each frame moves the sprite by minus half its offset, so an xx of 20 shifts it 10
			// units left per frame.
			coldSprite[i]
					.setPosition(
					//原始位置参看上面
							coldSprite[i].getX()-(xx[i]-xx[i]*0.5f),
							coldSprite[i].getY()-(yy[i]-yy[i]*0.5f));

			coldSprite[i].setScale(eff_scaleXY);

			coldSprite[i].setRotation(eff_degrees);

		}	
	}

}
