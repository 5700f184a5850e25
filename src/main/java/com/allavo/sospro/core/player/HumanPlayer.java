/*
 * Turns a tapped square and letter into a Move owned by this human, with its scores already
 * attached. The letter is placed on a copy of the board, and scores are gathered against that
 * copy, leaving the live board and its listener unchanged.
 */
package com.allavo.sospro.core.player;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.Score;
import com.allavo.sospro.core.ScoreCalculator;
import com.allavo.sospro.core.board.Board;
import com.allavo.sospro.core.board.SimpleBoard;
import com.allavo.sospro.core.square.SquareState;

import java.util.ArrayList;

public class HumanPlayer extends AbstractPlayer {
    private ScoreCalculator scoreCalculator = new ScoreCalculator();

    public HumanPlayer() {
        this(false);
    }

    public HumanPlayer(boolean isCPUPlayer) {
        super(isCPUPlayer);
    }

    public Move getHumanMove(Board board, int row, int col, SquareState state) {
        Move userMove = new Move(row, col, state, this);
        SimpleBoard newBoard =
                SimpleBoard.createNewBoardFrom(board, new VirtualPlayer(), new VirtualPlayer());
        // A separate Move fills the copy's square; userMove is the one scored and returned.
        newBoard.setMove(row, col, state);
        ArrayList<Score> newScores = scoreCalculator.gatherScores(newBoard, userMove);
        userMove.addAllScores(newScores);
        return userMove;
    }
}
