/*
 * Builds and drives the end-of-level panel shown over the play screen: a centred table holding a
 * topic message, the score, the elapsed time, a spacer and two buttons. setUpMenu must run first,
 * because it creates the table and every label and button the other methods use, and it leaves the
 * table hidden. sendInMenu then fills the labels from the play screen and fades the table in, and
 * sendAwayMenu hides it again. While the table is visible, informTouchPoint turns a touch-down on
 * a button into a screen change. The isActive flag is set by the send methods and the setter,
 * apart from the table's own visibility.
 */
package uk.co.almevel.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Button;
import uk.co.almevel.puzzle.mws.entities.Label;
import uk.co.almevel.puzzle.mws.entities.PuzzleType;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;
import uk.co.almevel.puzzle.mws.screens.PlayScreen;

public class PlayScreenLevelEndMenu extends GameScreenAbstractMenu {
	
	private TableModel menuTable;
	private Vector2 initPosition;
	
	private boolean isActive;
	
	private Button mainMenuButton;
	private Button continueButton;
	
	private Label messageLabel;
	private Label scoreLabel;
	private Label timeLabel;
	private Label blankLabel;
	
	public PlayScreenLevelEndMenu() {
	}
	
	public void setUpMenu(AbstractScreen screen) {
		// The table is 14 metres square in pixels; halving what is left of the world size centres
		// it, e.g. a 20-metre-wide world would give x = 3 metres.
		float tableWidth = AppSettings.PIXELS_PER_METER * 14;
		float tableHeight = AppSettings.PIXELS_PER_METER * 14;
		menuTable = new TableModel(new TextureRegion(Assets.transparent), (AppSettings.WORLD_WIDTH - tableWidth)/2, (AppSettings.WORLD_HEIGHT - tableHeight)/2, tableWidth, tableHeight);
		screen.getStage().addActor(menuTable);
		// Kept so that sendInMenu can put the table back at this centred spot each time it is
		// shown.
		initPosition = new Vector2(menuTable.getX(), menuTable.getY());
		
		GlyphLayout layoutContinue = new GlyphLayout();
		layoutContinue.setText(Assets.font, languageManager.getString("newgame"));
		GlyphLayout layoutMainMenu = new GlyphLayout();
		layoutMainMenu.setText(Assets.font, languageManager.getString("mainmenu"));
		
		// Both buttons take the wider of the two caption widths so they line up, and 1.75 metres
		// of margin is then added to that width.
		float buttonWidth = layoutContinue.width < layoutMainMenu.width ? layoutMainMenu.width : layoutContinue.width;

		buttonWidth += AppSettings.PIXELS_PER_METER * 1.75f;
		float buttonHeight = AppSettings.PIXELS_PER_METER * 2f;
		float buttonPadding = 0.25f * AppSettings.PIXELS_PER_METER;				
		continueButton = new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("newgame"), Assets.font);
		mainMenuButton = new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("mainmenu"), Assets.font);
		float labelPad = 2 * buttonPadding;
		messageLabel = new Label(0, 0, "", Assets.font);
		messageLabel.setFontScale(1.3f);
		messageLabel.setColor(Color.WHITE);		
		menuTable.add(messageLabel).center().padRight(6 * buttonPadding).padBottom(3 * labelPad);
		menuTable.row();
		scoreLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(scoreLabel).left().padLeft(labelPad).padBottom(labelPad).padTop(labelPad);
		menuTable.row();
		timeLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(timeLabel).left().padLeft(labelPad).padBottom(labelPad);
		menuTable.row();
		blankLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(blankLabel).left().padLeft(labelPad).padBottom(4 * labelPad);
		menuTable.row();
		menuTable.add(continueButton).pad(buttonPadding);
		menuTable.row();
		
		menuTable.add(mainMenuButton).pad(buttonPadding).padBottom(labelPad);
		menuTable.row();
		// Stays hidden until sendInMenu shows it.
		menuTable.setVisible(false);	
	}
	
	public void sendInMenu(AbstractScreen screen) {
		isActive = true;
		PlayScreen playScreen = (PlayScreen) screen;
		// The identity check (true) re-adds the table only when the stage no longer holds this
		// exact instance, so it is never added twice.
		if (!playScreen.getStage().getActors().contains(menuTable, true)) {
			playScreen.getStage().addActor(menuTable);
		}
		menuTable.setVisible(true);
		menuTable.setPosition(initPosition.x, initPosition.y);	
		// The current topic from GameData serves as the language key for the heading.
		messageLabel.setText(languageManager.getString(GameData.getTopic()));
		scoreLabel.setText(languageManager.getString("score") + String.valueOf(playScreen.getGameScore()));
		timeLabel.setText(languageManager.getString("time") + AbstractScreen.getScreenTimeMMSS(playScreen.timePassed));
		
		// The fade runs over 0.3 seconds and is added to the table as a one-step sequence.
		AlphaAction fadeIn = Actions.fadeIn(0.3f);
		SequenceAction sequence = new SequenceAction();
		sequence.addAction(fadeIn);
		menuTable.addAction(sequence);
	}
	
	public void sendAwayMenu(AbstractScreen screen) {
		menuTable.setVisible(false);
		isActive = false;
	}
	
	public void informTouchPoint(Touch touch, Vector3 v3, AbstractScreen screen) {
		// While hidden, the table ignores all touches, so its buttons cannot fire.
		if (!menuTable.isVisible()) {
			return;
		}
		if (touch == Touch.DOWN) {
			if (continueButton.contains(v3.x, v3.y)) {
				continueButton.setPressed(true);
				// Cleared before the new PlayScreen is built, so that screen starts a fresh random
				// puzzle.
				PlayScreen.isOldGame = false;
				screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen", PuzzleType.RANDOM));
			} else if (mainMenuButton.contains(v3.x, v3.y)) {
				mainMenuButton.setPressed(true);
				screen.getGame().setScreen(new MainMenuScreen(screen.getGame(), "Main Screen"));
			} 
		} else {
			continueButton.setPressed(false);
			mainMenuButton.setPressed(false);
		}
	}

	public boolean isActive() {
		return isActive;
	}

	/**
	 * Changes only the flag; the table's visibility is left as it is.
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	public boolean isVisible() {
		return menuTable.isVisible();
	}
}
