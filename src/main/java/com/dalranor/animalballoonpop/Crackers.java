/*
 * Simulates one burst of particles around a centre point. A constructor records the centre,
 * particle count, travel range and start time. initializeValues then fills the list with particles
 * in random directions, and setNewValues is called on each frame to push every particle outward
 * and fade it. initializeValues must run first, because the update loop reads crackerItemNumbers
 * entries from the list it fills. The burst sets destroyed once more than
 * Appplication_Constants.ExplodeMillis have passed since the start time.
 */
package com.dalranor.animalballoonpop;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Random;

public class Crackers {
    public Point tPoint;
    public ArrayList<Cracker> crackers;
    int crackerItemNumbers;
    Random rnd;
    int crackerItemSize;
    long startMillis;
    public boolean destroyed;
    /**
     * Travel scale: half the item size in the first two constructors and the full item size in the
     * third; it sets both the start spread (range/5) and the per-update step (range/100).
     */
    int range;
    float alpha;
    int mSecForAnimation;
    public int color;
    public boolean explosionEffect;
    public boolean explosionTypeHeart;
    float step,alphaStep;
    /**
     * Number of distinct particle bitmaps; particle i uses bitmap i % crackBitmapNumbers, so with
     * 6 bitmaps particles 0 and 6 share one.
     */
    short crackBitmapNumbers;

    private static final float Max_Weightage=3.0f;
    int[] weightage={1,2,2,3,3,2};

    public Crackers(int cx,int cy,int c,int itemSize,long aniMills,int index)
    {
        tPoint=new Point(cx,cy);
        crackerItemNumbers=c;
        crackers=new ArrayList<>();
        rnd=new Random();
        crackerItemSize=itemSize;
        startMillis=aniMills;
        destroyed=false;
        range=crackerItemSize/2;
        alpha=255;
        this.mSecForAnimation=1;
        color=index % Appplication_Constants.colors.length;
        crackBitmapNumbers=6;

        // The explosion effect is switched on or off at random here; the heart constructor forces
        // it on, and the third constructor leaves it false and color at 0.
        explosionEffect=rnd.nextBoolean();
    }

    public Crackers(int cx,int cy,int c,int itemSize,long aniMills,int index,boolean heart)
    {
        tPoint=new Point(cx,cy);
        crackerItemNumbers=c;
        crackers=new ArrayList<>();
        rnd=new Random();
        crackerItemSize=itemSize;
        startMillis=aniMills;
        destroyed=false;
        range=crackerItemSize/2;
        alpha=255;
        this.mSecForAnimation=1;
        color=index % Appplication_Constants.colors.length;
        crackBitmapNumbers=6;

        explosionEffect=true;
        explosionTypeHeart=heart;
    }

    public Crackers(int cx,int cy,short c,int itemSize,long aniMills,int index,int anim,short crackBitmapNumbers)
    {
        tPoint=new Point(cx,cy);
        crackerItemNumbers=c;
        crackers=new ArrayList<>();
        rnd=new Random();
        crackerItemSize=itemSize;
        startMillis=aniMills;
        destroyed=false;
        // Here range is the full item size, so particles start spread twice as wide and move twice
        // as far per update for the same item size.
        range=crackerItemSize;
        alpha=250;
        this.mSecForAnimation=anim;
        this.crackBitmapNumbers=crackBitmapNumbers;
    }

