/*
 * Stores an int together with 64 redundant copies, each offset by its own guardian number, so that
 * a mismatch between the plain value and any copy can be detected. setValue rewrites the plain
 * value and every copy. getValue checks each copy minus its guardian against the plain value and,
 * on any mismatch, tallies the decoded copies in value_test and value_weight, then resets the
 * value from a chosen tally entry. addValue, subValue, getInt and getString all route through
 * these two methods.
 */
package com.ralrofen.hanbao.utils;

import java.util.Random;

public class MyInt {

	private int[] guardianCode = null;
	private int[] maskCode = null;
	private int[] value_weight = null;
	private int[] value_test = null;
	private Random random = new Random();
	private int value = 0;

	public static final int LEVEL = 64;

	public MyInt() {
		this(0);

	}

	public MyInt(int initValue) {
		this.guardianCode = new int[LEVEL];
		this.maskCode = new int[LEVEL];
		this.value_weight = new int[LEVEL];
		this.value_test = new int[LEVEL];

		for (int i = 0; i < guardianCode.length; i++) {
			// The guardians are 64 to 127; for example, with value 5, maskCode[3] becomes 67 + 5 =
			// 72.
			guardianCode[i] = i + LEVEL;
		}
		setValue(initValue);
	}

	/**
	 * 设置值
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		this.value = value;
		for (int i = 0; i < maskCode.length; i++) {
			// If the sum overflows it wraps, and subtracting the same guardian in getValue wraps
			// back to the exact value.
			this.maskCode[i] = this.guardianCode[i] + value;
		}
	}

	/**
	 * 增加一个值
	 * 
	 * @param add
	 */
	public void addValue(int add) {
		setValue(this.value + add);
	}

	public void subValue(int add) {
		setValue(this.value - add);
	}

	/**
	 * 获取值，校验不一致时从掩码中恢复
	 */
	public int getValue() {
		boolean isErrorValue = false;

		for (int i = 0; i < guardianCode.length; i++) {
			if (this.value != (this.maskCode[i] - this.guardianCode[i])) {
				isErrorValue = true;
				break;
			}
		}

		if (isErrorValue) {
			// 随机一个值
			int defaultValue = -getRandom(128);
			for (int i = 0; i < value_test.length; i++) {
				value_test[i] = defaultValue;
				value_weight[i] = 0;
			}

			int temp = 0;
			boolean isHave = false;
			for (int i = 0; i < maskCode.length; i++) {
				temp = maskCode[i] - guardianCode[i];

				for (int j = 0; j < value_test.length; j++) {
					if (value_test[j] == temp) {
						value_weight[j]++;

						isHave = true;
						break;
					}
				}
				if (!isHave) {
					for (int j = 0; j < value_test.length; j++) {
						if (value_test[j] == defaultValue) {
							value_test[j] = temp;
							value_weight[j]++;
							break;
						}
					}
				}
			}
			temp = 0;
			for (int i = 0; i < value_weight.length - 1; i++) {
				if (value_weight[i + 1] > value_weight[i])
					temp = i + 1;
			}
			setValue(value_test[temp]);
		}
		return this.value;
	}

	private int getRandom(int maxValue) {
		// Shifting right by one with >>> clears the sign bit, so the remainder runs from 0 to
		// maxValue; with 128 that is 0 to 128.
		return ((random.nextInt() >>> 1) % (maxValue + 1));
	}

	public int getInt() {
		return getValue();
	}

	public String getString() {
		return this.getValue() + "";
	}
}
