/*
 * Plays a game screen reached by tapping New Game on the headless main menu. Words are found by
 * dragging a touch from one end cell's centre to the other. State the screen keeps private, such
 * as the remaining words, found-word bars, grid and static active puzzle, is read by reflection.
 * The tests cover finding words, hints and the hint shop, sound, the pause menu, the level end and
 * its score, continuing a saved game, and how often ads show.
 */
package uk.co.almevel.puzzle.wordsearch2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import uk.co.almevel.puzzle.generator.CellIndex;
import uk.co.almevel.puzzle.generator.WordSearchPuzzle;
import uk.co.almevel.puzzle.google.gameServices.HintItems;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Cell;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.entities.Grid;
import uk.co.almevel.puzzle.mws.entities.LastGameData;
import uk.co.almevel.puzzle.mws.entities.WordBar;
import uk.co.almevel.puzzle.mws.menu.PlayScreenBackMenu;
import uk.co.almevel.puzzle.mws.menu.PlayScreenHintMenu;
import uk.co.almevel.puzzle.mws.menu.PlayScreenLevelEndMenu;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;
import uk.co.almevel.puzzle.mws.screens.PlayScreen;
import uk.co.almevel.puzzle.mws.util.FileUtil;
import uk.co.almevel.stubs.DesktopAdmob;

public class PlayScreenTest extends GameTestSupport {

	private PlayScreen newGame() {
		tap(button(text("newgame")));
		frames(2);
		return (PlayScreen) screen();
	}

	private PlayScreen play() {
		return (PlayScreen) screen();
	}

	private WordSearchPuzzle puzzle() {
		return field(PlayScreen.class, "activePuzzle");
	}

	private List<String> remaining() {
		return field(play(), "remainingWords");
	}

	private List<WordBar> bars() {
		return field(play(), "wordBars");
	}

	private Cell cell(CellIndex index) {
		Grid grid = field(play(), "grid");
		return grid.getCells()[index.rowIndex][index.columnIndex];
	}

	/** Drags from the word's first to its last cell, or the other way. */
	private void find(String word, boolean backwards) {
		List<CellIndex> cells = puzzle().getCellIndexes(word);
		// Cell centres are world positions; down turns them into window touches with y flipped
		// against the 480 height.
		Vector2 from = cell(cells.get(backwards ? cells.size() - 1 : 0)).getCenterPos();
		Vector2 to = cell(cells.get(backwards ? 0 : cells.size() - 1)).getCenterPos();
		down(from.x, from.y);
		dragTo(to.x, to.y);
		// A frame after the drag and one after the release let the screen process each before the
		// next word starts.
		frames(1);
		up();
		frames(1);
	}

	private void backToMainMenu() {
		// Esc opens the pause menu, whose main menu button then leaves the game.
		key(Input.Keys.ESCAPE);
		tap((Actor) field(field(play(), "backMenu"), "mainMenuButton"));
		frames(1);
	}

	@Test
	public void newGameShowsTheGridAndWordsFoundEitherWayLeaveTheList() throws Exception {
		startGame();
		newGame();
		assertEquals(10, puzzle().getCols());
		assertEquals(12, puzzle().getRows());
		List<String> words = new ArrayList<String>(remaining());
		assertEquals(words.size(), ((Table) field(play(), "scrollTable")).getChildren().size);

		find(words.get(0), false);
		find(words.get(1), true);

		assertEquals(2, bars().size());
		assertEquals(words.subList(2, words.size()), remaining());
		assertEquals(words.size() - 2, ((Table) field(play(), "scrollTable")).getChildren().size);
		// The stored save is expected to reflect both finds: two bars, the found flag of the
		// backwards word and the remaining list.
		LastGameData saved = (LastGameData) FileUtil.fromString(GameData.getLastGameData());
		assertEquals(2, saved.getWordBar().size());
		assertTrue(saved.getWordsMap().get(words.get(1)));
		assertEquals(remaining(), saved.getRemainingWords());
	}

