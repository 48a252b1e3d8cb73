package com.dalranor.animalballoonpop;

/**
 * Told by a Ground_Animal_Drawable once its animal has left the screen.
 */
public interface Visibility_Listener {
    void onMovedComplete(int id);
}
