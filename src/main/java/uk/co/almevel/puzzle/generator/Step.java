/*
 * Mutable record of a direction, a row and column, and an invalid flag.
 */
package uk.co.almevel.puzzle.generator;

public class Step {
	public Direction direction;
	public int row;
	public int column;
	public boolean invalid;
}
