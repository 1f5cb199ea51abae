/*
 * Shows a centred panel on the play screen with continue and main menu buttons, fading it in on
 * show and hiding it instantly on dismiss. Its custom Button objects are hit-tested by hand. The
 * screen passes touches to informTouchPoint, which checks the buttons' bounds and the panel
 * rectangle recorded by sendInMenu. isActive and the table's visibility are tracked separately,
 * and setActive changes only the flag.
 */
package uk.co.almevel.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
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
import uk.co.almevel.puzzle.mws.entities.Button;
import uk.co.almevel.puzzle.mws.entities.Label;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;
import uk.co.almevel.puzzle.mws.screens.PlayScreen;

public class PlayScreenBackMenu extends GameScreenAbstractMenu {

  private TableModel menuTable;
  private Button continueButton;
  private Button mainMenuButton;
  private Label messageLabel;
  private Label blankLabel;
  private Label scoreLabel;
  private Vector2 initPosition;
  private Rectangle rectangle;
  private boolean isActive;

  @Override public void setUpMenu(final AbstractScreen screen) {

    // The panel is 12 by 8 meters, centred in the world. At 10 pixels per meter it is 120 by 80,
    // and with WORLD_WIDTH 200 it sits at x = 40.
    float width = 12 * AppSettings.PIXELS_PER_METER;
    float height = 8 * AppSettings.PIXELS_PER_METER;

    menuTable =
        new TableModel(new TextureRegion(Assets.transparent),
            (AppSettings.WORLD_WIDTH - width) / 2,
            (AppSettings.WORLD_HEIGHT - height) / 2, width, height);
    screen.getStage().addActor(menuTable);

    // The centred position is saved so each sendInMenu can put the panel back there before showing
    // it.
    initPosition = new Vector2(menuTable.getX(), menuTable.getY());

    GlyphLayout newGameLayout = new GlyphLayout();
    newGameLayout.setText(Assets.font, languageManager.getString("newgame"));

    GlyphLayout mainMenuLayout = new GlyphLayout();
    mainMenuLayout.setText(Assets.font, languageManager.getString("mainmenu"));

    // Both buttons share one width: the wider of the two measured texts plus 1.75 meters of
    // margin. For example, text widths of 90 and 110 at 10 pixels per meter give 110 + 17.5 =
    // 127.5.
    float buttonWidth = newGameLayout.width > mainMenuLayout.width ? newGameLayout.width : mainMenuLayout.width;

    buttonWidth += AppSettings.PIXELS_PER_METER * 1.75f;

    float buttonHeight = AppSettings.PIXELS_PER_METER * 2.0f;

    float padding = 0.25f * AppSettings.PIXELS_PER_METER;

    continueButton =
        new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal,
            Assets.buttonNormalPressed, languageManager.getString("continue"), Assets.font);

    mainMenuButton =
        new Button(0, 0, buttonWidth, buttonHeight, Assets.buttonNormal,
            Assets.buttonNormalPressed, languageManager.getString("mainmenu"), Assets.font);

    messageLabel = new Label(0, 0, "", Assets.font);

    scoreLabel = new Label(0, 0, "", Assets.font);

    blankLabel = new Label(0, 0, "", Assets.font);
    // The empty white label fills the first row with padding, which spaces the buttons down from
    // the panel's top.
    blankLabel.setColor(Color.WHITE);

    menuTable.add(blankLabel).left().padLeft(2*padding).padBottom(2*padding).padTop(2*padding);
    menuTable.row();
    menuTable.add(continueButton).pad(padding);
    menuTable.row();
    menuTable.add(mainMenuButton).pad(padding);
    menuTable.row();

    // The panel stays hidden until sendInMenu shows it.
    menuTable.setVisible(false);
  }

  @Override public void sendInMenu(final AbstractScreen screen) {

    isActive = true;

    PlayScreen playScreen = ((PlayScreen)screen);

    // The identity check re-adds the table only if it is missing from this stage.
    if(!playScreen.getStage().getActors().contains( menuTable, true)) {
      playScreen.getStage().addActor(menuTable);
    }

    menuTable.setVisible(true);
    menuTable.setPosition(initPosition.x, initPosition.y);

    // The rectangle is built after the position reset, so the outside-tap test in informTouchPoint
    // matches the panel's real bounds.
    rectangle =
        new Rectangle(menuTable.getX(), menuTable.getY(), menuTable.getWidth(),
            menuTable.getHeight());

    scoreLabel.setText(String.valueOf(0));

    // Animates the table's alpha to full opacity over 0.3 seconds.
    AlphaAction fadeIn = Actions.fadeIn(0.3f);

    SequenceAction sequenceAction = new SequenceAction();
    sequenceAction.addAction(fadeIn);
    menuTable.addAction( sequenceAction);

  }

  @Override public void sendAwayMenu(AbstractScreen screen) {

    // Hides the panel at once, with no animation, and releases the continue button's pressed look.
    menuTable.setVisible(false);
    continueButton.setPressed(false);

    isActive = false;
  }


  @Override public void informTouchPoint(Touch touch, Vector3 touchPoint,
      final AbstractScreen screen) {

    // While the panel is hidden, touches fall through untouched.
    if (!menuTable.isVisible()) return;

    // On a press the checks run in a fixed order: continue, then main menu, then outside the
    // panel, which dismisses it. A press inside the panel but off both buttons does nothing.
    // rectangle stays null until the first sendInMenu, and the null test covers that case.
    if (touch == Touch.DOWN) {

      if (continueButton.contains(touchPoint.x, touchPoint.y)) {

        continueButton.setPressed(true);
        sendAwayMenu(screen);

      } else if (mainMenuButton.contains(touchPoint.x, touchPoint.y)) {

        mainMenuButton.setPressed(true);
        // Switches the game to a fresh MainMenuScreen titled "Main Screen". The panel is not
        // hidden first.
        screen.getGame().setScreen(new MainMenuScreen(screen.getGame(), "Main Screen"));

      } else if (rectangle != null && !rectangle.contains(touchPoint.x, touchPoint.y)) {

        sendAwayMenu(screen);
      }

    } else {

      // Any touch that is not a press clears the pressed look of both buttons.
      continueButton.setPressed(false);
      mainMenuButton.setPressed(false);
    }

  }

  public boolean isActive() {
    return isActive;
  }

  public void setActive(boolean active) {
    isActive = active;
  }

  public boolean isVisible() {
    return menuTable.isVisible();
  }
}
