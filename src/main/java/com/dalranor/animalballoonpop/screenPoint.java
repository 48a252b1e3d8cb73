package com.dalranor.animalballoonpop;

/**
 * The type of Animal's screen position.
 */
public class screenPoint {
}
