/*
 * Records one placed letter: its square, whether it is S or O, the player who placed it, and the
 * scores it completed. When it is built, and again when the player changes, it picks one of two
 * drawables for that player and letter. Scores are added without repeats, so getPointsGenerated
 * counts distinct scores.
 */
package com.allavo.sospro.core;

import com.allavo.sospro.R;
import com.allavo.sospro.core.player.IPlayer;
import com.allavo.sospro.core.player.PlayerType;
import com.allavo.sospro.core.square.SquareState;

import java.util.ArrayList;
import java.util.Iterator;

public class Move {
    private final int row;
    private final int col;
    private final SquareState state;
    /**
     * Scores this move completed; addScore keeps repeats out, as judged by Score's equals.
     */
    private ArrayList<Score> scoresGenerated;
    private IPlayer player;
    /**
     * Chosen once at random in the constructor and in setPlayer, so redrawing the same move keeps
     * showing the same image.
     */
    private int squareStateResourceId;

    public Move(int row, int col, SquareState state, IPlayer player) {
        this.row = row;
        this.col = col;
        this.state = state;
        this.scoresGenerated = new ArrayList<Score>();
        this.player = player;
        this.squareStateResourceId = assignSquareStateResourceId(player.getPlayerType(), state);
    }

    /**
     * PLAYER_1 gets the white images and PLAYER_2 the red ones. For any other player type or
     * letter, the result stays -1.
     */
    private int assignSquareStateResourceId(PlayerType playerType, SquareState state) {
        int retval = -1;
        // Math.random() * 10 lies in [0, 10), its remainder by 2 lies in [0, 2), and the cast
        // gives 0 or 1. For example, 0.37 becomes 3.7, then 1.7, then 1.
        int rndBit = (int)((Math.random() * 10) % 2);

        if (playerType == PlayerType.PLAYER_1) {
            if (state == SquareState.O) {
                switch (rndBit) {
                    case 0:
                        retval = R.drawable.white_o1;
                        break;
                    case 1:
                        retval = R.drawable.white_o2;
                        break;
                }
            } else if (state == SquareState.S) {
                switch (rndBit) {
                    case 0:
                        retval = R.drawable.white_s1;
                        break;
                    case 1:
                        retval = R.drawable.white_s2;
                        break;
                }
            }
        } else if (playerType == PlayerType.PLAYER_2) {
            if (state == SquareState.O) {
                switch (rndBit) {
                    case 0:
                        retval = R.drawable.red_o1;
                        break;
                    case 1:
                        retval = R.drawable.red_o2;
                        break;
                }
            } else if (state == SquareState.S) {
                switch (rndBit) {
                    case 0:
                        retval = R.drawable.red_s1;
                        break;
                    case 1:
                        retval = R.drawable.red_s2;
                        break;
                }
            }
        }

        return retval;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public SquareState getState() {
        return state;
    }

    /**
     * Counts distinct scores, since addScore skips repeats.
     */
    public int getPointsGenerated() {
        return scoresGenerated.size();
    }

    public void addScore(Score score) {
        if (!this.scoresGenerated.contains(score)) {
            this.scoresGenerated.add(score);
        }
    }

    public void addAllScores(ArrayList<Score> scores) {
        for (Score score: scores) {
            addScore(score);
        }
    }

    public IPlayer getPlayer() {
        return player;
    }

    /**
     * Choosing the drawable again makes the image match the new player's colour.
     */
    public void setPlayer(IPlayer player) {
        this.player = player;
        this.squareStateResourceId = assignSquareStateResourceId(player.getPlayerType(), this.state);
    }

    public int getSquareStateResourceId() {
        return squareStateResourceId;
    }

    public Iterator<Score> getScoresGenerated() {
        return this.scoresGenerated.iterator();
    }

    public boolean containsScore(Score score) {
        return this.scoresGenerated.contains(score);
    }
}
