package com.renvavel.evolution;

/**
 * Analytics calls the game makes: one per game played, one per score.
 */
public interface FireBaseHelper {
    void logGamePlayed();
    void logScore(int score);
}
