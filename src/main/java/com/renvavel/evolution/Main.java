package com.renvavel.evolution;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Encapsulation of main game mechanics, interface for services, loading and storing data
 */

public class Main extends Game {

    private Assets assets;
    private Preferences prefs;
    private final String PREFERENCES = "com.renvavel.evolution.swarm.preferences";
    private final String HIGHSCORE = "com.renvavel.evolution.swarm.highscore";
    private final String TUTORIAL = "com.renvavel.evolution.swarm.tutorial";
    private final String FIRST = "com.renvavel.evolution.swarm.first";


    private LeaderboardsHelper lHelper;
    private FireBaseHelper fHelper;

    /**
     * @param lHelper leaderboards helper
     * @param fHelper firebase helper
     */
    public Main(LeaderboardsHelper lHelper, FireBaseHelper fHelper) {
        // A null lHelper swaps in FakeHelper for both helpers, even when fHelper is given. A
        // non-null lHelper with a null fHelper keeps that null.
        if (lHelper != null) {
            this.lHelper = lHelper;
            this.fHelper = fHelper;
        } else {
            this.lHelper = new FakeHelper();
            this.fHelper = new FakeHelper();
        }
    }

    /**
     * Load up all assets
     */
    private void loadAssets() {
        assets = new Assets();
        assets.finishLoading();
    }

    @Override
    public void create() {
        prefs = Gdx.app.getPreferences(PREFERENCES);

        // getBoolean gives false for a missing key, so this block runs only on the first launch
        // and switches the tutorial on.
        if (!prefs.getBoolean(FIRST)) {
            prefs.putBoolean(FIRST, true);
            prefs.putBoolean(TUTORIAL, true);
            prefs.flush();
        }

        // Assets must be loaded before MenuScreen is created, because its show() asks for textures
        // and fonts through this class.
        loadAssets();
        setScreen(new MenuScreen(this, 720f, 1280f));
    }

    @Override
    public void dispose() {
        assets.disposeAssets();
    }

    /**
     * @param size custom font size
     * @return font with specified size
     */
    public BitmapFont generateFont(int size) {
        return assets.generateFont(size);
    }

    /**
     * @param assetsName name of file
     * @param rows number of rows
     * @param columns number of columns
     * @param frameDuration seconds each frame is shown
     * @return animation based on given parameters
     */
    public Animation getAnimationByName(String assetsName, int rows, int columns, float frameDuration) {
        return assets.loadAnimation(getTextureByName(assetsName), rows, columns, frameDuration);
    }

    /**
     * @return best score ever achieved
     */
    public String getHighestScore() {
        // A missing key reads as 0, so before any saved score this shows "0".
        return Integer.toString(prefs.getInteger(HIGHSCORE));
    }

    /**
     * @param assetsName name of file
     * @return texture from file
     */
    public Texture getTextureByName(String assetsName) {
        return assets.getTextureByName(assetsName);
    }

    /**
     * @return boolean if tutorial is still in progress
     */
    public boolean getTutorialInProgress() {
        return prefs.getBoolean(TUTORIAL);
    }

    /**
     * Logs in firebase fact that game was started by player
     */
    public void logPlayedGame() {
        fHelper.logGamePlayed();
    }

    /**
     * @param score new score
     *              Logs in firebase new score
     */
    public void logScore(int score) {
        fHelper.logScore(score);
    }

    /**
     * @param score new score
     *              saves new score
     */
    public void saveScore(int score) {
        // Only a strictly higher score is stored and flushed. An equal score writes nothing, and a
        // score of 0 or less never replaces the default 0.
        if (prefs.getInteger(HIGHSCORE) < score) {
            prefs.putInteger(HIGHSCORE, score);
            prefs.flush();
        }
    }

    /**
     * @param score new score
     *              sends score
     */
    public void sendScore(int score) {
        lHelper.sendScore(score);
    }

    /**
     * Show leaderboards
     */
    public void showLeaderBoards() {
        lHelper.showLeaderboard();
    }

    /**
     * Turns off tutorial
     */
    public void turnOffTutorial() {
        // flush() writes the change to storage so it lasts past a restart.
        prefs.putBoolean(TUTORIAL, false);
        prefs.flush();
    }
}
