/*
 * Holds a grid character at a row and column, together with a second character kept in
 * previourChar.
 */
package uk.co.almevel.puzzle.generator;

public class PuzzleChar {
	
	public char previourChar;
	public char currentChar;
	public int row;
	public int column;
	
	public PuzzleChar(char previourChar, char currentChar, int row, int column) {
		this.previourChar = previourChar;
		this.currentChar = currentChar;
		this.row =row;
		this.column = column;
	}

}
