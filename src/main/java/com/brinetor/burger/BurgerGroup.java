/*
 * A draggable plate holding one burger under construction at slot burger_index of
 * GameScreen.burgerGroups; it starts with the two bread halves and grows as addMat adds parts.
 * Every change re-sorts the parts, restacks them and renames the group to the comma-joined part
 * names, which is the key customers match against. On release the burger goes to a matching
 * customer, into an open trash can, or glides back to its start. Either removal clears its slot in
 * burgerGroups.
 */
package com.brinetor.burger;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class BurgerGroup extends Group implements Constant{
	/**
	 * Kept sorted by chuli, bottom part first; it always holds the two bread halves, so it is
	 * never empty.
	 */
	ArrayList<MaterialsActor> MatList = new ArrayList<MaterialsActor>();
	boolean isActive=false;
	int burger_index;
	MaterialsActor burgerBottom, burgerTop;
	
	/**
	 * Home position the group glides back to after a drop that neither serves nor discards it.
	 */
	float start_x, start_y;
	Rectangle rectangle=new Rectangle();
	/**
	 * Running price: it starts from item 2's price, and each added material adds its own.
	 */
	int price;
	
	GameScreen gameScreen;
	public BurgerGroup(final GameScreen gs,int index) {
		this.gameScreen = gs;
		burger_index=index;
		TImage t=new TImage(PopWindows.getRegion("plate"));
		addActor(t);
		setSize(t.getWidth(), t.getHeight());
		// Centres the plate on the configured point for this slot.
		setPosition(Position.DiscEndPositionCenter[burger_index][0]-getWidth()/2,Position.DiscEndPositionCenter[burger_index][1]-getHeight()/2);
		
		start_x=getX();
		start_y=getY();
		// The bread halves take the last and first names in structure, so any part listed in
		// structure sorts between them.
		burgerBottom=new MaterialsActor(structure[structure.length-1], PopWindows.getRegion("burger_bottom"));
		burgerTop=new MaterialsActor(structure[0], PopWindows.getRegion("burger_top"));
		addActor(burgerBottom);
		addActor(burgerTop);
		MatList.add(burgerBottom);
		MatList.add(burgerTop);
		chuli();
		MyUtils.setCenterOrigin(this);
		setScale(Position.BurgerScale[burger_index]);
		addListener(new ClickListener(){
			float startX,startY;
			int zIndex;
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				MyUtils.playSound("pick_product");
				// Shifts the group so the touch point lands at its bottom centre. startX and
				// startY then hold that local anchor, and each drag moves the group by the
				// pointer's offset from it.
				moveBy(x-getWidth()/2, y);
				startX=getWidth()/2;
				startY=0;
				// Remembers the stacking order and lifts the group above its siblings while it is
				// dragged; the return action restores that order.
				zIndex=getZIndex();
				BurgerGroup.this.setZIndex(100);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				moveBy(x-startX, y-startY);
				// Called on every drag so the customer under the burger can highlight or clear a
				// matching demand; the result is ignored here.
				gameScreen.customerManager.check(getBounds(), getName());
				if(gameScreen.trashCan.isInTrashcan(BurgerGroup.this)){
					gameScreen.trashCan.openTrashcan();
				}else{
					gameScreen.trashCan.closeTrashcan();
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				
				// A matched burger is removed and its drop ends there.
				if(gameScreen.customerManager.check(getBounds(), getName())){
					int grid = gameScreen.customerManager.receiveFood();
					remove();
					// Clearing the slot marks this plate position as free in GameScreen.
					gameScreen.burgerGroups[burger_index]=null;
					if(gameScreen.isFirstLevel) {
						gameScreen.guide(5, grid);
					}
					return;
				}
				if(gameScreen.trashCan.isOpen){
					MyUtils.playSound("rubbish");
					remove();
					gameScreen.burgerGroups[burger_index]=null;
					gameScreen.trashCan.closeTrashcan();
					// Passes the accumulated price of the discarded burger.
					gameScreen.dumpGarbage(price);
					return;
				}
				// Travel time is distance divided by MoveSpeed, so the glide home runs at the same
				// speed from any drop point.
				float distance=MyUtils.getDistance(getX(), getY(), start_x, start_y);
				addAction(Actions.sequence(Actions.moveTo(start_x, start_y, distance/Position.MoveSpeed),new Action() {
					
					@Override
					public boolean act(float delta) {
						BurgerGroup.this.setZIndex(zIndex);
						return true;
					}
				}));
			}
		});
		
		price=MyGame.burgerData.getPrice(2);
	}
	public Rectangle getBounds() {
		// Adds only the parent's offset, so the rectangle is in the parent's parent's coordinates.
		// The same Rectangle object is reused and changes on each call.
		return rectangle.set(getParent().getX()+getX(), getParent().getY()+getY(), getWidth(), getHeight());
	}
	public void addMat(MaterialsActor mat) {
		// The part's own listeners are removed, so it can no longer be handled apart from the
		// burger.
		mat.clearListeners();
		price+=mat.price;
		MyUtils.playSound("put_on_sandwich");
		MatList.add(mat);
		addActor(mat);
		chuli();
		// Restores the base scale that active enlarged.
		inActive();
	}
	public void active() {
		isActive=true;
		// Actions.scaleBy without a duration applies at once; each call adds another 0.1 until
		// inActive restores the slot's base scale.
		addAction(Actions.scaleBy(0.1f,0.1f));
	}
	public void inActive() {
		isActive=false;
		setScale(Position.BurgerScale[burger_index]);
	}

	/**
	 * Parts are compared by name, so any part of the same kind counts as present.
	 */
	public boolean isHaveThePart(MaterialsActor part) {
		for(MaterialsActor a:MatList){
			if(a.getName().equals(part.getName())){
				return true;
			}
		}
		return false;
	}
	public MaterialsActor findMaterialsActor(String name){
		for(MaterialsActor mat:MatList){
			if(mat.getName().equals(name)){
				return mat;
			}
		}
		return null;
	}
	private void chuli() {
		BurgerData.sortDes2(MatList);
		for(int i=0;i<MatList.size();i++) {
			MaterialsActor mat=MatList.get(i);
			mat.toFront();
			// Parts step up 6 units each from y 7, so three parts sit at 7, 13 and 19. The group
			// height then reaches the top of the last part.
			mat.setPosition(getWidth()/2-mat.getWidth()/2,i*6+7);
		}
		MaterialsActor t=MatList.get(MatList.size()-1);
		setHeight(t.getY()+t.getHeight());
		setName(BurgerData.getString(MatList));
	}
	public boolean isInBurger(MaterialsActor matActor) {
		// Compares the part's centre with a fixed 90 by 46 box from the group's position, not with
		// its current width and height.
		return getX()<=matActor.getCenterPos().x && getX()+90>=matActor.getCenterPos().x
			&& getY()<=matActor.getCenterPos().y && getY()+46>=matActor.getCenterPos().y;
	}
}