    public void initializeValues()
    {
        // Each particle draws one of eight direction values from nextInt(8); the branches compare
        // it with seven Constant.SIDE_* values, and any other value falls to the last branch.
        for(short i=0;i<crackerItemNumbers;i++)
        {
            short side=(short) rnd.nextInt(8);
            Cracker c=null;

            if(side==Constant.SIDE_TOP)
            {
                // The start point is jittered by 0 to range/5-1 pixels per axis; range/5 must be
                // at least 1 (item size 10, or 5 with the third constructor) because
                // Random.nextInt rejects a zero bound.
                c= new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y-rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else if(side==Constant.SIDE_BOTTOM)
            {
                c=new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y+rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else if(side==Constant.SIDE_LEFT)
            {
               c=new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y-rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else if(side==Constant.SIDE_LEFT_BOTTOM)
            {
                c=new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y+rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else if(side==Constant.SIDE_LEFT_TOP)
            {
                c=new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y+rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else if(side==Constant.SIDE_RIGHT_BOTTOM)
            {
                c=new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y+rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else if(side==Constant.SIDE_RIGHT_TOP)
            {
                c=new Cracker(new PointF(tPoint.x-rnd.nextInt(range/5), tPoint.y+rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }
            else
            {
                // Only this fallback branch shifts the start to the right of the centre; every
                // branch above shifts it left.
                c=new Cracker(new PointF(tPoint.x+rnd.nextInt(range/5), tPoint.y+rnd.nextInt(range/5)), (short) (i % crackBitmapNumbers) , Constant.GOINGNULL, side,rnd.nextFloat(),rnd.nextFloat());
            }

            crackers.add(c);
        }
        // The step is range/100: with item size 100 and range 50 it is 0.5 pixels, scaled per
        // particle by stepFactor. alphaStep works out to 2.55, so with alphaFactor 1 a particle
        // loses 255 alpha in 100 updates.
        step = ((range * 1.0f) * 10)/1000;
        alphaStep=255 * 10 /(float)1000;
    }
    public void setNewValues()
    {
        // Only the flag is set; this call still moves and fades the particles.
        if(System.currentTimeMillis()-startMillis>Appplication_Constants.ExplodeMillis)
            destroyed=true;

        for(short i=0;i<crackerItemNumbers;i++)
        {
            Cracker cr=crackers.get(i);
            // angle grows by alphaStep (2.55) on every update, whatever the particle's status.
            cr.angle+=alphaStep;
            // In every direction, a particle still GOINGNULL only switches to GOINGUP on this call
            // and starts moving on the next one; GOINGDOWN particles stay put, and any other
            // status moves and fades.
            if(cr.side==Constant.SIDE_TOP)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    // Screen y grows downward, so subtracting moves the particle up.
                    cr.p.y=  cr.p.y- (step * cr.stepFactor);
                    cr.alpha = cr.alpha - (alphaStep * cr.alphaFactor);
                }
            }
            else if(cr.side==Constant.SIDE_BOTTOM)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    cr.p.y = cr.p.y + (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
            else if(cr.side==Constant.SIDE_LEFT)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    cr.p.x = cr.p.x - (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
            else if(cr.side==Constant.SIDE_LEFT_BOTTOM)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    // Diagonals add step to both axes, so they travel about 1.41 times as far per
                    // update: step 0.5 with factor 1 covers about 0.71 pixels.
                    cr.p.x = cr.p.x - (step * cr.stepFactor);
                    cr.p.y = cr.p.y + (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
            else if(cr.side==Constant.SIDE_LEFT_TOP)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    cr.p.x = cr.p.x -  (step * cr.stepFactor);
                    cr.p.y = cr.p.y -  (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
            else if(cr.side==Constant.SIDE_RIGHT_BOTTOM)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    cr.p.x =cr.p.x  + (step * cr.stepFactor);
                    cr.p.y =cr.p.y  + (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
            else if(cr.side==Constant.SIDE_RIGHT_TOP)
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    cr.p.x = cr.p.x  + (step * cr.stepFactor);
                    cr.p.y = cr.p.y -  (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
            else
            {
                if(cr.gStatus==Constant.GOINGNULL)
                {
                    cr.gStatus = Constant.GOINGUP;
                }
                else if(cr.gStatus==Constant.GOINGDOWN)
                {
                }
                else
                {
                    // The fallback direction moves only right along x.
                    cr.p.x = cr.p.x  + (step * cr.stepFactor);
                    cr.alpha = cr.alpha -  (alphaStep * cr.alphaFactor);
                }
            }
        }
    }
}
