/*
 * Live board for a human against the CPU, adding two fixed players, turn switching, score totals
 * and one change listener to Board. Each placed move notifies the listener and passes the turn
 * only when it scored nothing. While empty squares remain and the CPU is to play, it posts a
 * CPUMoveProcessor half a second later. That move comes back through setMove and can chain more
 * CPU turns. Undo and redo also notify the listener.
 */
package com.allavo.sospro.core.board;

import android.os.Handler;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.Score;
import com.allavo.sospro.core.player.CPUPlayer;
import com.allavo.sospro.core.player.HumanPlayer;
import com.allavo.sospro.core.player.IPlayer;
import com.allavo.sospro.core.player.PlayerType;
import com.allavo.sospro.core.square.SquareState;

import java.util.ArrayList;
import java.util.Iterator;

public class GameBoard extends Board implements IBoardSubscriber {
    private IBoardListener boardListener;
    private IPlayer player1;
    private IPlayer player2;

    /**
     * Player 1 is the human and moves first; player 2 is the CPU.
     */
    public GameBoard(int size) {
        super(size);
        player1 = new HumanPlayer();
        player1.setPlayerType(PlayerType.PLAYER_1);
        player2 = new CPUPlayer();
        player2.setPlayerType(PlayerType.PLAYER_2);

        setCurrentPlayer(player1);
    }

    public void undo() {
        super.undo();
        fireBoardChange();
    }

    public void redo() {
        super.redo();
        fireBoardChange();
    }

    /**
     * Swaps by PlayerType; a player matching neither type keeps the turn.
     */
    public void changeTurn() {
        if (getCurrentPlayer().getPlayerType() == PlayerType.PLAYER_1) {
            setCurrentPlayer(player2);
        } else if (getCurrentPlayer().getPlayerType() == PlayerType.PLAYER_2) {
            setCurrentPlayer(player1);
        }
    }

    /**
     * History is updated before notifying so the listener sees the new move, and the turn changes
     * before the CPU check so that check sees who plays next.
     */
    @Override public void setMove(Move move) {
        super.setMove(move);

        fireBoardChange();

        // A scoring move keeps the turn. For example, a CPU move worth 1 point leaves the CPU
        // current, so another CPU move is scheduled.
        if (move.getPointsGenerated() == 0) {
            changeTurn();
        }

        if (!isGameOver() && getCurrentPlayer().isCPUPlayer()) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, and the CPU move later runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new CPUMoveProcessor((CPUPlayer) getCurrentPlayer(), this), 500);
        }
    }

    /**
     * Public entry point: wraps the square in a Move owned by the current player and routes it
     * through the overriding setMove.
     */
    public Move setMove(int row, int col, SquareState state) {
        Move currentMove = new Move(row, col, state, getCurrentPlayer());
        setMove(currentMove);
        return currentMove;
    }

    /**
     * Matches moves by PlayerType rather than by player instance and sums their points.
     */
    private int getPlayerScore(IPlayer player) {
        int score = 0;
        PlayerType type = player.getPlayerType();
        Iterator<Move> moves = getCurrentMoves();
        while (moves.hasNext()) {
            Move move = moves.next();
            if (move.getPlayer().getPlayerType() == type) {
                score += move.getPointsGenerated();
            }
        }
        return score;
    }

    public int getPlayer1Score() {
        return getPlayerScore(player1);
    }

    public int getPlayer2Score() {
        return getPlayerScore(player2);
    }

    @Override public void setBoardListener(IBoardListener listener) {
        boardListener = listener;
    }

    @Override public void fireBoardChange() {
        if (boardListener != null) {
            boardListener.onBoardChange();
        }
    }

    /**
     * Collects every Score from every move, in history order.
     */
    public Iterator<Score> getScores() {
        ArrayList<Score> allScores = new ArrayList<Score>();
        Iterator<Move> moves = getCurrentMoves();
        while (moves.hasNext()) {
            Move move = moves.next();
            Iterator<Score> scores = move.getScoresGenerated();
            while (scores.hasNext()) {
                allScores.add(scores.next());
            }
        }
        return allScores.iterator();
    }
}
