/*
 * Places letters on a 5×5 SimpleBoard with two VirtualPlayers and counts the Score lines that
 * ScoreCalculator.gatherScores finds for the placement just made. setS and setO return the new
 * Move, so each check isolates what that one letter completes.
 */
package com.allavo.sospro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allavo.sospro.core.board.SimpleBoard;
import com.allavo.sospro.core.player.VirtualPlayer;

import org.junit.Test;

public class ScoreCalculatorTest {
    private final ScoreCalculator calculator = new ScoreCalculator();
    private final SimpleBoard board = new SimpleBoard(new VirtualPlayer(), new VirtualPlayer(), null, 5);

    private int points(Move move) {
        return calculator.gatherScores(board, move).size();
    }

    @Test
    public void lineCountsOnceWhetherCompletedByTheOOrAnS() {
        board.setS(0, 0);
        board.setS(0, 2);
        // The O in the middle completes (0,0)-(0,2).
        assertEquals(1, points(board.setO(0, 1)));
        board.setS(2, 0);
        board.setO(2, 1);
        // The S at the end completes (2,0)-(2,2).
        assertEquals(1, points(board.setS(2, 2)));
        board.setO(4, 1);
        board.setS(4, 2);
        // The S at the start completes (4,0)-(4,2).
        assertEquals(1, points(board.setS(4, 0)));
    }

    @Test
    public void linesAtTheEdgeAndOnDiagonalsScore() {
        board.setO(1, 1);
        board.setS(2, 2);
        board.setO(3, 1);
        board.setS(2, 0);
        // One point each: diagonal (0,0)-(1,1)-(2,2) and diagonal (4,2)-(3,1)-(2,0), both touching
        // the board edge.
        assertEquals(2, points(board.setS(0, 0)) + points(board.setS(4, 2)));
        // The corner (4,4) has no O beside it, so it completes nothing.
        assertEquals(0, points(board.setS(4, 4)));
    }

    @Test
    public void sCompletingTwoLinesScoresTwo() {
        board.setS(0, 0);
        board.setO(0, 1);
        board.setS(2, 2);
        board.setO(1, 2);
        // Completes row (0,0)-(0,2) and column (0,2)-(2,2) at once.
        assertEquals(2, points(board.setS(0, 2)));
    }

    @Test
    public void lineScoredBeforeDoesNotCountAgain() {
        board.setS(0, 0);
        board.setS(0, 2);
        Move move = board.setO(0, 1);
        // Recording the move's scores marks its line as taken.
        move.addAllScores(calculator.gatherScores(board, move));
        assertEquals(0, points(move));
        // The reversed ends still match, through Score's order-free equality.
        assertTrue(board.isScoredBefore(new Score(0, 2, 0, 0)));
    }
}
