/*
 * Keeps the rainbow's bitmap and rect with a fade driven by wall-clock time, so update() derives
 * alpha from the time since initialize() rather than from how often it is called.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Once initialized, the rainbow fades in over the first half of RainbowVisibleMillis, fades out
 * over the second half, then hides.
 */
public class Rainbow_drawable {
    Bitmap bitmap;
    Rect sRect;
    boolean visible;
    int alpha;
    long startMillis;
    public Rainbow_drawable(Bitmap bitmap, Rect sRect) {
        this.bitmap = bitmap;
        this.sRect = sRect;
        visible = false;
        alpha = 0;
    }

    public void initialize(){
        startMillis = System.currentTimeMillis();
        alpha = 0;
        visible = true;
    }

    public void update(){
        // passed is a long, so 255 * passed is done in long arithmetic; with half at 1000 ms, 500
        // ms gives alpha 127 on the way in and 1500 ms gives 127 on the way out.
        long passed = System.currentTimeMillis() - startMillis;
        int half = Appplication_Constants.RainbowVisibleMillis / 2;
        if(passed >= Appplication_Constants.RainbowVisibleMillis){
            alpha = 0;
            visible = false;
        }else if(passed < half)
            alpha = (int) (255 * passed / half);
        else
            alpha = (int) (255 * (Appplication_Constants.RainbowVisibleMillis - passed) / half);
    }
}
