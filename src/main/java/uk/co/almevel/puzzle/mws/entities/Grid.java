/*
 * Lays out a word-search board across the world width. It builds the separator line rectangles,
 * one square per cell and a Cell for each puzzle character, then measures the spacing between
 * neighbouring cell centres. Row 0 is at the bottom, and rows grow upward from a fixed offset
 * above the screen bottom. The board is drawn in two passes: draw paints the lines and cell
 * backgrounds, and drawFont paints the letters. isCompleted checks the cell statuses.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.generator.WordSearchPuzzle;

public class Grid implements Serializable {

	private static final long serialVersionUID = 4219415981785483943L;

	private Rectangle innerRectangle;
	private Cell[][] cells;
	private float crossDistance;
	private float directDistance;
	private List<Rectangle> squares;
	private List<Rectangle> lines;
	private int rowSize;
	private int columnSize;
	private float lineSize;
	private float padding;
	/**
	 * Transient textures, color and font are dropped by serialization, so after deserialization
	 * they are null or zero while the geometry survives.
	 */
	private transient Texture backgroundT;
	private transient Texture lineT;
	private transient Color lineColor;
	private WordSearchPuzzle puzzle;
	private transient Texture cellTexture;
	private transient float cellTransparency;
	private transient BitmapFont font;
	private float width;
	private float height;
	private float squareSize;
	private Vector2 gridPosition;

	public Grid(float lineSize, float padding, Texture backgroundTexture,
			Texture lineTexture, Color lineColor, WordSearchPuzzle puzzle,
			BitmapFont font, Texture cellTexture, float cellTransparency) {

		squares = new ArrayList<Rectangle>();
		lines = new ArrayList<Rectangle>();

		rowSize = puzzle.getRows();
		columnSize = puzzle.getCols();
		this.lineSize = lineSize;
		this.padding = padding;

		this.backgroundT = backgroundTexture;
		this.lineT = lineTexture;
		this.lineColor = lineColor;
		this.puzzle = puzzle;
		this.cellTexture = cellTexture;
		this.cellTransparency = cellTransparency;

		// The height keeps the cells square: with width 400, 10 rows and 8 columns, the height is
		// 500.
		width = AppSettings.WORLD_WIDTH - (padding * 2);
		height = width * rowSize / columnSize;
		// grid starts 42 scaled units above the bottom
		float y = AppSettings.viewportRatio * 42;
		innerRectangle = new Rectangle(padding + lineSize, y + lineSize, width
				- 2 * lineSize, height - 2 * lineSize);
		// Each square gets its share of what remains after columnSize+1 lines; width 400, line
		// size 4 and 8 columns give (400-36)/8 = 45.5.
		squareSize = (width - lineSize * (columnSize + 1)) / columnSize;
		
		gridPosition = new Vector2(padding, AppSettings.viewportRatio * 42);
		squareSize = (width - lineSize * (columnSize + 1)) / columnSize;
		
		// font must be set before copyAndCombineCells, since each Cell constructor reads it to
		// place its letter.
		this.font = font;
		
		// The order matters: lines and squares need gridPosition and squareSize, and cells take
		// their rectangles from squares.
		createLines();
		createSquares();
		copyAndCombineCells();
	}


	private void createLines() {

		// create lines
		for (int i = 0; i <= columnSize; i++) {
			// Vertical lines come first in the list, columnSize+1 of them, spaced one square plus
			// one line apart; the horizontal lines follow.
			Rectangle r = new Rectangle(gridPosition.x + i
					* (squareSize + lineSize), gridPosition.y, lineSize, height);
			lines.add(r);
		}

		for (int i = 0; i <= rowSize; i++) {
			Rectangle r = new Rectangle(gridPosition.x, gridPosition.y
					+ i * (squareSize + lineSize), width, lineSize);
			lines.add(r);
		}

	}

	private void createSquares() {

		float x = gridPosition.x + lineSize;
		float y = gridPosition.y + lineSize;
		// Squares are added row by row, so the square for row r and column c sits at index r *
		// columnSize + c, which copyAndCombineCells depends on.
		float squareLayoutSize = squareSize + lineSize;

		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			for (int columnIdx = 0; columnIdx < columnSize; columnIdx++) {
				Rectangle r = new Rectangle(x + columnIdx * squareLayoutSize, y
						+ rowIdx * squareLayoutSize, squareSize, squareSize);
				squares.add(r);
			}
		}

	}

	/**
	 * copies the cells and combines rectangle chars and colors
	 */
	private void copyAndCombineCells() {

		// The chars array must be at least rowSize by columnSize.
		cells = new Cell[rowSize][columnSize];

		char[][] chars = this.puzzle.getPuzzle();

		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			for (int columnIdx = 0; columnIdx < columnSize; columnIdx++) {
				// Every cell starts black, with the shared cell texture and transparency.
				cells[rowIdx][columnIdx] = new Cell(chars[rowIdx][columnIdx],
						rowIdx, columnIdx, Color.BLACK, squares.get(rowIdx
								* columnSize + columnIdx), this, this.cellTexture,
						this.cellTransparency);
			}
		}

		// Reading cell [1][1] needs at least two rows and two columns.
		Vector2 cell_00 = cells[0][0].getCenterPos();
		Vector2 cell_01 = cells[0][1].getCenterPos();
		Vector2 cell_11 = cells[1][1].getCenterPos();

		// Neighbour spacing equals squareSize plus lineSize, and the diagonal is that times the
		// square root of 2; a spacing of 49.5 gives a diagonal of about 70.0.
		directDistance = cell_01.x - cell_00.x;

		crossDistance = (float) Math.sqrt(Math.pow(cell_11.x - cell_00.x, 2)
				+ Math.pow(cell_11.y - cell_00.y, 2));
	}

	public void draw(Batch batch) {

		// draw lines
		for (Rectangle r : lines) {
			batch.draw(lineT, r.x, r.y, r.width, r.height);
		}

		// Lines are drawn before the cell backgrounds; the letters come from drawFont in a later
		// pass.
		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			for (int columnIdx = 0; columnIdx < columnSize; columnIdx++) {
				drawCell(batch, cells[rowIdx][columnIdx]);
			}
		}

	}

	public void drawFont(Batch batch) {

		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			for (int columnIdx = 0; columnIdx < columnSize; columnIdx++) {
				cells[rowIdx][columnIdx].drawFont(batch);
			}
		}

	}

	private void drawCell(Batch batch, Cell cell) {

		cell.draw(batch);
	}

	/**
	 * returns true if no cell is passive
	 */
	public boolean isCompleted() {

		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			for (int columnIdx = 0; columnIdx < columnSize; columnIdx++) {
				// ACTIVE and OCCUPIED cells both count as done; the first PASSIVE cell ends the
				// check.
				if (cells[rowIdx][columnIdx].getStatus() == Cell.Status.PASSIVE) {
					return false;
				}
			}
		}

		return true;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public int getRowSize() {
		return rowSize;
	}

	public List<Rectangle> getSquares() {
		return squares;
	}

	public List<Rectangle> getLines() {
		return lines;
	}

	public float getPadding() {
		return padding;
	}


	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getLineSize() {
		return lineSize;
	}

	public float getSquareSize() {
		return squareSize;
	}

	public Vector2 getGridPosition() {
		return gridPosition;
	}

	public Cell[][] getCells() {
		return cells;
	}

	public Cell getCell(int rowIdx, int columnIdx) {
		// Out-of-range indices return null instead of throwing, so callers can probe neighbours
		// beyond the edge.
		if (rowIdx > -1 && rowIdx < rowSize && columnIdx > -1
				&& columnIdx < columnSize) {
			return cells[rowIdx][columnIdx];
		}
		return null;
	}

	public BitmapFont getFont() {
		return font;
	}

	public Rectangle getInnerRectangle() {
		return innerRectangle;
	}


	public float getDirectDistance() {
		return directDistance;
	}


	public float getCrossDistance() {
		return crossDistance;
	}



}
