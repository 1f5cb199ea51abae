/*
 * Carries the placement of one sprite as a serializable bean with a getter and setter per field:
 * its position, size, origin, rotation and whether it is a circle.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

public class SpriteMeta implements Serializable {
	
	private static final long serialVersionUID = 1253411462081612038L;
	
	/**
	 * Getters return the stored Vector2 objects themselves, so changing one changes the saved
	 * metadata too.
	 */
	private Vector2 position;
	private boolean isCircle;
	private Vector2 size;
	private Vector2 origin;
	private float rotate;
	
	public Vector2 getPosition() {
		return position;
	}
	
	public void setPosition(Vector2 position) {
		this.position = position;
	}
	
	public boolean isCircle() {
		return isCircle;
	}
	
	public void setCircle(boolean isCircle) {
		this.isCircle = isCircle;
	}

	public Vector2 getSize() {
		return size;
	}

	public void setSize(Vector2 size) {
		this.size = size;
	}

	public Vector2 getOrigin() {
		return origin;
	}

	public void setOrigin(Vector2 origin) {
		this.origin = origin;
	}

	public float getRotate() {
		return rotate;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

}
