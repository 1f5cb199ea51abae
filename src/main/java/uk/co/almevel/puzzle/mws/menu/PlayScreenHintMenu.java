/*
 * Shows a centred hint shop panel on the play screen. It has one line with the player's current
 * hint count, then three rows that each pair a hint pack label with a buy button. The buttons are
 * scene2d TextButtons, so purchases start from their ClickListeners and informTouchPoint has
 * nothing to do. setUpMenu builds the panel hidden. sendInMenu refreshes the count, restores the
 * saved position and fades the panel in, while sendAwayMenu hides it at once. contains lets the
 * caller test whether a point falls on the panel.
 */
package uk.co.almevel.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.screens.PlayScreen;
import uk.co.almevel.puzzle.wordsearch2.WordSearchGame;

public class PlayScreenHintMenu extends GameScreenAbstractMenu {

  private TableModel menuTable;
  private TextButton minBuyButton;
  private TextButton mediumBuyButton;
  private TextButton highBuyButton;
  private Vector2 initPosition;
  private boolean isActive;

  private Label messageLabel;

  @Override public void setUpMenu(final AbstractScreen screen) {

    // The panel is 15 by 10 meters, centred in the world. At 10 pixels per meter it is 150 by 100,
    // and with WORLD_HEIGHT 200 it sits at y = 50.
    float width = 15 * AppSettings.PIXELS_PER_METER;
    float height = 10 * AppSettings.PIXELS_PER_METER;

    menuTable =
        new TableModel(new TextureRegion(Assets.transparent),
            (AppSettings.WORLD_WIDTH - width) / 2,
            (AppSettings.WORLD_HEIGHT - height) / 2, width, height);
    screen.getStage().addActor(menuTable);

    // The centred position is saved so sendInMenu can restore it every time the panel is shown.
    initPosition = new Vector2(menuTable.getX(), menuTable.getY());

    final String buy = languageManager.getString("buy");

    float padding = AppSettings.PIXELS_PER_METER * 0.25f;

    // The arguments are up, down, checked and font. The pressed texture shows only while a button
    // is held, and the checked state looks the same as up.
    TextButton.TextButtonStyle menuButtonStyle = new TextButton.TextButtonStyle(
        new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)),
        new TextureRegionDrawable(new TextureRegion(Assets.buyBtnPressed)),
        new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)), Assets.font);

    Label.LabelStyle labelStyle =
        new Label.LabelStyle(Assets.font, Color.WHITE);

    messageLabel =
        new Label("", labelStyle);

    // The count message takes a single left-aligned cell on the top row.
    menuTable.add(messageLabel).align(Align.left).padBottom(padding);
    menuTable.row();

    minBuyButton = new TextButton(buy, menuButtonStyle);
    // Each buy listener hides the menu first, then starts the purchase flow for its fixed product
    // id. The three buttons differ only in that id and in the label beside them.
    minBuyButton.addListener(new ClickListener() {
      @Override public void clicked(InputEvent event, float x, float y) {
        sendAwayMenu(screen);
        WordSearchGame.admob.startPurchaseFlow("uk.co.almevel.puzzle.wordsnake.hint5");
      }
    });

    Label minHintLabel = new Label(languageManager.getString("smallHint"), labelStyle);
    // Each row is a label column and a button column. padRight separates the two, and the button's
    // padBottom spaces the rows apart by twice the quarter-meter padding.
    menuTable.add(minHintLabel).padRight(3*padding);

    menuTable.add(minBuyButton).padBottom(2 * padding);
    menuTable.row();

    mediumBuyButton = new TextButton(buy, menuButtonStyle);
    mediumBuyButton.addListener(new ClickListener() {
      @Override public void clicked(InputEvent event, float x, float y) {
        sendAwayMenu(screen);
        WordSearchGame.admob.startPurchaseFlow("uk.co.almevel.puzzle.wordsnake.hint10");
      }
    });

    Label mediumHintLabel = new Label(languageManager.getString("mediumHint"), labelStyle);
    menuTable.add(mediumHintLabel).padRight(3*padding);

    menuTable.add(mediumBuyButton).padBottom(2 * padding);
    menuTable.row();

    highBuyButton = new TextButton(buy, menuButtonStyle);
    highBuyButton.addListener(new ClickListener() {
      @Override public void clicked(InputEvent event, float x, float y) {
        sendAwayMenu(screen);
        WordSearchGame.admob.startPurchaseFlow("uk.co.almevel.puzzle.wordsnake.hint20");
      }
    });

    Label highHintLabel = new Label(languageManager.getString("highHint"), labelStyle);
    menuTable.add(highHintLabel).padRight(3 * padding);

    menuTable.add(highBuyButton).padBottom(2 * padding);
    menuTable.row();

    menuTable.setVisible(false);
  }

  @Override public void sendInMenu(final AbstractScreen screen) {

    isActive = true;

    PlayScreen playScreen = ((PlayScreen)screen);

    // The identity check re-adds the table only if it has left this stage.
    if(!playScreen.getStage().getActors().contains( menuTable, true)) {
      playScreen.getStage().addActor(menuTable);
    }

    menuTable.setVisible(true);
    menuTable.setPosition(initPosition.x, initPosition.y);

    // The message is rebuilt on every show, so it reflects GameData's current count. It joins the
    // "youhave" string, the count, a space and the "hints" string.
    String youHave = languageManager.getString("youhave") + GameData.getHintCount() + " " + languageManager.getString("hints");
    messageLabel.setText( youHave);

    // Animates the table's alpha to full opacity over 0.3 seconds.
    AlphaAction fadeIn = Actions.fadeIn(0.3f);

    SequenceAction sequenceAction = new SequenceAction();
    sequenceAction.addAction(fadeIn);
    menuTable.addAction( sequenceAction);

  }

  @Override public void sendAwayMenu(AbstractScreen screen) {

    // Hides at once, with no fade.
    isActive = false;
    menuTable.setVisible(false);
  }

  /**
   * Touches are handled by the buttons' ClickListeners instead.
   */
  @Override public void informTouchPoint(Touch touch, Vector3 vector3, AbstractScreen screen) {

  }

  public boolean isActive() {
    return isActive;
  }

  public boolean contains(float x, float y) {
    // The rectangle is built from the table's current bounds on every call, so it follows any
    // move. It checks bounds only, so it can return true while the panel is hidden.
    Rectangle rect = new Rectangle(menuTable.getX(), menuTable.getY(),
        menuTable.getWidth(), menuTable.getHeight());
    return rect.contains(x, y);
  }
}
