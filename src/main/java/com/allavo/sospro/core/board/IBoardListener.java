/*
 * Callback with no arguments that GameBoard calls after each placed, undone or redone move.
 */
package com.allavo.sospro.core.board;

public interface IBoardListener {
    public void onBoardChange();
}
