/*
 * Base type for an in-game menu: a screen passes it touch up and down events with their point, and
 * asks it to set itself up, come in or go away; every subclass shares the LanguagesManager
 * instance.
 */
package uk.co.almevel.core.ui;

import com.badlogic.gdx.math.Vector3;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;

public abstract class GameScreenAbstractMenu {

	public enum Touch {
		UP,
		DOWN ;
	}

	public abstract void informTouchPoint(Touch touch, Vector3 touchPoint,
			AbstractScreen current);

	public LanguagesManager languageManager = LanguagesManager.getInstance();

	public abstract void sendAwayMenu(AbstractScreen current);

	public abstract void sendInMenu(AbstractScreen current);

	public abstract void setUpMenu(AbstractScreen currentScreen);
	
	
	
}
