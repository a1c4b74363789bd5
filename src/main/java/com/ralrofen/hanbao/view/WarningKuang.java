/*
 * Actor that frames a rectangle with the warning texture tiled along all four edges. setRect sets
 * the corner and the tile counts, and draw uses its own x and y rather than the actor's position.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.ralrofen.hanbao.MakeHanbao;

public class WarningKuang extends TActor {
	Texture texture;
	int wn;
	int hn;
	int x;
	int y;

	public WarningKuang() {
		texture = MakeHanbao.getInstance().getRealTexture("warning.png");

	}

	public void setRect(int x, int y, float w, float h) {
		this.x=x;
		this.y=y;
		// Counts round up: w = 100 with a 32-wide texture gives 4 tiles spanning 128, so the frame
		// can run past the given size.
		wn = MathUtils.ceil(w / texture.getWidth());
		hn = MathUtils.ceil(h / texture.getHeight());

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = this.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		for (int i = 0; i < wn; i++) {
			batch.draw(texture, x + i * texture.getWidth(), y + (hn - 1)
					* texture.getHeight());
			batch.draw(texture, x + i * texture.getWidth(), y);

		}

		for (int i = 0; i < hn; i++) {
			batch.draw(texture, x, y + i * texture.getHeight());
			batch.draw(texture, x + (wn - 1) * texture.getWidth(), y + i
					* texture.getHeight());

		}

	}

}
