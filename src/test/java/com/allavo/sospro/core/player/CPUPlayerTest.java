/*
 * Asks CPUPlayer.getCPUMove for a placement on a 5×5 SimpleBoard and checks the cell, letter,
 * points and player it returns.
 */
package com.allavo.sospro.core.player;

import static org.junit.Assert.assertEquals;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.board.SimpleBoard;
import com.allavo.sospro.core.square.SquareState;

import org.junit.Test;

public class CPUPlayerTest {
    private final SimpleBoard board = new SimpleBoard(new VirtualPlayer(), new VirtualPlayer(), null, 5);
    private final CPUPlayer cpu = new CPUPlayer();

    @Test
    public void takesThePlacementThatScoresMost() {
        board.setS(0, 0);
        board.setS(0, 2);
        board.setS(2, 0);
        board.setS(2, 2);
        Move move = cpu.getCPUMove(board);
        // An O at (1,1) completes both diagonals between the four corner S's, scoring 2.
        assertEquals(1, move.getRow());
        assertEquals(1, move.getCol());
        assertEquals(SquareState.O, move.getState());
        assertEquals(2, move.getPointsGenerated());
        assertEquals(cpu, move.getPlayer());
    }

    @Test
    public void playsAnEmptyCellWhenNothingScores() {
        // Fills positions 0 to 23 row by row with O, so only (4,4) stays empty and no line can be
        // made.
        for (int position = 0; position < 24; position++) {
            board.setO(position / 5, position % 5);
        }
        Move move = cpu.getCPUMove(board);
        assertEquals(4, move.getRow());
        assertEquals(4, move.getCol());
        assertEquals(0, move.getPointsGenerated());
    }
}
