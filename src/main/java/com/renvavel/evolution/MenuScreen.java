/*
 * Builds the main menu each time it is shown and draws it every frame through the shared stage.
 * show() first routes input to the stage, then adds the background, a still queen, the play and
 * leaderboard buttons and the high-score label. Actors are drawn in the order they are added, so
 * the background must come first to stay behind the rest. Tapping play logs the game and swaps in
 * a new GameScreen, and tapping the other button opens the leaderboards.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Template applied main menu screen view
 */
public class MenuScreen extends TemplateScreen {

    private Image background;
    private Image highScoresButton;
    private Label highestScore;
    private Image playButton;

    /**
     * @param game   instance of main game
     * @param width  width for viewport
     * @param height height for viewport
     */
    public MenuScreen(Main game, float width, float height) {
        super(game, width, height);
    }

    /**
     * Loads up background
     */
    private void loadBackground() {
        background = new Image(game.getTextureByName("b.png"));
        // 2048 by 2048 is larger than the 720 by 1280 viewport, so from the origin it covers the
        // whole screen.
        background.setSize(2048, 2048);
        mainStage.addActor(background);
    }

    /**
     * Loads up buttons : Play and High Scores
     */
    private void loadPlayButton() {
        playButton = new Image(game.getTextureByName("play.png"));
        playButton.setSize(200, 100);
        // The y value is the button height plus 100, which is 200. That keeps play above the
        // leaderboard button, which sits from 50 to 150.
        playButton.setPosition(mainStage.getWidth() / 2 - playButton.getWidth() / 2, playButton.getHeight() + 100);
        mainStage.addActor(playButton);

        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.logPlayedGame();
                game.setScreen(new GameScreen(game, 720f, 1280f));
                // Returning false means this listener does not claim the touch, so it gets no
                // later touch-up or drag events.
                return false;
            }
        });

        highScoresButton = new Image(game.getTextureByName("best.png"));
        highScoresButton.setSize(200, 100);
        highScoresButton.setPosition(mainStage.getWidth() / 2 - highScoresButton.getWidth() / 2, 50);
        mainStage.addActor(highScoresButton);
        highScoresButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.showLeaderBoards();
                return false;
            }
        });
    }

    /**
     * Loads up queen character
     */
    private void loadQueenImage() {
        Queen queen = new Queen(1, 1, game.getAnimationByName("queen.png", 2, 4, 0.1f), game);
        // The Queen constructor queues a rotation to -90 degrees because direction starts at 0,
        // and clearing actions keeps the menu queen upright.
        queen.clearActions();
        queen.setSize(300, 300);
        queen.setPosition(mainStage.getWidth() / 2 - queen.getWidth() / 2,
                mainStage.getHeight() / 2 - queen.getHeight() / 2);
        mainStage.addActor(queen);
    }

    /**
     * Sets main stage for input listeners
     */
    private void loadStageInputListeners() {
        // This runs on every show because another screen may have replaced the input processor,
        // and without it the buttons get no touches.
        Gdx.input.setInputProcessor(mainStage);
    }

    /**
     * Dispose resources
     */
    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Hide menu screen
     */
    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Pause game
     */
    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Render menu screen
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        // act() with no argument reads the frame time itself before the stage is drawn.
        mainStage.act();
        mainStage.draw();
    }

    /**
     * Resize menu screen
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    /**
     * Resume menu screen (after pause)
     */
    @Override
    public void resume() {
        super.resume();
    }

    /**
     * Show menu screen
     */
    @Override
    public void show() {
        super.show();
        loadStageInputListeners();
        loadBackground();
        loadQueenImage();
        loadPlayButton();

        Label.LabelStyle style = new Label.LabelStyle(game.generateFont(40), Color.WHITE);
        // The score is read when the screen is shown, so a score saved during play appears on
        // return.
        highestScore = new Label("Hi Score : " + game.getHighestScore(), style);
        highestScore.setSize(200, 100);
        highestScore.setPosition(mainStage.getWidth() / 2 - highestScore.getWidth() / 2,
                mainStage.getHeight() - highestScore.getHeight());
        highestScore.setAlignment(Align.center);
        mainStage.addActor(highestScore);
    }
}
