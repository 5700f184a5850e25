package com.allavo.sospro.core.player;

/**
 * Non-CPU player with no behavior of its own, used as the owner of moves on board copies.
 */
public class VirtualPlayer extends AbstractPlayer {
    public VirtualPlayer() {
        super(false);
    }
}
