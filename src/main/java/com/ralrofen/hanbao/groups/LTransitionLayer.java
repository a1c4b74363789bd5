/*
 * Shows one floating copy of a picked material for dragging. add builds a MaterialsActor from the
 * url's "_show.png" texture inside a reusable group, and reset tears it down. The inTransition
 * flag makes add do nothing until reset runs, so only one copy exists at a time.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.Iterator;

/**
 * 关卡动画的逻辑层
 */
public class LTransitionLayer extends Group implements Constant{
	/** 加入的集合组 */
	Group group = new Group();
	/** 游戏主逻辑界面 */
	GameScreen game;
	/** 是否开启关卡 */
	boolean inTransition;
	/**
	 * 构造方法
	 * @param game 游戏主逻辑界面
	 */
	public LTransitionLayer(GameScreen game){
		this.game = game;
	}

	/**
	 * 添加移动层，生成一个一样的材料
	 * @param url 图片的路径
	 * @param x 图片中心的x坐标
	 * @param y 图片中心的y坐标
	 */
	public void add(String url, int type, int price,float x,float y){
		if(inTransition){
			return;
		}
		// A missing, empty or literal "null" url, or a missing texture, is ignored without setting
		// inTransition.
		if(url == null || "null".equals(url) || url.isEmpty()){
			return;
		}
		
		DeBug.Log(getClass(), "" + url);
		final TextureRegion r = game.getRegion(url + "_show.png");
		if(r == null){
			return;
		}
		final MaterialsActor m = new MaterialsActor(url, 0,type, price, r);
		m.setName(url);
		m.setScale(1);
		// The layer covers the whole screen only while a copy is shown; reset shrinks it to zero
		// size.
		setBounds(0, 0, Settings.WIDTH, Settings.HEIGHT);
		group.addActor(m);
		group.setName(url);
		// Centres the material on x, y: a 100-wide item at x 300 gets group x 250.
		group.setPosition(x - m.getWidth() * 0.5f, y - m.getHeight() * 0.5f);
		group.setSize(m.getWidth(), m.getHeight());
		DeBug.Log(getClass(), "ssadefasdfadef:::  宽：" + group.getWidth() + "   高：" + group.getHeight());
		DeBug.Log(getClass(), "******:" + group.getChildren().size);
		MyUtils.setOriginCenter(m);
		MyUtils.setOriginCenter(group);
		addActor(group);
		inTransition = true;
	}
	/** 重置 */
	public void reset(){
		DeBug.Log(getClass(), "" + group.getChildren().size);
		if(inTransition){
			Iterator<Actor> iter = group.getChildren().iterator();
			while(iter.hasNext()){
				Actor a = iter.next();
				a.remove();
			}
			// Scale is reset to 1 so the next add starts unscaled.
			group.setScale(1);
			group.remove();
			inTransition = false;
			setBounds(0,0,0,0);
		}
	}
}
