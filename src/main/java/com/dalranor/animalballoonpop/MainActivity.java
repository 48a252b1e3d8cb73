package com.dalranor.animalballoonpop;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Starts the game: shows a BubblePlayView the size of the screen and plays the sounds it asks for.
 */
public class MainActivity extends Activity {
    SoundPool soundPool;
    HashMap<String, Integer> sounds;
    /**
     * Indexed by the animal ids of BubblePlayView.setInitial(): cat, dog, frog, fox, koala, land
     * duck and the two birds.
     */
    int[] animalSoundIds = {R.raw.cat, R.raw.dog, R.raw.frog, R.raw.fox, R.raw.koala, R.raw.landduck, R.raw.bird1, R.raw.bird2};
    int[] animalSounds;
    BubblePlayView playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        sounds = new HashMap<String, Integer>();
        sounds.put("balloon", soundPool.load(this, R.raw.balloon, 1));
        sounds.put("cloud", soundPool.load(this, R.raw.cloud, 1));
        sounds.put("sun", soundPool.load(this, R.raw.sun, 1));
        sounds.put("moon", soundPool.load(this, R.raw.moon, 1));
        sounds.put("moon2", soundPool.load(this, R.raw.moon2, 1));
        animalSounds = new int[animalSoundIds.length];
        for(int i = 0; i < animalSoundIds.length; i++)
            animalSounds[i] = soundPool.load(this, animalSoundIds[i], 1);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        playView = new BubblePlayView(this, metrics.widthPixels, metrics.heightPixels);
        // The view's loops start once it is attached, and they need its bitmaps.
        playView.setDrawable();
        setContentView(playView);
    }

    public void playSound(String name) {
        soundPool.play(sounds.get(name), 1, 1, 1, 0, 1);
    }

    public void playAnimalSound(int id) {
        soundPool.play(animalSounds[id], 1, 1, 1, 0, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
}
