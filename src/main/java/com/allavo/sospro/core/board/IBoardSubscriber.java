package com.allavo.sospro.core.board;

/**
 * Implemented by boards that take a listener and notify it through fireBoardChange.
 */
public interface IBoardSubscriber {
    public void setBoardListener(IBoardListener listener);

    public void fireBoardChange();
}
