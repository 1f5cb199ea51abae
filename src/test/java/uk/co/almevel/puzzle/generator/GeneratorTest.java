/*
 * Builds word search puzzles on the headless backend and checks them cell by cell. The puzzles
 * come from direct construction with a word list and grid size, from the factory's topic lists per
 * language and difficulty, and from stored puzzles read back from a file. assertWordsAtTheirCells
 * is the shared check, walking each word's cell indexes through the character grid.
 */
package uk.co.almevel.puzzle.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.junit.Test;

import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.util.FileUtil;
import uk.co.almevel.puzzle.wordsearch2.GameTestSupport;

public class GeneratorTest extends GameTestSupport {

	/** Each listed word stands letter by letter on a straight line of neighbouring cells. */
	private static void assertWordsAtTheirCells(WordSearchPuzzle puzzle) {
		for (String word : puzzle.getWordSearchList()) {
			List<CellIndex> cells = puzzle.getCellIndexes(word);
			assertEquals(word, word.length(), cells.size());
			for (int i = 0; i < cells.size(); i++) {
				CellIndex cell = cells.get(i);
				assertEquals(word, word.charAt(i), puzzle.getPuzzle()[cell.rowIndex][cell.columnIndex]);
				// From the third letter on, each step must equal the step before it; for cells
				// (2,3), (3,4), (4,5) both steps are (1,1).
				if (i > 1) {
					CellIndex previous = cells.get(i - 1);
					assertEquals(previous.rowIndex - cells.get(i - 2).rowIndex, cell.rowIndex - previous.rowIndex);
					assertEquals(previous.columnIndex - cells.get(i - 2).columnIndex, cell.columnIndex - previous.columnIndex);
				}
			}
		}
	}

	private void useLanguage(String language) {
		// The prefs are created before the language is stored, so puzzle code that reads the
		// stored language sees this one.
		GameData.createPrefs();
		GameData.setLanguage(language);
	}

	@Test
	public void puzzleWithEveryWordRequiredHoldsEachWordAtItsCells() {
		useLanguage("en");
		ArrayList<String> words = new ArrayList<String>(Arrays.asList("CAT", "ELEPHANT", "HORSE", "DOG", "GIRAFFE", "MOUSE"));

		WordSearchPuzzle puzzle = new WordSearchPuzzle(words, 8, 8, true);

		assertTrue(puzzle.isValid());
		assertEquals(6, puzzle.getWordSearchList().size());
		// The list is expected in longest-first order, the order StringComparator gives, so
		// ELEPHANT's 8 letters lead.
		assertEquals("ELEPHANT", puzzle.getWordSearchList().get(0));
		assertWordsAtTheirCells(puzzle);
		for (char[] row : puzzle.getPuzzle()) {
			for (char letter : row) {
				assertTrue(Character.isLetter(letter));
			}
		}
	}

	@Test
	public void eachWordIsFirstTriedInAnotherDirectionThanTheWordBefore() {
		useLanguage("en");
		int same = 0;
		int pairs = 0;
		for (int i = 0; i < 20; i++) {
			WordSearchPuzzle puzzle = new WordSearchPuzzle(
					new ArrayList<String>(Arrays.asList("CAT", "DOG", "OWL", "BEE", "ANT", "EMU")), 12, 12, true);
			String previous = null;
			for (String word : puzzle.getWordSearchList()) {
				List<CellIndex> cells = puzzle.getCellIndexes(word);
				// The direction is the step from a word's first cell to its second, written as
				// row,column, e.g. "0,1" or "-1,1".
				String direction = (cells.get(1).rowIndex - cells.get(0).rowIndex) + ","
						+ (cells.get(1).columnIndex - cells.get(0).columnIndex);
				if (previous != null) {
					pairs++;
					same += direction.equals(previous) ? 1 : 0;
				}
				previous = direction;
			}
		}
		// Six words give five neighbouring pairs per puzzle, 100 over 20 puzzles, and fewer than
		// 50 of them may share a direction.
		assertTrue(same + " of " + pairs, same < pairs / 2);
	}

	/**
	 * ELEPHANT's 8 letters fit no line of a 5x5 grid; the timeout turns an endless retry into a
	 * failure instead of a hang.
	 */
	@Test(timeout = 10000, expected = IllegalArgumentException.class)
	public void wordsThatCannotAllFitAreRefused() {
		useLanguage("en");
		new WordSearchPuzzle(new ArrayList<String>(Arrays.asList("ELEPHANT", "CAT")), 5, 5, true);
	}

	@Test
	public void factoryBuildsThePuzzleOfTheDifficultyFromTheTopicListOfTheLanguage() {
		useLanguage("de");
		WordSearchPuzzle puzzle = WordSearchPuzzleFactory.createWordSearchPuzzleFromFile("animals", Difficulty.EASY);

		assertEquals(11, puzzle.getCols());
		assertEquals(13, puzzle.getRows());
		List<String> list = new ArrayList<String>();
		Scanner scanner = new Scanner(getClass().getResourceAsStream("/data/animals_de.txt"), "UTF-8");
		while (scanner.hasNextLine()) {
			// Trimmed and upper-cased with the German locale so the file's words compare with the
			// puzzle's upper-case list.
			list.add(scanner.nextLine().trim().toUpperCase(Locale.GERMAN));
		}
		assertTrue(puzzle.getWordSearchList().size() >= 12);
		assertTrue(list.containsAll(puzzle.getWordSearchList()));
		assertTrue(puzzle.isValid());
		assertWordsAtTheirCells(puzzle);
	}

	@Test
	public void storedPuzzlesComeBackFromTheirFileSkippingABrokenLine() throws Exception {
		useLanguage("en");
		WordSearchPuzzle first = WordSearchPuzzleFactory.createWordSearchPuzzle();
		WordSearchPuzzle second = new WordSearchPuzzle(new ArrayList<String>(Arrays.asList("SUN", "MOON")), 5, 5, true);
		File file = new File("data/testPuzzles_en.txt");
		// The data folder is relative to the working folder and may not exist yet.
		file.getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(file, "UTF-8");
		out.println(FileUtil.toString(first));
		// A plain-text line and an empty line sit between the two stored puzzles and must be
		// skipped.
		out.println("not a stored puzzle");
		out.println();
		out.println(FileUtil.toString(second));
		out.close();
		try {
			List<WordSearchPuzzle> puzzles = WordSearchPuzzleFactory.getWordSearchPuzzles("test");

			// Only the two readable lines come back, in file order, with grid, words and cell
			// indexes intact.
			assertEquals(2, puzzles.size());
			assertArrayEquals(first.getPuzzle(), puzzles.get(0).getPuzzle());
			assertEquals(second.getWordSearchList(), puzzles.get(1).getWordSearchList());
			assertFalse(puzzles.get(1).getCellIndexes("MOON").isEmpty());
		} finally {
			file.delete();
		}
	}
}
