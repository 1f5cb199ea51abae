package uk.co.almevel.puzzle.mws.entities;

import java.util.Comparator;

/**
 * Orders words longest first, so the generator places the hardest words while the grid is empty.
 */
public class StringComparator implements Comparator<String> {

	/**
	 * Lengths are never negative, so the subtraction cannot overflow. Words of equal length
	 * compare as 0 and stay in the order the sort gives them.
	 */
	@Override
	public int compare(String first, String second) {
		return second.length() - first.length();
	}
}
