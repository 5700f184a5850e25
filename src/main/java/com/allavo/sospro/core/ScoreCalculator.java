/*
 * Finds the SOS lines completed by a move that is already on the board. For each of the eight
 * directions, gatherScore reads three squares in a line through the move and makes a Score from
 * end to end when they read S, O, S. gatherScores then drops lines the board has scored before and
 * lines already found for this move.
 */
package com.allavo.sospro.core;

import com.allavo.sospro.core.board.Board;
import com.allavo.sospro.core.square.SquareState;

import java.util.ArrayList;

public class ScoreCalculator {
    public ScoreCalculator() {

    }

    /**
     * The result can hold up to eight scores; for example, an S placed at the meeting point of two
     * finished lines scores in both directions.
     */
    public ArrayList<Score> gatherScores(Board targetBoard, Move move) {
        ArrayList<Score> newScores = new ArrayList<Score>();
        for (Direction direction : Direction.values()) {
            Score newScore = gatherScore(targetBoard, move, direction);
            // Excluding lines for which isScoredBefore is true stops a finished SOS from counting
            // again.
            if (newScore != null && (targetBoard.isScoredBefore(newScore) == false)) {
                //Do not add same score more than once per move
                if (!newScores.contains(newScore)) {
                    newScores.add(newScore);
                }
            }
        }
        return newScores;
    }

    private Score gatherScore(Board targetBoard, Move move, Direction direction) {
        Score score = null;
        SquareState start = null;
        SquareState middle = null;
        SquareState end = null;
        int startRow = -1;
        int startCol = -1;
        int endRow = -1;
        int endCol = -1;
        try {
            // With an O, the move is the middle square, so the squares one step backward and one
            // step forward are the ends. This reads the move's own square from the board, so the
            // move must already be placed.
            if (move.getState() == SquareState.O) {
                // If the initial state is O
                startRow = direction.applyRowDirection(move, -1);
                startCol = direction.applyColDirection(move, -1);
                endRow = direction.applyRowDirection(move, +1);
                endCol = direction.applyColDirection(move, +1);
                start = targetBoard.getSquareState(startRow, startCol);
                middle = targetBoard.getSquareState(move.getRow(), move.getCol());
                end = targetBoard.getSquareState(endRow, endCol);
            } else if (move.getState() == SquareState.S) {
                // If the initial state is S
                startRow = move.getRow();
                startCol = move.getCol();
                endRow = direction.applyRowDirection(move, +2);
                endCol = direction.applyColDirection(move, +2);
                start = targetBoard.getSquareState(startRow, startCol);
                middle = targetBoard.getSquareState(direction.applyRowDirection(move, +1),
                        direction.applyColDirection(move, +1));
                end = targetBoard.getSquareState(endRow, endCol);
            }
            // The Score runs from start to end; for an O, opposite directions find the same line
            // with its ends swapped.
            if (start == SquareState.S && middle == SquareState.O && end == SquareState.S) {
                // It is a score
                score = new Score(startRow, startCol, endRow, endCol);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Outside the board: no score in this direction
        }
        return score;
    }

}
