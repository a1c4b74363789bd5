/*
 * A customer walks in from a random side to a seat, shows a dialog of demanded foods, then waits
 * on a patience timer. Dragged burgers call check to see whether they cover the customer or dialog
 * and match an open demand; receiveFood then marks matched demands as served. When every demand is
 * served or patience runs out, jiesuan reports to GameScreen the price of the served foods plus a
 * tip chosen by patience band. The customer then walks off the far side.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyUtils;
import com.game.theflash.T;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class Customer extends Group implements Constant{
	int posIndex;
	ArrayList<DemandInfo> demandInfos=new ArrayList<Customer.DemandInfo>();
	boolean fromLeft=true;
	final float MOVE_SPEED=200;
	final float upDownTime=0.6f;
	final int upDownDistance=15;
	boolean isHit=false;
	boolean isReady=false;
	GameScreen gameScreen;
	SpineActor spineActor;
	DemandDialog demandDialog;
	/**
	 * Patience lasts 45 seconds; time_point holds the lower bounds of the mood bands that
	 * getTimePoint uses.
	 */
	final float max_time=45.0f;
	float left_time=max_time;
	final float time_point[]={34,22,11,0};
	
	int expense;
	int fee;

	public Customer(int posIndex,int index, String[] demands, GameScreen gs) {
		this.posIndex=posIndex;
		this.gameScreen=gs;
		spineActor=new SpineActor(index);
		spineActor.setPosition(78, 20);
		addActor(spineActor);
		demandDialog = new DemandDialog(demands);
		T.at(demandDialog).pos(0, 35).origin(Align.center).scale(0).addTo(this);
		// Width runs from the dialog's left edge to the spine actor's right edge.
		setSize(spineActor.getRight()-demandDialog.getX(), spineActor.getHeight());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isReady){
			// The timer is frozen on the first level and during the burn guide, so patience does
			// not drop there.
			if(!gameScreen.isFirstLevel && !gameScreen.isBurnGuide){
				left_time-=delta;
				float progress=left_time/max_time;
				demandDialog.progressBar.setProgress(progress);
			}
			
			// The expression follows the band even while the timer is frozen; a negative band
			// means patience ran out.
			int index=getTimePoint();
			if(index!=spineActor.getExpIndex()){
				spineActor.changeExp(index);
			}
			if(index<0)
			{
				jiesuan();
			}
		}
	}
	
	public void jiesuan() {
		// isReady guards against settling twice, since both the timer and the last receive
		// animation can call this.
		if(isReady){
			isReady=false;
			goOut();
			expense = demandDialog.getTotalPrice();
			int index=getTimePoint();
			if(index==0){
				// The tip depends on the band at settling time: more than 34 seconds left gives 5
				// to 7, more than 22 gives 2 or 3, and anything lower gives nothing.
				fee = MathUtils.random(5, 7);
			}else if(index==1){
				fee = MathUtils.random(2, 3);
			}
			else
				fee = 0;
			gameScreen.addRewardGold(posIndex, expense,fee);
		}
	}
	public int getTimePoint()
	{
		for(int i=0;i<time_point.length;i++){
			// Returns the first band whose bound is below the time left: 30 seconds gives 1, 5
			// seconds gives 3, and 0 or less gives -1.
			if(left_time>time_point[i]){
				return i;
			}
		}
		return -1;
	}
	public boolean check(Rectangle other, String name){
		// Only a ready customer can match, and only when the rectangle overlaps the character or
		// the dialog; leaving both areas clears any match through reset.
		if(isReady && (other.overlaps(spineActor.getBounds()) || (other.overlaps(demandDialog.getBounds())))){
			for(int i=0;i<demandDialog.demandFoods.size();i++){
				DemandInfo dInfo = demandDialog.demandFoods.get(i);
				// Marks the first unserved demand with exactly the same name. The enlargement is
				// applied once, and isHit stays true until reset.
				if(!dInfo.isReceived && name.equals(dInfo.getFood().getName())){
					if(!dInfo.isMatched)
						dInfo.getFood().scaleBy(0.15f);
					dInfo.isMatched = true;
					isHit = true;
					break;
				}
			}
		}else{
			reset();

		}
		return isHit;
	}
	public void receiveFood() {
		for(int i=0;i<demandDialog.demandFoods.size();i++) {
			DemandInfo d=demandDialog.demandFoods.get(i);
			// Serves every demand that the current check has matched.
			if(!d.isReceived && d.isMatched) {
				d.isReceived=true;
				MyUtils.playSound("receive");
				if(!demandDialog.isAllReceived()) {
					// Each served food that is not the last adds 10 seconds, capped at 45: 40
					// seconds left becomes 45.
					left_time+=10;
					if(left_time>max_time) {
						left_time=max_time;
					}
				}
				d.getFood().addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f),new Action() {
					
					@Override
					public boolean act(float delta) {
						// Settles only after the last food's shrink finishes, so the served icon
						// disappears before the customer leaves.
						if(demandDialog.isAllReceived()) {
							
							jiesuan();
						}
						return true;
					}
				}));
			}
		}
	}
	public void reset() {
		for(int i=0;i<demandDialog.demandFoods.size();i++){
			DemandInfo d = demandDialog.demandFoods.get(i);
			if(!d.isReceived && d.isMatched)
			{
				d.getFood().setScale(1);
				d.isMatched = false;
			}
		}
		isHit = false;
	}
	

	public void comeIn() {
		fromLeft=MathUtils.randomBoolean();
		float x=Position.CustomerPosition[posIndex][0],y=Position.CustomerPosition[posIndex][1];
		if(fromLeft){
			// Starts just off the left edge or at x 854 on the right; walk time is distance
			// divided by MOVE_SPEED.
			setPosition(-getWidth(),y);
		}else{
			setPosition(854, y);
		}
		float t = Math.abs(x-getX())/MOVE_SPEED;
		// The bob count is the walk time divided by one bob cycle, rounded: a 400-unit walk takes
		// 2 seconds and bobs round(3.33) = 3 times.
		addAction(Actions.sequence(Actions.parallel(Actions.moveBy(x-getX(), 0, t),
				Actions.repeat(MathUtils.round(t/upDownTime),Actions.sequence(Actions.moveBy(0, -upDownDistance, upDownTime/2),Actions.moveBy(0, upDownDistance, upDownTime/2)))),
				new Action() {
					
					@Override
					public boolean act(float delta) {
						// If the round has already timed out on arrival, the customer is made
						// ready only to pass jiesuan's guard, and settles without showing the
						// dialog.
						if(gameScreen.isTimeOut) {
							isReady = true;
							jiesuan();
							return true;
						}
						demandDialog.show();
						return true;
					}
				}
				));
	}
	public void goOut() {
		 this.toBack();
		 demandDialog.hide();
		 // The seat is freed at once, while the customer is still walking away; the role index is
		 // freed only when the walk ends.
		 gameScreen.customerManager.customers[posIndex]=null;
		float targetX;
		// Leaves on the side opposite the one it came from.
		if(fromLeft){
			targetX = 904;
		}else{
			targetX = -getWidth()-50;
		}
		float t = Math.abs(targetX-getX())/MOVE_SPEED;
		addAction(Actions.sequence(Actions.parallel(Actions.moveBy(targetX-getX(), 0, t),
				Actions.repeat(MathUtils.round(t/upDownTime),Actions.sequence(Actions.moveBy(0, -upDownDistance, upDownTime/2),Actions.moveBy(0, upDownDistance, upDownTime/2)))),
				new Action() {
					@Override
					public boolean act(float delta) {
						gameScreen.customerManager.roles[spineActor.role_index]=0;
						Customer.this.remove();
						return true;
					}
				}
				));
	}
	
	public class DemandDialog extends Group{
		ArrayList<DemandInfo> demandFoods = new ArrayList<Customer.DemandInfo>();
		Rectangle bounds = new Rectangle();
		boolean isShow = false;
		ProgressBar progressBar;
		
		/**
		 * Customer creates the dialog at scale 0 and show scales it up. Each food icon also starts
		 * at scale 0 so it can pop in after the dialog.
		 */
		public DemandDialog(String[] demands) {
			TImage bg = new TImage(PopWindows.getRegion("demond_bg"));
			addActor(bg);
			T.at(this).size(bg).origin(Align.center);

			progressBar = new ProgressBar();
			T.at(progressBar).pos(60, 9).addTo(this);
			
			for(int i=0;i<demands.length;i++){
				Actor a = MyGame.burgerData.getDemandActor(demands[i]);
				// Empty demand strings give no actor and take no slot.
				if (a != null) {
					DemandInfo dInfo = new DemandInfo(a);
					dInfo.getFood().setScale(0);
					demandFoods.add(dInfo);
					addActor(dInfo.getFood());
				}
			}
			
			// Icons share one column left of centre and split the height evenly: with two foods
			// they sit at two thirds and one third of it.
			switch(demandFoods.size()){
			case 1:
				demandFoods.get(0).getFood().setPosition(getWidth()/2-10, getHeight()/2, Align.center);
				break;
			case 2:
				demandFoods.get(0).getFood().setPosition(getWidth()/2-10, getHeight()*2/3, Align.center);
				demandFoods.get(1).getFood().setPosition(getWidth()/2-10, getHeight()/3, Align.center);
				break;
			case 3:
				demandFoods.get(0).getFood().setPosition(getWidth()/2-10, getHeight()*5/6, Align.center);
				demandFoods.get(1).getFood().setPosition(getWidth()/2-10, getHeight()/2, Align.center);
				demandFoods.get(2).getFood().setPosition(getWidth()/2-10, getHeight()/6, Align.center);
				break;
			}
		}
		
		/**
		 * Counts only foods already served, so a customer who leaves early pays for only part of
		 * the order.
		 */
		public int getTotalPrice()
		{
			int price = 0;
			for(int i=0;i<demandFoods.size();i++){
				if(demandFoods.get(i).isReceived)
					price+=demandFoods.get(i).getPrice();
			}
			return price;
		}
		
		public boolean isAllReceived() {
			for(int i=0;i<demandFoods.size();i++) {
				if(!demandFoods.get(i).isReceived) {
					return false;
				}
			}
			return true;
		}
		public Rectangle getBounds() {
			// Like BurgerGroup.getBounds, this adds only the parent's offset and reuses one
			// Rectangle.
			return bounds.set(getParent().getX()+getX(), getParent().getY()+getY(),
					getWidth(), getHeight());
		}
		
		public void show(){
			isShow = true;
			addAction(Actions.scaleBy(1, 1, 0.3f, Interpolation.bounceOut));
			for(int i=0;i<demandFoods.size();i++){
				final int index = i;
				// Each icon pops in after the dialog's 0.3 second bounce. The last icon's action
				// makes the customer ready, and settles at once if the round timed out meanwhile.
				demandFoods.get(i).getFood().addAction(Actions.sequence(Actions.delay(0.3f),Actions.scaleBy(1, 1, 0.1f),new Action() {
					
					@Override
					public boolean act(float delta) {
						if(index==demandFoods.size()-1) {
							isReady=true;
							if(gameScreen.isTimeOut) {
								jiesuan();
							}
						}
						return true;
					}
				}));
			}
		}
		
		public void hide(){
			if(isShow){
				isShow = false;
				// Scales back from 1 to 0; the isShow check keeps a second call from pushing the
				// scale below zero.
				addAction(Actions.scaleBy(-1, -1, 0.1f));
			}
		}
	}
	
	public class DemandInfo{
		boolean isMatched = false;
		boolean isReceived = false;
		Actor food;
		int price;
		public DemandInfo(Actor food) {
			this.food = food;
			String foodItem = food.getName();
			// A burger's parts are sorted bottom bun first, so the last one is the top bun: both
			// buns are one bread, priced once, as BurgerGroup prices the burger.
			if(foodItem.contains(",")){
				String[] tempItems = foodItem.split(",");
				for(int j=0;j<tempItems.length-1;j++){
					price+=getMatPrice(tempItems[j]);
				}
			}else{
				price+=getMatPrice(foodItem);
			}

		}
		public Actor getFood() {
			return food;
		}
		
		public int getPrice(){
			return price;
		}
		
		/**
		 * Maps a material name to its item id through matching positions in AllMat and IDs; an
		 * unknown name gives -1.
		 */
		public int getMatIndex(String material) {
			for(int i=0;i<AllMat.length;i++) {
				if(material.equals(AllMat[i])) {
					return IDs[i];
				}
			}
			return -1;
		}
		public int getMatPrice(String material) {
			int id = getMatIndex(material);
			return MyGame.burgerData.getPrice(id);
		}
	}
	
	public class ProgressBar extends Actor
	{
		float progress = 1f;
		TextureRegion progressBg;
		TextureRegion progressBar;
		public ProgressBar() {
			// The background and bar come from the two patience textures.
			progressBg = new TextureRegion(Assets.patient[0]);
			progressBar = new TextureRegion(Assets.patient[1]);
			setSize(progressBg.getRegionWidth(), progressBg.getRegionHeight());
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			batch.draw(progressBg, getX(), getY());
			// The bar is drawn rotated 90 degrees about its corner, 9 units right of the
			// background, so its region width is drawn as a vertical length.
			batch.draw(progressBar, getX()+9, getY(), 0, 0, progressBar.getRegionWidth(), progressBar.getRegionHeight(), 1, 1, 90);
		}
		
		public void setProgress(float p){
			this.progress = p;
			// Cuts the bar region to the actor's height times progress: with a height of 80 and
			// progress 0.5, it is 40 pixels long.
			progressBar.setRegionWidth((int)(getHeight()*progress));
		}
		public float getProgress(){
			return progress;
		}
	}
}
