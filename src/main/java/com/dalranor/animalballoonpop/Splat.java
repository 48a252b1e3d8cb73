package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The mark a popped balloon leaves. It keeps its own copy of the balloon's rect, since the balloon
 * is reset in place right after, and is dispatched once WaitMillis have passed.
 */
public class Splat {
    Bitmap bitmap;
    Rect sRect;
    long addedTime;
    public Splat(Bitmap bitmap, Rect sRect) {
        this.bitmap = bitmap;
        this.sRect = new Rect(sRect);
        addedTime = System.currentTimeMillis();
    }

    public boolean getDispatched(){
        return System.currentTimeMillis() - addedTime > Appplication_Constants.WaitMillis;
    }
}
