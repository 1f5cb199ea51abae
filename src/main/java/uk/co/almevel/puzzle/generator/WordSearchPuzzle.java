package uk.co.almevel.puzzle.generator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.StringComparator;

/**
 * Instances are serialized into stored puzzle files (see
 * WordSearchPuzzleFactory.getWordSearchPuzzles), so field changes affect whether those strings
 * still deserialize.
 */
public class WordSearchPuzzle implements Serializable {

	/**
	 * Changing this value makes every previously stored puzzle string fail to deserialize, and the
	 * factory skips such puzzles without error.
	 */
	private static final long serialVersionUID = -3817548680872836073L;

	private static final int MAX_FILL_ATTEMPTS = 1000;

	/**
	 * Holds the indices 0..n-1, one per Direction value.
	 */
	private List<Integer> directionList = new ArrayList<Integer>();

	// lastdx holds the last column step, lastdy the last row step
	int lastdx;
	int lastdy;
	
	private char[][] puzzle;
	
    private List<String> puzzleWords;

    private int rows;
    private int cols;

    /**
     * Maps each placed word to its cells in letter order. Placing the same word text again
     * overwrites its entry.
     */
    private Map<String, List<CellIndex>> wordPlaces = new HashMap<String, List<CellIndex>>();
    private List<String> originalWords;
    
    private WordSearchPuzzle() {
        for (int i = 0; i < Direction.values().length; i++) {
            directionList.add(i);
        }
    }
    
    private WordSearchPuzzle(ArrayList<String> givenWS) {
    	this();
    	this.originalWords = new ArrayList<String>();
    	originalWords.addAll(givenWS);
    }
    
    /**
     * Create a word search with a given array list of words.
     * @param givenWS words in the word search puzzle
     * @param width number of columns in the word search
     * @param height number of rows in the word search
     * @param ensureWordsIncluded if true algorithm makes sure all words are added to the puzzle
     */
    public WordSearchPuzzle(ArrayList<String> givenWS, int width, int height, boolean ensureWordsIncluded) {
        // puzzleWords is the caller's list itself, so the sorting here and the removal of unplaced
        // words in fill() change the caller's list too.
        this(givenWS);

        puzzle = new char[height][width];
        puzzleWords = givenWS;
        
        Collections.sort(puzzleWords, new StringComparator());
        
        rows = height;
        cols = width;

        // Rebuilds the grid from the original words until fill() places every one, and gives up
        // after MAX_FILL_ATTEMPTS when the words do not fit.
        if (ensureWordsIncluded) {
        	boolean valid = false;
        	int attempts = 0;
        	while (!valid) {
        		fill();
        		if (originalWords.size() == puzzleWords.size()) {
        			valid = true;
        		} else if (++attempts == MAX_FILL_ATTEMPTS) {
        			throw new IllegalArgumentException("The words do not fit in a " + width + "x" + height + " grid");
        		} else {
        			puzzle = new char[height][width];
        			puzzleWords.clear();
        			puzzleWords.addAll(originalWords);
                    Collections.sort(puzzleWords, new StringComparator());
        		}
        	}
        } else {
        	fill();
        }
    }

    /**
     * Create word search size (width x height) with given number of words.
     * Words are selected randomly from input stream.
     * @param inputStream input stream
     * @param wordCount number of words in word search puzzle
     * @param minWLength words less than minimal length are not selected
     * @param maxWLength words more than maximum length are not selected
     * @param width number of columns
     * @param height number of rows
     */
    public WordSearchPuzzle(InputStream inputStream, int wordCount, int minWLength, int maxWLength, int width, int height) {
        this();
    	
        // Swaps the bounds so a reversed range still selects words.
        if (minWLength > maxWLength) {
            int temp = minWLength;
            minWLength = maxWLength;
            maxWLength = temp;
        }

        this.puzzleWords = loadWordsFromFile(inputStream, minWLength, maxWLength);
        List<String> list = new ArrayList<String>();

        // Caps the request at the dictionary size, so a small dictionary yields fewer words
        // instead of failing.
        if (puzzleWords.size() < wordCount) {
        	wordCount = puzzleWords.size();
        }

        for (int i=0; i < wordCount; i++) {
        	// Draws without replacement. Removing each pick keeps the chosen words distinct.
        	int index = (int)((Math.random() * puzzleWords.size()));
            list.add(puzzleWords.get(index));
            puzzleWords.remove(index);
        }

        puzzle = new char[height][width];
        Collections.sort(list, new StringComparator());
        puzzleWords = list;

        rows = height;
        cols = width;
        
        fill();
    }
    
