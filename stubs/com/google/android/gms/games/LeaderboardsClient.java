package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games leaderboards: keeps each board's best score in memory, and gives an
 * intent for a board's screen naming the board and its best score.
 */
public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_BEST_SCORE = "bestScore";

    private static final Map<String, Integer> bestScores = new HashMap<>();

    public void submitScore(String boardId, int score) {
        synchronized (bestScores) {
            bestScores.merge(boardId, score, Math::max);
        }
    }

    public Task<Intent> getLeaderboardIntent(String boardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, boardId);
        synchronized (bestScores) {
            if (bestScores.containsKey(boardId)) {
                intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(boardId).intValue());
            }
        }
        return new Task<>(intent);
    }
}
