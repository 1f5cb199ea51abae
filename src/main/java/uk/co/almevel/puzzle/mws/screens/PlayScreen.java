/*
 * Runs one word-search round: it builds or restores a puzzle grid, lets the player drag across
 * cells to pick letters, and checks each pick both forwards and backwards against the word list.
 * Touch handlers set the start and end cells, and getNextEndPuzzleCell snaps the end onto a row,
 * column or diagonal. drawActiveToken, called from render, turns that pair into currentWord and a
 * bar, which the next drag or the release then tests. Found words become coloured bars and leave
 * remainingWords, and the whole game state is then saved as a string through LastGameData. The
 * constructor must restore saved state before show() builds the grid, because show() and
 * createGrid read isOldGame and the restored fields.
 */
package uk.co.almevel.puzzle.mws.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.puzzle.generator.Alphabet;
import uk.co.almevel.puzzle.generator.CellIndex;
import uk.co.almevel.puzzle.generator.WordSearchPuzzle;
import uk.co.almevel.puzzle.generator.WordSearchPuzzleFactory;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Cell;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.entities.Grid;
import uk.co.almevel.puzzle.mws.entities.LastGameData;
import uk.co.almevel.puzzle.mws.entities.PuzzleColors;
import uk.co.almevel.puzzle.mws.entities.PuzzleType;
import uk.co.almevel.puzzle.mws.entities.Style;
import uk.co.almevel.puzzle.mws.entities.Topic;
import uk.co.almevel.puzzle.mws.entities.WordBar;
import uk.co.almevel.puzzle.mws.menu.PlayScreenBackMenu;
import uk.co.almevel.puzzle.mws.menu.PlayScreenHintMenu;
import uk.co.almevel.puzzle.mws.menu.PlayScreenLevelEndMenu;
import uk.co.almevel.puzzle.mws.util.FileUtil;
import uk.co.almevel.puzzle.mws.util.MathUtil;
import uk.co.almevel.puzzle.wordsearch2.WordSearchGame;

/**
 * Extends AbstractScreen, which supplies the stage, SECONDS_TIME and getScreenTimeMMSS used below.
 * The static fields are shared by every instance and keep their values when a new PlayScreen
 * replaces this one.
 */
public class PlayScreen extends AbstractScreen implements Screen {

	/**
	 * Values for state. The constructor starts at GAME_RUNNING, and updateRunning moves it to
	 * GAME_OVER or GAME_LEVEL_END; update, draw and the touch handlers switch on the value.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_LEVEL_END = 3;
	static final int GAME_OVER = 4;

	/**
	 * Bar cap sizes in world units, scaled by viewportRatio. drawActiveToken uses
	 * CIRCLE_RADIUS_COL for horizontal bars and CIRCLE_RADIUS_ROW for vertical and diagonal ones,
	 * offsetting bar ends from cell centres by fractions of them.
	 */
	static final float CIRCLE_RADIUS = (AppSettings.viewportRatio * 22);
	static final float CIRCLE_RADIUS_COL = (AppSettings.viewportRatio * 22);
	static final float CIRCLE_RADIUS_ROW = (AppSettings.viewportRatio * 20);
	/**
	 * Static, so the mode chosen before the screen is built reaches the constructor; a restored
	 * game overwrites it with the saved mode.
	 */
	public static Mode gameMode = Mode.Normal;
	public static int currentLevelIndex = 0;
	public static int currentLevelGroup;
	public static boolean preNextPressed = false;
	/**
	 * When true, the constructor restores the saved game, and show() and createGrid skip puzzle
	 * generation and word-list setup; a failed restore sets it back to false.
	 */
	public static boolean isOldGame = false;

	/**
	 * Static, so a puzzle set by a restore or by an earlier show() is kept. Puzzle types other
	 * than RANDOM never generate one here and use whatever this field holds.
	 */
	private static WordSearchPuzzle activePuzzle;

	private OrthographicCamera camera;
	private SpriteBatch batch;
	public int timeLeft;
	public float timePassed;
	private Grid grid;
	private Cell startPuzzleCell;
	private Cell endPuzzleCell;
	private String currentWord;
	private WordBar currentWordBar;
	private float charWidth;
	private float charHeight;
	/**
	 * Maps every puzzle word to whether it has been found. Its size is the level's word count,
	 * which updateRunning compares with the number of bars.
	 */
	private Map<String, Boolean> wordsMap = new HashMap<String, Boolean>();
	/**
	 * Words not yet found, sorted for a new game. The first entry is the only word a hint ever
	 * reveals.
	 */
	private List<String> remainingWords = new ArrayList<String>();
	private Button hintBtn;
	private Button soundBtn;
	/**
	 * Cells of the word a paid hint revealed. They are kept until that word is found, so a repeat
	 * press replays the same hint without charging again.
	 */
	private List<CellIndex> hintCells = new ArrayList<CellIndex>();
	/**
	 * The copy of hintCells that drawHintWord animates. Clearing it stops the animation without
	 * forgetting which word was hinted.
	 */
	private List<CellIndex> tempHintCells = new ArrayList<CellIndex>();
	/**
	 * Blitz time limit in seconds, reduced by SECONDS_TIME each running frame.
	 */
	private int blitzTimeout = 30;
	private int gameScore;
	private Button backBtn;
	private final float charPadding = 5;
	/**
	 * One bar per found word, in the order found; each bar's index picks its palette colour.
	 */
	private List<WordBar> wordBars = new ArrayList<WordBar>();
	/**
	 * A copy, so tinting from it never changes the shared Color.GRAY constant.
	 */
	private Color grayColor = Color.GRAY.cpy();
	/**
	 * Height of the bottom word strip before viewportRatio scaling; the grid background starts
	 * just above it.
	 */
	private final int WORDS_HEIGHT = 40;
	/**
	 * Holds the remaining-word labels inside the sideways scroll pane; drawWords clears and
	 * refills it.
	 */
	private final Table scrollTable = new Table();

	/**
	 * Number of hint cells already revealed in the current animation pass.
	 */
	int hintIndex = 0;
	/**
	 * Seconds drawHintWord waits before revealing the next hint cell; 0 makes the next reveal
	 * happen on the next frame.
	 */
	float TIME_WAIT_HINT_CHAR = 0;
    private Game game;
    int state;
	private PuzzleType puzzleType;
    private Style style;
    /**
     * Alpha given to every bar colour, taken from the style's bar transparency.
     */
    private float transparencyValue;
    /**
     * Reused for every touch; each handler overwrites it with the unprojected world position.
     */
    private Vector3 touchPoint;
    private LanguagesManager languageManager;
    private PlayScreenLevelEndMenu levelEndMenu;
    private PlayScreenBackMenu backMenu;
    private PlayScreenHintMenu hintMenu;
    private Label hintLabel;
    /**
     * Snapshot that saveLastGameData serialises. The constructor sets it, restored or new, before
     * show() first saves it.
     */
    private LastGameData lastGameData;
	
	/**
	 * Sets the continue flag before calling updateLastGameData, so the restore's flag check passes
	 * on this path. The palette is shuffled before assignBarColors runs, so restored bars are
	 * recoloured by position from the new order.
	 */
	public PlayScreen (Game game, String name, PuzzleType puzzleType){
        super(game, name);
        this.game = game;
        this.puzzleType = puzzleType;
        GameData.setContinueGame(true);
        GameData.increaseAdCount();
        WordSearchGame.showAd();
        this.style = WordSearchGame.style;
        this.transparencyValue = style.getBarTransparency();
        resetData();

        state = GAME_RUNNING;

        touchPoint = new Vector3();
        languageManager = LanguagesManager.getInstance();
        levelEndMenu = new PlayScreenLevelEndMenu();
        backMenu = new PlayScreenBackMenu();
        hintMenu = new PlayScreenHintMenu();

        PuzzleColors.shuffleColors();
        if (isOldGame) {
			updateLastGameData();
			assignBarColors();
		} else {
			lastGameData = new LastGameData();
        }
    }