    private ArrayList<String> loadWordsFromFile(InputStream inputStream, int minWLength, int maxWLength) {
        try {
            Locale currentLocale = new Locale(GameData.getLanguage());
            BufferedReader br = null;
            InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
            br = new BufferedReader(isr);

            Set<String> set = new HashSet<String>();
            String word = br.readLine();

            while (word != null) {
                word = word.trim();

                // The length filter runs before punctuation and spaces are stripped, so a stored
                // word can be shorter than minWLength (for example "A-B-C" passes at 5 and is
                // stored as "ABC").
                int wlength = word.length();
                if ((wlength >= minWLength) && (wlength <= maxWLength)) {
                	word = word.replace(" ", "").replace("-", "").replace(",", "").replace(".", "").replace("'","");
                	// The Set drops duplicates, including lines that differ only in case or
                	// stripped characters. Upper-casing uses the game language's locale rule.
                	set.add(word.toUpperCase(currentLocale));
                }

                word = br.readLine();
            }
            
            br.close();
            isr.close();
            
            // Order comes from the HashSet and is not stable. Random selection happens afterwards
            // anyway.
            return new ArrayList<String>(set);
        } catch (IOException ioex) {
            throw new UncheckedIOException(ioex);
        }
    }

    
    /**
     * @return puzzle 2D array
     */
    public char[][] getPuzzle() {
        return puzzle;
    }

    /**
     * @return number of rows in word search
     */
    public int getRows() {
        return rows;
    }

    /**
     * @return number of columns in word search puzzle
     */
    public int getCols() {
        return cols;
    }

    /**
     * @return list of words printed in word search puzzle
     */
    public List<String> getWordSearchList() {
        return puzzleWords;
    }

    /**
     * @return a string representation of word search puzzle
     */
    public String getPuzzleAsString() {
        String puzzleString = "";

        for (int i=0; i < puzzle.length; i++) {
            // Uses the first row's width for every row, so the grid must be rectangular and have
            // at least one row.
            for (int j=0; j < puzzle[0].length; j++) {
            	puzzleString += puzzle[i][j] + " ";
            }
            puzzleString += "\n";
        }
        puzzleString += "\n";

        return puzzleString;
    }

    /**
     * Show word search list and the word search grid
     */
    public void showWordSearchPuzzle() {
        System.out.println("Word Count : " + puzzleWords.size());
        for (int i=0; i < puzzleWords.size(); i++) {
            System.out.println(puzzleWords.get(i));
        }
        System.out.println();

        System.out.println(getPuzzleAsString());
    }

    /**
     * Show word search grid without printing words to the screen
     */
    public void showWordSearchPuzzleWithoutWords() {
        System.out.println();
    	System.out.println(getPuzzleAsString());
    }

    
    /**
     * @return puzzle 2D array
     */
    public char[][] getPuzzleAsGrid() {
        return puzzle;
    }

    /**
     * Copy an exisiting word search grid into this
     * @param puzzle word search grid
     */
    public void setPuzzleAsGrid(char[][] puzzle) {
        this.puzzle = puzzle;
    }
    
    /**
     * Fill word search grid with the words
     */
    public void fill() {
        // Words that cannot be placed are removed from puzzleWords. The decrement at the end steps
        // back so the word shifted into slot i is not skipped.
        for (int i=0; i < puzzleWords.size(); i++) {
            String word = puzzleWords.get(i);
            int wordLength = word.length();
            
            boolean added = false;
            int row = (int) (Math.random() * puzzle.length);
            int col = (int) (Math.random() * puzzle[0].length);
            
            // A word longer than both dimensions cannot fit in any direction, so the cell scan is
            // skipped.
            if (wordLength <= Math.max(rows, cols)) {
                int ix = row;
                int mark = col;

                // Scans every cell once in row-major order, starting at a random cell and wrapping
                // to (0,0) after the last one. The loop stops on success or on returning to the
                // start.
                do {
                    added = addWord(word, ix, mark);

                    if (!added) {
                    	mark++;
                        if (mark > cols - 1) {
                            ix++;
                            if (ix > rows - 1) {
                            	ix = 0;
                            	mark = 0;
                            } else {
                            	mark = 0;
                            }
                        }
                    }
                } while (!added && ((ix != row) || (mark != col)));
            }

            if (!added) {
                puzzleWords.remove(i);
                i--;
            }
        }

        // Cells no word wrote to still hold the default '\0' character, which is not a letter.
        // Only those cells get random filler, so placed words stay intact.
        char[] alphaArray = Alphabet.getAlphabet();

        for (int i = 0; i < puzzle.length; i++) {
            for (int j = 0; j < puzzle[0].length; j++) {
                if (!Character.isLetter(puzzle[i][j])) {
                    int index = (int) (Math.random() * alphaArray.length);
                    puzzle[i][j] = alphaArray[index];
                }
            }
        }
    }

