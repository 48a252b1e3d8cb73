/*
 * Moves a bitmap's rectangle upward by a given speed and reports when the bitmap has fully left
 * the top of the screen.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Bubble {
    Bitmap bitmap;
    boolean visible;
    Rect sRect;
    public Bubble(Bitmap bitmap, Rect sRect, boolean visible) {
        this.bitmap = bitmap;
        this.visible = visible;
        this.sRect = sRect;
    }

    public boolean update(int tempSpeed){
        sRect.top -= tempSpeed;
        sRect.bottom -= tempSpeed;
        // For example, with height 50, a top of -45 and speed 10, top becomes -55, which is below
        // -50, so the method returns true.
        if(sRect.top < (0 - bitmap.getHeight()))
            return true;
        return false;
    }
}
