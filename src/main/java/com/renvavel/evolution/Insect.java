/*
 * Models an image-based creature with a level, a growth stage from 0 to 3 and a max-size flag, and
 * orders creatures by level. When it has an animation, each act swaps in the looping frame for the
 * accumulated time.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class Insect extends Image implements Comparable<Insect>{


    protected int level;

    protected float stateTime;
    protected boolean isMaxSize;
    protected int growthStage; // values 0 1 2 or 3, 0 means normal
    protected float scale;
    public static final int  MAX_LVL = 4;
    protected Animation animation;

    public Insect() {
        level = 0;
        stateTime = 0;
        isMaxSize = false;
        growthStage = 0;
        scale = 1;
    }

    @Override
    public void act(float delta) {
        if (animation != null){
            stateTime += delta;
            TextureRegion frame = (TextureRegion)animation.getKeyFrame(stateTime, true);
            setDrawable(new SpriteDrawable(new Sprite(frame)));
        }
        super.act(delta);
    }

    @Override
    public int compareTo(Insect another) {
        // Sorting therefore places lower levels first.
        return this.getLevel() - another.getLevel();
    }

    public int getLevel() {
        return level;
    }

    public void grow(int state, int direction){
        // growthStage climbs from 0 to 3. The call made at 3 marks max size instead.
        if (growthStage >= 3){
            setMaxSize(true);
        }else{
            growthStage++;
        }
    }

    public boolean isMaxSize() {
        return isMaxSize;
    }

    public void resetGrowthStage(){
        growthStage = 0;
        // After a reset, only Queen instances count as max size.
        setMaxSize(this instanceof Queen);
        addAction(Actions.scaleTo(1.0f, 1.0f));
    }

    public void setMaxSize(boolean maxSize) {
        isMaxSize = maxSize;
    }

    @Override
    public void setScale(float scale){
        // Stores the value in the field only; the actor's own scale is left unchanged, and scale
        // actions such as the one in resetGrowthStage still scale it.
        this.scale = scale;
    }
}
