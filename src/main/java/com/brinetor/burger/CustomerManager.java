/*
 * Spawns customers into four seats on a timer and hands a dropped food item to the customer it
 * hits. Every frame, act calls scheduleNpc while the group is active and time has not run out.
 * scheduleNpc is gated by the lock flag and queues one delayed addCustumer call while a seat, a
 * free role and an unused demand row all remain. A hit must go through check before receiveFood,
 * because check records in matched whether a customer accepted it. allOut stops the schedule and
 * calls jiesuan on every seated customer, or finishes the game when no seat is filled.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.ralrofen.hanbao.utils.Constant;

/**
 * 生成客人并匹配客人需求
 */
public class CustomerManager extends CanPauseGroup implements Constant {
	//客人出场间隔 单位 秒
	int lag = 3;
	/**
	 * True until start's three-second delay ends, and again while a spawn delay is pending, so at
	 * most one addCustumer call is ever queued.
	 */
	boolean lock = true;
	/**
	 * Indexed by seat position 0 to 3; null means the seat is empty.
	 */
	Customer[] customers = new Customer[4];
	int[] customerGolds = new int[4];
	/**
	 * One flag per role, 0 meaning free; addCustumer sets the chosen role to 1 so getRoleIndex
	 * skips it afterwards.
	 */
	int[] roles = new int[6];
	boolean matched = false;
	boolean debug = false;
	Rectangle bounds1, bounds2;
	String[][] demands;
	/**
	 * Equals the number of demand rows; customerNum counts spawned customers and so also indexes
	 * the next demand row.
	 */
	int totalCustomer;
	//总的出场人数
	int customerNum;
	//已被服务人数
	int servedCustomer;
	int totalServedCustomer;

	public CustomerManager(GameScreen screen) {
		super(screen);
		demands = screen.levelData.demandData;
		lag = screen.levelData.lag;
		totalCustomer = demands.length;
	}

	/**
	 * 一定要先check，然后才能receive
	 */
	public boolean check(Rectangle hitarea, String customHitType) {
		// Cleared first so a true left over from an earlier call cannot let receiveFood serve a
		// customer for this hit.
		matched = false;
		for (int i = 0; i < customers.length; ++i) {
			if (customers[i] == null) {
				continue;
			}

			// Only the first customer in seat order 0 to 3 that accepts the hit claims it. Any
			// other customer still flagged isHit, whether checked or skipped after the match, is
			// reset.
			if (!matched && customers[i].check(hitarea, customHitType)) {
				matched = true;
			} else if (customers[i].isHit) {//之前的孤立点击状态清空
				customers[i].reset();
			}
		}

		return matched;
	}

	/**
	 * Gathers the indices of free roles and picks one uniformly at random, or returns -1 when all
	 * six are taken; for roles {1,0,1,1,0,1} the pick is 1 or 4.
	 */
	private int getRoleIndex() {
		Array<Integer> index = new Array<Integer>();

		for (int i = 0; i < roles.length; ++i) {
			if (roles[i] == 0)
				index.add(i);
		}

		if (index.size == 0) {
			return -1;
		} else {
			return index.get(MathUtils.random(0, index.size - 1));
		}
	}

	/**
	 * Returns the seat index of the customer served, or -1. Because matched is consumed here, a
	 * second call without a new check returns -1.
	 */
	public int receiveFood() {
		if (matched) {
			matched = false;
			for (int i = 0; i < customers.length; i++) {
				if (customers[i] != null && customers[i].isHit) {
					customers[i].receiveFood();
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The sprite batch is ended before the ShapeRenderer outlines each seated customer's
		// dialog and body bounds, and it is begun again afterwards so the two renderers never draw
		// at the same time.
		if (debug) {
			batch.end();
			MyGame.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
			MyGame.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			MyGame.shapeRenderer.setColor(Color.RED);
			for (int i = 0; i < customers.length; ++i) {
				if (customers[i] == null)
					continue;

				bounds1 = customers[i].demandDialog.getBounds();
				bounds2 = customers[i].spineActor.getBounds();

				MyGame.shapeRenderer.rect(bounds1.x, bounds1.y, bounds1.width, bounds1.height);
				MyGame.shapeRenderer.rect(bounds2.x, bounds2.y, bounds2.width, bounds2.height);
			}
			MyGame.shapeRenderer.end();
			batch.begin();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Scheduling pauses when the group is inactive and stops for good once the level times
		// out.
		if (isActive() && !gameScreen.isTimeOut) {
			scheduleNpc();
		}
	}

	public void start() {
		// Because lock stays true for these three seconds, the first customer arrives no sooner
		// than 3 + lag seconds after start.
		addAction(Actions.delay(3, new Action() {

			@Override
			public boolean act(float delta) {
				lock = false;
				return true;
			}
		}));
	}

	public void allOut() {
		// Drops any pending spawn or start delay, so no new customer appears after this point.
		clearActions();
		if (totalServedCustomer < totalCustomer) {
			boolean allout = false;
			for (int i = 0; i < customers.length; ++i) {
				if (customers[i] != null) {
					customers[i].jiesuan();
					allout = true;
				}
			}
			// When no customer is seated there is nothing left to settle, so the game ends at
			// once.
			if (!allout) {
				gameScreen.gameFinished();
			}
		}
	}

	public boolean isAllCustomerLeave() {
		for (int i = 0; i < customers.length; ++i) {
			if (customers[i] != null) {
				return false;
			}
		}

		return true;
	}

	public void scheduleNpc() {
		// With lag 3, lock is set now, the customer appears three seconds later, and the lock is
		// then released so the next frame can schedule another spawn.
		if (!lock && getNpcEmptyPlace() != -1 && getRoleIndex() != -1 && customerNum < totalCustomer) {
			lock = true;
			addAction(Actions.delay(lag, new Action() {

				@Override
				public boolean act(float delta) {
					addCustumer();
					lock = false;
					return true;
				}
			}));
		}
	}

	public void addCustumer() {
		//预留位置
		int pos = getNpcEmptyPlace();
		int roleIndex = getRoleIndex();
		Customer customer = new Customer(pos, roleIndex, demands[customerNum], gameScreen);
		addActor(customer);
		// Sends the new customer behind the actors already in the group.
		customer.toBack();

		customer.comeIn();
		roles[roleIndex] = 1;
		customers[pos] = customer;
		customerNum++;
		// Shows spawned over total, for example "2/10".
		gameScreen.leftCustomer.setText(customerNum + "/" + totalCustomer);
	}

	public int getNpcEmptyPlace() {
		//排序点
		int[] seatOrder = new int[] {1, 2, 3, 0};
		for (int i = 0; i < 4; ++i) {
			if (customers[seatOrder[i]] == null && gameScreen.rewardGold[seatOrder[i]] == null) {
				return seatOrder[i];
			}
		}

		return -1;
	}
}
