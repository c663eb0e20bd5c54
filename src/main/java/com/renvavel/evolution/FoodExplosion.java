/*
 * Throws three shard images out from a food item's position when it is eaten. Food calls
 * makeExplode, which records the shard set and the food's position. The next update places the
 * shards there, sends each in a random direction with a random spin, and clears the request. A
 * later update hides them once the first shard's action has ended. setFood and setRandom must be
 * called before use.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Random;

public class FoodExplosion extends Actor {

    private Random random;
    private float foodX, foodY;
    /**
     * Index into explosions of the set currently in flight; -1 means none.
     */
    private int lastExploUsed = -1;

    private boolean explode = false;

    private ArrayList<Image[]> explosions;

    private Food food;

    public FoodExplosion(){
        explosions = new ArrayList<Image[]>();
    }

    private void explode(){

        int i = 0;

        // Each set needs at least three images, since three are used.
        if (explosions.get(lastExploUsed) != null) {

            while (i < 3) {
                explosions.get(lastExploUsed)[i].setPosition(foodX, foodY);

                // Offsets range from -200 to 199 units on each axis and are covered in half a
                // second.
                float x = random.nextInt(400) - 200;
                float y = random.nextInt(400) - 200;
                float rot = random.nextInt(360);

                explosions.get(lastExploUsed)[i].setVisible(true);
                ParallelAction parallelAction = Actions.parallel(Actions.moveBy(x, y, 0.5f),
                        Actions.rotateBy(rot, .5f));
                explosions.get(lastExploUsed)[i].addAction(parallelAction);
                i++;
            }

            makeExplode(false, lastExploUsed);
        }
    }

    public FoodExplosion addExplosion(Image[] images){

        for (Image image : images)
            image.setVisible(false);

        // Sets are indexed in the order they are added, which must match Food's texture index.
        explosions.add(images);
        return this;
    }

    public void makeExplode(boolean explode, int type) {

        lastExploUsed = type;

        foodX = food.getX();
        foodY = food.getY();

        this.explode = explode;
    }

    public FoodExplosion setRandom(Random random) {
        this.random = random;
        return this;
    }

    public FoodExplosion setFood(Food food) {
        this.food = food;
        return this;
    }

    public void update(float dt){
        if (explode)
            explode();

        if (lastExploUsed != -1)
            if (!explosions.get(lastExploUsed)[0].hasActions()){
                for (Image image : explosions.get(lastExploUsed))
                    image.setVisible(false);
                lastExploUsed = -1;
            }
    }
}