    /**
     * Gives bar i the i-th palette colour with the style's transparency, the same index rule
     * assignWordBarColor uses for a newly found bar.
     */
    private void assignBarColors() {
        for (int i = 0 ; i < wordBars.size(); i ++) {
            WordBar bar = wordBars.get(i);
            Color color = PuzzleColors.getColors().get(i);
            bar.setColor(new Color(color.r, color.g, color.b, transparencyValue));
        }
    }

    /**
     * Builds input handling, camera, controls and the grid each time the screen is shown. Events
     * go first to the adapter and then to the stage.
     */
    @Override
    public void show() {
        final PlayScreen playScreen = this;
        // The adapter comes first. keyDown and keyUp return true, so the stage never gets key
        // events, while the touch methods return the InputAdapter default of false, so the stage
        // still receives touches for its buttons.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // ESCAPE and BACK act like the back button: they close the hint menu if it is
                // open, and otherwise open the back menu unless the level-end or back menu is
                // already up.
                switch (keycode) {
                    case Input.Keys.ESCAPE:
                        // Controls the Menu overlay
                        if (hintMenu.isActive()) {
                            hintMenu.sendAwayMenu(playScreen);
                        } else {
                            if (!levelEndMenu.isActive() && !backMenu.isActive()) {
                                backMenu.sendInMenu(playScreen);
                            }
                        }
                        break;
                    case Input.Keys.BACK:
                        // Controls the Menu overlay
                        if (hintMenu.isActive()) {
                            hintMenu.sendAwayMenu(playScreen);
                        } else {
                            if (!levelEndMenu.isActive() && !backMenu.isActive()) {
                                backMenu.sendInMenu(playScreen);
                            }
                        }
                        break;
                }
                return true;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Reads the pointer from Gdx.input rather than from the parameters, then maps it
                // into world coordinates so it can be tested against cell bounds.
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                switch (state) {
                    case GAME_RUNNING:
                        backMenu.informTouchPoint(GameScreenAbstractMenu.Touch.DOWN, touchPoint, playScreen);
                        boolean breakOut = false;
                        Cell[][] cells = grid.getCells();

                        // The first cell containing the point becomes the drag start. A touch
                        // outside the grid leaves startPuzzleCell as it was, which is null after a
                        // completed release.
                        for (int row = 0; row < grid.getRowSize(); row++) {
                            for (int col = 0; col < grid.getColumnSize(); col++) {
                                Cell cell = cells[row][col];
                                if (cell.contains(touchPoint.x, touchPoint.y)) {
                                    startPuzzleCell = cell;
                                    breakOut = true;
                                    break;
                                }
                            }
                            if (breakOut) {
                                break;
                            }
                        }
                        break;
                    case GAME_LEVEL_END:
                        levelEndMenu.informTouchPoint(GameScreenAbstractMenu.Touch.DOWN, touchPoint, playScreen);
                        break;
                }

                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                // Only the first finger drags a selection; other pointers are refused and are not
                // passed on to the stage.
                if (pointer != 0) {
                    return false;
                }
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                switch (state) {
                    case GAME_RUNNING:
                        boolean breakOut = false;
                        Cell[][] cells = grid.getCells();
                        // currentWord was read up to this end cell, before the touch moves it.
                        Cell wordEndCell = endPuzzleCell;

                        for (int row = 0; row < grid.getRowSize(); row++) {
                            for (int col = 0; col < grid.getColumnSize(); col++) {
                                Cell cell = cells[row][col];
                                if (cell.contains(touchPoint.x, touchPoint.y)) {
                                    // The raw touched cell is snapped so that the selection stays
                                    // on a row, a column or a 45-degree line from the start.
                                    endPuzzleCell = getNextEndPuzzleCell(cell);
                                    breakOut = true;
                                    break;
                                }
                            }
                            if (breakOut) {
                                break;
                            }
                        }

                        // Tests the word read by the last draw in both directions, because
                        // drawActiveToken reads letters from the start cell towards the end cell
                        // in the order the finger moved.
                        String inverseWord = new com.badlogic.gdx.utils.StringBuilder(currentWord).reverse().toString();
                        if (checkAndConfirm(currentWord) || checkAndConfirm(inverseWord)) {
                            // we got a match
                            assignWordBarColor();
                            wordBars.add(currentWordBar);
                            // Hints always target remainingWords.get(0), so finding that word
                            // drops the hint entirely. Finding any other word only stops the
                            // animation and keeps the paid hint.
                            if (currentWord.equals(remainingWords.get(0)) ||
                                    inverseWord.equals(remainingWords.get(0))) {
                                clearHintCells();
                            } else {
                                clearTempHintCells();
                            }
                            // Only one spelling is in the list, and removing the absent one
                            // changes nothing, so both removals are safe to make.
                            remainingWords.remove(currentWord);
                            remainingWords.remove(inverseWord);
                            drawWords();
                            Assets.playSound(Assets.soundSuccess);

                            // Chains the selection: the end of the found word becomes the new
                            // start, so the same drag can carry on into an adjoining word.
                            startPuzzleCell = wordEndCell;
                            endPuzzleCell = null;
                            saveLastGameData();
                        }
                        break;
                    case GAME_LEVEL_END:

                        break;
                }
                return super.touchDragged(x, y, pointer);
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                if (pointer != 0) {
                    return false;
                }

                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                switch (state) {
                    case GAME_RUNNING:
                        backMenu.informTouchPoint(GameScreenAbstractMenu.Touch.UP, touchPoint, playScreen);
                        // Same test as the drag handler, so a word completed on the last frame
                        // before release is still accepted even if no further drag event arrived.
                        String inverseWord = new com.badlogic.gdx.utils.StringBuilder(currentWord).reverse().toString();
                        if (checkAndConfirm(currentWord) || checkAndConfirm(inverseWord)) {
                            assignWordBarColor();
                            wordBars.add(currentWordBar);
                            if (currentWord.equals(remainingWords.get(0)) ||
                                    inverseWord.equals(remainingWords.get(0))) {
                                clearHintCells();
                            } else {
                                clearTempHintCells();
                            }
                            remainingWords.remove(currentWord);
                            remainingWords.remove(inverseWord);
                            drawWords();
                            Assets.playSound(Assets.soundSuccess);
                            saveLastGameData();
                        }
                        // Every release ends the selection, whether or not a word was found.
                        startPuzzleCell = null;
                        endPuzzleCell = null;
                        break;
                    case GAME_LEVEL_END:
                        levelEndMenu.informTouchPoint(GameScreenAbstractMenu.Touch.UP, touchPoint, playScreen);
                        break;
                }
                return super.touchUp(x, y, pointer, button);
            }

