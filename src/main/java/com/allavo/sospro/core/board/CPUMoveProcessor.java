/*
 * When run, asks the CPU player for a move on the board and applies it through setMove. A
 * GameBoard receiver therefore notifies its listener and may schedule the next CPU turn.
 */
package com.allavo.sospro.core.board;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.player.CPUPlayer;

class CPUMoveProcessor implements Runnable {

    private CPUPlayer cpuPlayer;
    private Board board;

    CPUMoveProcessor(CPUPlayer cpuPlayer, Board board) {
        this.cpuPlayer = cpuPlayer;
        this.board = board;
    }

    @Override
    public void run() {
        Move move = cpuPlayer.getCPUMove(board);
        board.setMove(move);
    }

}
