/*
 * A scene2d actor that paints a texture stretched over its bounds and draws a line of text on top.
 * The active texture is either the normal or the pressed one; setPressed swaps it, and every draw
 * method reads it. A Rectangle copy of the bounds is used for hit tests and by the draw methods
 * that ignore the actor position, and contains rebuilds it with the parent's offset. Text is
 * centred vertically, with an extra paddingY lift. It is centred horizontally only when align is
 * CENTER and otherwise starts at the left edge.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Button extends Actor {

	Texture normal;

	Texture active;

	Texture pressed;

	String text;

	BitmapFont font;

	private Align align;

	float paddingY;

	/**
	 * Bounds snapshot read by contains, getRectangle and the rectangle-based draw methods; setX
	 * and setY copy new positions into it, but size changes made after construction do not reach
	 * it.
	 */
	Rectangle rectangle;

	/** font color is optional */
	private Color fontColor;

	public Button(float x, float y, float width, float height, Texture norm,
			Texture pressed, String text, BitmapFont font) {
		super.setPosition(x, y);
		super.setWidth(width);
		super.setHeight(height);
		this.text = text;
		this.font = font;
		this.align = Align.CENTER;

		rectangle = new Rectangle(getX(), getY(), getWidth(), getHeight());
		normal = norm;
		// A new button is unpressed and shows the normal texture.
		active = norm;
		this.pressed = pressed;
	}

	public boolean contains(float x, float y) {
		if (this.getParent() != null) {
			// With a parent, the local position is shifted by the parent's position, so the test
			// runs in the parent's outer coordinates. The result replaces the stored rectangle, so
			// getRectangle and the rectangle-based draw methods see the shifted position
			// afterwards.
			rectangle = new Rectangle(getX() + this.getParent().getX(), getY()
					+ this.getParent().getY(), getWidth(),
					getHeight());
		} else {
			rectangle = new Rectangle(getX(),
					getY(), getWidth(), getHeight());
		}

		return rectangle.contains(x, y);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		// The rectangle is created in the constructor only after the position is set, so it may
		// not exist yet when this runs.
		if (rectangle != null) {
			rectangle.x = x;
		}
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		if (rectangle != null) {
			rectangle.y = y;
		}
	}

	/**
	 * Chooses which texture every draw method paints from now on.
	 */
	public void setPressed(boolean pressed) {
		if (pressed)
			active = this.pressed;
		else
			active = this.normal;
	}

	public void setPressed(boolean pressed, boolean exit) {
		if (pressed)
			active = this.pressed;
		else
			active = this.normal;
	}

	public Texture getActive() {
		return active;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);

		// Position and size come from the actor here, unlike the rectangle-based draw methods
		// below.
		batch.draw(active, getX(), getY(), getWidth(), getHeight());

		float x = getX();
		float y = getY();
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, text);
		float textHeight = layout.height;
		// font.draw takes the top of the text, so the top is placed margin plus text height above
		// y. With a 100-high rectangle and 20-high text the margin is 40, so the top lands 60
		// above y, plus paddingY.
		float verticalMargin = (rectangle.height - textHeight) / 2;
		float yExtra = textHeight + verticalMargin + paddingY;

		if (align == Align.CENTER) {
			// Example: a 200-wide rectangle and 80-wide text shift x right by 60.
			x += (rectangle.width - layout.width) / 2;
		}

		// A custom color is applied to the font before drawing; afterwards the font is given the
		// batch's current color.
		if (fontColor != null) {
			Color oldColor = batch.getColor();
			font.setColor(fontColor);
			font.draw(batch, layout, x, y + yExtra);
			font.setColor(oldColor);
		} else {
			font.draw(batch, layout, x, y + yExtra);
		}
	}

	/**
	 * Draws from the stored rectangle using the font passed in rather than the field, with the
	 * same centring arithmetic as the actor draw.
	 */
	public void draw(SpriteBatch batch, BitmapFont font) {
		batch.draw(active, rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);

		// TODO do not create new layout object on every draw call
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, text);
		float textHeight = layout.height;
		float verticalMargin = (rectangle.height - textHeight) / 2;
		float yExtra = textHeight + verticalMargin + paddingY;
		float x = rectangle.x;
		// center align
		if (align == Align.CENTER) {
			x = x + ((rectangle.width - layout.width) / 2);
		}

		if (fontColor != null) {
			Color oldColor = batch.getColor();
			font.setColor(fontColor);
			font.draw(batch, text, x, rectangle.y + yExtra);
			font.setColor(oldColor);
		} else {
			font.draw(batch, text, x, rectangle.y + yExtra);
		}
	}
	
	/**
	 * Draws only the texture, while drawFont draws only the text, so a caller can paint textures
	 * and text in separate passes.
	 */
	public void draw(Batch batch) {
		batch.draw(active, rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);
	}
	
	public void drawFont(Batch batch, BitmapFont font) {
		// TODO do not create new layout object on every draw call
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, text);
		float textHeight = layout.height;
		float verticalMargin = (rectangle.height - textHeight) / 2;
		float yExtra = textHeight + verticalMargin + paddingY;
		float x = rectangle.x;
		// center align
		if (align == Align.CENTER) {
			x = x + ((rectangle.width - layout.width) / 2);
		}

		if (fontColor != null) {
			Color oldColor = batch.getColor();
			font.setColor(fontColor);
			font.draw(batch, text, x, rectangle.y + yExtra);
			font.setColor(oldColor);
		} else {
			font.draw(batch, text, x, rectangle.y + yExtra);
		}
	}

	public float getPaddingY() {
		return paddingY;
	}

	/**
	 * Extra vertical lift added to the text position; it is zero by default.
	 */
	public void setPaddingY(float paddingY) {
		this.paddingY = paddingY;
	}

	public Align getAlign() {
		return align;
	}

	public void setAlign(Align align) {
		this.align = align;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}

	public enum Align {
		LEFT, RIGHT, CENTER;
	}
}
