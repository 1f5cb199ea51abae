/*
 * Bundles the textures, font, colours and transparency values used to draw a puzzle screen into
 * one object that is fixed at construction. There are no setters, so a Style never changes which
 * objects it points at. It only holds references to assets owned elsewhere and disposes none of
 * them.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class Style {

	private float cellTransparency;
	private Texture cellTexture;
	private Texture background;
	private Texture gridBackground;
	private BitmapFont cellFont;
	private float barTransparency;
	private Color wordColor;
	private Texture lineTexture;
	private Color lineColor;
	private Color timeColor;
	
	/**
	 * The parameter order differs from the field order: background comes first, then grid
	 * background, then cell texture. Several arguments share a type, so positional callers such as
	 * StyleManager must match this list exactly.
	 */
	public Style(Texture background, Texture gridBackground, Texture cellTexture, float cellTransparency, 
			BitmapFont cellFont, float barTransparency, Color wordColor, Texture lineTexture, Color lineColor, Color timeColor) {
		this.background = background;
		this.gridBackground = gridBackground;
		this.cellTexture = cellTexture;
		this.cellTransparency = cellTransparency;
		this.cellFont = cellFont;
		this.barTransparency = barTransparency;
		this.wordColor = wordColor;
		this.lineTexture = lineTexture;
		this.lineColor = lineColor;
		this.timeColor = timeColor;
	}

	public Texture getBackground() {
		return background;
	}
	
	public Texture getGridBackground() {
		return gridBackground;
	}

	public BitmapFont getCellFont() {
		return cellFont;
	}
	
	public float getBarTransparency() {
		return barTransparency;
	}

	public Texture getCellTexture() {
		return cellTexture;
	}

	public Color getWordColor() {
		return wordColor;
	}

	public Texture getLineTexture() {
		return lineTexture;
	}

	public Color getLineColor() {
		return lineColor;
	}
	
	public float getCellTransparency() {
		return cellTransparency;
	}
	
	public Color getTimeColor() {
		return timeColor;
	}
}
