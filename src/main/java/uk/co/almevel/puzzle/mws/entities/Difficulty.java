/*
 * Lists the difficulty levels; NONE marks a game that has not chosen one and is left out of the
 * selectable list.
 */
package uk.co.almevel.puzzle.mws.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.puzzle.mws.data.GameData;

public enum Difficulty {
	
	NONE,
	VERYEASY,
	EASY,
	NORMAL,
	HARD,
	VERYHARD,
	INSANE;

	private static List<Difficulty> difList = new ArrayList<Difficulty>();
	static {
		difList.add(VERYEASY);
		difList.add(EASY);
		difList.add(NORMAL);
		difList.add(HARD);
		difList.add(VERYHARD);
		difList.add(INSANE);
	}
	
	public static List<Difficulty> getDifficulties () {
		return difList;
	}

	/**
	 * Returns the stored difficulty's name. NONE is replaced with VERYEASY, the first list entry,
	 * and that choice is saved back to GameData.
	 */
	public static String getSelectedDifficulty() {
		String difficulty = GameData.getDifficulty().toString();
		
		// for initial game start
		if (difficulty.equals(NONE.toString())) {
			GameData.setDifficulty(difList.get(0));
			return difList.get(0).toString();
		} else {
			return difficulty;
		}
	}
	
}
