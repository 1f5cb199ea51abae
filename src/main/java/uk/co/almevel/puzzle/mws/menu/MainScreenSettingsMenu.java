/*
 * Builds a two-button settings panel (privacy policy and back) on the main menu screen's stage and
 * slides it in and out horizontally. setUpMenu must run first. It creates the table, parked off
 * the left edge, and keeps the MainMenuScreen cast from its argument for the click handlers, so
 * that argument must be a MainMenuScreen. sendInMenu and sendAwayMenu only queue 0.5 second move
 * actions on that table and flip isActive, which callers read through isActive().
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
import uk.co.almevel.puzzle.google.gameServices.ActionResolver;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;
import uk.co.almevel.puzzle.wordsearch2.WordSearchGame;

public class MainScreenSettingsMenu extends GameScreenAbstractMenu {

  private TableModel menuTable;

  private ButtonGroup buttonGroup;

  private float btnHeight;

  private float btnWidth;

  private boolean isActive;

  private TextButton backButton;

  private TextButton privacyButton;

  @Override public void setUpMenu(final AbstractScreen screen) {

    // Sizes scale with PIXELS_PER_METER. For example, at 10 pixels per meter btnHeight is 17.5,
    // btnWidth is 64 and menuHeight is 52.5, the height of three button rows.
    btnHeight = AppSettings.PIXELS_PER_METER * 1.75f;
    btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
    final float menuWidth = (AppSettings.viewportRatio * 3) + btnWidth * 2;
    final float menuHeight = btnHeight * 3;

    // All four button states use the same Assets.none texture, so a button looks the same in every
    // state and only its black text shows.
    TextButton.TextButtonStyle menuButtonStyle = new TextButton.TextButtonStyle();
    menuButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
    menuButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
    menuButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.none));
    menuButtonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
    menuButtonStyle.font = Assets.font;
    menuButtonStyle.fontColor = Color.BLACK;

    buttonGroup = new ButtonGroup();

    final MainMenuScreen mainScreen = (MainMenuScreen) screen;

    // The y value centres the table vertically. The x of -menuWidth is the same spot sendAwayMenu
    // slides it to, so the panel starts hidden off screen.
    menuTable =
        new TableModel(new TextureRegion(Assets.shapeRectangle), -menuWidth,
            (AppSettings.WORLD_HEIGHT - menuHeight) / 2, menuWidth, menuHeight);
    screen.getStage().addActor(menuTable);

    String privacy = languageManager.getString("privacypolicy");
    privacyButton = new TextButton(privacy, menuButtonStyle);
    privacyButton.addListener(new ClickListener() {
      @Override public void clicked(InputEvent event, float x, float y) {
        privacyButton.setChecked(true);
        ActionResolver actionResolver = WordSearchGame.getActionResolver();

        // When no action resolver is available, the click only closes the menu.
        if(actionResolver != null) {
          actionResolver.openPrivacyPolicy();
        }
      sendAwayMenu(mainScreen);
      }
    });

    menuTable.add(privacyButton).size(menuWidth, btnHeight);
    menuTable.row();
    buttonGroup.add(privacyButton);

    String back = languageManager.getString("back");
    backButton = new TextButton(back, menuButtonStyle);
    backButton.addListener(new ClickListener() {
      @Override public void clicked(InputEvent event, float x, float y) {
        backButton.setChecked(true);
        sendAwayMenu(mainScreen);
      }
    });

    menuTable.add(backButton).size(menuWidth, btnHeight);
    menuTable.row();
    buttonGroup.add(backButton);

  }

  @Override public void sendInMenu(final AbstractScreen screen) {

    final MainMenuScreen mainMenuScreen = (MainMenuScreen) screen;

    // The identity check re-adds the table only if it is no longer on this screen's stage, so
    // repeated calls never add it twice.
    if (!mainMenuScreen.getStage().getActors().contains(menuTable, true)) {
      mainMenuScreen.getStage().addActor(menuTable);
    }

    // Slides to the horizontal centre and keeps the current y. For example, WORLD_WIDTH 100 and a
    // width of 60 give x = 20.
    MoveToAction moveToAction =
        Actions.moveTo ( (AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2,
            menuTable.getY(), 0.5f);

    menuTable.addAction(moveToAction);

    isActive = true;
  }

  @Override public void sendAwayMenu(final AbstractScreen screen) {

    // Moves to x = -width, fully past the left edge, over 0.5 seconds. isActive turns false at
    // once, before the slide finishes.
    menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(),
        0.5f));

    isActive = false;
  }

  /**
   * This menu's buttons react through their scene2d ClickListeners, so raw touches need no
   * handling here.
   */
  @Override public void informTouchPoint(Touch touch, Vector3 touchPoint, AbstractScreen screen) {

  }

  public void destroy() {

    // Clears the button group and the table's children, then takes the table off the stage. A
    // later sendInMenu would re-add it empty.
    buttonGroup.clear();
    menuTable.clear();
    menuTable.remove();
  }

  public boolean isActive() {
    return isActive;
  }

}
