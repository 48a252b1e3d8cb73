package com.dalranor.animalballoonpop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    MainActivity activity;
    BubblePlayView view;
    Canvas canvas;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.playView;
        canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }

    /** Draws one frame as the display would, then runs the animation step it schedules. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    Bubble firstVisibleBalloon() {
        for (Bubble b : view.bubbles)
            if (b.visible) return b;
        return null;
    }

    @Test
    public void startLaunchesRisingBalloons() {
        assertEquals(1080, view.getWidth());
        assertEquals(1920, view.getHeight());
        Bubble b = firstVisibleBalloon();
        assertNotNull(b);
        int top = b.sRect.top;
        frames(100);
        assertEquals(top - 100 * view.yIncrement, b.sRect.top);
        assertTrue(view.yIncrement > 0);
    }
}
