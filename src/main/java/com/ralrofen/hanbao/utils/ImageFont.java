/*
 * Draws a string as a row of glyph images cut from one horizontal strip texture. The constructor
 * splits the strip into count equal cells, ten by default. setText stores the string and widens
 * the actor to length times cell width times scale, and draw maps each character through getIndex
 * to a cell. Digits map to cells 0–9, and ":", "x", "/", "-" and "s" map to cells 10–14; every
 * other character draws cell 0.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ImageFont extends Group {

	private float fontWidth;
	private float fontHeight;
	private TextureRegion[] texs;
	private String num = "";
	float scale;

	public ImageFont(TextureRegion texs_num) {
		this(texs_num, 10);
	}

	public ImageFont(TextureRegion texs_num, float sc) {
		this(texs_num, 10, sc);
	}

	public ImageFont(TextureRegion texs_num, int count, float sc) {
		super();
		// Each cell is regionWidth / count pixels wide, so a 200-wide strip with count 10 gives
		// 20-pixel cells; row [0] is the only row because each tile is the full height.
		texs = texs_num.split(texs_num.getRegionWidth() / count,
				texs_num.getRegionHeight())[0];
		fontWidth = texs[0].getRegionWidth();
		fontHeight = texs[0].getRegionHeight();
		scale = sc;
		setSize(fontWidth * scale, fontHeight);
	}

	public ImageFont(TextureRegion texs_num, int count) {
		this(texs_num,count,1);
	}

	public void setText(String num) {
		this.num = num;
		setSize(fontWidth * num.length() * scale, fontHeight);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (int i = 0; i < num.length(); i++) {
			// Glyph i starts i * fontWidth * scale to the right of the actor, matching the width
			// from setText, but each glyph is drawn at its unscaled size. For example, "12:" draws
			// cells 1, 2 and 10.
			batch.draw(texs[getIndex(num.substring(i, i + 1))], this.getX() + i
					* fontWidth * scale, this.getY(), fontWidth, fontHeight);
		}
	}

	public int getIndex(String string) {
		int res = 0;
		int asc = getAsc(string);
		if (asc >= 48 && asc <= 57) {
			res = asc - 48;
		} else if (asc == 58) {
			// :
			res = 10;
		} else if (asc == 120) {
			// x
			res = 11;
		} else if (asc == 47) {
			// /
			res = 12;
		} else if (asc == 45) {
			// -
			res = 13;
		} else if (asc == 115) {
			// s
			res = 14;
		} else {
			res = 0;
		}
		return res;
	}

	/** 获取String 的ASC II **/
	public static int getAsc(String string) {
		// getBytes uses the platform default charset; for an ASCII character the first byte is its
		// code, so "7" gives 55 and getIndex returns 7.
		byte[] bytes = string.getBytes();
		return (int) bytes[0];
	}

	/** 根据ASCII值返回对应的char **/
	public static char backchar(int c) {
		return (char) c;
	}

}
