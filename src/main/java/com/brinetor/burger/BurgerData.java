/*
 * Loads item data from the bundled JSON file data.txt, answers price, count, time and lock queries
 * by item id, and builds the actors that show what a customer asks for. A demand string is either
 * one 1-based material number or a comma list starting "1,2,3", which becomes a stacked burger.
 * Parts are ordered by their position in structure, highest index first. Because BurgerGroup and
 * getBurger use this same order, the same parts give the same comma-joined name, and
 * Customer.check compares those names.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.utils.Constant;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BurgerData implements Constant{

	public static final int ID_BURGER_PLATE = 0;


    /**
     * Both hold the same UpgradeItem objects: the list keeps file order and the map gives lookup
     * by id. A later duplicate id replaces the earlier one in the map only.
     */
    ArrayList<UpgradeItem> itemsList;
    HashMap<Integer, UpgradeItem> itemsHashMap;
    
    public BurgerData() {
        itemsList = new ArrayList<UpgradeItem>();
        itemsHashMap = new HashMap<Integer, UpgradeItem>();
        loadData();
    }
    
    /**
     * Each id getter looks the item up in the map; an id with no loaded item makes get return
     * null, so the call throws NullPointerException.
     */
    public int getPrice(int id) {
        return itemsHashMap.get(id).getCurrentPrice();
    }

    public int getNum(int id) {
        return itemsHashMap.get(id).getCurrentNum();
    }

    public int getTime(int id) {
        return itemsHashMap.get(id).getCurrentTime();
    }

    public boolean isUnlock(int id) {
        return !(itemsHashMap.get(id).isLock());
    }

    public boolean isFirstUnlock(int id) {
        return itemsHashMap.get(id).isFirstUnlock();
    }
    
    public void unlock(int id) {
        itemsHashMap.get(id).unLock();
    }

    /**
     * Reads the whole "items" array. A JSON error is logged and ends the loop, so items parsed
     * before it stay loaded and later ones are missing.
     */
    public void loadData() {
    	FileHandle file = Gdx.files.internal("data.txt");
    	String s = file.readString();
        try {
            JSONObject jsonAll = new JSONObject(s);
            JSONArray items = jsonAll.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                UpgradeItem item = new UpgradeItem(items.getJSONObject(i));
                itemsList.add(item);
                itemsHashMap.put(item.id, item);
            }
        } catch (JSONException e) {
        	Gdx.app.log(getClass().getName(), e.getLocalizedMessage());
        }
    }

	/**
	 * An empty string marks an empty demand slot and gives null, which DemandDialog skips.
	 */
	public Actor getDemandActor(String name) {
		if(name.equals("")) {
			return null;
		}
		if(name.startsWith("1,2,3")) {
			return getBurger(name);
		}
		else {
			return new TImage(getMatRegion(name)).name(getMatNameByNum(name)).origon(Align.center).sizeScale(0.8f);
		}
	}
	public TextureRegion getMatRegion(String data) {
		// Numbers are 1-based, so "1" picks regionName[0]; a non-number throws
		// NumberFormatException.
		int num=Integer.parseInt(data);
		return PopWindows.getRegion(regionName[num-1]);
	}
	public Group getBurger(String name) {
		String nums[]=name.split(",");
		Group t = new Group();
		float width = new TImage(PopWindows.getRegion("plate")).add(t).origonCenter().sizeScale(0.5f).getWidth();
		t.setWidth(width);
		ArrayList<TImage> mats=new ArrayList<TImage>();
		for(int i=0;i<nums.length;i++) {
			mats.add(new TImage(getMatRegion(nums[i])).name(getMatNameByNum(nums[i])).origonCenter().sizeScale(0.5f));
		}
		// Sorting puts the highest structure index first, so that part is placed lowest: parts at
		// structure indices 5, 0 and 2 end up in the order 5, 2, 0.
		sortDes(mats);
		String burgerName="";
		for(int i=0;i<mats.size();i++) {
			t.addActor(mats.get(i));
			burgerName+=mats.get(i).getName()+",";
			// Each part is centred horizontally and sits 3 units above the previous one: the first
			// at y 4, the third at y 10.
			mats.get(i).pos(t.getWidth()/2,(i*3+4),Align.bottom);
		}
		// The group is as tall as the top of the last, highest part. Its name keeps a trailing
		// comma, as getString does, so the two names can match.
		t.setHeight(mats.get(mats.size()-1).getTop());
		t.setName(burgerName);
		MyUtils.setCenterOrigin(t);
		return t;
	}
	public String getMatNameByNum(String data) {
		int i=Integer.parseInt(data);
		return AllMat[i-1];
	}
	
	static Comparator<TImage> comparator = new Comparator<TImage>() {

		@Override
		public int compare(TImage lhs, TImage rhs) {
			// Sorts by descending structure index; equal indices compare as 0 and keep their
			// order. Names not found in structure get -1 and sort last.
			return Integer.compare(getBurgerMatIndex(rhs.getName()), getBurgerMatIndex(lhs.getName()));
		}
	};
	static Comparator<MaterialsActor> comparator2 = new Comparator<MaterialsActor>() {

		@Override
		public int compare(MaterialsActor lhs, MaterialsActor rhs) {
			return Integer.compare(getBurgerMatIndex(rhs.getName()), getBurgerMatIndex(lhs.getName()));
		}
	};
	public static String getString(ArrayList<MaterialsActor> mats) {
		String r="";
		for(MaterialsActor mat:mats) {
			r+=mat.getName()+",";
		}
		return r;
	}
	public static void sortDes(ArrayList<TImage> tImages) {
		Collections.sort(tImages, comparator);
	}
	
	public static void sortDes2(ArrayList<MaterialsActor> arrayList) {
		Collections.sort(arrayList, comparator2);
	}
	/**
	 * Linear search by exact name; a name absent from structure gives -1, which sorts after every
	 * listed name.
	 */
	public static int getBurgerMatIndex(String name) {
		for(int i=0;i<structure.length;i++) {
			if(name.equals(structure[i])) {
				return i;
			}
		}
		return -1;
	}
}
