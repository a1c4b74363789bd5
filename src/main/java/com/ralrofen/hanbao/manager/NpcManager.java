/*
 * Builds the queue of customers for a level. Each entry carries a wait time, a sequence number and
 * a random list of demands drawn from the unlocked hamburger, drink, dessert and snack categories.
 * addInfo fills the queue using DataManager's current level, and getNpcInfo hands entries out from
 * the front until the queue is empty. On level 1 before guide 0, every customer waits 1000 and the
 * second asks for a fixed burger. On level 3 before guide 1, the first customer waits 31 and asks
 * for a coke first.
 */
package com.ralrofen.hanbao.manager;

import com.badlogic.gdx.math.MathUtils;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.bean.NpcInfo;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************/
/** NPC 存储着和处理NPC数量和各种角色信息 *****/
public class NpcManager implements Constant {
	/** 进场顾客间隔时间信息信息 **/
	ArrayList<NpcInfo> infos = new ArrayList<NpcInfo>();
	/** 首次进入游戏的顾客 **/
	boolean firstNpc = false;
	/**
	 * Set by addInfo on level 3 before guide 1 is done; getDemand clears it while building the
	 * first customer, so only that one is overridden.
	 */
	boolean threeFirstNpc;
	MakeHanbao myGame;

	public NpcManager() {
		super();
		myGame = MakeHanbao.getInstance();
	}

	/** 添加每一个顾客的等待时间累计和和出现时间 **/
	public void addInfo() {
		int lv = DataManager.getInstance().getCurrentLv();
		if (lv == 3) {
			if (!DataManager.getInstance().getHaveGuide(1)) {
				threeFirstNpc = true;
			}
		}
		// Entries are appended, so two addInfo calls without clearNpcInfo queue both sets.
		int n = getNpcNum(lv);
		for (int i = 0; i < n; i++) { // 本关NPC需求
			// Only index 1 is flagged; arguments evaluate left to right, so getDemand clears
			// firstNpc while building this entry and later ones fall to getWaitTime, which also
			// returns 1000 in this tutorial.
			if (lv == 1 && !DataManager.getInstance().getHaveGuide(0)
					&& i == 1) {
				firstNpc = true;
			}
			if (firstNpc) { // 第一次进来的NPC 特殊处理
				infos.add(new NpcInfo(1000, i + 1, getDemand()));
			} else if (threeFirstNpc) {
				infos.add(new NpcInfo(31, i + 1, getDemand()));
			} else {
				infos.add(new NpcInfo(getWaitTime(lv), i + 1, getDemand()));
			}
		}
		for (NpcInfo info : infos) {
			DeBug.Log(getClass(), "   需求个数：" + info.getDemandInfos().size());
		}
	}

	public void clearNpcInfo() {
		infos.clear();
	}

	/** 取出下一个**/
	public NpcInfo getNpcInfo() {
		// Removing from the front keeps arrival order; an empty queue returns null.
		if (getNpcInfoNum() > 0) {
			return infos.remove(0);
		}
		return null;
	}

	/** 获取剩余顾客数 **/
	public int getNpcInfoNum() {
		return infos.size();
	}

	/** 随机NPC需求 **/
	private ArrayList<DemandInfo> getDemand() {
		ArrayList<DemandInfo> demands = new ArrayList<DemandInfo>();

		List<Integer> haveD = new ArrayList<Integer>();
		List<Integer> tempD = new ArrayList<Integer>();

		MakeHanbao myGame = MakeHanbao.getInstance();

		/** 类别根据解锁情况随机获取 **/
		if (myGame.hamburgerUnLock > 0) {
			tempD.add(0);
		}
		if (myGame.DrinksUnLock > 0) {
			tempD.add(1);
		}
		if (myGame.DessertUnLock > 0) {
			tempD.add(2);
		}
		if (myGame.SnackUnLock > 0) {
			tempD.add(3);
		}
		// getDemandNum is re-evaluated on each pass, so the loop stops after one or two demands at
		// random.
		for (int i = 0; i < getDemandNum(); i++) {
			if (tempD.size() <= 0) {
				// Once every unlocked category has been used, tempD becomes the same list as
				// haveD, so a drawn type is removed and then added back; with one category and two
				// demands the result is two of type 0.
				tempD = haveD;
			}
			if (tempD.size() > 0) {
				int type = tempD.remove(MathUtils.random(tempD.size() - 1));
				if (!haveD.contains(type)) {
					haveD.add(type);
				}
				demands.add(new DemandInfo(type, getDemandName(type)));
			}
		}
		/** 首次出现的NPC */
		if (firstNpc) {
			firstNpc = false;
			// Replaces the first random demand with a fixed one, keeping the others.
			demands.remove(0);
			demands.add(0, new DemandInfo(0,
					"hamburgTop,hamburgBottom,cheese"));
		}
		if (threeFirstNpc) {
			threeFirstNpc = false;
			demands.remove(0);
			demands.add(0, new DemandInfo(1, "coke"));
		}
		return demands;
	}

