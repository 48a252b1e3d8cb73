package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The sun or the moon. A tap sets it spinning for one full turn.
 */
public class Sun_Drawable {
    Bitmap bitmap;
    Rect sRect;
    float angle;
    int step;
    public Sun_Drawable(Bitmap bitmap, Rect sRect, int step) {
        this.bitmap = bitmap;
        this.sRect = sRect;
        this.step = step;
        angle = 0;
    }

    /**
     * Turns by step degrees and returns true once a full turn is done, back at 0.
     */
    public boolean updateAngle(){
        angle = angle + step;
        if(angle >= 360){
            angle = 0;
            return true;
        }
        return false;
    }
}
