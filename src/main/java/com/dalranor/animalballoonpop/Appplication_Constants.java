/*
 * Central static settings for the game: timing values, counts, size factors, a colour palette and
 * short codes for states, effects and bird paths. Most fields are final compile-time constants,
 * while five are plain statics that any code can reassign at runtime.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Color;

public class Appplication_Constants {
    public static final int FrameRate = 1000;
    public static final int animMillis = 1;
    public static final int effectUpdates = 18;
    public static final int EffectMillis = 18;
    public static final int ExplodeMillis = (1000);
    public static final float circularSpeedOfStar = 1;
    /**
     * Scaled from animMillis, so with animMillis at 1 this is 0.41f, and changing animMillis
     * changes the range too.
     */
    public static final float explosionMaxRange = animMillis*0.41f;
    public static final float ExplosionITEMWidth = 0.025f;
    public static final int PassMillis = 500;
    public static final int MaxAnimalsOnScreen = 3;
    public static final int DayTimeMillis = 9000;
    /**
     * Derived from FrameRate: 1000 * 4 gives 4000 here, and 1000 * 30 gives 30000 on the next
     * line.
     */
    public static final int RainbowVisibleMillis = FrameRate * 4;
    public static final int RainbowIntervalMillis = FrameRate * 30;
    public static final float birdSizeFactorBFly = 0.15f;
    public static final float birdSizeFactorBird1 = 0.22f;
    public static final float birdSizeFactorBird2 = 0.14f;
    public static final float birdSizeFactorDuck = 0.28f;
    public static final float splatImageFactor = 0.8f;
    public static final int WaitMillis = 1400;
    public static final int SplatEffectMillis = 12;
    public static final int RotateMillis = 20;
    public static final int cloudUpdates = 18;
    public static final int cloudEffectTimeMillis = 18;
    public static final int MovingMillis = 100;
    public static final int numberOfStarsInExplosion = 15;
    public static final float sunPosLeftFactor = 0.05f;
    public static final float sunPosTopFactor = 0.05f;
    public static final int effectRotate55Updates = 40;
    public static final int EFFECT_ROTATE55Millis = 40;
    /**
     * Not final, so these balloon counts can be changed while the game runs.
     */
    public static int NUMBER_BALLOON_BEFORE_STAR = 15;
    public static int NUMBER_BALLOON_BEFORE_RARE_BALLOON = 22;
    /**
     * The array is mutable, so any caller can replace its entries.
     */
    public static int[] colors = {Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GREEN, Color.YELLOW, Color.RED};
    public static final short STATE_FALLING = 0;
    public static final short STATE_STILL = 1;
    public static final short STATE_MOVING = 2;
    public static final float ExplodeSpeed = 10f;

    /**
     * Effect codes run from 0 to 3; effectnumber and ExplosionEffect below both start at
     * EFFECT_JUMP, which is 2.
     */
    public static final short EFFECT_ROTATE360 = 0;
    public static final short EFFECT_ROTATE55 = 1;
    public static final short EFFECT_JUMP = 2;

    public static final short EFFECT_JUMPHEAD = 3;

	// Bird Effect
	public static final int Bird_Effect_Sine = 0;
    public static final int Bird_Effect_Angle = 1;
	public static final int Bird_Effect_Circle = 2;

    public static final short effectnumber = EFFECT_JUMP;
    public static int NUMBER_FOX_JUMP_ONE = 3;
    public static final int yIncrementProgress = 500;
    public static final int FOX_FREQUENCY_FACTOR = 4;
    public static final int FOX_EFFECT_FACTOR = 80;
    /**
     * An int field that holds a short code widened on assignment; unlike effectnumber, it is not
     * final.
     */
    public static int ExplosionEffect = EFFECT_JUMP;

}
