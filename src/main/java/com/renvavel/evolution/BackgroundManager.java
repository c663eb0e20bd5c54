/*
 * Scrolls an endlessly repeating background by moving four equal square tiles that share one
 * texture. Each frame, updateBackground moves the main tile in the given direction. It then places
 * the side, vertical and diagonal tiles next to it, on whichever sides its edges have uncovered.
 * Once the main tile drifts more than a full stage width or height off screen, it trades roles
 * with the neighbour that now covers the view. This way the same four tiles are reused and no new
 * ones are created.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BackgroundManager {
    private Stage mStage;
    private Image bPartOne, bPartTwo, bPartThree, bPartFour, mainPlate, sidePlate, upPlate, crossPlate;

    private final int SQUARE_SIZE = 2048;

    public BackgroundManager(Stage mStage, Texture texture) {
        this.mStage = mStage;

        // The four tiles share one texture.
        bPartOne = new Image(texture);
        bPartOne.setSize(SQUARE_SIZE, SQUARE_SIZE);
        bPartOne.setPosition(0, 0);
        mainPlate = bPartOne;

        bPartTwo = new Image(texture);
        bPartTwo.setSize(SQUARE_SIZE, SQUARE_SIZE);
        bPartTwo.setPosition(bPartOne.getX() + SQUARE_SIZE, bPartOne.getY());
        mStage.addActor(bPartTwo);
        sidePlate = bPartTwo;

        bPartThree = new Image(texture);
        bPartThree.setSize(SQUARE_SIZE, SQUARE_SIZE);
        // The third and fourth tiles get their positions on the first updateBackground call.
        mStage.addActor(bPartThree);
        upPlate = bPartThree;

        bPartFour = new Image(texture);
        bPartFour.setSize(SQUARE_SIZE, SQUARE_SIZE);
        mStage.addActor(bPartFour);
        crossPlate = bPartFour;

        // Added last, so the starting main tile draws above the others.
        mStage.addActor(bPartOne);
    }

    /**
     * dir 0 to 3 moves the main tile left, up, right or down at 200 units per second; any other
     * value moves nothing but still lays out the neighbours.
     */
    public void updateBackground(float delta, int dir){
        switch (dir){
            case 0:
                mainPlate.setPosition(mainPlate.getX() - 200 * delta, mainPlate.getY());
                break;
            case 1:
                mainPlate.setPosition(mainPlate.getX(), mainPlate.getY() + 200 * delta);
                break;
            case 2:
                mainPlate.setPosition(mainPlate.getX() + 200 * delta, mainPlate.getY());
                break;
            case 3:
                mainPlate.setPosition(mainPlate.getX(), mainPlate.getY() - 200 * delta);
                break;
        }

        // A positive x means the main tile's left edge is inside the view, so the side tile goes
        // to its left; otherwise it goes to its right.
        if (mainPlate.getX() > 0)
            sidePlate.setPosition(mainPlate.getX() - SQUARE_SIZE, mainPlate.getY());
        else
            sidePlate.setPosition(mainPlate.getX() + SQUARE_SIZE, mainPlate.getY());

        if (mainPlate.getY() > 0){
            upPlate.setPosition(mainPlate.getX(), mainPlate.getY() - SQUARE_SIZE);
        } else{
            upPlate.setPosition(mainPlate.getX(), mainPlate.getY() + SQUARE_SIZE);
        }

        if (mainPlate.getX() > 0 && mainPlate.getY() > 0)
            crossPlate.setPosition(mainPlate.getX() - SQUARE_SIZE, mainPlate.getY() - SQUARE_SIZE);
        if (mainPlate.getX() > 0 && mainPlate.getY() <= 0)
            crossPlate.setPosition(mainPlate.getX() - SQUARE_SIZE, mainPlate.getY() + SQUARE_SIZE);
        if (mainPlate.getX() <= 0 && mainPlate.getY() > 0)
            crossPlate.setPosition(mainPlate.getX() + SQUARE_SIZE, mainPlate.getY() - SQUARE_SIZE);
        if (mainPlate.getX() <= 0 && mainPlate.getY() <= 0)
            crossPlate.setPosition(mainPlate.getX() + SQUARE_SIZE, mainPlate.getY() + SQUARE_SIZE);

        // Example with a 720-wide stage: the main tile at x -721 has its side tile at 1327. After
        // the swap that tile is the main tile, and on the next call its positive x puts the old
        // main tile back at -721 on its left.
        if (mainPlate.getX() < -mStage.getWidth()){
            Image temp = sidePlate;
            sidePlate = mainPlate;
            mainPlate = temp;
        }
        if (mainPlate.getX() > mStage.getWidth()){
            Image temp = sidePlate;
            sidePlate = mainPlate;
            mainPlate = temp;
        }
        if (mainPlate.getY() < -mStage.getHeight()){
            Image temp = upPlate;
            upPlate = mainPlate;
            mainPlate = temp;
        }
        if (mainPlate.getY() > mStage.getHeight()){
            Image temp = upPlate;
            upPlate = mainPlate;
            mainPlate = temp;
        }
    }
}
