/*
 * Models one letter square of the grid: its row and column, its on-screen rectangle, the character
 * shown and a status that the game updates. The constructor derives three things from the
 * rectangle once: where the glyph is drawn, a slightly shrunk square for touch tests, and the
 * centre point that the grid uses to measure cell spacing. Drawing is split across separate
 * methods: the background tile, an optional numbered hint overlay, a word highlight and the letter
 * itself.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.mws.assets.Assets;

public class Cell implements Serializable {

	private static final long serialVersionUID = 29669645303655286L;
	private int rowIndex;
	private int columnIndex;

	private int index;
	private Rectangle rectangle;
	/**
	 * Transient fields are not serialized, so a deserialized cell has a null color and texture and
	 * no active hint.
	 */
	private transient Color color;
	private char character;

	private Vector2 centerPos;
	private Vector2 charPos;
	private transient Texture texture;
	private Rectangle touchRectangle;
	private float cellTransparency;
	private Grid grid;
	private transient boolean isHintActive;
	private int hintIndex;

	/**
	 * Cells start PASSIVE; Grid.isCompleted reports the grid finished only when no cell is still
	 * PASSIVE.
	 */
	private Status status = Status.PASSIVE;

	public Cell(char c, int rowIndex, int columnIndex, Color col,
			Rectangle rect, Grid grid, Texture texture, float transp) {

		character = c;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;

		// Packs row and column into one number; row 3, column 7 gives 307. equals and hashCode
		// compare only this value, so it stays distinct only while there are fewer than 100
		// columns.
		this.index = rowIndex * 100 + columnIndex;
		color = col;
		rectangle = rect;
		this.texture = texture;
		cellTransparency = transp;
		// grid must be set before the calculations below, because calculateCharPos reads its font.
		this.grid = grid;

		calculateCharPos();
		calculateTouchRectangle();
		calculateCenterPos();
	}

	private void calculateCenterPos() {

		centerPos = new Vector2();

		centerPos.x = rectangle.x + (rectangle.width / 2);
		centerPos.y = rectangle.y + (rectangle.height / 2);
	}

	private void calculateTouchRectangle() {

		// The touch area is 98% of the width and centred; a 50-wide cell gives a 49-wide square
		// inset by 0.5. The height also uses the width, so the area is square.
		float size = rectangle.width * 0.98f;
		float x = rectangle.x + (rectangle.width - size) / 2;
		float y = rectangle.y + (rectangle.height - size) / 2;

		touchRectangle = new Rectangle(x, y, size, size);
	}

	private void calculateCharPos() {

		GlyphLayout layout = new GlyphLayout();
		layout.setText(grid.getFont(), "" + character);

		charPos = new Vector2();

		charPos.x = rectangle.x + (rectangle.width - layout.width) / 2;
		// BitmapFont draws from the top of the glyphs, so the layout height is added back. In a
		// 50-high cell with 20-high text, the text top sits 35 above the cell bottom.
		charPos.y = rectangle.y + (rectangle.height - layout.height) / 2
				+ layout.height;
	}

	public boolean contains(float x, float y) {
		return touchRectangle.contains(x, y);
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public int getIndex() {
		return index;
	}

	public Vector2 getCenterPos() {
		return centerPos;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public char getCharacter() {
		return character;
	}

	public void setCharacter(char character) {
		this.character = character;
	}

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public enum Status {
		ACTIVE, PASSIVE, OCCUPIED;
	}

	public void draw(Batch batch) {

		// keep the batch tint but use the cell's own transparency
		Color oldColor = batch.getColor();
		// Keeps the RGB of the batch tint but replaces its alpha with the cell's transparency,
		// applied to a fresh sprite on every call.
		Color cellColor = new Color(oldColor.r, oldColor.g, oldColor.b, cellTransparency);

		Sprite cell = new Sprite(texture);
		cell.setColor(cellColor);
		cell.setBounds(rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);
		cell.draw(batch);
	}

	public void drawHint(Batch batch) {

		// Draws nothing unless the hint flag is set.
		if (isHintActive) {
			Color oldColor = batch.getColor().cpy();
			Color cellColor = new Color(oldColor.r, oldColor.g, oldColor.b,
					0.85f);

			// The overlay uses 85% alpha, and the batch color is restored before the number is
			// drawn.
			batch.setColor(cellColor);
			batch.draw(Assets.boxHint, rectangle.x,
					rectangle.y, rectangle.width, rectangle.height);

			batch.setColor(oldColor);
			// draw number
			String number = String.valueOf(hintIndex);

			// The shared font is halved for the small hint number and then set back to scale 1.
			Assets.font.getData().setScale(0.5f);
			GlyphLayout layout = new GlyphLayout();
			layout.setText(Assets.font, number);

			// Places the number in the top-right corner, inset by 2 scaled units from the right
			// and top edges.
			float fontX = rectangle.x + rectangle.width
					- layout.width - 2 * AppSettings.viewportRatio;
			float fontY = rectangle.y + rectangle.height - 2
					* AppSettings.viewportRatio;

			Assets.font.draw(batch, number, fontX, fontY);
			Assets.font.getData().setScale(1f);
		}
	}

	/**
	 * Highlights the cell in the given word color.
	 */
	public void drawCellForWord(Batch batch, Color selectedWordColor) {
		// Tints the box in the word's color at half alpha, then restores the batch color so later
		// draws are unaffected.
		Color oldColor = batch.getColor().cpy();
		Color cellColor = new Color(selectedWordColor.r,
				selectedWordColor.g, selectedWordColor.b, 0.5f);

		batch.setColor(cellColor);
		batch.draw(Assets.boxHint, rectangle.x,
				rectangle.y, rectangle.width,
				rectangle.height);
		batch.setColor(oldColor);
	}

	public void drawFont(Batch batch) {
		// Uses the grid's font at the position fixed in the constructor, so changing the character
		// later does not re-centre it.
		grid.getFont().draw(batch, "" + character, charPos.x,
				charPos.y);
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public boolean isHintActive() {
		return isHintActive;
	}

	public void setHintActive(boolean isHintActive) {
		this.isHintActive = isHintActive;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is built from index alone, matching equals.
		result = prime * result + index;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Cell other = (Cell) obj;
		if (index != other.index) {
			return false;
		}
		return true;
	}

	public void setHintIndex(int hintIndex) {
		this.hintIndex = hintIndex;
	}
	
	@Override
	public String toString() {
		return "Cell [index=" + index + ", rowIndex=" + rowIndex
				+ ", columnIndex=" + columnIndex + ", character=" + character
				+ ", charPos=" + charPos + ", centerPos=" + centerPos + "]";
	}
}
