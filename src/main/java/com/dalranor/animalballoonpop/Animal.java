/*
 * Bundles an animal's current bitmap index, its bitmap count and its screenPoint position.
 */
package com.dalranor.animalballoonpop;

public class Animal {
    int curBitmapID;
    int totalBitmaps;
    screenPoint sp;
    public Animal(int curBitmapID, int totalBitmaps, screenPoint sp) {
        this.curBitmapID = curBitmapID;
        this.totalBitmaps = totalBitmaps;
        this.sp = sp;
    }
}
