/*
 * Chooses the CPU's move with a one-ply search. It copies the live board, tries both letters on
 * every empty square and scores each try. The highest-scoring try wins. When nothing scores, it
 * falls back to a random empty square and letter, scored against the live board. The chosen move
 * is reassigned to this player before returning.
 */
package com.allavo.sospro.core.player;

import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.Score;
import com.allavo.sospro.core.ScoreCalculator;
import com.allavo.sospro.core.board.Board;
import com.allavo.sospro.core.board.BoardTreeNode;
import com.allavo.sospro.core.board.SimpleBoard;
import com.allavo.sospro.core.square.SquareState;

import java.util.ArrayList;
import java.util.Iterator;

public class CPUPlayer extends AbstractPlayer {
    private ScoreCalculator scoreCalculator;

    /**
     * this(true) runs first; the calculator needed by getCPUMove is set only in this constructor.
     */
    public CPUPlayer() {
        this(true);
        scoreCalculator = new ScoreCalculator();
    }

    public CPUPlayer(boolean isCPUPlayer) {
        super(isCPUPlayer);
    }

    public Move getCPUMove(Board board) {
        Move move = getMinimaxMove(board);
        // Candidate moves belong to virtual players or the board's current player, so ownership
        // moves to this CPU before the board applies it.
        move.setPlayer(this);
        return move;
    }

    /**
     * Builds one level of children, row by row, with the O leaf before the S leaf on each empty
     * square. A 3x3 board with 4 empty squares gives 8 children, and each child is a full copy
     * that replays the history.
     */
    private void generateLeafs(BoardTreeNode currentNode, IPlayer player1, IPlayer player2) {
        for (int i = 0; i < currentNode.getNode().getBoardSize(); i++) {
            for (int j = 0; j < currentNode.getNode().getBoardSize(); j++) {
                if (currentNode.getNode().getSquareState(i, j) == SquareState.EMPTY) {
                    BoardTreeNode oLeaf =
                            new BoardTreeNode(SimpleBoard.createNewBoardFrom(currentNode.getNode(),
                                    player1, player2));
                    BoardTreeNode sLeaf =
                            new BoardTreeNode(SimpleBoard.createNewBoardFrom(currentNode.getNode(),
                                    player1, player2));

                    Move oMove = oLeaf.getNode().setO(i, j);
                    Move sMove = sLeaf.getNode().setS(i, j);

                    ArrayList<Score> oScores = scoreCalculator.gatherScores(oLeaf.getNode(), oMove);
                    ArrayList<Score> sScores = scoreCalculator.gatherScores(sLeaf.getNode(), sMove);
                    oMove.addAllScores(oScores);
                    sMove.addAllScores(sScores);

                    oLeaf.setMove(oMove);
                    sLeaf.setMove(sMove);
                    // Mirrors GameBoard.setMove: the leaf's turn passes only when its move scored
                    // nothing.
                    if (oMove.getPointsGenerated() == 0) {
                        oLeaf.getNode().changeTurn();
                    }
                    if (sMove.getPointsGenerated() == 0) {
                        sLeaf.getNode().changeTurn();
                    }

                    currentNode.addChild(oLeaf);
                    currentNode.addChild(sLeaf);
                }
            }
        }
    }

    /**
     * Keeps the first child with strictly the most points, so ties go to the earlier one. For
     * example, O at (0,1) worth 1 and S at (2,2) worth 2 gives the S move.
     */
    private Move getMinimaxMove(Board board) {
        Move move = null;

        IPlayer player1 = new VirtualPlayer(); // Player 1 representing human user
        IPlayer player2 = new VirtualPlayer(); // Player 2 representing the CPU
        // Types are set so changeTurn on the leaves can swap between these two players.
        player1.setPlayerType(PlayerType.PLAYER_1);
        player2.setPlayerType(PlayerType.PLAYER_2);

        BoardTreeNode root = new BoardTreeNode(
                SimpleBoard.createNewBoardFrom(board, player1, player2));
        generateLeafs(root, player1, player2);

        Iterator<BoardTreeNode> nodes = root.getChildNodes();
        while (nodes.hasNext()) {
            BoardTreeNode current = nodes.next();
            if (move == null || current.getMove().getPointsGenerated() > move.getPointsGenerated()) {
                move = current.getMove();
            }
        }

        // No children, or a best move worth 0, means no scoring move exists, so a random move is
        // used.
        if (move == null || move.getPointsGenerated() == 0) {
            move = getRandomMove(board);
        }

        return move;
    }

    /**
     * Picks random cells until one is EMPTY and chooses S or O with even odds. Scores are gathered
     * on the live board without placing the move.
     */
    private Move getRandomMove(Board board) {
        int i;
        int j;
        do {
            i = (int) (Math.random() * board.getBoardSize());
            j = (int) (Math.random() * board.getBoardSize());
        } while (board.getSquareState(i, j) != SquareState.EMPTY);

        Move move = new Move(i, j, (Math.random() < 0.5) ? SquareState.S : SquareState.O,
                board.getCurrentPlayer());
        ArrayList<Score> newScores = scoreCalculator.gatherScores(board, move);
        move.addAllScores(newScores);
        return move;
    }
}
