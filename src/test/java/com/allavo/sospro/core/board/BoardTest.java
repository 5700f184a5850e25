/*
 * Plays a fixed sequence on a 5×5 SimpleBoard, with changeTurn handing play between human and CPU,
 * then checks that undo and redo move one group at a time. A group is one human move plus the CPU
 * moves directly after it. So h1 with c1 and c2 is one group, h2 stands alone because a human move
 * follows it, and h3 with c3 is another.
 */
package com.allavo.sospro.core.board;

import static org.junit.Assert.assertEquals;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.player.CPUPlayer;
import com.allavo.sospro.core.player.HumanPlayer;
import com.allavo.sospro.core.player.IPlayer;
import com.allavo.sospro.core.player.PlayerType;
import com.allavo.sospro.core.square.SquareState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class BoardTest {
    private static List<Move> moves(Board board) {
        List<Move> moves = new ArrayList<Move>();
        for (Iterator<Move> it = board.getCurrentMoves(); it.hasNext(); ) {
            moves.add(it.next());
        }
        return moves;
    }

    @Test
    public void undoAndRedoGroupCpuRepliesWithTheHumanMoveBeforeThem() {
        IPlayer human = new HumanPlayer();
        human.setPlayerType(PlayerType.PLAYER_1);
        IPlayer cpu = new CPUPlayer();
        cpu.setPlayerType(PlayerType.PLAYER_2);
        SimpleBoard board = new SimpleBoard(human, cpu, human, 5);
        Move h1 = board.setS(0, 0);
        board.changeTurn();
        Move c1 = board.setO(1, 1);
        Move c2 = board.setS(2, 2);
        board.changeTurn();
        Move h2 = board.setO(3, 3);
        Move h3 = board.setS(4, 4);
        board.changeTurn();
        Move c3 = board.setO(0, 4);

        // The first undo removes h3 and c3 and empties (0,4).
        board.undo();
        assertEquals(Arrays.asList(h1, c1, c2, h2), moves(board));
        assertEquals(SquareState.EMPTY, board.getSquareState(0, 4));
        // Removes h2, then the next undo removes h1, c1 and c2; the fourth undo finds nothing
        // left.
        board.undo();
        board.undo();
        board.undo();
        assertEquals(0, moves(board).size());

        // Redo restores whole groups in order, first h1, c1 and c2.
        board.redo();
        assertEquals(Arrays.asList(h1, c1, c2), moves(board));
        assertEquals(SquareState.S, board.getSquareState(2, 2));
        board.redo();
        assertEquals(Arrays.asList(h1, c1, c2, h2), moves(board));
        // Restores h3 with c3; the last redo has nothing left to add.
        board.redo();
        board.redo();
        assertEquals(Arrays.asList(h1, c1, c2, h2, h3, c3), moves(board));
    }
}
