/*
 * Base for players: fixes at construction whether moves come from the CPU, and holds a PlayerType
 * that stays null until setPlayerType is called.
 */
package com.allavo.sospro.core.player;

public abstract class AbstractPlayer implements IPlayer {
    private PlayerType playerType;
    private boolean isCPUPlayer;

    public AbstractPlayer(boolean isCPUPlayer) {
        this.isCPUPlayer = isCPUPlayer;
    }

    @Override public void setPlayerType(PlayerType type) {
        playerType = type;
    }

    @Override public PlayerType getPlayerType() {
        return playerType;
    }

    @Override public boolean isCPUPlayer() {
        return isCPUPlayer;
    }
}
