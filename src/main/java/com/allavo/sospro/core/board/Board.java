/*
 * Holds a square grid of squares plus the move history as two stacks, so that moves can be undone
 * and redone. setMove puts a move on its square and pushes it onto the move stack. Undo pops moves
 * onto the redo stack and empties their squares, and redo moves them back. The current player is
 * stored here but only subclasses set it. Board copies and score totals read the move stack in
 * history order.
 */
package com.allavo.sospro.core.board;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.Score;
import com.allavo.sospro.core.player.IPlayer;
import com.allavo.sospro.core.square.Square;
import com.allavo.sospro.core.square.SquareState;

import java.util.Iterator;
import java.util.Stack;

public abstract class Board {
    /**
     * Indexed [row][col], and each Square is built with its own coordinates.
     */
    private Square[][] board;
    /**
     * History with the oldest move at the bottom; iteration returns moves oldest first.
     */
    private Stack<Move> moveStack;
    /**
     * Undone moves, most recently undone on top; discardRedo empties it.
     */
    private Stack<Move> redoMoveStack;
    private IPlayer currentPlayer;
    private int boardSize;

    public Board(int size) {
        boardSize = size;
        moveStack = new Stack<Move>();
        redoMoveStack = new Stack<Move>();
        board = new Square[boardSize][boardSize];

        for (int i = 0; i < boardSize; i++) {
            for (int j = 0; j < boardSize; j++) {
                board[i][j] = new Square(i, j);
            }
        }
    }

    /**
     * Scans row by row and stops at the first EMPTY square, so the game ends only when no square
     * is empty.
     */
    public boolean isGameOver() {
        for (int i = 0; i < boardSize; i++) {
            for (int j = 0; j < boardSize; j++) {
                if (board[i][j].getState() == SquareState.EMPTY) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getBoardSize() {
        return boardSize;
    }

    public SquareState getSquareState(int row, int col) {
        return board[row][col].getState();
    }

    public Iterator<Move> getCurrentMoves() {
        return moveStack.iterator();
    }

    protected Move setMove(int row, int col, SquareState state) {
        Move currentMove = new Move(row, col, state, currentPlayer);
        setMove(currentMove);
        return currentMove;
    }

    protected void setMove(Move move) {
        board[move.getRow()][move.getCol()].setMove(move);
        moveStack.push(move);
    }

    /**
     * Once any move contains the score the flag stays true, so the result is true if any move in
     * the history holds it, and false for an empty history.
     */
    public boolean isScoredBefore(Score score) {
        boolean scoredBefore = false;
        for (Move m : moveStack) {
            if (scoredBefore || m.containsScore(score)) {
                scoredBefore = true;
            } else {
                scoredBefore = false;
            }
        }
        return scoredBefore;
    }

    private void toRedo() {
        Move redo = redoMoveStack.pop();
        moveStack.push(redo);
        board[redo.getRow()][redo.getCol()].setMove(redo);
    }

    private void toUndo() {
        Move undo = moveStack.pop();
        redoMoveStack.push(undo);
        // Emptying the square lets getSquareState and isGameOver treat it as free again.
        board[undo.getRow()][undo.getCol()].setEmpty();
    }

    /**
     * Rewinds a whole round: first every CPU move on top, then one non-CPU move. For example,
     * history H1, C1, C2 moves C2, then C1, then H1 onto the redo stack.
     */
    public void undo() {
        if (!moveStack.isEmpty()) {
            while (!moveStack.isEmpty() && moveStack.peek().getPlayer().isCPUPlayer()) {
                toUndo();
            }

            if (!moveStack.isEmpty() && !moveStack.peek().getPlayer().isCPUPlayer()) {
                toUndo();
            }
        }
    }

    /**
     * Mirrors undo: one non-CPU move first, then every CPU move that followed it.
     */
    public void redo() {
        if (!redoMoveStack.isEmpty()) {
            if (!redoMoveStack.isEmpty() && !redoMoveStack.peek().getPlayer().isCPUPlayer()) {
                toRedo();
            }

            while (!redoMoveStack.isEmpty() && redoMoveStack.peek().getPlayer().isCPUPlayer()) {
                toRedo();
            }
        }
    }

    public void discardRedo() {
        redoMoveStack.clear();
    }

    public IPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    protected void setCurrentPlayer(IPlayer player) {
        currentPlayer = player;
    }
}
