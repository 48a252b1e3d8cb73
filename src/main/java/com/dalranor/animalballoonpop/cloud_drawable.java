package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A cloud drifting right across the sky; past the right edge it comes back in from the left.
 * While isEffect is set, effectCounter runs up to cloudUpdates and back down, which onDraw turns
 * into a puff.
 */
public class cloud_drawable {
    Bitmap bitmap;
    Rect sRect;
    boolean isEffect;
    int effectCounter;
    int gameWidth, speed;
    boolean shrinking;
    /**
     * sRect is made to cover the bitmap at the given left and top, since taps are tested against
     * it. Nothing draws the small bitmap.
     */
    public cloud_drawable(Bitmap bitmap, Bitmap small, Rect rect, int gameWidth, int speed) {
        this.bitmap = bitmap;
        this.sRect = new Rect(rect.left, rect.top, rect.left + bitmap.getWidth(), rect.top + bitmap.getHeight());
        this.gameWidth = gameWidth;
        this.speed = speed;
        isEffect = false;
        effectCounter = 0;
    }

    public void update(){
        sRect.offset(speed, 0);
        if(sRect.left > gameWidth)
            sRect.offsetTo(-sRect.width(), sRect.top);
        if(isEffect){
            effectCounter += shrinking ? -1 : 1;
            if(effectCounter >= Appplication_Constants.cloudUpdates)
                shrinking = true;
            else if(effectCounter <= 0)
                shrinking = false;
        }
    }
}
