package com.renvavel.evolution;

/**
 * Does nothing for every leaderboard and analytics call, so the game can run without those
 * services.
 */
public class FakeHelper implements LeaderboardsHelper, FireBaseHelper{
    @Override
    public void sendScore(int score) {

    }

    @Override
    public void showLeaderboard() {

    }

    @Override
    public void logGamePlayed() {

    }

    @Override
    public void logScore(int score) {

    }
}