    /**
     * Try to place the word starting at the given cell, stepping through the
     * eight directions until one fits.
     */
    private boolean addWord(String word, int row, int col) {
        boolean added = false;
        int limit = 0;
        int pos, x, y;
        int dx, dy;

        // dx is the row step, dy the column step
        do {
            dx = (int) (Math.random() * 3) - 1;
            dy = (int) (Math.random() * 3) - 1;
        } while (dy == lastdx && dx == lastdy);
        
        // lastdx stores the column step and lastdy the row step, matching the field comment.
        lastdx = dy;
        lastdy = dx;
        
        do {
        	// Only the end cell needs a bounds check because the path is a straight line. For
        	// example, a 5-letter word at row 2 with dx=-1 ends at row -2 and is out of range.
        	int xend = (word.length() - 1) * dx + row;
            int yend = (word.length() - 1) * dy + col;

            // The zero step (0,0) is rejected because it would stack every letter on one cell.
            if (!((dx == 0) && (dy == 0)) && (xend >= 0 && xend < rows) && (yend >= 0 && yend < cols)) {
            	added = true;

                for (int i = 0; i < word.length(); i++) {
                    x = i * dx + row;
                    y = i * dy + col;

                    char ch = puzzle[x][y];

                    // A cell may be shared with an already placed word only when it holds the same
                    // letter.
                    if (Character.isLetter(ch) && ch != word.charAt(i)) {
                        added = false;
                    }
                }
            }

            // Advances dy, then dx, through -1..1 with wraparound, so the nine attempts (limit
            // 0..8) cover every (dx,dy) pair once, starting from the drawn pair.
            if (!added) {
            	dy++;
                if (dy > 1) {
                	dx++;
                	
                    if (dx > 1) {
                    	dx = -1;
                    	dy = -1;
                    } else {
                    	dy = -1;
                    }
                }
            }

            limit++;
        } while (!added && (limit <= 8));

        if (added) {
        	lastdx = dy;
        	lastdy = dx;
        	
            List<CellIndex> cellIndexList = new ArrayList<CellIndex>();
            for (int i = 0; i < word.length(); i++) {
                x = i * dx + row;
                y = i * dy + col;
                puzzle[x][y] = word.charAt(i);
                CellIndex cellIndex = new CellIndex(x, y);
                cellIndexList.add(cellIndex);
            }
            // Records placement only on success. The cells are listed in the same order as the
            // word's letters.
            wordPlaces.put(word, cellIndexList);
        }

        return added;
    }

    /**
     * Validate if all words are included in puzzle
     * @return true if all words are located in puzzle grid
     */
    public boolean isValid() {
    	// Compares list size with map size, so two copies of the same word text share one map
    	// entry.
    	return puzzleWords.size() == wordPlaces.size();
    }
    
    public List<CellIndex> getCellIndexes(String word) {
        return wordPlaces.get(word);
    }

    /**
     * Assumes every listed word has an entry in wordPlaces. Words removed by fill() are no longer
     * listed.
     */
    public void showCellIndexesForAllWords() {
        Iterator<String> iterator = puzzleWords.iterator();

        while (iterator.hasNext()) {
            String word = iterator.next();
            System.out.print(word + " --> ");
            List<CellIndex> cellIndexes = getCellIndexes(word);

            for (int i=0; i < word.length(); i++) {
                char ch = word.charAt(i);
                CellIndex cellIndex = cellIndexes.get(i);
                System.out.print(" [" + ch + "," + cellIndex.rowIndex + "," + cellIndex.columnIndex + "] ");
            }
            System.out.println();
        }
    }

}
