/*
 * Provides a full-screen 720x1280 overlay that blinks while an alert flag is set; clearing the
 * flag hides it and resets its timer. GameScreen sets the flag each frame whenever hunger exceeds
 * 80.
 */
package com.renvavel.evolution;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class HungerAlert  extends Image{

    private float alertTime = 0;
    private boolean alertVisible = false;
    private boolean isAlert;

    public HungerAlert(Texture tex) {
        super(tex);
        isAlert = false;

        this.setSize(720, 1280);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isAlert){
            this.setVisible(false);
            alertTime = 0;
        }else{
            alertTime += delta;

            // The visibility flips every 0.1 s, so the overlay blinks about five times a second.
            if (alertTime > 0.1f){
                alertTime = 0;
                alertVisible = !alertVisible;
            }

            this.setVisible(alertVisible);
        }
    }

    public void setAlert(boolean alert){
        isAlert = alert;
    }
}
