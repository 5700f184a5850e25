/*
 * Names the eight compass steps used to walk lines across the board. For each step,
 * applyRowDirection and applyColDirection return the move's row or column moved by offset squares.
 * Row numbers grow downward, so UP subtracts from the row. Column numbers grow to the right. A
 * negative offset walks the opposite way, which ScoreCalculator uses to find both neighbours of a
 * square.
 */
package com.allavo.sospro.core;

public enum Direction {
    RIGHT, UP_RIGHT, UP, UP_LEFT, LEFT, DOWN_LEFT, DOWN, DOWN_RIGHT;

    /**
     * For example, UP_RIGHT with offset 1 from column 5 gives 6, and with offset -1 gives 4; UP
     * and DOWN leave the column unchanged.
     */
    public int applyColDirection(Move move, int offset) {
        int retval = -1;
        switch (this) {
            case RIGHT:
            case UP_RIGHT:
            case DOWN_RIGHT:
                retval = move.getCol() + offset;
                break;
            case UP:
            case DOWN:
                retval = move.getCol();
                break;
            case UP_LEFT:
            case LEFT:
            case DOWN_LEFT:
                retval = move.getCol() - offset;
                break;
            default:
                retval = move.getCol();
                break;
        }
        return retval;
    }
    /**
     * For example, UP_RIGHT with offset 1 from row 5 gives 4, because UP goes toward row 0; RIGHT
     * and LEFT leave the row unchanged.
     */
    public int applyRowDirection(Move move, int offset) {
        int retval = -1;
        switch (this) {
            case RIGHT:
            case LEFT:
                retval = move.getRow();
                break;
            case UP_RIGHT:
            case UP:
            case UP_LEFT:
                retval = move.getRow() - offset;
                break;
            case DOWN_LEFT:
            case DOWN:
            case DOWN_RIGHT:
                retval = move.getRow() + offset;
                break;
            default:
                retval = move.getRow();
                break;
        }
        return retval;
    }
}
