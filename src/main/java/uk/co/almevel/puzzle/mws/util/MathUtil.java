/*
 * Gives the distance between two points by delegating to Vector2.dst.
 */
package uk.co.almevel.puzzle.mws.util;

import com.badlogic.gdx.math.Vector2;

public class MathUtil {

	/**
	 * Distance between two points.
	 */
	public static float getLenght(Vector2 start, Vector2 end) {
		return start.dst(end);
	}
}
