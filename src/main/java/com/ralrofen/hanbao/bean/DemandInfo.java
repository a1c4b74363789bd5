package com.ralrofen.hanbao.bean;

/**
 * One item a customer asks for: type 0 burger (name is the comma list of its parts), 1 drink,
 * 2 dessert, 3 snack. The flag turns true once the item has been delivered.
 */
public class DemandInfo {
	/**
	 * type has no setter; only name and flag change after construction.
	 */
	private int type;
	private String name;
	private boolean flag;

	public DemandInfo(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
