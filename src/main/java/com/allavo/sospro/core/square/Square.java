package com.allavo.sospro.core.square;

import com.allavo.sospro.core.Move;

/**
 * Wraps a {@link Move} to represent the state of a particular {@link Square}.
 */
public class Square
{
    /**
     * Coordinates are fixed at construction; only the occupying move can change.
     */
    private final int row;
    private final int col;

    /**
     * Null while the square is unoccupied; getState reports that as EMPTY.
     */
    private Move move;

    /**
     * Constructs a new {@link Square} with the given coordinates that are
     * initially unoccupied.
     */
    public Square(int row, int col)
    {
        this.row = row;
        this.col = col;
        this.move = null;
    }

    /**
     * Return the row this {@link Square} is located in.
     */
    public int getRow()
    {
        return row;
    }

    /**
     * Return the column this {@link Square} is located in.
     */
    public int getCol()
    {
        return col;
    }

    /**
     * Sets the given {@link Move} as occupying this {@link Square}.
     */
    public void setMove(Move move)
    {
        // No occupancy check: a later call replaces the existing move, and passing null empties
        // the square like setEmpty.
        this.move = move;
    }

    /**
     * Sets this {@link Square} as empty or unoccupied.
     */
    public void setEmpty()
    {
        this.move = null;
    }

    /**
     * Returns this {@link Square}s {@link SquareState}
     */
    public SquareState getState()
    {
        return move == null ? SquareState.EMPTY : move.getState();
    }
}