	@Test
	public void hintLightsTheFirstRemainingWordLetterByLetterAndUsesOneHint() {
		startGame();
		newGame();
		List<CellIndex> cells = puzzle().getCellIndexes(remaining().get(0));

		// One tap uses one hint, 3 down to 2, and starts lighting the first remaining word from
		// its first cell.
		tap((Actor) field(play(), "hintBtn"));
		frames(2);
		assertEquals(2, GameData.getHintCount());
		assertEquals("2", ((Label) field(play(), "hintLabel")).getText().toString());
		assertTrue(cell(cells.get(0)).isHintActive());
		assertFalse(cell(cells.get(1)).isHintActive());
		// The lit cell's tint does not stay on the rest of the frame.
		assertEquals(Color.WHITE, ((SpriteBatch) field(play(), "batch")).getColor());
		frames(40);
		assertTrue(cell(cells.get(1)).isHintActive());

		// Asking again while the hint is shown costs nothing.
		tap((Actor) field(play(), "hintBtn"));
		assertEquals(2, GameData.getHintCount());
	}

	@Test
	public void withNoHintsLeftTheHintShopOpensAndOnlyAPaidPurchaseCredits() {
		startGame();
		newGame();
		GameData.setHintCount(0);
		PlayScreenHintMenu shop = field(play(), "hintMenu");

		// Without paid purchases each buy button closes the shop and credits nothing.
		for (String buy : new String[] { "minBuyButton", "mediumBuyButton", "highBuyButton" }) {
			tap((Actor) field(play(), "hintBtn"));
			assertTrue(shop.isActive());
			frames(20);
			tap((Actor) field(shop, buy));
			assertFalse(shop.isActive());
			assertEquals(0, GameData.getHintCount());
		}

		// Once purchases are paid, the medium pack credits 10 hints, and a later 50-hint item adds
		// to them: 10 + 50 = 60.
		admob.setPaid(true);
		tap((Actor) field(play(), "hintBtn"));
		frames(20);
		tap((Actor) field(shop, "mediumBuyButton"));
		assertEquals(10, GameData.getHintCount());
		HintItems.updateHintCount(HintItems.ITEM_HINT_50);
		assertEquals(60, GameData.getHintCount());
	}

	@Test
	public void soundButtonFlipsTheSettingAndSoundsPlayOnlyWhenOn() {
		startGame();
		newGame();
		Sound success = mock(Sound.class);
		// The mock replaces the success sound, so plays can be counted without audio.
		Assets.soundSuccess = success;
		Button sound = field(play(), "soundBtn");
		Button.ButtonStyle on = sound.getStyle();

		tap(sound);
		assertFalse(GameData.getSoundEnabled());
		assertNotSame(on, sound.getStyle());
		find(remaining().get(0), false);
		verify(success, never()).play(anyFloat());

		tap(sound);
		assertTrue(GameData.getSoundEnabled());
		assertSame(on, sound.getStyle());
		find(remaining().get(0), false);
		// With sound on, one find plays the success sound once at volume 1.
		verify(success).play(1f);
	}

