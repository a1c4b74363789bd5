/*
 * Holds one material's ID, name, type code and price; the constructor sets them and the class has
 * only getters, no setters.
 */
package com.ralrofen.hanbao.bean;

import com.ralrofen.hanbao.utils.Constant;

public class MaterialsInfo implements Constant {
	private int type;
	private int price;
	private String name;
	private int ID;

	/**
	 * The argument order is ID, name, type, price, which differs from the order the fields are
	 * declared in.
	 */
	public MaterialsInfo(int ID, String name, int type, int price) {
		this.type = type;
		this.price = price;
		this.name = name;
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getPrice() {
		return price;
	}

	public int getID() {
		return ID;
	}
}
