/*
 * Stand-in for Google Play Games / Game Center on the desktop: a player signed in on this machine
 * with no account, leaderboards kept in memory, everything else only logged.
 */
package uk.co.almevel.stubs;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

import uk.co.almevel.puzzle.google.gameServices.ActionResolver;

public class DesktopActionResolver implements ActionResolver {

	private static final String TAG = "GameServices";

	private boolean signedIn;

	private final Map<String, Integer> bestScores = new HashMap<String, Integer>();

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		// Signs in at once and never fails; Google Play Games signs in asynchronously and can
		// fail.
		signedIn = true;
		Gdx.app.log(TAG, "signed in on this machine");
	}

	@Override
	public void submitScoreGPGS(String leaderboardID, int score) {
		Integer best = bestScores.get(leaderboardID);
		if (best == null || score > best) {
			bestScores.put(leaderboardID, score);
		}
		Gdx.app.log(TAG, "score " + score + " submitted to " + leaderboardID);
	}

	/**
	 * Best score kept for the leaderboard, or null if none was submitted.
	 */
	public Integer getBestScore(String leaderboardID) {
		return bestScores.get(leaderboardID);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Gdx.app.log(TAG, "achievement unlocked: " + achievementId);
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log(TAG, "achievements asked for");
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "leaderboards: " + bestScores);
	}

	@Override
	public void openPrivacyPolicy() {
		Gdx.app.log(TAG, "privacy policy opened");
	}

	@Override
	public void setupGameCenter() {
		Gdx.app.log(TAG, "game center set up");
	}

	@Override
	public void resetLeaderboards() {
		bestScores.clear();
		Gdx.app.log(TAG, "leaderboards reset");
	}
}
