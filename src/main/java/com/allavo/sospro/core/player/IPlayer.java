package com.allavo.sospro.core.player;

/**
 * Player contract: a seat type that can be set after construction and a flag for CPU-driven moves.
 */
public interface IPlayer {
    public PlayerType getPlayerType();

    public void setPlayerType(PlayerType type);

    public boolean isCPUPlayer();
}
