/*
 * Loads the game's graphics through one libGDX AssetManager and hands them out. The constructor
 * queues every texture file, finishLoading blocks until they are all in memory, and only then can
 * getTextureByName return them by file path. generateFont builds outlined white fonts from a
 * bundled TrueType file. loadAnimation cuts a loaded sprite sheet into animation frames.
 * disposeAssets releases every texture the manager holds.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Assets {
    private AssetManager manager;

    public Assets(){
        manager = new AssetManager();
        loadTextures();
    }
    public void disposeAssets(){
        manager.dispose();
    }

    public void finishLoading(){
        manager.finishLoading();
    }

    /**
     * Each call generates a new font, so the caller owns it and must dispose it; the generator is
     * disposed before returning. The outline is 3 pixels wide, its color is given as a hex string,
     * and linear magnification keeps enlarged glyphs smooth.
     */
    public BitmapFont generateFont(int size) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("creepster.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.color = Color.WHITE;
        parameter.size = size;
        parameter.borderWidth = 3f;
        parameter.borderColor = Color.valueOf("7849c0");
        parameter.magFilter = Texture.TextureFilter.Linear;
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();
        return font;
    }

    public Texture getTextureByName(String name) {
        // Takes the same path string that loadTextures queued, e.g. "tutorial/hand.png"; the
        // AssetManager throws if that path is not loaded.
        return manager.get(name, Texture.class);
    }

    /**
     * Frame size is the sheet size divided by the grid size using integer division, so leftover
     * pixels are ignored. For a 512x256 sheet with row 2 and col 4, each frame is 128x128 and the
     * eight frames play row by row, left to right. The Animation has no type argument, so callers
     * cast its frames to TextureRegion.
     */
    public Animation loadAnimation(Texture textureSheet, int row, int col, float defaultFrameDuration){
        TextureRegion[][] tmp = TextureRegion.split(textureSheet,
                textureSheet.getWidth()/col,
                textureSheet.getHeight()/row);

        TextureRegion[] animationFrames = new TextureRegion[row * col];

        int index = 0;
        for (int i = 0; i < row; i++){
            for (int j = 0; j < col; j++){
                animationFrames[index++] = tmp[i][j];
            }
        }

        return new Animation<>(defaultFrameDuration, animationFrames);
    }

    /**
     * Only queues the files; nothing is loaded until finishLoading runs. Paths are relative to the
     * internal assets folder.
     */
    public void loadTextures(){
        manager.load("alphaRed.png", Texture.class);
        manager.load("arrow.png", Texture.class);
        manager.load("arrow1.png", Texture.class);
        manager.load("best.png", Texture.class);
        manager.load("blow.png", Texture.class);
        manager.load("b.png", Texture.class);
        manager.load("bg.png", Texture.class);
        manager.load("bonus.png", Texture.class);
        manager.load("frenzy.png", Texture.class);
        manager.load("fly.png", Texture.class);
        manager.load("fly1.png", Texture.class);
        manager.load("fly2.png", Texture.class);
        manager.load("fly3.png", Texture.class);
        manager.load("fly4.png", Texture.class);
        manager.load("food.png", Texture.class);
        manager.load("food1.png", Texture.class);
        manager.load("hunger.png", Texture.class);
        manager.load("hungerTextWhite.png", Texture.class);
        manager.load("hungerTextRed.png", Texture.class);
        manager.load("meter.png", Texture.class);
        manager.load("over.png", Texture.class);
        manager.load("play.png", Texture.class);
        manager.load("part11.png", Texture.class);
        manager.load("part12.png", Texture.class);
        manager.load("part21.png", Texture.class);
        manager.load("part22.png", Texture.class);
        manager.load("queen.png", Texture.class);
        manager.load("tutorial.png", Texture.class);
        manager.load("tutorial/hand.png", Texture.class);
        manager.load("tutorial/tut1.png", Texture.class);
        manager.load("tutorial/tut2.png", Texture.class);
        manager.load("tutorial/tut3.png", Texture.class);
        manager.load("tutorial/tut4.png", Texture.class);
        manager.load("tutorial/tut5.png", Texture.class);
        manager.load("tutorial/tut6.png", Texture.class);
        manager.load("tutorial/tutQueen.png", Texture.class);
        manager.load("tutorial/tutRedArrow.png", Texture.class);
    }


}
