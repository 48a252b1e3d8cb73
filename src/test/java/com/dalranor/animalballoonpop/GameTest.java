/*
 * Exercises the game end to end. launch() builds the activity and wraps a Screen around a bitmap
 * the view's size, frames() alternates drawing with 1 ms of looper time, and tap() sends a lone
 * ACTION_DOWN. Tests steer chance by swapping the view's randy for picks() and halt new balloons
 * with stopLaunching(). They read results from the view's fields and from the SoundPool shadow.
 * Some set DayTimer's static fields or run AnimateRunnable directly, to reach dusk and night
 * without waiting.
 */
package com.dalranor.animalballoonpop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plays the game through MainActivity as Robolectric launches it. Robolectric draws no frames, so
 * frames() draws the view on a Screen as the display would; the view steps its animation from
 * onDraw.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Set anew before each test by launch(); its playView and soundPool are the objects under
     * test.
     */
    MainActivity activity;
    BubblePlayView view;
    Screen screen;
    /**
     * Robolectric's record of the pool; wasResourcePlayed checks by raw resource id, so
     * clearPlayed() is called before a step whose sounds must be told apart from earlier ones.
     */
    ShadowSoundPool sounds;

    /**
     * A record compares component by component, so contains() in a test needs the same bitmap
     * object, position and alpha; alpha is the paint's at draw time.
     */
    record Drawn(Bitmap bitmap, float x, float y, int alpha) {}

    /** The display's canvas; it keeps the sky colour and the bitmaps of the last frame drawn. */
    static class Screen extends Canvas {
        int sky;
        /**
         * Emptied by frames() before each draw, so it holds only the last frame's bitmaps, in draw
         * order.
         */
        ArrayList<Drawn> drawn = new ArrayList<>();

        Screen(Bitmap b) {
            super(b);
        }

        @Override
        public void drawColor(int color) {
            sky = color;
            super.drawColor(color);
        }

        @Override
        public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            // Reads the paint's alpha, so this path needs a non-null Paint.
            drawn.add(new Drawn(b, x, y, p.getAlpha()));
            super.drawBitmap(b, x, y, p);
        }

        @Override
        public void drawBitmap(Bitmap b, Matrix m, Paint p) {
            // A matrix sets the position here, so x and y are recorded as NaN and only the bitmap
            // and alpha of such draws can be checked.
            drawn.add(new Drawn(b, Float.NaN, Float.NaN, p.getAlpha()));
            super.drawBitmap(b, m, p);
        }

        /**
         * Returns the first draw of that exact bitmap object in the last frame, or null when it
         * was not drawn.
         */
        Drawn find(Bitmap b) {
            for (Drawn d : drawn)
                if (d.bitmap() == b) return d;
            return null;
        }
    }

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the view is attached and
        // laid out and its loops are posted before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.playView;
        // Sized from the laid-out view, so the screen matches what the test in
        // startLaunchesRisingBalloons asserts, 1080 by 1920.
        screen = new Screen(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        sounds = shadowOf(activity.soundPool);
    }

    /** Draws n frames, each followed by the animation step that it schedules. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen.drawn.clear();
            view.draw(screen);
            // The main looper is advanced 1 ms so the step that onDraw posts runs before the next
            // draw; without it each frame would draw the same state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    boolean tap(int x, int y) {
        // Only a down event is sent; the result is whatever the view's touch handling returns,
        // which the tests use to tell a hit from a miss.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    boolean tap(Rect r) {
        return tap(r.centerX(), r.centerY());
    }

    /** The view's Random, giving these values first to its nextInt calls. */
    static Random picks(int... values) {
        return new Random() {
            int next;
            @Override
            public int nextInt(int bound) {
                // Hands out the given values in order whatever the bound, then falls back to real
                // randomness; only nextInt(int) is overridden.
                return next < values.length ? values[next++] : super.nextInt(bound);
            }
        };
    }

    /** The lowest visible balloon slot: a tap inside it pops it and no other. */
    Bubble firstVisibleBalloon() {
        // Walks the view's bubbles in list order and returns null when none is visible.
        for (Bubble b : view.bubbles)
            if (b.visible) return b;
        return null;
    }

    /**
     * Lets a balloon rise for the given frames (launching one first where none is out), then pops
     * it with the view's Random giving these values first.
     */
    void popBalloon(int risen, int... values) {
        if (firstVisibleBalloon() == null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bubble b = firstVisibleBalloon();
        // The balloon is chosen before it rises, so the tap goes to its new rect after the frames.
        frames(risen);
        // Set just before the tap so the pop consumes these values first.
        view.randy = picks(values);
        tap(b.sRect);
    }

    /** Pops a balloon high enough up that the animal picked falls before it lands. */
    Ground_Animal_Drawable popFor(int animal) {
        // 300 frames carry the balloon high, so the animal has room to fall; the returned animal
        // is looked up by its id, the same index the view uses.
        popBalloon(300, animal);
        return view.animals.get(animal);
    }

    void stopLaunching() {
        // Removes the pending launcher callback, so no new balloon rises after this.
        view.senderController.removeCallbacks(view.SenderRunnable);
    }

    void framesUntilLanded(Ground_Animal_Drawable a) {
        // Steps up to 200 frames while the animal's state is 0, then fails unless it has reached
        // STATE_STILL.
        for (int i = 0; i < 200 && a.state == 0; i++) frames(1);
        assertEquals(Appplication_Constants.STATE_STILL, a.state);
    }

    @Test
    public void startLaunchesRisingBalloons() {
        assertEquals(1080, view.getWidth());
        assertEquals(1920, view.getHeight());
        Bubble b = firstVisibleBalloon();
        assertNotNull(b);
        int top = b.sRect.top;
        frames(100);
        assertTrue(view.yIncrement > 0);
        // Each frame lifts the balloon by yIncrement, so after 100 frames its top is 100 *
        // yIncrement higher.
        assertEquals(top - 100 * view.yIncrement, b.sRect.top);
        // Drawn where it stood before the frame's step.
        assertTrue(screen.drawn.contains(new Drawn(b.bitmap, b.sRect.left, b.sRect.top + view.yIncrement, 255)));
    }

    @Test
    public void popBringsOutAnAnimalThatLandsAndCrackersOnceThreeAreOut() {
        // Ten seconds of looper time lets the launcher send several balloons before it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The balloons out rise together; no later one comes up under them.
        stopLaunching();
        frames(150);
        // Animal ids paired with the raw sounds at the same index of animalSoundIds: 1 is the dog,
        // 0 the cat, 2 the frog.
        int[] animals = {1, 0, 2};
        int[] animalSounds = {R.raw.dog, R.raw.cat, R.raw.frog};
        for (int i = 0; i < 3; i++) {
            Bubble b = firstVisibleBalloon();
            // Copied before the tap, since the balloon's rect moves once it is popped.
            Rect popped = new Rect(b.sRect);
            sounds.clearPlayed();
            view.randy = picks(animals[i]);
            assertTrue(tap(b.sRect));
            assertFalse(b.visible);
            assertTrue(sounds.wasResourcePlayed(R.raw.balloon));
            assertTrue(sounds.wasResourcePlayed(animalSounds[i]));
            assertEquals(popped, view.splats.get(i).sRect);
            assertTrue(view.animals.get(animals[i]).visible);
            assertEquals(i + 1, view.currentAnimals);
        }
        framesUntilLanded(view.animals.get(1));
        // The landed dog rests below startHe.
        assertTrue(view.animals.get(1).sRect.top > view.startHe);

        sounds.clearPlayed();
        // With three animals out, a fourth pop brings crackers instead, and neither the animal
        // count nor the stack grows.
        assertTrue(tap(firstVisibleBalloon().sRect));
        assertTrue(sounds.wasResourcePlayed(R.raw.balloon));
        assertEquals(1, view.crackers.size());
        assertEquals(3, view.currentAnimals);
        assertEquals(3, view.animalStack.size());
    }

    @Test
    public void specialBalloonsBurstIntoHeartsOrBringOutTheirAnimals() {
        // As SenderRunnable arms them; they rise together from the same spot.
        view.heart = view.star = view.stripe = view.vertical = true;
        // 150 frames bring the four armed balloons up to where they can be tapped.
        frames(150);

        Rect heart = new Rect(view.heartBalloon.sRect);
        tap(heart);
        assertTrue(sounds.wasResourcePlayed(R.raw.balloon));
        assertFalse(view.heart);
        assertTrue(view.crackers.get(0).explosionTypeHeart);
        assertEquals(heart, view.splats.get(0).sRect);

        // The star balloon brings out animal 4, the koala, and the stripe balloon animal 5, the
        // land duck, with no pick from Random.
        tap(view.starBalloon.sRect);
        assertTrue(view.animals.get(4).visible);
        assertTrue(sounds.wasResourcePlayed(R.raw.koala));
        assertEquals(1, view.currentAnimals);

        tap(view.stripeBalloon.sRect);
        assertTrue(view.animals.get(5).visible);
        assertTrue(sounds.wasResourcePlayed(R.raw.landduck));
        assertEquals(2, view.currentAnimals);

        // The vertical balloon's animal comes from Random; 6 is the first bird.
        view.randy = picks(6);
        tap(view.verticalBalloon.sRect);
        assertFalse(view.vertical);
        assertTrue(view.animals.get(6).visible);
        assertTrue(sounds.wasResourcePlayed(R.raw.bird1));
        assertEquals(3, view.currentAnimals);
        assertEquals(4, view.splats.size());

        // A vertical balloon whose animal is already out pops with none.
        view.vertical = true;
        frames(150);
        sounds.clearPlayed();
        // Picks 4, the koala, which the star balloon already brought out.
        view.randy = picks(4);
        Rect spot = new Rect(view.verticalBalloon.sRect);
        tap(spot);
        assertFalse(view.vertical);
        assertTrue(sounds.wasResourcePlayed(R.raw.balloon));
        assertFalse(sounds.wasResourcePlayed(R.raw.koala));

        // It went back below the screen, so its old spot holds nothing to pop again.
        sounds.clearPlayed();
        int splats = view.splats.size();
        tap(spot);
        assertFalse(sounds.wasResourcePlayed(R.raw.balloon));
        assertEquals(splats, view.splats.size());
    }

    @Test
    public void foxComesOutOnlyAfterBeingSkipped() {
        // The first pick, 3 (the fox), is turned down and counted in fox_factor; the second, 2
        // (the frog), comes out.
        popBalloon(150, 3, 2);
        assertFalse(view.animals.get(3).visible);
        assertTrue(view.animals.get(2).visible);
        assertEquals(1, view.fox_factor);

        // With fox_factor at 4, the same pick brings the fox out and sets the count back to 0.
        view.fox_factor = 4;
        popBalloon(150, 3);
        assertTrue(view.animals.get(3).visible);
        assertTrue(sounds.wasResourcePlayed(R.raw.fox));
        assertEquals(0, view.fox_factor);
    }

    @Test
    public void tappedCloudPuffsAndDrifts() {
        cloud_drawable cloud = view.clouds.get(1);
        int left = cloud.sRect.left;
        assertTrue(tap(cloud.sRect));
        assertTrue(cloud.isEffect);
        assertTrue(sounds.wasResourcePlayed(R.raw.cloud));
        // cloudUpdates frames take the puff counter to its peak, and as many again bring it back
        // to 0.
        frames(Appplication_Constants.cloudUpdates);
        assertEquals(Appplication_Constants.cloudUpdates, cloud.effectCounter);
        frames(Appplication_Constants.cloudUpdates);
        assertEquals(0, cloud.effectCounter);
        // The cloud kept drifting throughout: speed on each of the 2 * cloudUpdates frames.
        assertEquals(left + 2 * Appplication_Constants.cloudUpdates * cloud.speed, cloud.sRect.left);
        tap(cloud.sRect);
        assertFalse(cloud.isEffect);

        // Past the right edge it comes back in from the left.
        cloud.sRect.offsetTo(view.gameWidth - 1, cloud.sRect.top);
        // Two frames: the wrap leaves the right edge at 0, so a further step is needed before it
        // is above 0.
        frames(2);
        assertTrue(cloud.sRect.left < 0);
        assertTrue(cloud.sRect.right > 0);
    }

    @Test
    public void tappedSunSpinsOnceAndSoundsByDayOrNight() {
        Rect sun = view.sunDrawable.sRect;
        // Tapped just inside the sun's bottom edge, at a point checked to lie in no cloud, so the
        // tap reaches the sun.
        int x = sun.centerX(), y = sun.bottom - 5;
        for (cloud_drawable c : view.clouds) assertFalse(c.sRect.contains(x, y));
        assertTrue(tap(x, y));
        assertTrue(view.sunAnimate);
        assertTrue(sounds.wasResourcePlayed(R.raw.sun));
        frames(10);
        // Half a turn after 10 frames, so 18 degrees a frame; 10 more complete the turn, which
        // sets the angle back to 0 and stops the spin.
        assertEquals(180, view.sunDrawable.angle, 0);
        frames(10);
        assertFalse(view.sunAnimate);
        assertEquals(0, view.sunDrawable.angle, 0);

        // Night: the same spot now sounds one of the two moon sounds, not the sun.
        DayTimer.DayNight = false;
        sounds.clearPlayed();
        tap(x, y);
        assertFalse(sounds.wasResourcePlayed(R.raw.sun));
        assertTrue(sounds.wasResourcePlayed(R.raw.moon) || sounds.wasResourcePlayed(R.raw.moon2));
    }

    @Test
    public void landedAnimalAnswersTapsAndFallingOneDoesNot() {
        // No balloon but the one out rises, so none comes over the dog where it is tapped.
        stopLaunching();
        Ground_Animal_Drawable dog = popFor(1);
        sounds.clearPlayed();
        frames(1);
        // While the dog is still falling, a tap is not handled and plays nothing.
        assertFalse(tap(dog.sRect));
        assertFalse(sounds.wasResourcePlayed(R.raw.dog));

        framesUntilLanded(dog);
        Rect still = new Rect(dog.sRect);
        assertTrue(tap(dog.sRect));
        assertTrue(sounds.wasResourcePlayed(R.raw.dog));
        assertTrue(view.animalAnimating.get(1));
        // 41 frames cover the longest effect, the swing, which RulesTest shows ends in 41 calls,
        // back on the same rect and at angle 0.
        frames(41);
        assertFalse(view.animalAnimating.get(1));
        assertEquals(still, dog.sRect);
        assertEquals(0, dog.angle, 0);
    }

    @Test
    public void animalsLeaveAndFreeTheirPlaces() {
        popBalloon(150, 1);
        Ground_Animal_Drawable dog = view.animals.get(1);
        popBalloon(150, 7);
        Ground_Animal_Drawable bird = view.animals.get(7);
        assertTrue(bird.visible && dog.visible);
        assertEquals(2, view.currentAnimals);
        framesUntilLanded(dog);
        frames(5);
        assertEquals(Appplication_Constants.STATE_STILL, dog.state);
        // Its 7 s on the ground are up: it walks off, and the bird flies out.
        dog.addedTime -= 7001;
        // At most 600 frames for both animals to leave the screen.
        for (int i = 0; i < 600 && (dog.visible || bird.visible); i++) frames(1);
        assertFalse(dog.visible);
        assertFalse(bird.visible);
        assertEquals(0, view.currentAnimals);
        // Leaving also frees the dog's id from animalStack.
        assertFalse(view.animalStack.contains(1));
    }

    @Test
    public void skyFollowsTheDayAndARainbowShowsByDay() {
        Bitmap sun = view.sunDrawable.bitmap, moon = view.moonDrawable.bitmap, rainbow = view.rainbow.bitmap;
        int sky = DayTimer.getColor();
        frames(1);
        assertEquals(sky, screen.sky);
        // By day the sun is drawn at full alpha, and neither the moon nor the rainbow is drawn.
        assertEquals(255, screen.find(sun).alpha());
        assertNull(screen.find(moon));
        assertNull(screen.find(rainbow));

        // Thirty seconds of looper time by day brings the rainbow out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(view.rainbow.visible);
        frames(1);
        assertTrue(screen.find(rainbow).alpha() < 255);
        // Moving startMillis back half the show puts the fade near its peak; a second half moves
        // it past the end, so it hides.
        view.rainbow.startMillis -= Appplication_Constants.RainbowVisibleMillis / 2;
        frames(2);
        assertTrue(screen.find(rainbow).alpha() > 200);
        view.rainbow.startMillis -= Appplication_Constants.RainbowVisibleMillis / 2;
        frames(2);
        assertFalse(view.rainbow.visible);
        assertNull(screen.find(rainbow));

        // Dusk: the sky darkens and the sun fades out, then the moon fades in.
        while (DayTimer.sun_alpha > 128) view.AnimateRunnable.run();
        int fading = (int) DayTimer.sun_alpha;
        sky = DayTimer.getColor();
        frames(1);
        assertEquals(sky, screen.sky);
        assertEquals(fading, screen.find(sun).alpha());
        while (DayTimer.DayNight) view.AnimateRunnable.run();
        // Runs on into the night until the moon has faded fully in.
        do view.AnimateRunnable.run(); while (DayTimer.sun_alpha < 255);
        sky = DayTimer.getColor();
        frames(1);
        assertEquals(sky, screen.sky);
        assertEquals(255, screen.find(moon).alpha());
        assertNull(screen.find(sun));

        // By night the same 30 s brings no rainbow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(view.rainbow.visible);
    }

    @Test
    public void splatsAndCrackersGoAfterTheirTime() {
        view.heart = true;
        frames(150);
        tap(view.heartBalloon.sRect);
        frames(10);
        assertEquals(1, view.splats.size());
        assertEquals(1, view.crackers.size());
        // getDispatched() needs strictly more than WaitMillis, which the milliseconds since the
        // tap make up, so the next frames drop the splat.
        view.splats.get(0).addedTime -= Appplication_Constants.WaitMillis;
        // A second back, plus the time already passed, ends the crackers' run.
        view.crackers.get(0).startMillis -= 1000;
        frames(2);
        assertTrue(view.splats.isEmpty());
        assertTrue(view.crackers.isEmpty());
    }
}
