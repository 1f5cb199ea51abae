/*
 * Stand-in for AdMob and in-app billing on the desktop: ads are only logged, and a purchase stays
 * unpaid, crediting nothing, unless a test has switched the stand-in to paid.
 */
package uk.co.almevel.stubs;

import com.badlogic.gdx.Gdx;

import uk.co.almevel.puzzle.google.gameServices.HintItems;
import uk.co.almevel.puzzle.wordsearch2.AdmobHandler;

public class DesktopAdmob implements AdmobHandler {

	private static final String TAG = "Admob";

	private boolean paid;

	/**
	 * For tests only: a paid stand-in completes each purchase as the store's callback would.
	 */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	@Override
	public void show() {
		Gdx.app.log(TAG, "ad shown");
	}

	@Override
	public void startPurchaseFlow(String productId) {
		// Shows no store dialog, unlike Google Play billing.
		if (paid) {
			HintItems.updateHintCount(productId);
			Gdx.app.log(TAG, "purchase of " + productId + " completed");
		} else {
			Gdx.app.log(TAG, "purchase of " + productId + " not paid, nothing credited");
		}
	}
}
