/*
 * Builds WordSearchPuzzle objects in three ways: from a fixed word list for tests, from words
 * picked at random out of a dictionary stream for the current language at a size set by
 * difficulty, or by reading stored puzzles kept one per line. The two file-based paths open their
 * stream through FileUtil using the language from GameData.
 */
package uk.co.almevel.puzzle.generator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.util.FileUtil;

public class WordSearchPuzzleFactory {

	/**
	 * Create a static word search for test purposes
	 * @return test word search
	 */
	public static WordSearchPuzzle createWordSearchPuzzle() {
        ArrayList<String> givenWS = new ArrayList<String>();
        
        givenWS.add("DESK");
        givenWS.add("ODEN");
        givenWS.add("ASSA");
        givenWS.add("HOUSE");
        givenWS.add("ROUGH");
        givenWS.add("LAMP");
        givenWS.add("RIVER");
        givenWS.add("GARDEN");
        givenWS.add("BOAT");
        givenWS.add("STONE");
        givenWS.add("WINDOW");
        givenWS.add("CLOUD");
        givenWS.add("SUN");
        givenWS.add("TREE");
        givenWS.add("BLANKET");
        givenWS.add("APPLE");
        givenWS.add("ROAD");
        givenWS.add("CUP");
        givenWS.add("CABBAGE");

        // Passing false means fill() runs only once, so any word that finds no place is dropped
        // from givenWS, which the puzzle keeps and sorts as its own word list.
        return new WordSearchPuzzle(givenWS, 10, 10, false);
    }
	
	/**
	 * Creates a word search puzzle sized by difficulty. Selects words between 3 and 11 characters long.
	 * @param dictionaryName
	 * @return word search puzzle, or null for an unknown difficulty
	 */
	public static WordSearchPuzzle createWordSearchPuzzleFromFile(String dictionaryName, Difficulty difficulty) {
		InputStream inputStream = FileUtil.getFileHandle(GameData.getLanguage(), dictionaryName);
		WordSearchPuzzle wordSearchPuzzle = null;

		switch (difficulty) {
		case VERYEASY : 
			// The arguments are word count, minimum length, maximum length, columns and rows. For
			// example, 25 words of 3 to 11 letters go on a grid 10 wide and 12 high, so an
			// 11-letter word can only fit vertically, since 11 is within the 12 rows but not the
			// 10 columns.
			wordSearchPuzzle = new WordSearchPuzzle(inputStream, 25, 3, 11, 10, 12);
			break;
		case EASY : 
			wordSearchPuzzle = new WordSearchPuzzle(inputStream, 35, 3, 11, 11, 13);
			break;
		case NORMAL : 
			wordSearchPuzzle = new WordSearchPuzzle(inputStream, 40, 3, 11, 12, 14);
			break;
		case HARD : 
			wordSearchPuzzle = new WordSearchPuzzle(inputStream, 45, 3, 11, 13, 15);
			break;
		case VERYHARD : 
			wordSearchPuzzle = new WordSearchPuzzle(inputStream, 55, 3, 11, 14, 16);
			break;
		case INSANE : 
			wordSearchPuzzle = new WordSearchPuzzle(inputStream, 60, 3, 11, 15, 18);
			break;
		}

		// This stays null when the difficulty matches none of the cases.
		return wordSearchPuzzle;
	}

	/**
	 * Loads the stored word search puzzles for the given dictionary.
	 * @param dictionaryName
	 * @return puzzles that could be read
	 */
	public static List<WordSearchPuzzle> getWordSearchPuzzles(String dictionaryName) {
		// Stored puzzles live in a separate resource whose name is the dictionary name with
		// "Puzzles" appended.
		InputStream inputStream = FileUtil.getFileHandle(GameData.getLanguage(), dictionaryName + "Puzzles");
		
		List<String> puzzleStringList = loadPuzzlesFromFile(inputStream);
		List<WordSearchPuzzle> wordSearchPuzzles = new ArrayList<WordSearchPuzzle>();
		
		for (int i=0; i < puzzleStringList.size(); i++) {
			String puzzleString = puzzleStringList.get(i);
			WordSearchPuzzle wordSearchPuzzle;
			try {
				// Each line holds one serialized puzzle; a line that fails to convert or cast is
				// left out, so the result may be shorter than the file.
				wordSearchPuzzle = (WordSearchPuzzle) FileUtil.fromString(puzzleString);
				wordSearchPuzzles.add(wordSearchPuzzle);
			} catch (Exception e) {
			}
		}

		return wordSearchPuzzles;
	}

	private static List<String> loadPuzzlesFromFile(InputStream inputStream) {
		try {
			BufferedReader br = null;
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			br = new BufferedReader(isr);
			List<String> puzzles = new ArrayList<String>();
			String puzzle = br.readLine();

			while (puzzle != null) {
				puzzle = puzzle.trim();
				// Blank lines are skipped, so only non-empty trimmed lines reach
				// FileUtil.fromString.
				if (!puzzle.isEmpty()) {
					puzzles.add(puzzle);
				}
				puzzle = br.readLine();
			}
			br.close();
			isr.close();
			return puzzles;
		} catch (IOException ioex) {
			throw new UncheckedIOException(ioex);
		}
	}

}
