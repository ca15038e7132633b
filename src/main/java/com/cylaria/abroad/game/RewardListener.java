/*
 * Lets callers show a reward dialog for a target user and a game result.
 */
package com.cylaria.abroad.game;

import com.cylaria.abroad.game.model.GameResult2;

public interface RewardListener {
    void show(String targetUid, GameResult2 rewardInfo);
}
