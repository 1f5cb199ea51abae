/*
 * Builds a scrollable list with one button per topic from Topic.getTopics() and slides it in and
 * out across the main menu screen. Choosing a topic checks its button, passes the topic to
 * MainMenuScreen.updateTopic and slides the panel away. The button matching
 * Topic.getSelectedTopic() starts checked, and all topic buttons share one ButtonGroup. setUpMenu
 * must run before the other methods, which only move or dismantle the table it creates.
 */
package uk.co.almevel.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.core.ui.GameScreenAbstractMenu;
import uk.co.almevel.core.ui.TableModel;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.entities.Topic;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;

public class MainScreenTopicSelectionMenu extends GameScreenAbstractMenu {

  private TableModel menuTable;

  private ButtonGroup buttonGroup;

  private float btnHeight;

  private float btnWidth;

  private boolean isActive;

  @Override public void setUpMenu(final AbstractScreen screen) {

    btnHeight = AppSettings.PIXELS_PER_METER * 1.55f;
    btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
    final float menuWidth = (AppSettings.viewportRatio * 3) + btnWidth * 2;
    // The panel is tall enough for 10.5 button rows. A list that needs more height scrolls inside
    // it.
    final float menuHeight = btnHeight * 10.5f;

    TextButton.TextButtonStyle menuButtonStyle = new TextButton.TextButtonStyle();
    menuButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
    menuButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
    // Only the checked state has a visible backdrop, so the highlighted row marks the current
    // topic.
    menuButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scrollLight));
    menuButtonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
    menuButtonStyle.font = Assets.font;
    menuButtonStyle.fontColor = Color.BLACK;

    buttonGroup = new ButtonGroup();

    final MainMenuScreen mainScreen = (MainMenuScreen) screen;

    menuTable =
        new TableModel(new TextureRegion(Assets.scroll), -menuWidth,
            (AppSettings.WORLD_HEIGHT - menuHeight) / 2, menuWidth, menuHeight);
    screen.getStage().addActor(menuTable);

    Table topicTable = new Table();

    final ScrollPane scroll = new ScrollPane(topicTable);
    // Horizontal scrolling is disabled and vertical scrolling is left on, so the list only scrolls
    // up and down.
    scroll.setScrollingDisabled(true, false);

    int i = 0;

    for (final String topic : Topic.getTopics()) {

      final TextButton topicButton = new TextButton(languageManager.getString(topic), menuButtonStyle);

      if(Topic.getSelectedTopic().equals(topic)) {
        topicButton.setChecked(true);
      }

      topicButton.addListener(new ClickListener() {
        @Override public void clicked(InputEvent event, float x, float y) {

          topicButton.setChecked(true);

          mainScreen.updateTopic(topic);

          sendAwayMenu(mainScreen);
        }
      });

      // The first button gets half a button height of padding above it and the last gets half
      // below, giving the list margins inside the scroll pane. With a single topic only the first
      // branch runs, so that button gets top padding only.
      if (i == 0) {

        topicTable.add(topicButton).padTop(btnHeight / 2).size(menuWidth, btnHeight);

        topicTable.row();
      } else if (i == Topic.getTopics().size() - 1) {

        topicTable.add(topicButton).padBottom(btnHeight / 2).size(menuWidth, btnHeight);

        topicTable.row();
      } else {

        topicTable.add(topicButton).size(menuWidth, btnHeight);

        topicTable.row();
      }

      buttonGroup.add( topicButton);

      i++;
    }

    // expand and fill let the scroll pane take all of the panel's space.
    menuTable.add(scroll).expand().fill().colspan(4);


  }

  @Override public void sendInMenu(final AbstractScreen screen) {

    final MainMenuScreen mainMenuScreen = (MainMenuScreen) screen;

    // The identity check re-adds the table only if it has left this screen's stage.
    if (!mainMenuScreen.getStage().getActors().contains(menuTable, true)) {
      mainMenuScreen.getStage().addActor(menuTable);
    }

    // Slides to the horizontal centre at the current y over 0.5 seconds. For example, WORLD_WIDTH
    // 100 and a width of 60 give x = 20.
    MoveToAction moveToAction =
        Actions.moveTo ( (AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2,
            menuTable.getY(), 0.5f);

    menuTable.addAction(moveToAction);

    isActive = true;
  }

  @Override public void sendAwayMenu(final AbstractScreen screen) {

    // Parks the panel just past the left edge. isActive is false immediately, while the slide
    // still runs.
    menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(),
        0.5f));

    isActive = false;
  }

  /**
   * Topic buttons use their own ClickListeners, so nothing is done with raw touches.
   */
  @Override public void informTouchPoint(Touch touch, Vector3 touchPoint, AbstractScreen screen) {

  }

  public void destroy() {

    // Empties the group and the table, then removes the table from the stage.
    buttonGroup.clear();
    menuTable.clear();
    menuTable.remove();
  }

  public boolean isActive() {
    return isActive;
  }

}
