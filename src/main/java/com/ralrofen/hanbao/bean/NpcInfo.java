/*
 * Holds one NPC's wait time, its order number and its list of demands; the constructor sets all
 * three and the class has only getters, no setters.
 */
package com.ralrofen.hanbao.bean;

import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class NpcInfo implements Constant {
	private ArrayList<DemandInfo> demandArrayList = new ArrayList<>();
	private int waitTime;
	/*
	 * Npc顺序
	 */
	private int num;

	public NpcInfo(int waitTime, int num, ArrayList<DemandInfo> list) {
		this.waitTime = waitTime;
		// The caller's list is stored as is, replacing the empty list from the initializer, so
		// later changes to it show through getDemandInfos.
		this.demandArrayList = list;
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public ArrayList<DemandInfo> getDemandInfos() {
		return demandArrayList;
	}

	@Override
	public String toString() {
		// The order number is not part of this text.
		return "NpcInfo{" + "demandArrayList=" + demandArrayList + ", waitTime=" + waitTime + '}';
	}
}
