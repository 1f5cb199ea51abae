/*
 * Holds the saved state of a game as a plain bean that Java serialization can write and read back:
 * the puzzle, the mode, the topic, the word bars, a word-to-flag map, the remaining words and a
 * blitz timeout. Fields are filled only through setters after the no-argument constructor. Each
 * getter hands back the stored reference itself, so changes a caller makes to a list or map show
 * up in the snapshot.
 */
package uk.co.almevel.puzzle.mws.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import uk.co.almevel.puzzle.generator.WordSearchPuzzle;
import uk.co.almevel.puzzle.mws.screens.PlayScreen;

public class LastGameData implements Serializable{

    /**
     * A fixed serial version keeps saved snapshots readable after recompiling, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1498864517847746270L;
    private WordSearchPuzzle puzzle;
    private PlayScreen.Mode gameMode;
    /**
     * WordBar marks its colour transient, so bars read back from a save have a null colour until
     * setColor is called on each.
     */
    private List<WordBar> wordBar;
    private Map<String, Boolean> wordsMap;
    private String topic;
    private int blitzTimeout;
    private List<String> remainingWords;

    public LastGameData() {

    }

    public WordSearchPuzzle getPuzzle() {
        return puzzle;
    }

    public void setPuzzle(WordSearchPuzzle puzzle) {
        this.puzzle = puzzle;
    }

    public PlayScreen.Mode getGameMode() {
        return gameMode;
    }

    public void setGameMode(PlayScreen.Mode gameMode) {
        this.gameMode = gameMode;
    }

    public List<WordBar> getWordBar() {
        return wordBar;
    }

    public void setWordBar(List<WordBar> wordBar) {
        this.wordBar = wordBar;
    }

    public Map<String, Boolean> getWordsMap() {
        return wordsMap;
    }

    public void setWordsMap(Map<String, Boolean> wordsMap) {
        this.wordsMap = wordsMap;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getBlitzTimeout() {
        return blitzTimeout;
    }

    public void setBlitzTimeout(int blitzTimeout) {
        this.blitzTimeout = blitzTimeout;
    }

    public List<String> getRemainingWords() {
        return remainingWords;
    }

    public void setRemainingWords(List<String> remainingWords) {
        this.remainingWords = remainingWords;
    }
}
