/*
 * Static helpers for the game: loading material records from a JSON asset, building and
 * relabelling scene2d text groups, formatting seconds, descending int sorts, simple geometry
 * tests, and ordering MaterialsActor lists by each name's position in the structure array
 * inherited from Constant. creatTextLable and findLabelchangeText work as pairs: the second finds
 * children by type, so it relies on the child layout the first builds.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.view.MaterialsActor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MyUtils implements Constant {


	/**
	 * Each array entry needs integer ID, type and price and a string name; on a JSONException the
	 * error is logged and the entries parsed so far are returned, so a bad third entry still
	 * yields the first two.
	 */
	public static List<MaterialsInfo> Json(String fileName){
		List<MaterialsInfo> list =new ArrayList<MaterialsInfo>();
		try {
			JSONArray array=new JSONArray(Gdx.files.internal(fileName).readString());
			for (int i = 0; i < array.length(); i++) {
				JSONObject info=array.getJSONObject(i);
				int  ID=info.getInt("ID");
				int  type=info.getInt("type");
				int  price=info.getInt("price");
				String  name=info.getString("name");
				list.add(new MaterialsInfo(ID, name, type, price));
				LogHelper.log("id:"+ID+"  name："+name+"   type : "+type+"  price:	"+price);
			}
		} catch (JSONException e) {
			LogHelper.log("错误------------------"+e.getLocalizedMessage());
		}
		return  list;
	}
	/**
	 * 通过组查找标签控件修改标签控件文字
	 * @param group
	 */
	public static void findLabelchangeText(Group group, String text,int type){
		// Every Label child gets the same text and is resized to its preferred size; nested groups
		// are skipped.
		SnapshotArray<Actor> childrens=group.getChildren();
		for(Actor o: childrens){
			if (o instanceof Label){
				float x=0,y=0;
				Label  lable=(Label)o;
				lable.setText(text);
				o.setSize(lable.getPrefWidth(), lable.getPrefHeight());
				// Type 1 falls through to the break in default, centring the label on the group
				// origin, so a 40-wide label lands at (-20, 0); unknown types give (0, 0).
				switch (type) {
					case 1:
						x= -lable.getPrefWidth()/2;
					default:
						break;
					case 2:
						x=14;
						y=5;
						break;
					case 3:
						x=8;
						y=17;
						break;
				}
				o.setPosition(x,y);
			}
		}
	}
	
	/**
	 * 创建文字标签
	 * @param text
	 * @param style   0左对齐  1 居中 2 右对齐
	 * @return
	 */
	public static Group creatTextLable(float x,float y,String text,float scale,int style,Label.LabelStyle style2){
		Label label=new Label(text, style2);
		Group group=new Group();
		group.addActor(label);
		//默认的渲染效果是左对齐,根据不同的风格进行重分布
		switch (style) {
			case 0:
				label.setPosition(0,0);
				break;
			// Style 2 on a 60-wide label puts it at (-60, 0), so its right edge meets the anchor;
			// unknown styles act like 0.
			case 1:
				label.setPosition(-label.getPrefWidth()*0.5f,0);
				break;
			case 2:
				label.setPosition(-label.getPrefWidth(), 0);
				break;
		}
		group.setScale(scale);
		group.setPosition(x, y);
		// The group keeps width and height 0, so the centred origin is (0, 0), the anchor, and
		// scaling happens about x, y.
		setOriginCenter(group);
		return group;
	}

	/**
	 * 创建带图片文字标签
	 * @param image
	 * @param scaleX
	 * @param scaley
	 * @param x
	 * @param y
	 * @param text
	 * @param textscale
	 * @param styleA 0左对齐  1 居中 2 右对齐
	 * @return
	 */
	public static Group creatTextLable(TextureRegion image, float scaleX, float scaley, float x, float y, String text, float textX, float textY, float textscale, int styleA, Label.LabelStyle style2){
		Group group=new Group();
		TImage image2=new TImage(image);
		image2.setScale(scaleX, scaley);
		group.addActor(image2);
		group.setSize(image2.getWidth(), image2.getHeight());
		Group textgroup=creatTextLable( textX, textY, text,textscale, styleA,style2);
		group.addActor(textgroup);
		group.setPosition(x, y);
		return group;
	}

	/**
	 * @param group
	 * @param type  默认渲染遵循左对齐，type值进行重绘制
	 */
	public static void findLabelchangeText(Group group,float scaleX,float scaley, float x, float y,String text,float textX,float textY,int type){
		// Each nested group is relabelled by the three-argument overload and moved to textX,
		// textY, and each TImage child is rescaled; Labels sitting directly in this group are
		// untouched.
		SnapshotArray<Actor> childrens=group.getChildren();
		for(Actor o: childrens){
			if (o instanceof  Group){
				findLabelchangeText((Group)o, text, type);
				o.setPosition(textX, textY);
			}else if(o instanceof TImage){
				o.setScale(scaleX, scaley);
			}
			
		}
		group.setPosition(x, y);
	}
	public static void setOriginCenter(Actor actor){
		actor.setOrigin(Align.center);
	}
	public static void scale(Actor  actor,float scale){
		actor.setSize(actor.getWidth()*scale, actor.getHeight()*scale);
		setOriginCenter(actor);
	}

	/**
	 * 125 gives "02:05"; minutes never wrap into hours, so 3725 gives "62:05".
	 */
	public static String getTimeFormat(int time){
		String ti="";
		int mm=time/60;
		if (String.valueOf(mm).length()==1) {
			ti+="0"+mm;
		}else {
			ti=""+mm;
		}
		ti+=":";
		mm=time%60;
		if (String.valueOf(mm).length()==1) {
			ti+="0"+mm;
		}else {
			ti+=mm;
		}
		
		return ti;
	}
	/**
	 * 降序排序
	 * @param text
	 * @return
	 */
	public static int[] selectionSort(int[] text){
		// Sorts in place, descending, swapping whenever a later slot is larger, and returns the
		// same array: {3, 7, 5} becomes {7, 3, 5}, then {7, 5, 3}.
		for (int i = 0; i < text.length; i++) {
			int j=i+1;
			for (; j < text.length; j++) {
				if (text[i]<text[j]) {//前者小于后者就交换位置
					int l=text[i];
					text[i] =text[j];
					text[j] =l; 
				}
			}
			
		}
		return  text;
	}
	/**
	 * 排序取最大值
	 * @param text
	 * @return
	 */
	public static int getMaxValue(int... text){
		// Reorders the caller's array as a side effect; with no arguments text[0] throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < text.length; i++) {
			int j=i+1;
			for (; j < text.length; j++) {
				if (text[i]<text[j]) {//前者小于后者就交换位置
					int l=text[i];
					text[i] =text[j];
					text[j] =l; 
				}
			}
		}
		return text[0];
	}
	/**
	 * 判断两个物体是否相交
	 * @param actor1
	 * @param actor2
	 * @return
	 */
	public static boolean isIntersection(Actor actor1,Actor actor2){
		// Scale, rotation and origin are ignored, and Rectangle.overlaps is strict, so boxes
		// sharing only an edge do not count.
		Rectangle rectangle1=new Rectangle(actor1.getX(), actor1.getY(), actor1.getWidth(), actor1.getHeight());
		Rectangle rectangle2=new Rectangle(actor2.getX(), actor2.getY(), actor2.getWidth(), actor2.getHeight());
		return rectangle1.overlaps(rectangle2);
	}
	/**
	 * 获取两点之间的距离
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 * @return
	 */
	 public static float  getDistance(float startX,float startY,float endX,float endY)
	  {
		  float _x=startX-endX;
		  float _y=startY-endY;
		  return (float)Math.sqrt(_x*_x+_y*_y);
	  }
	 /**
	  * Actors a and b give "a,b,"; an empty list gives "".
	  */
	 public static String  getString(ArrayList<MaterialsActor> actors){
		 String string="";
		 Iterator<MaterialsActor> it=actors.iterator();
		 while (it.hasNext()) {
			MaterialsActor materialsActor = it.next();
			string+=materialsActor.getName()+",";
		}
		 return string;
	 }
	 static  MyComparator comparator=new MyComparator();
	 public  static  void   sortDes(ArrayList<MaterialsActor> actors){
		 // A higher structure index sorts first; names absent from structure get -1 and go last.
		 Collections.sort(actors, comparator);
	 }
	 public   static  class MyComparator implements Comparator<MaterialsActor>{
		 @Override
		 public int compare(MaterialsActor lhs, MaterialsActor rhs) {
			 // Equal indexes compare as 0, so equal names keep their order.
			 return Integer.compare(getBurgerMateIndex(rhs.getName()), getBurgerMateIndex(lhs.getName()));
		 }
		 
	 }
	 /**
	  * Returns the first match, or -1 when absent.
	  */
	 public   static  int getBurgerMateIndex(String name){
		 for (int i = 0; i < structure.length; i++) {
			if (name.equals(structure[i])) {
				return i;
			}
		}
		 return -1;
	 }
	 /**
	  * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance.
	  */
	 private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		    @Override
		    protected SimpleDateFormat initialValue() {
		      return new SimpleDateFormat("yyyyMMdd");
		    }
		  };
}
