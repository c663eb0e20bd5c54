package com.renvavel.evolution;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Base of the game's screens: one Stage on a viewport of the given size, cleared every frame.
 */
public abstract class TemplateScreen implements Screen {

    protected Main game;
    protected Stage mainStage;

    /**
     * @param game   instance of main game
     * @param width  width for viewport
     * @param height height for viewport
     */
    public TemplateScreen(Main game, float width, float height) {
        this.game = game;
        mainStage = new Stage(new FitViewport(width, height));
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void resize(int width, int height) {
        mainStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        mainStage.dispose();
    }
}