	@Test
	public void pauseMenuOpensWithBackButtonOrEscAndLeadsBackOrToTheMainMenu() {
		startGame();
		newGame();
		PlayScreenBackMenu pause = field(play(), "backMenu");

		tap((Actor) field(play(), "backBtn"));
		assertTrue(pause.isVisible());
		tap((Actor) field(pause, "continueButton"));
		assertFalse(pause.isVisible());

		key(Input.Keys.ESCAPE);
		assertTrue(pause.isVisible());
		tap((Actor) field(pause, "mainMenuButton"));
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void findingTheLastWordEndsTheLevelWithItsScore() {
		startGame();
		// NORMAL is stored before the first new game, so both levels use it.
		GameData.setDifficulty(Difficulty.NORMAL);
		Sound levelEnd = mock(Sound.class);
		int total = 0;
		newGame();
		for (String next : new String[] { "newgame", "mainmenu" }) {
			// Set before each level so both level ends reach the same mock, which is checked for
			// two plays at the end.
			Assets.soundLevelEnd = levelEnd;
			int words = remaining().size();
			for (String word : new ArrayList<String>(remaining())) {
				find(word, false);
			}
			frames(5);
			// A level scores its word count times the difficulty's ordinal, e.g. 12 words at an
			// ordinal of 2 give 24, and GameData keeps the running total of both levels.
			total += words * Difficulty.NORMAL.ordinal();
			PlayScreenLevelEndMenu end = field(play(), "levelEndMenu");
			assertTrue(end.isVisible());
			assertEquals(words * Difficulty.NORMAL.ordinal(), play().getGameScore());
			assertEquals(total, GameData.getScore());
			assertFalse(GameData.getContinueGame());
			assertEquals(text(GameData.getTopic()), field(field(end, "messageLabel"), "text"));
			// The score label joins the score string and the number with no separator of its own.
			assertEquals(text("score") + play().getGameScore(), field(field(end, "scoreLabel"), "text"));
			assertTrue(((String) field(field(end, "timeLabel"), "text")).matches(text("time") + "\\d\\d:\\d\\d"));

			PlayScreen ended = play();
			// The first level goes on with Continue to a new game, the second leaves through Main
			// Menu; either way the screen is replaced.
			tap((Actor) field(end, next.equals("newgame") ? "continueButton" : "mainMenuButton"));
			frames(2);
			assertNotSame(ended, screen());
		}
		verify(levelEnd, times(2)).play(1f);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void continueRestoresTheSavedGameWithItsTimeAndFoundWords() {
		startGame();
		newGame();
		char[][] grid = puzzle().getPuzzle();
		List<String> words = new ArrayList<String>(remaining());
		find(words.get(0), false);
		frames(180);
		float time = play().timePassed;
		backToMainMenu();

		tap(button(text("continue")));
		frames(2);
		assertArrayEquals(grid, puzzle().getPuzzle());
		assertEquals(1, bars().size());
		assertEquals(words.subList(1, words.size()), remaining());
		// The restored clock starts from the saved time, so it is at least what was read before
		// leaving.
		assertTrue(play().timePassed >= time);

		// A word found before saving stays found: finding it again adds no bar.
		find(words.get(0), false);
		assertEquals(1, bars().size());
		for (String word : words.subList(1, words.size())) {
			find(word, false);
		}
		frames(2);
		// The final score counts every word, including the one found before the save, at VERYEASY,
		// the default difficulty.
		assertEquals(words.size() * Difficulty.VERYEASY.ordinal(), GameData.getScore());
	}

	@Test
	public void continueWithAnUnreadableSaveStartsANewGame() {
		startGame();
		newGame();
		backToMainMenu();
		// Text that FileUtil.fromString cannot read makes Continue fall back to a new game with
		// nothing found.
		GameData.setLastGameData("not a saved game");

		tap(button(text("continue")));
		frames(2);
		assertTrue(bars().isEmpty());
		assertEquals(puzzle().getWordSearchList(), remaining());
		find(remaining().get(0), false);
		assertEquals(1, bars().size());
	}

	@Test
	public void adsShowOnTheMainMenuAndEveryAdCountGames() {
		admob = spy(new DesktopAdmob());
		startGame();
		// Starting the game shows one ad and leaves the ad count at AD_COUNT, so the first new
		// game shows another and resets the count to zero.
		verify(admob, times(1)).show();
		assertEquals(GameData.AD_COUNT, GameData.getAdCount());

		newGame();
		verify(admob, times(2)).show();
		assertEquals(0, GameData.getAdCount());
		int shown = 2;
		for (int game = 1; game <= GameData.AD_COUNT; game++) {
			backToMainMenu();
			newGame();
			// Each return to the menu and new game adds one show, and the round whose count
			// reaches AD_COUNT adds a second; with an AD_COUNT of 3, rounds 1 to 3 leave counts 1,
			// 2, 0 and totals of 3, 4, 6 shows.
			shown += game < GameData.AD_COUNT ? 1 : 2;
			verify(admob, times(shown)).show();
			assertEquals(game % GameData.AD_COUNT, GameData.getAdCount());
		}
	}
}
