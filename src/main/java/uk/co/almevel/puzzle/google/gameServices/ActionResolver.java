/*
 * Declares the platform calls that the shared game code makes for sign-in, scores, achievements,
 * leaderboard display, the privacy policy and game-center setup.
 */
package uk.co.almevel.puzzle.google.gameServices;

public interface ActionResolver {
	
	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void submitScoreGPGS(String leaderboardID, int score);
	public void unlockAchievementGPGS(String achievementId);
	public void getAchievementsGPGS();
	public void getLeaderboardGPGS();
	
	public void openPrivacyPolicy();
	
	public void setupGameCenter();
	public void resetLeaderboards();
}
