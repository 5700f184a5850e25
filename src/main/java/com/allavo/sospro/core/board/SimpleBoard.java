/*
 * Scratch board used for scoring and search, with two supplied players and public letter-placing
 * methods. createNewBoardFrom rebuilds a copy by replaying another board's history into a fresh
 * grid. Play on the copy leaves the source untouched. changeTurn lets a copy switch players after
 * a move that scored nothing.
 */
package com.allavo.sospro.core.board;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.player.IPlayer;
import com.allavo.sospro.core.player.PlayerType;
import com.allavo.sospro.core.player.VirtualPlayer;
import com.allavo.sospro.core.square.SquareState;

import java.util.Iterator;

public class SimpleBoard extends Board {
    private IPlayer player1;
    private IPlayer player2;

    /**
     * The new board always starts with player1 as the current player.
     */
    public SimpleBoard(IPlayer player1, IPlayer player2, IPlayer currentPlayer, int boardSize) {
        super(boardSize);
        this.player1 = player1;
        this.player2 = player2;
        setCurrentPlayer(player1);
    }

    /**
     * The VirtualPlayers here have no PlayerType set, so changeTurn on such a copy leaves the
     * current player unchanged.
     */
    public static SimpleBoard createNewBoardFrom(final Board board) {
        return createNewBoardFrom(board, new VirtualPlayer(), new VirtualPlayer());
    }

    /**
     * Replays each move oldest first through setMove(Move). The copy shares the same Move
     * instances, and each keeps its original player.
     */
    public static SimpleBoard createNewBoardFrom(final Board board, IPlayer player1,
            IPlayer player2) {
        SimpleBoard newBoard =
                new SimpleBoard(player1, player2, board.getCurrentPlayer(), board.getBoardSize());
        Iterator<Move> moves = board.getCurrentMoves();
        while (moves.hasNext()) {
            Move move = moves.next();
            newBoard.setMove(move);
        }
        return newBoard;
    }

    /**
     * Only widens access to public; new moves are owned by the copy's current player.
     */
    @Override public Move setMove(int row, int col, SquareState state) {
        return super.setMove(row, col, state);
    }

    public Move setO(int row, int col) {
        return setMove(row, col, SquareState.O);
    }

    public Move setS(int row, int col) {
        return setMove(row, col, SquareState.S);
    }

    /**
     * A player with a null or unmatched type keeps the turn.
     */
    public void changeTurn() {
        if (getCurrentPlayer().getPlayerType() == PlayerType.PLAYER_1) {
            setCurrentPlayer(player2);
        } else if (getCurrentPlayer().getPlayerType() == PlayerType.PLAYER_2) {
            setCurrentPlayer(player1);
        }
    }
}
