package uk.co.almevel.puzzle.wordsearch2;

/**
 * Ads and in-app billing of the platform the game runs on.
 */
public interface AdmobHandler {

	/**
	 * Shows an ad; WordSearchGame.showAd decides when.
	 */
	public void show();

	/**
	 * Starts the store's purchase of a hint product; a completed purchase credits it through
	 * HintItems.updateHintCount.
	 */
	public void startPurchaseFlow(String productId);
}
