/*
 * Short codes for eight start sides and three vertical movement statuses; the fields are not
 * final, so any class can reassign them.
 */
package com.dalranor.animalballoonpop;

public class Constant {
    public static short SIDE_LEFT = 0;
    public static short SIDE_RIGHT = 1;
    public static short SIDE_TOP = 2;
    public static short SIDE_BOTTOM = 3;
    public static short SIDE_LEFT_TOP = 4;
    public static short SIDE_LEFT_BOTTOM = 5;
    public static short SIDE_RIGHT_TOP = 6;
    public static short SIDE_RIGHT_BOTTOM = 7;
    public static short GOINGUP = 0;
    public static short GOINGDOWN = 1;
    public static short GOINGNULL = 2;
}
