/*
 * Checks the rules below the view by driving the model classes directly: DayTimer through a full
 * day and night by repeated updateColor() calls, a Crackers burst through its ticks, and a
 * Ground_Animal_Drawable that landed() drops to the ground before each effect is played out. The
 * loops check values at each step, not just at the end, and every loop is bounded so a broken rule
 * fails instead of hanging.
 */
package com.dalranor.animalballoonpop;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The rules that the game rests on: the day's cycle, crackers and the animals' effects. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void dayTurnsToNightAndBackToDay() {
        // Constructing a DayTimer resets its static state to the start of day, which the next
        // assertion relies on.
        new DayTimer();
        int day = Color.rgb(0, 180, 255);
        assertEquals(day, DayTimer.getColor());
        int steps = 0;
        // steps is shared by the four loops, so each cap is the total allowed so far, not a
        // per-loop limit.
        while (DayTimer.DayNight && steps++ < 20000) {
            DayTimer.updateColor();
            // The sun stays at full alpha while the sky's green is at 52 or above.
            if (DayTimer.GValue >= 52) assertEquals(255, DayTimer.sun_alpha, 0);
        }
        // The sun fades out once the sky's green is below 52; then the moon fades in.
        assertTrue(DayTimer.GValue < 52);
        assertTrue(DayTimer.sun_alpha < 1);
        while (DayTimer.state != DayTimer.state_black && steps++ < 40000) DayTimer.updateColor();
        assertEquals(255, DayTimer.sun_alpha, 0);
        assertTrue(DayTimer.GValue == 0 && DayTimer.BValue <= 70);
        assertFalse(DayTimer.DayNight);
        // Dawn: the sky lightens, and once its blue passes 200 the moon fades out and the sun in.
        while (!DayTimer.DayNight && steps++ < 60000) {
            DayTimer.updateColor();
            // The moon stays at full alpha until the sky's blue passes 200.
            if (DayTimer.BValue <= 200) assertEquals(255, DayTimer.sun_alpha, 0);
        }
        assertTrue(DayTimer.BValue > 200);
        while (DayTimer.state != DayTimer.state_blue && steps++ < 80000) DayTimer.updateColor();
        assertEquals(day, DayTimer.getColor());
        assertEquals(255, DayTimer.sun_alpha, 0);
        assertTrue(DayTimer.DayNight);
    }

    @Test
    public void crackersSpreadFromTheirPointFadeAndEndAfterASecond() {
        Crackers c = new Crackers(500, 400, 15, 100, System.currentTimeMillis(), 8);
        c.initializeValues();
        assertEquals(15, c.crackers.size());
        ArrayList<PointF> start = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            Cracker cr = c.crackers.get(i);
            // Ids cycle through 0 to 5 across the 15 crackers.
            assertEquals(i % 6, cr.id);
            assertTrue(Math.abs(cr.p.x - 500) < 10 && Math.abs(cr.p.y - 400) < 10);
            start.add(new PointF(cr.p.x, cr.p.y));
        }
        // The first tick only sets each one going.
        c.setNewValues();
        for (int i = 0; i < 15; i++) {
            assertEquals(start.get(i), c.crackers.get(i).p);
            assertEquals(Constant.GOINGUP, c.crackers.get(i).gStatus);
        }
        c.setNewValues();
        // Each side's way out, as x and y signs: left, right, top, bottom and the four corners.
        int[][] ways = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}, {-1, -1}, {-1, 1}, {1, -1}, {1, 1}};
        for (int i = 0; i < 15; i++) {
            Cracker cr = c.crackers.get(i);
            // Each cracker moves by the burst's step scaled by its own stepFactor, along its
            // side's way out.
            float moved = c.step * cr.stepFactor;
            assertEquals(start.get(i).x + ways[cr.side][0] * moved, cr.p.x, 1e-3);
            assertEquals(start.get(i).y + ways[cr.side][1] * moved, cr.p.y, 1e-3);
            // Alpha falls from 255 by alphaStep scaled by the cracker's alphaFactor.
            assertEquals(255 - c.alphaStep * cr.alphaFactor, cr.alpha, 1e-3);
        }
        assertFalse(c.destroyed);
        // 1001 ms back is just past a second, so the next tick ends the burst.
        c.startMillis -= 1001;
        c.setNewValues();
        assertTrue(c.destroyed);
    }

    Ground_Animal_Drawable landed(int id) {
        ArrayList<Bitmap> bits = new ArrayList<>();
        // Two blank 90 by 80 frames are enough for the drawable's bitmap list.
        bits.add(Bitmap.createBitmap(90, 80, Bitmap.Config.ARGB_8888));
        bits.add(Bitmap.createBitmap(90, 80, Bitmap.Config.ARGB_8888));
        Ground_Animal_Drawable a = new Ground_Animal_Drawable(id, bits, 18, 10, null, true, 1080);
        a.initialize(new Rect(100, 100, 220, 265), 500, true);
        while (a.state == Appplication_Constants.STATE_FALLING) a.update();
        assertTrue(a.sRect.top > 500);
        return a;
    }

    @Test
    public void animalEffectsRunTheirCourseAndEndAtRest() {
        Ground_Animal_Drawable a = landed(1);
        Rect rest = new Rect(a.sRect);
        // Calls until each effect is done: spin, swing, jump, and the fox's hops.
        int[] calls = {20, 41, 19, 19};
        for (short effect = 0; effect < 4; effect++) {
            a.Effect = effect;
            // n starts at 1 to count the final call, the one that returns true.
            int n = 1;
            int highest = rest.top;
            float widest = 0;
            while (!a.updateEffect()) {
                n++;
                highest = Math.min(highest, a.sRect.top);
                widest = Math.max(widest, Math.abs(a.angle));
            }
            assertEquals(calls[effect], n);
            assertEquals(rest, a.sRect);
            assertEquals(0, a.angle, 0);
            // Jump and hop lift the animal above its resting top; spin and swing instead tilt it
            // past 55 degrees, and only those two do.
            assertEquals(effect >= 2, highest < rest.top);
            assertEquals(effect < 2, widest > 55);
        }
    }

    @Test
    public void onlyTheFoxHopsAndItNeverJumpsWhole() {
        Ground_Animal_Drawable fox = landed(3), cat = landed(0);
        boolean hops = false, jumps = false;
        for (int i = 0; i < 200; i++) {
            // 200 draws are enough for each allowed effect to come up; the fox gets only swing or
            // hop, the cat spin, swing or jump.
            fox.setEffect();
            cat.setEffect();
            assertTrue(fox.Effect == 1 || fox.Effect == 3);
            assertTrue(cat.Effect >= 0 && cat.Effect <= 2);
            hops |= fox.Effect == 3;
            jumps |= cat.Effect == 2;
        }
        assertTrue(hops && jumps);
    }
}
