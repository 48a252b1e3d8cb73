/*
 * Holds a bitmap together with the top and left coordinates it is placed at.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;

public class Drawables  {
    int top,left;
    Bitmap bmp;
    public Drawables(int top,int left,Bitmap bmp)
    {
        this.top=top;
        this.left=left;
        this.bmp=bmp;
    }
}