	private String getDemandName(int type) {
		String name;

		/** 根据包子解锁随机包子 **/
		switch (type) {
		case 0:
			name = makeAHum();
			break;
		case 1:
			DeBug.Log(getClass(), "已解锁饮料个数:  " + myGame.DrinksUnLock);
			// random(n - 1) is inclusive, so only the first DrinksUnLock entries of drinksInfos
			// can be picked.
			name = myGame.drinksInfos.get(
					MathUtils.random(myGame.DrinksUnLock - 1)).getName();
			break;
		case 2:
			name = myGame.dessertInfos.get(
					MathUtils.random(myGame.DessertUnLock - 1)).getName();
			break;
		default:
			name = myGame.snacksInfos.get(
					MathUtils.random(myGame.SnackUnLock - 1)).getName();
			break;
		}
		return name;
	}

	/** 随机生产一个 汉堡或包子 **/
	private String makeAHum() {
		String name = "";
		List<MaterialsInfo> selectInfos = new ArrayList<MaterialsInfo>();// 选中
		List<MaterialsInfo> infos = new ArrayList<MaterialsInfo>();// 已解锁
		for (int i = 0; i < myGame.hamburgInfos.size(); i++) {
			// Only the first hamburgerUnLock entries count as unlocked.
			if (i < myGame.hamburgerUnLock) {
				infos.add(myGame.hamburgInfos.get(i));
			}
		}

		/** 底和顶 **/
		String[] bread = { "hamburgBottom", "hamburgTop" };
		// Bottom and top always come first and leave the pool, so middle picks cannot repeat them;
		// the name is comma separated with a trailing comma, e.g.
		// "hamburgBottom,hamburgTop,cheese,".
		for (String str : bread) {
			MaterialsInfo info = findHamburgMaterialsInfo(myGame, str);
			name += info.getName() + ",";
			infos.remove(info);
			selectInfos.add(info);
		}

		/** 中间 **/
		for (int i = 0; i < getHamburgMaterialNum(); i++) {
			if (infos.size() > 0) {
				MaterialsInfo info = infos.remove(MathUtils.random(infos
						.size() - 1));
				if (!selectInfos.contains(info)) {
					selectInfos.add(info);
				}
				name += info.getName() + ",";
			}
		}
		return name;
	}

	/** 整理所需汉堡包子原材料 **/
	private MaterialsInfo findHamburgMaterialsInfo(MakeHanbao myGame,
			String name) {
		for (MaterialsInfo info : myGame.hamburgInfos) {
			if (info.getName().equals(name)) {
				return info;
			}
		}
		return null;
	}

	/** 确定一个包子或者是汉堡所需产材料个数 **/
	private int getHamburgMaterialNum() {
		// With 5 unlocked, n is 3 and the result is 1 to 3; above 6 unlocked the upper bound stays
		// at 4.
		int n = myGame.hamburgerUnLock - 2;
		n = MathUtils.random(1, n > 4 ? 4 : n);
		return n;
	}

	/********************************************************************************/
	/** 所有NPC信息 包括NPC的等待时间和需求 *****/
	/********************************************************************************/
	/** NPC数量 **/
	public int getNpcNum(int lv) {
		int[][] n = Constant.npcNum;
		int num = 0;
		// Rows are read as first level, last level, count; the first row containing lv wins, and
		// no match gives 0.
		for (int i = 0; i < n.length; i++) {
			if (lv >= n[i][0] && lv <= n[i][1]) {
				num = n[i][2];
				break;
			}
		}
		// Any game model other than 0 forces 20 customers.
		if (myGame.getGameModel() != 0) {
			num = 20;
		}
		DeBug.Log(getClass(), "npc本关NPC人数是"
				+ num);
		return num;
	}

	/** 获取NPC等待时间 **/
	private int getWaitTime(int lv) {
		int s = 25, e = 45;
		int[][] t = Constant.NpcWaitTime;
		// Rows are read as first level, last level, min, max; an unmatched level keeps 25 to 45,
		// both ends inclusive.
		for (int i = 0; i < t.length; i++) {
			if (lv >= t[i][0] && lv <= t[i][1]) {
				s = t[i][2];
				e = t[i][3];
				break;
			}
		}
		int time = MathUtils.random(s, e);
		if (!DataManager.getInstance().getHaveGuide(0)
				&& DataManager.getInstance().getCurrentLv() == 1) {
			time = 1000;
		}
		return time;
	}

	/** 获取需求数 **/
	public int getDemandNum() {
		if (myGame.getGameModel() == 0) {
			if (DataManager.getInstance().getCurrentLv() != 1
					&& DataManager.getInstance().getCurrentLv() != 2) {
				if (DataManager.getInstance().getCurrentLv() >= 8) {
					DataManager.getInstance().getCurrentLv();
				}
			}
		}
		// The result depends only on this call: 1 or 2.
		return MathUtils.random(1, 2);
	}
}
