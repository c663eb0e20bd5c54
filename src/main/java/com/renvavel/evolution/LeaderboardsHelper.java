/*
 * Declares a leaderboard service that can show the board and accept a points total.
 */
package com.renvavel.evolution;

public interface LeaderboardsHelper {
    public void showLeaderboard();
    public void sendScore(int points);
}
