/*
 * Stores a bar's start and end points, width, angle and colour. Only the angle and colour can
 * change after construction, and serialization does not save the colour.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

 /**
  * This class contains information about the line which appears between the solved characters of the puzzle
  */
public class WordBar implements Serializable {
	
	private static final long serialVersionUID = -7093474748337743097L;
	private Vector2 startPos;
	private Vector2 endPos;
	private float width;
	private float degree;
	/**
	 * Transient, so it is null after deserialization and after the no-argument constructor, and
	 * stays null until setColor is called.
	 */
	private transient Color color;

	public WordBar() {
		
	}
	
	public WordBar(Vector2 start, Vector2 end, float width, float degree, Color color) {
		super();
		// Copies the given vectors, so later changes to the caller's vectors do not move this bar.
		this.startPos = new Vector2(start);
		this.endPos = new Vector2(end);
		this.width = width;
		this.degree = degree;
		this.color = color;
	}
	
	public Vector2 getStartPos() {
		return startPos;
	}
	
	public Vector2 getEndPos() {
		return endPos;
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	
}
