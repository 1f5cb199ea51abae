/*
 * A slide-in radio menu with one button per language name, which setUpMenu builds onto the
 * screen's stage just past the left edge. sendInMenu and sendAwayMenu slide it to the horizontal
 * centre and back over half a second. A click checks the button, hands the name to
 * MainMenuScreen.updateLanguage and slides the menu away.
 */
package uk.co.almevel.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.entities.Language;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;

public class MainScreenLanguageSelectionMenu extends GameScreenAbstractMenu{
	
	private ButtonGroup buttonGroup;
	private float btnWidth;
	private float btnHeight;
	private TableModel menuTable;
	private boolean isActive;
	
	@Override
	public void setUpMenu(AbstractScreen screen) {
		
		btnHeight = (AppSettings.PIXELS_PER_METER * 1.45f);
		btnWidth = (AppSettings.PIXELS_PER_METER * 6.4f);
		float menuWidth = (AppSettings.viewportRatio * 3f) + (2 * btnWidth);
		// Exactly one button height per language: with four languages the table is four button
		// heights tall and every row is filled.
		float menuHeight = (Language.getLanguages().size() * btnHeight);
		
		TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
		btnStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		btnStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
		btnStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scrollLight));
		btnStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		btnStyle.font = Assets.font;
		btnStyle.fontColor = Color.BLACK;
		
		// Since it is a radio button, we want to manage the states of the buttons
		buttonGroup = new ButtonGroup();
		
		final MainMenuScreen mainScreen = (MainMenuScreen) screen;

		menuTable = new TableModel(new TextureRegion(Assets.scroll), -menuWidth, (AppSettings.WORLD_HEIGHT - menuHeight)/2f, menuWidth, menuHeight);
		screen.getStage().addActor(menuTable);
		
		for (final String tempLanguageName : Language.getLanguages()) {
			// Labels are looked up once here, so they keep the text from setup time even after
			// updateLanguage runs.
			final TextButton tempBtn = new TextButton(languageManager.getString(tempLanguageName), btnStyle);
			
			// Marks the saved language; as buttons join the group, the group keeps only one of
			// them checked.
			if (Language.getSelectedLanguage().equals(tempLanguageName)) {
				tempBtn.setChecked(true);
			}
			
			tempBtn.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Set the new selected language to game settings
					tempBtn.setChecked(true);
					
					// Receives the raw language name, not the translated label.
					mainScreen.updateLanguage(tempLanguageName);
					
					// Close menu
					sendAwayMenu(mainScreen);
				}
				
			});
			
			// Each row is the full menu width; btnWidth is used only to size menuWidth.
			menuTable.add(tempBtn).size(menuWidth, btnHeight);
			menuTable.row();
			buttonGroup.add(tempBtn);
		}
		
	}	

	@Override
	public void sendInMenu(AbstractScreen screen) {
		final MainMenuScreen mainScreen = (MainMenuScreen) screen;
		
		// Identity check, so the table is added to the stage only when it is not already there.
		if (!mainScreen.getStage().getActors().contains(menuTable, true)) {
			mainScreen.getStage().addActor(menuTable);
		}
		
		// Slides to the horizontal centre at the table's current y, e.g. x = (20 - 14) / 2 = 3 for
		// a 20-wide world and a 14-wide table.
		MoveToAction menuAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2f, menuTable.getY(), 0.5f);
		menuTable.addAction(menuAction);
		
		isActive = true;
	}

	@Override
	public void informTouchPoint(Touch touch, Vector3 position, AbstractScreen screen) {

	}

	@Override
	public void sendAwayMenu(AbstractScreen screen) {
		
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
		
		// Cleared as soon as the slide starts, not when it finishes.
		isActive = false;	
	}

	public boolean isActive() {
		return isActive;
	}

	public void destroy() {
		
	}

}
