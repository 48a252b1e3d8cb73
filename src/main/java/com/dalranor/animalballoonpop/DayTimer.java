/*
 * Drives a day-night sky colour cycle held in static fields, so all callers share one cycle and
 * constructing an instance resets it to day. Each updateColor call steps green and blue through a
 * four-state loop and fades sun_alpha while flipping DayNight. getColor turns the channels into an
 * RGB colour.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Color;

public class DayTimer {
    static float GValue;
    static float BValue;
    static float RValue;

    long startMillis;

    static int state;
    public static boolean DayNight;
    static float update;
    public static float sun_alpha;
    public static final int state_blue=0;
    public static final int state_dblue=1;
    public static final int state_black=2;
    public static final int state_white=3;

    public DayTimer()
    {
        startMillis=System.currentTimeMillis();
        // This is the per-call change (17/600): green falls from 180 to 0 in about 6353 calls, and
        // sun_alpha changes ten times faster, covering 255 in about 900 calls.
        update=0.028333334f;
        state=state_blue;
        GValue=180;
        BValue=255;
        RValue=0;
        DayNight=true;
        sun_alpha=255;
    }

    public static int getColor()
    {
        // Red is always 0; RValue does not feed the colour.
        return Color.rgb(0, (int)GValue, (int)BValue);
    }

    public static void updateColor()
    {
        if(state==state_blue)
        {
            GValue-=update;

            // Below green 52 the sun fades out, then DayNight turns false and it fades back in to
            // 255; green 52 to 0 takes about 1835 calls, just enough for both 900-call fades.
            if(GValue<52)
            {
                if(DayNight && sun_alpha > 0)
                {
                    sun_alpha = sun_alpha - (update * 10);
                }
                else
                {
                    DayNight=false;
                    if(sun_alpha < 255)
                    {
                        sun_alpha = sun_alpha + (update * 10);
                    }
                    else
                    {
                        sun_alpha=255;
                    }

                }
            }

            if(GValue<=0)
            {
                GValue=0;
                state=state_dblue;
            }
        }
        else if(state==state_black)
        {
            GValue+=update;
            // Blue starts near 70 and is capped at 255; past 200 the same fade swaps DayNight back
            // to true.
            if(BValue>=255)
                BValue=255;
            else
                BValue+=update;

            if(BValue>200)
            {
                if(!DayNight && sun_alpha > 0)
                {
                    sun_alpha = sun_alpha - (update * 10);
                }
                else
                {
                    DayNight=true;

                    if(sun_alpha < 255)
                    {
                        sun_alpha = sun_alpha + (update * 10);
                    }
                    else
                    {
                        sun_alpha=255;
                    }
                }
            }


            if(GValue>=180 && BValue>= 255)
            {
                GValue=180;
                BValue=255;
                state=state_blue;
            }
        }
        else if(state==state_dblue)
        {
            BValue=BValue-update;
            if(BValue<=70)
            {
                state=state_black;
            }
        }
        else
        {
            RValue=RValue-update;
            if(RValue<=0)
            {
                state=state_blue;
            }
        }
    }

}
