package com.allavo.sospro.core.player;

/**
 * The two seats, compared when switching turns and when totalling scores per player.
 */
public enum PlayerType {
    PLAYER_1, PLAYER_2
}
