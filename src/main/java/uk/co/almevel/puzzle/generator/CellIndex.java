/*
 * Serializable pair of row and column indexes that identifies one grid cell.
 */
package uk.co.almevel.puzzle.generator;

import java.io.Serializable;

public class CellIndex implements Serializable{

	public CellIndex(int row, int column) {
		rowIndex = row;
		columnIndex = column;
	}

	private static final long serialVersionUID = -6417111212900023407L;

	public int rowIndex;

	public int columnIndex;

}
