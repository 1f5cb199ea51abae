/*
 * A scene2d actor that draws a line of text, optionally with a square icon one font line high at
 * its position. Color and scale are applied to the shared font only while drawing. Afterwards the
 * scale is reset to 1 and the color to the one the font had when the label was built.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {

	Texture texture;

	String text;

	BitmapFont font;

	Color color;
	Color oldColor;

	private float fontScale;

	public Label(float x, float y, String text, BitmapFont font) {

		this.setPosition(x, y);

		// Empty text leaves width and height at their defaults.
		if (text.isEmpty() == false) {
			GlyphLayout layout = new GlyphLayout();
			layout.setText(font, text);
			this.setWidth(layout.width);
			this.setHeight(layout.height);
		}

		this.text = text;
		this.font = font;
		this.oldColor = font.getColor().cpy();
		this.fontScale = 1;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);

		if (texture != null) {
			
			batch.draw(texture, getX(), getY(), font.getLineHeight(),
					font.getLineHeight());
		}

		if (color != null) {
			font.setColor(color);
		}

		font.getData().setScale(fontScale);
		
		font.draw(batch, text, getX(), getY());
		
		font.getData().setScale(1f);
		font.setColor(oldColor);

	}

	public void setText(String text) {

		// Empty text is ignored, so the previous text and size stay in place.
		if (text.isEmpty() == false) {
			this.text = text;
			GlyphLayout layout = new GlyphLayout();
			layout.setText(font, text);
			this.setWidth(layout.width);
			this.setHeight(layout.height);
		}
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	/**
	 * Returns only the color set through setColor, which is null until then, not the actor's own
	 * tint.
	 */
	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	public void setFontScale(float fontScale) {
		this.fontScale = fontScale;
	}

}
