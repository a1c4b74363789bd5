/*
 * Label that counts its shown integer toward a target set by setTarget, stepping once per act
 * frame; its initial text must parse as an int.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NumberLabel extends Label {
	final int[] REF_NUMBER = { 1111111, 111111, 11111, 1111, 111, 11, 1 };
	int number;
	int targetNumber;

	public NumberLabel(String text, LabelStyle style) {
		super(text, style);
		number = Integer.parseInt(text);
		targetNumber = number;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Each frame moves by the largest repunit not exceeding the gap, so 0 to 250 takes ten
		// frames: 111, 111, 11, 11, then six 1s.
		if (number != targetNumber) {
			if (targetNumber > number) {
				for (int i = 0; i < REF_NUMBER.length; i++) {
					if (targetNumber - number >= REF_NUMBER[i]) {
						number += REF_NUMBER[i];
						break;
					}
				}
			} else {
				for (int i = 0; i < REF_NUMBER.length; i++) {
					if (number - targetNumber >= REF_NUMBER[i]) {
						number -= REF_NUMBER[i];
						break;
					}
				}
			}
			setText(number + "");
		}
	}

	public void setTarget(int target) {
		targetNumber = target;
	}

}
