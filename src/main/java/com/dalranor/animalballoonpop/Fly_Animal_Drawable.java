/*
 * Pairs a rectangle with frame bitmaps; update shifts the rectangle up by offset pixels and always
 * returns false.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

public class Fly_Animal_Drawable {
    Rect sRect;
    int currBitmap;
    ArrayList<Bitmap> bitmaps;

    public Fly_Animal_Drawable(Rect rect,ArrayList<Bitmap> b)
    {
        sRect=rect;
        bitmaps=b;
        currBitmap=0;
    }

    public boolean update(int offset)
    {
        sRect.top = sRect.top - offset;
        sRect.bottom = sRect.bottom - offset;

        return false;
    }
}
