/*
 * Builds a slide-in radio menu with one button per difficulty and places it on the screen's stage
 * just past the left edge. setUpMenu must run first because it creates the table and group that
 * the other methods use. sendInMenu and sendAwayMenu then slide the table to the centre and back
 * over half a second. A click checks the button, passes the difficulty name to
 * MainMenuScreen.updateDifficulty and slides the menu away.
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
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;

public class MainScreenDifficultySelectionMenu extends GameScreenAbstractMenu{
	
	private ButtonGroup buttonGroup;
	private float btnWidth;
	private float btnHeight;
	private TableModel menuTable;
	private boolean isActive;
	
	@Override
	public void setUpMenu(AbstractScreen screen) {
		
		btnHeight = (AppSettings.PIXELS_PER_METER * 1.75f);
		btnWidth = (AppSettings.PIXELS_PER_METER * 6.4f);
		float menuWidth = (AppSettings.viewportRatio * 3f) + (2 * btnWidth);
		// One row taller than the buttons need: with three difficulties the table is four button
		// heights tall while only three rows hold buttons.
		float menuHeight = (Difficulty.getDifficulties().size() + 1) * btnHeight;
		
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

		// Starts at x = -menuWidth, so the whole table sits just past the left edge, centred
		// vertically in the world height.
		menuTable = new TableModel(new TextureRegion(Assets.scroll), -menuWidth, (AppSettings.WORLD_HEIGHT - menuHeight)/2f, menuWidth, menuHeight);
		screen.getStage().addActor(menuTable);
		
		for (final Difficulty tempDifficulty : Difficulty.getDifficulties()) {
			final TextButton tempBtn = new TextButton(languageManager.getString(tempDifficulty.toString()), btnStyle);
			// Captured as the difficulty's toString value, the same form that is compared against
			// getSelectedDifficulty and passed to the screen.
			final String tempName = tempDifficulty.toString();
			
			if (Difficulty.getSelectedDifficulty().equals(tempDifficulty.toString())) {
				tempBtn.setChecked(true);
			}
			
			tempBtn.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Set the new selected difficulty to game settings
					tempBtn.setChecked(true);
					
					mainScreen.updateDifficulty(tempName);
					
					// Close menu
					sendAwayMenu(mainScreen);
				}
				
			});
			
			// Each button spans the full menu width; btnWidth only feeds into menuWidth.
			menuTable.add(tempBtn).size(menuWidth, btnHeight);
			menuTable.row();
			// The group allows one checked button, so checking another, as the click handler does,
			// unchecks the previous one.
			buttonGroup.add(tempBtn);
		}
		
	}	

	@Override
	public void sendInMenu(AbstractScreen screen) {
		final MainMenuScreen mainScreen = (MainMenuScreen) screen;
		
		// Identity check: the table is re-added only if it is no longer on the stage, for example
		// after destroy removed it.
		if (!mainScreen.getStage().getActors().contains(menuTable, true)) {
			mainScreen.getStage().addActor(menuTable);
		}
		
		// Centres the table horizontally and keeps its current y; a 20-wide world and a 14-wide
		// table end at x = 3.
		MoveToAction menuAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2f, menuTable.getY(), 0.5f);
		menuTable.addAction(menuAction);
		// Set at once, not when the slide finishes.
		isActive = true;
	}

	@Override
	public void informTouchPoint(Touch touch, Vector3 position, AbstractScreen screen) {

	}

	@Override
	public void sendAwayMenu(AbstractScreen screen) {
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
		isActive = false;		
	}

	public void destroy() {
		// Clear menu elements
		buttonGroup.clear();
		menuTable.clear();
		menuTable.remove();
	}
	
	public boolean isActive() {
		return isActive;
	}

}
