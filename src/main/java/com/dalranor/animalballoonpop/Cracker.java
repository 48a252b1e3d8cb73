package com.dalranor.animalballoonpop;

import android.graphics.PointF;

public class Cracker {
    public short id;
    public PointF p;        // start position
    public float angle;     // the angle is for moving direction
    public float alpha;
    public short gStatus;   // moving status
                            // there is 3 kinds
                            // moving up, moving down, and moving null
    public short side;      // it means start position
                            // it is for moving direction
    public float alphaFactor;       // alpha divider
    // the speed for moving
    public float stepFactor;
    public PointF q;        // current position

    public Cracker(PointF p, short id, short gStatus, short side, float alphaFactor, float stepFactor) {
        this.gStatus = Constant.GOINGNULL;
        this.id = id;
        this.p = p;
        this.gStatus = gStatus;
        this.side = side;
        // q is a separate copy of p, so moving q leaves the start point unchanged.
        q = new PointF(p.x, p.y);
        // Starts fully opaque at 255, the top of the 0 to 255 alpha range.
        alpha = 255;
        this.alphaFactor = alphaFactor;
        this.stepFactor = stepFactor;
    }
}
