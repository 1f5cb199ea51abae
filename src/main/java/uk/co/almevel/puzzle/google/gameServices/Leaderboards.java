/*
 * Holds a leaderboard ID and score pair. Static helpers pick the platform's leaderboard ID and
 * send scores and game-center setup through the game's ActionResolver. Each helper does nothing
 * when no resolver is set.
 */
package uk.co.almevel.puzzle.google.gameServices;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

import uk.co.almevel.puzzle.wordsearch2.WordSearchGame;

/**
 * A leaderboard class passed to Google Play Services, GameCenter
 */
public class Leaderboards {

	private String ID;
	private int score;
	
	private static Map<Integer, String> achievements = new HashMap<Integer, String>();
	
	public Leaderboards(String ID, int value) {
		this.ID = ID;
		this.score = value;
	}
	

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Chooses by libGDX application type: iOS gets the first ID and every other type gets the
	 * second.
	 */
	public static String getLeaderboardID() {
		if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
			return "word_search_score_id_1";
		} else {
			return "CgkI8_6zq-UTEAIQAQ";
		}
	}

	/**
	 * Submits only positive scores, and only when a resolver exists and reports a signed-in
	 * player. A failing submit is logged under the GPGS tag and dropped, so callers never see the
	 * exception.
	 */
	public static void updateScore(int score) {
		if (score <= 0)
			return;

		ActionResolver actionResolver = WordSearchGame.getActionResolver();

		String leaderboardID = Leaderboards.getLeaderboardID();

		if (actionResolver == null
				|| !actionResolver.getSignedInGPGS())
			return;

		try {
			actionResolver.submitScoreGPGS(leaderboardID, score);
		} catch (Exception e) {
			Gdx.app.log("GPGS", e.getMessage());
			return;
		}

	}

	public static void setupGameCenter() {
		ActionResolver actionResolver = WordSearchGame.getActionResolver();
		if (actionResolver != null) {
			// Setup is called before login on the same resolver.
			actionResolver.setupGameCenter();
			actionResolver.loginGPGS();
		}
	}

}
