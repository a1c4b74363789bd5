package com.ralrofen.hanbao.bean;

/**
 * A customer slot: its index in the slot array and where the customer stands.
 */
public class NoteF {
	public int index;
	public float x;
	public float y;

	/**
	 * Leaves index 0 and position (0, 0) until the setters fill them.
	 */
	public NoteF() {
	}

	public NoteF(int index, float x, float y) {
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
