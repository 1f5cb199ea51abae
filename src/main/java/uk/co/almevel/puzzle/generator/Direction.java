/*
 * The eight grid directions: four straight and four diagonal.
 */
package uk.co.almevel.puzzle.generator;

public enum Direction {
	LEFT,
	RIGHT,
	UP,
	DOWN,
	UPLEFT,
	UPRIGHT,
	DOWNLEFT,
	DOWNRIGHT;
}