            @Override
            public boolean keyUp(int keycode) {
                return true;
            }
        }, getStage()));
        // The stage uses this camera too, so stage actors and batch drawing share the same world
        // coordinates.
        this.camera = new OrthographicCamera();
        getStage().getViewport().setCamera(camera);
        this.camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

        this.batch = new SpriteBatch();

        // Setup controls
        float unitSize = AppSettings.PIXELS_PER_METER * 1.75f;
        // unitSize is PIXELS_PER_METER * 1.75. With u for unitSize and r for viewportRatio, this
        // works out to WORLD_HEIGHT - 2u + 12r, the bottom edge shared by the three buttons.
        float btnY = AppSettings.WORLD_HEIGHT - unitSize - (AppSettings.viewportRatio * 3) -
                (unitSize - (15 * AppSettings.viewportRatio));
        // Anchor for the hint button. The sound button sits one unit plus 5r to its left, and the
        // hint-count label starts 2r to the right of its right edge.
        float topRightX = AppSettings.WORLD_WIDTH - unitSize - (27 * AppSettings.viewportRatio);
        backBtn = new Button(new TextureRegionDrawable(new TextureRegion(Assets.backButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.backButtonPressed)));
        backBtn.setSize(unitSize, unitSize);
        backBtn.setPosition(3 * AppSettings.viewportRatio, btnY);
        getStage().addActor(backBtn);
        backBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                // Controls the Menu overlay
                if (hintMenu.isActive()) {
                    hintMenu.sendAwayMenu(playScreen);
                } else {
                    if (!levelEndMenu.isActive() && !backMenu.isActive()) {
                        backMenu.sendInMenu(playScreen);
                    }
                }
            }
        });
        // Each style uses one texture for up, down and checked, so the button shows only the sound
        // setting and not the press.
        Button.ButtonStyle activeSoundStyle = new Button.ButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.soundButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButton)));
        Button.ButtonStyle passiveSoundStyle = new Button.ButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.soundButtonPressed)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButtonPressed)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButtonPressed)));
        if (GameData.getSoundEnabled()) {
            soundBtn = new Button(activeSoundStyle);
        } else {
            soundBtn = new Button(passiveSoundStyle);
        }
        soundBtn.setSize(unitSize, unitSize);
        soundBtn.setPosition(topRightX - unitSize - 5 * AppSettings.viewportRatio, btnY);
        getStage().addActor(soundBtn);
        soundBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y){
                // Flips the stored setting first, then picks the style that matches the new value.
                GameData.setSoundEnabled(!GameData.getSoundEnabled());
                if (GameData.getSoundEnabled()) {
                    soundBtn.setStyle(activeSoundStyle);
                } else {
                    soundBtn.setStyle(passiveSoundStyle);
                }
            }
        });
        hintBtn = new Button(new TextureRegionDrawable(new TextureRegion(Assets.hintButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.hintButtonPressed)));
        hintBtn.setSize(unitSize, unitSize);
        hintBtn.setPosition(topRightX, btnY);
        getStage().addActor(hintBtn);
        hintBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y){
                processHint();
            }
        });
        Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.WHITE);
        // Shows the count as it is when the screen is built; updateRunning rewrites it every
        // running frame, so spending a hint shows up at once.
        hintLabel = new Label(String.valueOf(GameData.getHintCount()), style);
        hintLabel.setPosition(topRightX + (2 * AppSettings.viewportRatio) + unitSize, btnY);
        hintLabel.setSize(unitSize, unitSize);
        getStage().addActor(hintLabel);
        setUpMenu();

        // Only a RANDOM puzzle on a new game is generated here, from the selected topic and
        // difficulty name. Every other case uses the existing static activePuzzle.
        if (puzzleType != PuzzleType.PREDEFINED) {
        	if (puzzleType == PuzzleType.RANDOM) {
        	    if (!isOldGame) {
                    // Generate the puzzle
                    activePuzzle = WordSearchPuzzleFactory.createWordSearchPuzzleFromFile(
                            Topic.getSelectedTopic(), Difficulty.valueOf(Difficulty.getSelectedDifficulty()));
                }
			}
		}

		// createGrid reads activePuzzle, so it has to follow generation.
		createGrid();
		if (!isOldGame) {
			for (String key : activePuzzle.getWordSearchList()) {
				wordsMap.put(key, false);
			}
		}

		// Get character width
        char currentChar = Alphabet.getAlphabet()[0];
        // Measures the first alphabet letter in the main font; charHeight then sets the thickness
        // of every bar sprite.
        GlyphLayout gl = new GlyphLayout();
        gl.setText(Assets.font, Character.valueOf(currentChar).toString());
        charWidth = gl.width;
        charHeight = gl.height;

		addScrollablePane();
	}

	/**
	 * Fills the table before wrapping it, then pins a strip the full world width and WORDS_HEIGHT
	 * * viewportRatio tall to the bottom-left corner. That is the band presentRunning leaves below
	 * the grid background.
	 */
	private void addScrollablePane() {
		drawWords();
        final ScrollPane scroller = new ScrollPane(scrollTable);
		// Disables vertical scrolling only, so a long word list scrolls sideways.
		scroller.setScrollingDisabled(false, true);
		Table temp = new Table();
		temp.setSize(AppSettings.WORLD_WIDTH,
				AppSettings.viewportRatio * WORDS_HEIGHT);
		
		temp.setPosition(0, 0);
		temp.add(scroller).fill().expand();
		getStage().addActor(temp);
	}

    /**
     * Builds the drawable grid from the puzzle and the style. For a new game it also marks every
     * word as not found and copies the words into remainingWords, while a restored game keeps its
     * restored map and list. Either way the state is saved at once, so a game can be continued
     * before any word is found.
     */
    private void createGrid() {
        grid = new Grid(1.1f * AppSettings.viewportRatio, 2.0f * AppSettings.viewportRatio,
                Assets.blackSquare, style.getLineTexture(), style.getLineColor(), activePuzzle,
                style.getCellFont(), style.getCellTexture(), style.getCellTransparency());
        if (!isOldGame) {
            List<String> words = activePuzzle.getWordSearchList();
            // Sorts the puzzle's list in place. The sorted order decides which word hints target
            // and the order in which drawWords lays out the labels.
            Collections.sort(words);
            for (String string : words) {
                wordsMap.put(string, false);
            }
            remainingWords.addAll(words);
        }
        saveLastGameData();
    }

    /**
     * Snaps the touched cell onto the current selection line. While no direction exists yet, that
     * is with no end cell or an end equal to the start, the touched cell is returned unchanged.
     * Once start and end share a row, column or diagonal, the touch is offered two targets,
     * staying on that line or switching to a 45-degree line. The code compares the touch's offset
     * from the line with its offset from the diagonal divided by √2, and slides a diagonal cell
     * that falls off the grid back along the diagonal.
     */
    private Cell getNextEndPuzzleCell(Cell touchedCell) {
		if (startPuzzleCell != null && this.endPuzzleCell != null &&
                startPuzzleCell != this.endPuzzleCell) {
            // Example on an 8x8 grid with start (2,2) and end (2,5). A touch at (3,7) gives
            // firstDiff 1 against a hypotenuse of 4/√2 ≈ 2.83, so the row wins and (2,7) is
            // returned. A touch at (4,6) gives 2 against 2/√2 ≈ 1.41, so the diagonal cell (4,4)
            // is returned.
            if (startPuzzleCell.getRowIndex() == this.endPuzzleCell.getRowIndex()) {
				int direction = -1;
				if (this.endPuzzleCell.getColumnIndex() >= startPuzzleCell.getColumnIndex()) {
					direction = 1;
				}
				// The end shares the start row, so row below equals the touched row and only the
				// column can leave the grid.
				float firstDiff = touchedCell.getRowIndex() - this.endPuzzleCell.getRowIndex();
				float onThe45 = Math.abs(firstDiff);
				float row = startPuzzleCell.getRowIndex() + firstDiff;
				float column = startPuzzleCell.getColumnIndex() + (direction * onThe45);
				float hypotenuse = Math.abs((touchedCell.getColumnIndex() - column))
						/ (float) Math.sqrt(2);
				if (onThe45 < hypotenuse) {
					return grid.getCell(this.endPuzzleCell.getRowIndex(),
							touchedCell.getColumnIndex());
				} else {
					// Slides back along the diagonal. With 8 columns, start (2,6), end (2,7) and a
					// touch at (5,7), the column comes out as 9, giving loopback 2; the column
					// becomes 7 and the row 5 - 2 = 3, so (3,7) is returned.
					float loopback = 0;
					if (row < 0) {
						loopback = row;
						row = 0;
						column += loopback * direction;
					} else if (row >= grid.getRowSize()) {
						loopback = row - (grid.getRowSize() - 1);
						row = row - loopback;
						column -= direction * loopback;
					} else if (column >= grid.getColumnSize()) {
						loopback = (column - (grid.getColumnSize() - 1));
						column -= loopback;
						row -= Math.signum(firstDiff) * loopback;
					} else if (column < 0) {
						loopback = column;
						column = 0;
						row = row + Math.signum(firstDiff) * loopback;
					}
					return grid.getCell((int) row, (int) column);
				}
			} else if (startPuzzleCell.getColumnIndex() == this.endPuzzleCell
					.getColumnIndex()) {
				// Mirror of the row case with rows and columns swapped: column below equals the
				// touched column, and only the row can leave the grid.
				int direction = -1;
				if (this.endPuzzleCell.getRowIndex() >= startPuzzleCell.getRowIndex()) {
					direction = 1;
				}
				float firstDiff = touchedCell.getColumnIndex()
						- this.endPuzzleCell.getColumnIndex();
				float onThe45 = Math.abs(firstDiff);
				float row = startPuzzleCell.getRowIndex() + (direction * onThe45);
				float column = startPuzzleCell.getColumnIndex() + firstDiff;
				float hypotenuse = Math.abs((touchedCell.getRowIndex() - row))
						/ (float) Math.sqrt(2);
				if (onThe45 < hypotenuse) {
					// Keeps the column: returns the touched row in the start's column.
					return grid.getCell(touchedCell.getRowIndex(), startPuzzleCell.getColumnIndex());
				} else {
					float loopback = 0;
					if (column < 0) {
						loopback = column;
						column = 0;
						row += loopback * direction;
					} else if (column >= grid.getColumnSize()) {
						loopback = column - (grid.getColumnSize() - 1);
						column = column - loopback;
						row -= direction * loopback;
					} else if (row >= grid.getRowSize()) {
						loopback = (row - (grid.getRowSize() - 1));
						column = column - Math.signum(firstDiff) * loopback;
						row -= direction * loopback;
					} else if (row < 0) {
						loopback = row;
						row = 0;
						column = column + Math.signum(firstDiff) * loopback;
					}
					return grid.getCell((int) row, (int) column);
				}
			} else if (Math.abs(this.endPuzzleCell.getRowIndex() - startPuzzleCell.getRowIndex()) == Math
					.abs(this.endPuzzleCell.getColumnIndex() - startPuzzleCell.getColumnIndex())) {
				// On a diagonal, the touched cell is kept whenever it lies on any 45-degree line
				// through the start. That includes the start itself, in which case drawActiveToken
				// shows no bar.
				int rowDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell.getRowIndex()));
				int columnDiff = Math.abs((touchedCell.getColumnIndex() - startPuzzleCell
						.getColumnIndex()));
				if (rowDiff == columnDiff) {
					return touchedCell;
				}
				// Selection growing in both indexes, with start (1,1) and end (3,3). A touch at
				// (2,5) gives firstDiff 1 against |5-2|/√2 ≈ 2.12, so the start row wins and (1,5)
				// is returned. A touch at (3,4) gives 2 against 1/√2 ≈ 0.71, so the diagonal cell
				// (4,4) is returned.
				if ((this.endPuzzleCell.getRowIndex() > startPuzzleCell.getRowIndex())
						&& (this.endPuzzleCell.getColumnIndex() > startPuzzleCell.getColumnIndex())) {
					// The larger offset sets how far along the diagonal to go: the column offset
					// here, the row offset in the else branch.
					if (columnDiff > rowDiff) {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float row = startPuzzleCell.getRowIndex() + secondDiff;
						float column = startPuzzleCell.getColumnIndex() + secondDiff;
						float columnDest = startPuzzleCell.getColumnIndex() + firstDiff;
						float hypotenuse = Math.abs((touchedCell.getColumnIndex() - columnDest))
								/ (float) Math.sqrt(2);
						if (firstDiff < hypotenuse) {
							return grid.getCell(startPuzzleCell.getRowIndex(),
									touchedCell.getColumnIndex());
						}
						float loopback = 0;
						// Only the row bound is checked here, and both indexes are reduced by the
						// same amount, which keeps the cell on the diagonal.
						if (row >= grid.getRowSize()) {
							loopback = row - (grid.getRowSize() - 1);
							row = row - loopback;
							column = column - loopback;
						}
						return grid.getCell((int) row, (int) column);
					} else {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float row = startPuzzleCell.getRowIndex() + firstDiff;
						float column = startPuzzleCell.getColumnIndex() + firstDiff;
						float loopback = 0;
						if (row < grid.getRowSize() && column >= grid.getColumnSize()) {
							loopback = (column - (grid.getColumnSize() - 1));
						}
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float rowDest = startPuzzleCell.getRowIndex() + secondDiff;
						float hypotenuse = Math.abs((touchedCell.getRowIndex() - rowDest))
								/ (float) Math.sqrt(2);
						if (secondDiff < hypotenuse) {
							return grid.getCell(touchedCell.getRowIndex(),
									startPuzzleCell.getColumnIndex());
						}
						return grid.getCell((int) (row - loopback), (int) (column - loopback));
					}
				} else if ((startPuzzleCell.getRowIndex() > this.endPuzzleCell.getRowIndex())
						&& (startPuzzleCell.getColumnIndex() > this.endPuzzleCell.getColumnIndex())) {
					if (columnDiff > rowDiff) {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float row = startPuzzleCell.getRowIndex() - secondDiff;
						float column = startPuzzleCell.getColumnIndex() - secondDiff;
						float columnDest = startPuzzleCell.getColumnIndex() - firstDiff;
						float hypotenuse = Math.abs((touchedCell.getColumnIndex() - columnDest))
								/ (float) Math.sqrt(2);
						if (firstDiff < hypotenuse) {
							return grid.getCell(startPuzzleCell.getRowIndex(),
									touchedCell.getColumnIndex());
						}
						float loopback = 0;
						if (row <= 0) {
							loopback = row;
							row = 0;
							column = column - loopback;
						}
						return grid.getCell((int) row, (int) column);
					} else {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float row = startPuzzleCell.getRowIndex() - firstDiff;
						float column = startPuzzleCell.getColumnIndex() - firstDiff;
						float loopback = 0;
						if (row >= 0 && column < 0) {
							loopback = column;
						}
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float rowDest = startPuzzleCell.getRowIndex() - secondDiff;
						float hypotenuse = Math.abs((touchedCell.getRowIndex() - rowDest))
								/ (float) Math.sqrt(2);
						if (secondDiff < hypotenuse) {
							return grid.getCell(touchedCell.getRowIndex(),
									startPuzzleCell.getColumnIndex());
						}
						return grid.getCell((int) (row - loopback), (int) (column - loopback));
					}
				} else if ((startPuzzleCell.getRowIndex() > this.endPuzzleCell.getRowIndex())
						&& (startPuzzleCell.getColumnIndex() < this.endPuzzleCell.getColumnIndex())) {
					if (columnDiff > rowDiff) {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float row = startPuzzleCell.getRowIndex() - secondDiff;
						float column = startPuzzleCell.getColumnIndex() + secondDiff;
						float loopback = 0;
						float rf = 0;
						if (row < 0) {
							rf = row;
							loopback = 0;
						} else {
							if (column >= grid.getColumnSize()) {
								loopback = column - (grid.getColumnSize() - 1);
							}
						}
						float rowDest = row;
						float hypotenuse = Math.abs((touchedCell.getRowIndex() - rowDest))
								/ (float) Math.sqrt(2);
						if (firstDiff < hypotenuse) {
							return grid.getCell(startPuzzleCell.getRowIndex(),
									touchedCell.getColumnIndex());
						}
						return grid.getCell((int) (row - rf - loopback), (int) (column + rf - loopback));
					} else {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float row = startPuzzleCell.getRowIndex() - firstDiff;
						float column = startPuzzleCell.getColumnIndex() + firstDiff;
						float loopback = 0;
						float rf = 0;
						if (row < 0) {
							rf = row;
							loopback = 0;
						} else {
							if (column >= grid.getColumnSize()) {
								loopback = column - (grid.getColumnSize() - 1);
							}
						}
						float columnDest = column;
						float hypotenuse = Math.abs((touchedCell.getColumnIndex() - (columnDest)))
								/ (float) Math.sqrt(2);
						if (secondDiff < hypotenuse) {
							return grid.getCell(touchedCell.getRowIndex(),
									startPuzzleCell.getColumnIndex());
						}
						return grid.getCell((int) (row - rf + loopback), (int) (column - rf - loopback));
					}
				} else if ((startPuzzleCell.getRowIndex() < this.endPuzzleCell.getRowIndex())
						&& (startPuzzleCell.getColumnIndex() > this.endPuzzleCell.getColumnIndex())) {
					if (columnDiff < rowDiff) {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float row = startPuzzleCell.getRowIndex() + firstDiff;
						float column = startPuzzleCell.getColumnIndex() - firstDiff;
						float loopback = 0;
						float rf = 0;
						if (column < 0) {
							rf = column;
							loopback = 0;
						} else {
							if (row >= grid.getRowSize()) {
								loopback = row - (grid.getRowSize() - 1);
							}
						}
						float columnDest = startPuzzleCell.getColumnIndex() - firstDiff;
						float hypotenuse = Math.abs((touchedCell.getColumnIndex() - columnDest))
								/ (float) Math.sqrt(2);
						if (secondDiff < hypotenuse) {
							return grid.getCell(touchedCell.getRowIndex(),
									startPuzzleCell.getColumnIndex());
						}
						return grid.getCell((int) (row - loopback + rf), (int) (column + loopback - rf));
					} else {
						float firstDiff = Math.abs((touchedCell.getRowIndex() - startPuzzleCell
								.getRowIndex()));
						float secondDiff = Math.abs(touchedCell.getColumnIndex()
								- startPuzzleCell.getColumnIndex());
						float row = startPuzzleCell.getRowIndex() + secondDiff;
						float column = startPuzzleCell.getColumnIndex() - secondDiff;
						float loopback = 0;
						float rf = 0;
						if (column < 0) {
							rf = column;
							loopback = 0;
						} else {
							if (row >= grid.getRowSize()) {
								loopback = row - (grid.getRowSize() - 1);
							}
						}
						float hypotenuse = Math.abs((touchedCell.getRowIndex() - row)) / (float) Math.sqrt(2);
						if (firstDiff < hypotenuse) {
							return grid.getCell(startPuzzleCell.getRowIndex(),
									touchedCell.getColumnIndex());
						}
						return grid.getCell((int) (row - loopback - rf), (int) (column + loopback - rf));
					}
				}
			}
		}
		// Reached when no direction exists yet, or when start and end share no line, as after the
		// first move, whose end cell is not snapped.
		return touchedCell;
	}

    /**
     * Ends the hint for good: it un-highlights the hinted cells, forgets both lists and resets the
     * animation, so the next hint press charges a new hint.
     */
    private void clearHintCells() {
        final Cell[][] grid = this.grid.getCells();
        for (CellIndex cellIndex : hintCells) {
            grid[cellIndex.rowIndex][cellIndex.columnIndex].setHintActive(false);
        }
        hintCells.clear();
        tempHintCells.clear();

        hintIndex = 0;
        hintTimePassed = 0;
        TIME_WAIT_HINT_CHAR = 0;
    }
	
	/**
	 * Stops the animation and un-highlights the cells but keeps hintCells, so the next press
	 * replays the same word without taking a hint.
	 */
	private void clearTempHintCells() {
		final Cell[][] grid = this.grid.getCells();
        for (CellIndex cellIndex : hintCells) {
            grid[cellIndex.rowIndex][cellIndex.columnIndex].setHintActive(false);
        }
        tempHintCells.clear();

        hintIndex = 0;
        hintTimePassed = 0;
        TIME_WAIT_HINT_CHAR = 0;
	}

    private void processHint() {
        if (GameData.getHintCount() > 0 ) {
            showAvailableHint();
        } else {
            // Need more hints as out of stock
            hintMenu.sendInMenu(this);
        }
    }

    /**
     * Looks only at the first remaining word. The first press costs one hint and loads that word's
     * cells; while hintCells is still set, later presses only refill the animated copy and cost
     * nothing. With no remaining words nothing happens and no hint is spent.
     */
    private void showAvailableHint() {
		Iterator<String> iterator = remainingWords.iterator();
		while (iterator.hasNext()) {
			String next = iterator.next();
			if (hintCells.isEmpty()) {
				GameData.setHintCount(GameData.getHintCount() - 1);
				hintCells.addAll(activePuzzle.getCellIndexes(next));
				tempHintCells.addAll(hintCells);
			} else {
				tempHintCells.clear();
				tempHintCells.addAll(hintCells);
			}
			break;
		}
	}

	/**
	 * Caps the frame time at 0.1 s before dispatching on state; a 0.5 s stall, for example, is
	 * passed on as 0.1.
	 */
	public void update(float deltaTime) {
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;

		switch (state) {
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			break;
		case GAME_LEVEL_END:
			updateLevelEnd();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
        default:
            break;
		}
	}

    /**
     * Refreshes the hint count, then derives both clocks from the inherited SECONDS_TIME. The int
     * cast drops any fraction, so with SECONDS_TIME at 12 Blitz shows 18 seconds left.
     */
    private void updateRunning(float deltaTime) {
        hintLabel.setText(String.valueOf(GameData.getHintCount()));
        if (Gdx.app.getType() == Application.ApplicationType.Android ||
                Gdx.app.getType() == Application.ApplicationType.iOS) {
        }
        this.timeLeft = (int) (blitzTimeout - SECONDS_TIME);

        this.timePassed = SECONDS_TIME;

        // Blitz ends the game once the limit runs out. The level-end test below runs afterwards,
        // so if the last word is found in the same frame the state ends as GAME_LEVEL_END.
        if (gameMode == Mode.Blitz) {
            if (0 >= timeLeft) {
                state = GAME_OVER;
                GameData.setContinueGame(false);
            }
        }
        // check the condition for level completion
        if (wordBars.size() == wordsMap.size()) {
            state = GAME_LEVEL_END;
            GameData.setContinueGame(false);
            hintBtn.setTouchable(Touchable.disabled);
            gameScore = calculateScore();
            GameData.setScore(GameData.getScore() + gameScore);
            Assets.playSound(Assets.soundLevelEnd);
        }
    }

    public int getGameScore() {
        return gameScore;
    }

    /**
     * Words found times the ordinal of the stored difficulty: 10 words at ordinal 2 score 20, and
     * a difficulty with ordinal 0 scores 0 whatever was found.
     */
    private int calculateScore() {
        int score = wordBars.size();
        score = score * Difficulty.valueOf(GameData.getDifficulty()).ordinal();

        return score;
    }

	/**
	 * Paints the game picture with the batch, then ends the batch before the inherited render runs
	 * for the rest of the frame.
	 */
	public void draw(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.disableBlending();
		batch.enableBlending();

		// The board is drawn in every state; level end and game over only add to it.
		presentRunning();
		switch (state) {
		case GAME_LEVEL_END:
			presentLevelEnd();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
        default:
            break;
		}
		batch.end();
		super.render(deltaTime);
	}

    /**
     * Draw order matters. Bars go over the cells but under the letters, which drawFont adds
     * afterwards, and the time is drawn last.
     */
    private void presentRunning() {
        // Clear background with the game background texture
        batch.draw(style.getBackground(), 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

        // Draw the transparent background for the word search plane
        batch.draw(style.getGridBackground(), 0, AppSettings.viewportRatio * WORDS_HEIGHT,
        		AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT - AppSettings.viewportRatio * WORDS_HEIGHT);

        grid.draw(batch);
        drawWordBars();
        drawHintWord();
        drawActiveToken();
        grid.drawFont(batch);
        drawTime();
    }

    float hintTimePassed;

    /**
     * Animates the hint one cell at a time. Cells below hintIndex are drawn every frame, and each
     * time the wait passes the next cell is marked and numbered, with 0.6 s before the following
     * one. After the last cell and one more wait the pass restarts from index 0, so a four-letter
     * hint repeats about every 2.4 s until it is cleared.
     */
    private void drawHintWord() {
        // Hint word being drawn
        if (!tempHintCells.isEmpty()) {
            Cell[][] grd = grid.getCells();

            // The bound check skips any index past the copy's current size.
            for (int i = 0; i < hintIndex; i++) {
                if (i < tempHintCells.size()) {
                    CellIndex ci = tempHintCells.get(i);
                    grd[ci.rowIndex][ci.columnIndex].drawHint(batch);
                }
            }
            // The wait is counted in seconds from the frame delta.
            hintTimePassed += Gdx.graphics.getDeltaTime();
            if (hintTimePassed > TIME_WAIT_HINT_CHAR) {
                if (hintIndex < tempHintCells.size()) {
                    CellIndex ci = tempHintCells.get(hintIndex);
                    grd[ci.rowIndex][ci.columnIndex].setHintActive(true);
                    grd[ci.rowIndex][ci.columnIndex].setHintIndex(hintIndex + 1);
                    hintIndex++;
                    TIME_WAIT_HINT_CHAR = 0.6f;
                } else {
                    // we're at the end of the word
                    hintIndex = 0;
                    // start dropping hints
                    TIME_WAIT_HINT_CHAR = 0;
                    // Starts at 1, so the first cell of the hinted word stays highlighted between
                    // passes.
                    for (int i = 1 ; i < hintCells.size(); i ++) {
                        CellIndex ci = hintCells.get(i);
                        grd[ci.rowIndex][ci.columnIndex].setHintActive(false);
                    }
                }
                hintTimePassed = 0;
            }
        }
    }

    // Debugging method
	private void drawAllWords() {
		Cell[][] grid = this.grid.getCells();
		int index = 0;
		for (String word : remainingWords) {
			Color color = PuzzleColors.getColors().get(index);
			List<CellIndex> cellsInWord = activePuzzle.getCellIndexes(word);
			for (CellIndex idx : cellsInWord) {
				grid[idx.rowIndex][idx.columnIndex].drawCellForWord(batch,
						color);
			}
			index++;
		}
	}

    /**
     * Recomputes the selection every frame from the start and end cells. It first clears
     * currentWord and currentWordBar; then, for a row, column or exact diagonal, it builds the bar
     * geometry and reads letters from the start cell towards the end cell. Any other pair leaves
     * the word empty and draws nothing, and the touch handlers test whatever this method left.
     */
    private void drawActiveToken() {
        currentWord = "";
        currentWordBar = null;
        if (startPuzzleCell != null && endPuzzleCell != null &&
                startPuzzleCell != endPuzzleCell) {
            Sprite sprite = new Sprite(Assets.babyBlueRR);
            sprite.setColor(new Color(grayColor.r, grayColor.g,
                    grayColor.b, transparencyValue));
            // Horizontal bars run from the left cell to the right cell whichever way the drag
            // went, padded by half a cap on each side. With viewportRatio 1 and centres at x 100
            // and 160, the bar spans 89 to 171, a width of 82.
            if (startPuzzleCell.getRowIndex() == endPuzzleCell.getRowIndex()) {
                if (startPuzzleCell.getColumnIndex() < endPuzzleCell.getColumnIndex()) {
                    Vector2 start = new Vector2(
                            startPuzzleCell.getCenterPos().x
                                    - (CIRCLE_RADIUS_COL / 2), startPuzzleCell
                            .getCenterPos().y
                            - (CIRCLE_RADIUS_COL / 2) + (AppSettings.viewportRatio * 1));
                    Vector2 end = new Vector2(
                            endPuzzleCell.getCenterPos().x
                                    + (CIRCLE_RADIUS_COL / 2), endPuzzleCell
                            .getCenterPos().y
                            - (CIRCLE_RADIUS_COL / 2) + (AppSettings.viewportRatio * 1));
                    float dis = end.x - start.x;
                    currentWordBar = new WordBar(start, end, dis, 0, null);
                    for (int i = startPuzzleCell.getColumnIndex(); i <= endPuzzleCell
                            .getColumnIndex(); i++) {
                        currentWord += grid.getCell(
                                startPuzzleCell.getRowIndex(), i)
                                .getCharacter();
                    }
                } else {
                    Vector2 start = new Vector2(
                            endPuzzleCell.getCenterPos().x
                                    - (CIRCLE_RADIUS_COL / 2), startPuzzleCell
                            .getCenterPos().y
                            - (CIRCLE_RADIUS_COL / 2) + (AppSettings.viewportRatio * 1));
                    Vector2 end = new Vector2(
                            startPuzzleCell.getCenterPos().x
                                    + (CIRCLE_RADIUS_COL / 2), startPuzzleCell
                            .getCenterPos().y
                            - (CIRCLE_RADIUS_COL / 2) + (AppSettings.viewportRatio * 1));
                    float dis = end.x - start.x;
                    currentWordBar = new WordBar(start, end, dis, 0, null);
                    // Reads leftwards from the start, so the word comes out in drag order,
                    // reversed relative to the grid.
                    for (int i = startPuzzleCell.getColumnIndex(); i >= endPuzzleCell
                            .getColumnIndex(); i--) {
                        currentWord += grid.getCell(
                                startPuzzleCell.getRowIndex(), i)
                                .getCharacter();
                    }
                }

            } else if (startPuzzleCell.getColumnIndex() == endPuzzleCell
                    .getColumnIndex()) {
                // Vertical bars use angle 90 and start from the cell with the smaller row index;
                // the letters still follow the drag.
                if (startPuzzleCell.getRowIndex() < endPuzzleCell.getRowIndex()) {
                    Vector2 start = new Vector2(
                            startPuzzleCell.getCenterPos().x
                                    - (CIRCLE_RADIUS_ROW / 2), startPuzzleCell
                            .getCenterPos().y - (CIRCLE_RADIUS_ROW / 2));
                    Vector2 end = new Vector2(endPuzzleCell.getCenterPos().x
                            - (CIRCLE_RADIUS_ROW / 2), endPuzzleCell.getCenterPos().y
                            + (CIRCLE_RADIUS_ROW / 2));
                    float dis = end.y - start.y;
                    currentWordBar = new WordBar(start, end, dis, 90, null);
                    for (int i = startPuzzleCell.getRowIndex(); i <= endPuzzleCell
                            .getRowIndex(); i++) {
                        currentWord += grid.getCell(i,
                                startPuzzleCell.getColumnIndex())
                                .getCharacter();
                    }
                } else {
                    Vector2 start = new Vector2(
                            endPuzzleCell.getCenterPos().x
                                    - (CIRCLE_RADIUS_ROW / 2), endPuzzleCell
                            .getCenterPos().y - (CIRCLE_RADIUS_ROW / 2));
                    Vector2 end = new Vector2(startPuzzleCell.getCenterPos().x
                            - (CIRCLE_RADIUS_ROW / 2), startPuzzleCell.getCenterPos().y
                            + (CIRCLE_RADIUS_ROW / 2));
                    float dis = end.y - start.y;
                    currentWordBar = new WordBar(start, end, dis, 90, null);
                    for (int i = startPuzzleCell.getRowIndex(); i >= endPuzzleCell
                            .getRowIndex(); i--) {
                        currentWord += grid.getCell(i,
                                startPuzzleCell.getColumnIndex())
                                .getCharacter();
                    }
                }

            } else {
                // A diagonal counts only when both offsets match; otherwise currentWordBar stays
                // null and nothing is drawn.
                int rowDiff = Math.abs((endPuzzleCell.getRowIndex() - startPuzzleCell.getRowIndex()));
                int columnDiff = Math.abs((endPuzzleCell.getColumnIndex() - startPuzzleCell
                        .getColumnIndex()));
                if (rowDiff == columnDiff) {
                    if (startPuzzleCell.getRowIndex() > endPuzzleCell.getRowIndex() &&
                            startPuzzleCell.getColumnIndex() < endPuzzleCell.getColumnIndex()) {
                        Vector2 start = new Vector2(
                                startPuzzleCell.getCenterPos().x
                                        - (CIRCLE_RADIUS_ROW / 2),
                                startPuzzleCell.getCenterPos().y
                                        - (CIRCLE_RADIUS_ROW / 2));
                        Vector2 end = new Vector2(
                                endPuzzleCell.getCenterPos().x
                                        + (CIRCLE_RADIUS_ROW / 1.5f),
                                endPuzzleCell.getCenterPos().y
                                        - (CIRCLE_RADIUS_ROW / 1.5f));
                        float dis = MathUtil.getLenght(start, end);
                        currentWordBar = new WordBar(start, end, dis, -45, null);
                        // Reads rowDiff + 1 letters, stepping one row and one column per letter
                        // away from the start cell.
                        for (int i = 0; i <= rowDiff; i++) {
                            currentWord += grid.getCells()[startPuzzleCell
                                    .getRowIndex() - i][startPuzzleCell
                                    .getColumnIndex() + i].getCharacter();
                        }
                    } else if (startPuzzleCell.getRowIndex() < endPuzzleCell.getRowIndex() &&
                            startPuzzleCell.getColumnIndex() > endPuzzleCell.getColumnIndex()) {
                        Vector2 start = new Vector2(
                                endPuzzleCell.getCenterPos().x
                                        - (CIRCLE_RADIUS_ROW / 2),
                                endPuzzleCell.getCenterPos().y
                                        - (CIRCLE_RADIUS_ROW / 2));
                        Vector2 end = new Vector2(
                                startPuzzleCell.getCenterPos().x
                                        + (CIRCLE_RADIUS_ROW / 1.5f),
                                startPuzzleCell.getCenterPos().y
                                        - (CIRCLE_RADIUS_ROW / 1.5f));
                        float dis = MathUtil.getLenght(start, end);
                        currentWordBar = new WordBar(start, end, dis, -45, null);
                        for (int i = 0; i <= rowDiff; i++) {
                            currentWord += grid.getCells()[startPuzzleCell
                                    .getRowIndex() + i][startPuzzleCell
                                    .getColumnIndex() - i].getCharacter();
                        }
                    } else if (startPuzzleCell.getRowIndex() > endPuzzleCell.getRowIndex() &&
                            startPuzzleCell.getColumnIndex() > endPuzzleCell.getColumnIndex()) {
                        Vector2 start = new Vector2(
                                endPuzzleCell.getCenterPos().x
                                        - (CIRCLE_RADIUS_ROW / 2),
                                endPuzzleCell.getCenterPos().y
                                        - (CIRCLE_RADIUS_ROW / 2));
                        Vector2 end = new Vector2(
                                startPuzzleCell.getCenterPos().x
                                        + (CIRCLE_RADIUS_ROW / 4),
                                startPuzzleCell.getCenterPos().y
                                        + (CIRCLE_RADIUS_ROW / 4));
                        float dis = MathUtil.getLenght(start, end);
                        currentWordBar = new WordBar(start, end, dis, 45, null);
                        for (int i = 0; i <= rowDiff; i++) {
                            currentWord += grid.getCells()[startPuzzleCell
                                    .getRowIndex() - i][startPuzzleCell
                                    .getColumnIndex() - i].getCharacter();
                        }
                    } else if (startPuzzleCell.getRowIndex() < endPuzzleCell.getRowIndex()
                            && startPuzzleCell.getColumnIndex() < endPuzzleCell.getColumnIndex()) {
                        Vector2 start = new Vector2(
                                startPuzzleCell.getCenterPos().x
                                        - (CIRCLE_RADIUS_ROW / 2),
                                startPuzzleCell.getCenterPos().y
                                        - (CIRCLE_RADIUS_ROW / 2));
                        Vector2 end = new Vector2(
                                endPuzzleCell.getCenterPos().x
                                        + (CIRCLE_RADIUS_ROW / 4),
                                endPuzzleCell.getCenterPos().y
                                        + (CIRCLE_RADIUS_ROW / 4));
                        float dis = MathUtil.getLenght(start, end);
                        currentWordBar = new WordBar(start, end, dis, 45, null);
                        for (int i = 0; i <= rowDiff; i++) {
                            currentWord += grid.getCells()[startPuzzleCell
                                    .getRowIndex() + i][startPuzzleCell
                                    .getColumnIndex() + i].getCharacter();
                        }
                    }
                }
            }
            // The sprite's origin sits half its height in from its start corner, so the rotation
            // turns the bar around the middle of its starting cap.
            if (currentWordBar != null) {
                sprite.setPosition(currentWordBar.getStartPos().x,
                        currentWordBar.getStartPos().y);
                // Bar thickness is the letter height plus 10 viewportRatio units, and its length
                // is the bar's width.
                sprite.setSize(currentWordBar.getWidth(), charHeight + AppSettings.viewportRatio * 10);
                sprite.setOrigin(sprite.getHeight() / 2, sprite.getHeight() / 2);
                sprite.rotate(currentWordBar.getDegree());
                sprite.draw(batch);
            }
        }
    }

    /**
     * Redraws each found word's bar every frame with its saved colour, using the same thickness
     * and pivot rules as the live bar.
     */
    private void drawWordBars() {
        for (WordBar wordBar : wordBars) {
            Sprite sprite = new Sprite(Assets.babyBlueRR);
            sprite.setColor(wordBar.getColor());
            sprite.setPosition(wordBar.getStartPos().x,
                    wordBar.getStartPos().y);
            sprite.setSize(wordBar.getWidth(), charHeight + AppSettings.viewportRatio * 10);
            sprite.setOrigin(sprite.getHeight() / 2,
                    sprite.getHeight() / 2);
            sprite.rotate(wordBar.getDegree());
            sprite.draw(batch);
        }
    }

	/**
	 * Scales the shared font to 0.8 and applies the style's time colour while drawing, centring
	 * the text horizontally. The scale and colour are put back afterwards, since other drawing
	 * uses the same font. In Blitz the text turns red from 10 seconds left.
	 */
	private void drawTime() {
        Color temp = Assets.font.getColor().cpy();
        Assets.font.getData().setScale(0.8f);
        Assets.font.setColor(style.getTimeColor());
        GlyphLayout gl = new GlyphLayout();
        String text = "";
        if (gameMode == Mode.Normal) {
            text = languageManager.getString("time") + getScreenTimeMMSS(timePassed);
            gl.setText(Assets.font, text);
        } else {
            text = languageManager.getString("timeleft") + getScreenTimeMMSS(timeLeft);
            gl.setText(Assets.font, text);
            if (timeLeft <= 10) {
                Assets.font.setColor(Color.RED);
            }
        }
        // The text baseline sits one button unit plus 10 viewportRatio units below the top of the
        // world.
        float btnY = AppSettings.WORLD_HEIGHT - ((AppSettings.PIXELS_PER_METER * 1.75f)
                + (AppSettings.viewportRatio * 10));
        float textX = ((AppSettings.WORLD_WIDTH - gl.width) / 2);
        Assets.font.draw(batch, text, textX, btnY);
        Assets.font.getData().setScale(1f);
        Assets.font.setColor(temp);
    }

	/**
	 * Runs on every frame after the level has ended, each time asking the level-end menu to come
	 * in.
	 */
	private void presentLevelEnd() {
        levelEndMenu.sendInMenu(this);
	}

	private void presentGameOver() {

	}

	private void updateLevelEnd() {

	}

	private void updateGameOver() {

	}

	/**
	 * update always runs before draw, so a level end or game over reached in this frame is drawn
	 * in the same frame.
	 */
	@Override
	public void render(float deltaTime) {
		
		update(deltaTime);
		draw(deltaTime);
	
	}

	/**
	 * Keeps the camera at the fixed world size; the width and height passed in are not used.
	 */
	@Override
	public void resize(int width, int height) {
		camera.viewportWidth = AppSettings.WORLD_WIDTH;
		camera.viewportHeight = AppSettings.WORLD_HEIGHT;
	}

	/**
	 * Leaving the screen keeps the elapsed time for Continue and releases the sprite batch. The
	 * screen cannot be shown again without creating a new batch.
	 */
	@Override
	public void hide() {
		GameData.setTime(SECONDS_TIME);
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Frees only the batch, which show() creates anew each time it runs.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * Gives each of the three menus this screen; show() calls it after the buttons are on the
	 * stage.
	 */
	public void setUpMenu() {
        levelEndMenu.setUpMenu(this);
        backMenu.setUpMenu(this);
        hintMenu.setUpMenu(this);
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

    private void resetData() {

    }

	public enum Mode {
		Normal, Blitz
	};

    /**
     * Only Buttons added directly to the stage are changed; a button inside a table or group is
     * not reached by this loop.
     */
    public void disableButtons() {
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof Button) {
                actor.setTouchable(Touchable.disabled);
            }
        }
    }

    public void enableButtons() {
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof Button) {
                actor.setTouchable(Touchable.enabled);
            }
        }
    }

    /**
     * Accepts a word only once. Unknown words and words already found return false, and the first
     * match marks the word found in wordsMap. Because the callers use ||, the reversed spelling is
     * tested only if the forward one fails.
     */
    private boolean checkAndConfirm(String word) {
        Boolean state = wordsMap.get(word);
        if (state == null) {
            return false;
        } else if (!state){
            wordsMap.put(word, true);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the label table from remainingWords, breaking the row after size/2 words. Resetting
     * index to -1 then makes each later row hold size/2 + 1 words: 7 words give rows of 3 and 4,
     * and 3 words give rows of 1 and 2.
     */
    private void drawWords() {
        final int partition = remainingWords.size() / 2;
        scrollTable.clear();
        Label.LabelStyle style = new Label.LabelStyle(Assets.smallFont, this.style.getWordColor());
        scrollTable.padLeft(AppSettings.viewportRatio * 2);
        int index = 0;
        for (String word : remainingWords) {
            index++;
            // Spaces on both sides keep neighbouring words apart in the row.
            Label label = new Label(" " + word + " ", style);
            scrollTable.add(label);
            if (index >= partition) {
                index = -1;
                scrollTable.row();
                scrollTable.padLeft(AppSettings.viewportRatio * 2);
            }
        }
    }

    /**
     * Puts the current mode, puzzle, bars, word map, topic and remaining words into lastGameData
     * and stores the elapsed time, then serialises the snapshot with FileUtil into GameData and
     * sets the continue flag. If serialising throws IOException the message is printed and neither
     * the stored string nor the flag changes. It runs after createGrid and after every found word.
     */
    private void saveLastGameData() {
        lastGameData.setGameMode(gameMode);
        lastGameData.setPuzzle(activePuzzle);
        lastGameData.setWordBar(wordBars);
        lastGameData.setWordsMap(wordsMap);
        lastGameData.setTopic(GameData.getTopic());
        lastGameData.setRemainingWords(remainingWords);
        GameData.setTime(SECONDS_TIME);
        try {
            GameData.setLastGameData(FileUtil.toString(lastGameData));
            GameData.setContinueGame(true);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Restores the saved game only when the continue flag is set. Any failure while reading is
     * printed, and the screen then starts a new game.
     */
    private void updateLastGameData() {
        if (GameData.getContinueGame()) {
            try {
                // Replaces the fields with the saved objects, so createGrid and show() skip
                // rebuilding them while isOldGame stays true.
                this.lastGameData = (LastGameData) FileUtil.fromString(GameData.getLastGameData());
                gameMode = lastGameData.getGameMode();
				activePuzzle = lastGameData.getPuzzle();
                SECONDS_TIME = GameData.getTime(); // restore the elapsed time
                GameData.setTopic(lastGameData.getTopic());
                wordBars = lastGameData.getWordBar();
                wordsMap = lastGameData.getWordsMap();
                remainingWords = lastGameData.getRemainingWords();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                // Without a readable save the screen starts a new game.
                isOldGame = false;
                lastGameData = new LastGameData();
            }
        }
    }

    /**
     * The colour index equals the number of bars found so far, so the nth word found gets palette
     * entry n-1. It must run before the bar is added to wordBars, or the bar would take the next
     * colour.
     */
    private void assignWordBarColor() {
        Color c = PuzzleColors.getColors().get(wordBars.size());
        currentWordBar.setColor(new Color(c.r, c.g, c.b, transparencyValue));
    }
}
