/*
 * Moves one animal sprite rectangle. initialize places it and picks a random idle effect and
 * flight path, then update is called every frame. With groundORfly true the sprite falls until its
 * top passes targetValue, stands for 7 seconds, then walks off the left or right edge. Otherwise
 * it crosses the screen 3 pixels per update on one of three vertical paths while cycling bitmaps.
 * Either way it calls onMovedComplete(id) when it leaves and turns invisible; updateEffect
 * separately runs one idle effect and returns true when a cycle ends.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

public class Ground_Animal_Drawable {
    public boolean visible;
    Rect sRect;
    ArrayList<Bitmap> bits;
    int updatePos;
    int id;

    Visibility_Listener myListener;
    int gameWidth;
    long addedTime;
    short state;
    int targetValue;
    boolean goLeftOrRight;
    int currentBitmap;
    boolean groundORfly;

    //Effects
    float angle,updateAngle;
    boolean bitsChange;
    int effectCounter;
    float effectUpdatePos;
    int effectDivider=4;
    boolean jumpEffectPeak;
    boolean rotate55EffectPeak;
    Random r;
    short Effect;
    int foxeffectCounter;
    int foxCount;
    int angleeffect;

    /**
     * Base position, saved by initialize and again on landing; jump effects restore it, and bird
     * paths offset from it.
     */
    int top,bottom,left;

    Bitmap Top;
    Bitmap Bottom;
    int birdEffect;

    /**
     * sRect and r stay null until initialize, so update, setEffect and the effect methods all need
     * initialize first.
     */
    public Ground_Animal_Drawable(int id,ArrayList<Bitmap> b,float updateAngle,int mUpdatePos,Visibility_Listener listener,boolean groundORfly,int width)
    {
        this.id=id;
        bits=b;
        visible=false;
        state=Appplication_Constants.STATE_FALLING;
        updatePos=mUpdatePos;
        this.angle=0;
        this.updateAngle=updateAngle;
        myListener=listener;
        this.groundORfly=groundORfly;
        currentBitmap=0;
        gameWidth=width;

        Effect=Appplication_Constants.EFFECT_ROTATE360;
    }

    public void initialize(Rect rect,int target,boolean dir)
    {
        goLeftOrRight=dir;
        sRect=rect;
        visible=true;
        state=Appplication_Constants.STATE_FALLING;
        targetValue=target;

        effectCounter=0;
        // The jump step is one eighteenth of the height, 9 pixels for a 162-pixel rectangle;
        // setEffect replaces it for the jump-head effect.
        effectUpdatePos=rect.height()/18.0f;
        r=new Random();
        angle=0;
        rotate55EffectPeak=false;

        birdEffect=r.nextInt(3);

        effectDivider=0;
        top=sRect.top;
        left=sRect.left;
        bottom=sRect.bottom;

        angleeffect=r.nextInt(15)-15;
        bitsChange=false;

        setEffect();
    }

    public void setEffect()
    {
        if(id==3)
        {
            // For id 3 the effect is drawn from 1 to 3, with EFFECT_JUMP swapped for
            // EFFECT_JUMPHEAD; other ids draw from 0 to 2.
            Effect=(short)(r.nextInt(3)+1);
            if(Effect==Appplication_Constants.EFFECT_JUMP)
                Effect=Appplication_Constants.EFFECT_JUMPHEAD;
        }
        else
            Effect=(short)r.nextInt(3);

        if(Effect==Appplication_Constants.EFFECT_JUMPHEAD)
        {
            // Integer division: a 160-pixel rectangle steps 2 pixels, and one under 80 pixels
            // steps 0.
            effectUpdatePos=sRect.height()/80;
            foxeffectCounter=0;

            foxCount = Appplication_Constants.effectUpdates / Appplication_Constants.NUMBER_FOX_JUMP_ONE;
        }
    }

    public void reset()
    {
        visible=false;
    }

    public boolean updateAngleEffect()
    {
        angle=angle+updateAngle;

        // A turn completes after ceil(360/updateAngle) calls, for example 36 with updateAngle 10;
        // the angle restarts at 0 without keeping the overshoot.
        if(angle>=360)
        {
            angle=0;
            return true;
        }

        return false;
    }

    public boolean updateJumpEffect()
    {
        // The sprite rises for counter 0 to 9 and sinks afterwards. Each int -= float result is
        // truncated, so up and down moves can differ by a pixel; the final restore of top and
        // bottom returns the sprite exactly to its base.
        if(effectCounter <= 9) {
            sRect.top -= effectUpdatePos;
            sRect.bottom -= effectUpdatePos;
        }
        else
        {
            sRect.top += effectUpdatePos;
            sRect.bottom += effectUpdatePos;
        }
        effectCounter++;
        if(effectCounter > Appplication_Constants.effectUpdates)
        {
            effectCounter=0;
            sRect.top=top;
            sRect.bottom=bottom;
            return true;
        }

        return false;
    }

    public boolean updateJumpHeadEffect()
    {
        // Each hop rises for foxCount+1 calls and then sinks until the counter passes 2*foxCount,
        // after which it restarts; hops repeat until effectCounter passes effectUpdates.
        if( foxeffectCounter <= foxCount) {
            foxeffectCounter++;
            sRect.top -= effectUpdatePos;
            sRect.bottom -= effectUpdatePos;
        }
        else
        {
            foxeffectCounter++;
            sRect.top += effectUpdatePos;
            sRect.bottom += effectUpdatePos;
            if(foxeffectCounter > foxCount * 2)
                foxeffectCounter=0;
        }
        effectCounter++;
        if(effectCounter > Appplication_Constants.effectUpdates)
        {
            effectCounter=0;
            sRect.top=top;
            sRect.bottom=bottom;

            return true;
        }

        return false;
    }

    public boolean updateAngle55Effect()
    {
        // The limit is checked before the step, so the swing overshoots: from 0 the angle climbs
        // in 8.25 steps to 57.75, flags the peak there and still steps to 66, then falls to -66
        // before turning back.
        if(!rotate55EffectPeak)
        {
            if(angle > 55)
            {
                rotate55EffectPeak = true;
            }

            angle = angle + 8.25f;
        }
        else
        {
            if(angle < -55)
            {
                rotate55EffectPeak = false;
            }

            angle = angle - 8.25f;
        }
        effectCounter++;
        if(effectCounter > Appplication_Constants.effectRotate55Updates)
        {
            angle=0;
            rotate55EffectPeak=false;
            effectCounter=0;
            return true;
        }
        return false;
    }

    public boolean updateEffect()
    {
        /*
        * 0 - Angle effect
        * 1 - 55 Rotation Effect
        * 2 - Jump Effect
        * 3 - Jump Head Effect
        * */

        switch (Effect) {
            case Appplication_Constants.EFFECT_ROTATE360:
                return updateAngleEffect();
            case Appplication_Constants.EFFECT_ROTATE55:
                return updateAngle55Effect();
            case Appplication_Constants.EFFECT_JUMP:
                return updateJumpEffect();
            case Appplication_Constants.EFFECT_JUMPHEAD:
                return updateJumpHeadEffect();
        }

        // Reached only when Effect matches none of the four cases; the direction flag becomes the
        // result.
        return goLeftOrRight;
    }

    public void update()
    {
        if(groundORfly) {
            if (state == Appplication_Constants.STATE_FALLING) {
                sRect.top += updatePos;
                sRect.bottom += updatePos;

                // On landing, the current rectangle becomes the base for jump effects, and the
                // 7-second still timer starts.
                if (sRect.top > targetValue) {
                    state = Appplication_Constants.STATE_STILL;
                    addedTime = System.currentTimeMillis();
                    top=sRect.top;
                    left=sRect.left;
                    bottom=sRect.bottom;
                }
            } else if (state == Appplication_Constants.STATE_MOVING) {
                if (goLeftOrRight) {
                    sRect.left -= 2 * updatePos;
                    sRect.right -= 2 * updatePos;

                    // The sprite leaves once wholly past the left edge (right < 0), or, when
                    // moving right, once left passes gameWidth.
                    if (sRect.right < 0) {
                        myListener.onMovedComplete(id);
                        visible = false;
                    }
                } else {
                    sRect.left += 2 * updatePos;
                    sRect.right += 2 * updatePos;

                    if (sRect.left > gameWidth) {
                        myListener.onMovedComplete(id);
                        visible = false;
                    }
                }
            } else if (state == Appplication_Constants.STATE_STILL) {
                if ((System.currentTimeMillis() - 7000L) > addedTime) {
                    state = Appplication_Constants.STATE_MOVING;
                }
            }
        }
        else
        {
            updateBirds();

            // The frame advances on every second call and wraps at bits.size(); with 4 bitmaps
            // each frame shows for 2 calls and a cycle lasts 8.
            if(bitsChange)
            {
                currentBitmap++;
                bitsChange=false;
            }
            else
                bitsChange=true;

            if(currentBitmap == bits.size())
                currentBitmap = 0;
        }
    }

    private void updateBirds()
    {
        switch (birdEffect)
        {
            case Appplication_Constants.Bird_Effect_Sine:

                if(goLeftOrRight) {
                    sRect.left-=3;
                    sRect.right-=3;
                }
                else {
                    sRect.left+=3;
                    sRect.right+=3;
                }

                // The offset is the frame-0 height times sin(effectCounter*360/gameWidth/100).
                // With gameWidth 720 the argument grows by 0.015 per call, so one wave takes about
                // 419 calls and 1257 pixels of travel.
                float skewAngle = interPolateSine(effectCounter * (360.0f/gameWidth));

                int valueChange = (int) ( bits.get(0).getHeight() *  1f * skewAngle);
                sRect.top=top + (valueChange);
                sRect.bottom=bottom + (valueChange);

                effectCounter+=3;

                if(sRect.left > gameWidth || sRect.right < 0)
                {
                    effectCounter=0;
                    myListener.onMovedComplete(id);
                    visible = false;
                }

                break;

            case Appplication_Constants.Bird_Effect_Angle:
                if(goLeftOrRight) {
                    sRect.left-=3;
                    sRect.right-=3;
                }
                else {
                    sRect.left+=3;
                    sRect.right+=3;
                }

                // The climb is angle*effectCounter/100 pixels from the current angle field, so it
                // stays flat while angle is 0; only top moves, so the rectangle's height changes.
                float levelAngle = interPolateAngle(effectCounter);
                sRect.top=(int)(top + levelAngle);
                effectCounter+=3;

                if(sRect.left > gameWidth || sRect.right < 0)
                {
                    effectCounter=0;
                    myListener.onMovedComplete(id);
                    visible = false;
                }
                break;

            case Appplication_Constants.Bird_Effect_Circle:

                if(goLeftOrRight) {
                    sRect.left-=3;
                    sRect.right-=3;
                }
                else {
                    sRect.left+=3;
                    sRect.right+=3;
                }

                // This is the same wave without width scaling: the argument grows by 0.03 per
                // call, giving one wave in about 209 calls.
                float skewAngle1 = interPolateSine(effectCounter);

                int valueChange1=(int) ( bits.get(0).getHeight() *  1f * skewAngle1);
                sRect.top=top + (valueChange1);
                sRect.bottom=bottom + (valueChange1);
                effectCounter+=3;

                if(sRect.left > gameWidth || sRect.right < 0)
                {
                    effectCounter=0;
                    myListener.onMovedComplete(id);
                    visible = false;
                }
                break;
        }
    }
    public float interPolateSine(float input)
    {
        return (float)Math.sin(input/100.0f);
    }

    public float interPolateAngle(float input)
    {
        return (angle * input)/100.0f;
    }
}
