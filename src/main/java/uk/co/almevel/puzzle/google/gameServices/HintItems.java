/*
 * Maps purchase item IDs to hint bundles and adds the bundle's hints to the count stored through
 * GameData.
 */
package uk.co.almevel.puzzle.google.gameServices;

import uk.co.almevel.puzzle.mws.data.GameData;

public class HintItems {

	public static final String ITEM_HINT_5 = "uk.co.almevel.puzzle.wordsnake.hint5";
	public static final String ITEM_HINT_10 = "uk.co.almevel.puzzle.wordsnake.hint10";
	public static final String ITEM_HINT_20 = "uk.co.almevel.puzzle.wordsnake.hint20";
	public static final String ITEM_HINT_50 = "uk.co.almevel.puzzle.wordsnake.hint50";
	
	/**
	 * Adds 5, 10, 20 or 50 to the saved count when the ID matches. For example, 3 hints plus
	 * ITEM_HINT_20 become 23, which setHintCount flushes. An unknown ID changes nothing, and a
	 * null ID throws on equals.
	 */
	public static void updateHintCount(String itemID) {
		if(itemID.equals(ITEM_HINT_5)) {
			GameData.setHintCount(GameData.getHintCount() + 5);
		} else if(itemID.equals(ITEM_HINT_10)) {
			GameData.setHintCount(GameData.getHintCount() + 10);
		} else if(itemID.equals(ITEM_HINT_20)) {
			GameData.setHintCount(GameData.getHintCount() + 20);
		} else if(itemID.equals(ITEM_HINT_50)) {
			GameData.setHintCount(GameData.getHintCount() + 50);
		}
	}
	
	
}
