package com.allavo.sospro.core;

/**
 * One SOS line, from the first S to the last. A line read from either end is the same score, so
 * an O found from opposite directions counts once.
 */
public class Score {
    private final int startRow;
    private final int startCol;
    private final int endRow;
    private final int endCol;

    public Score(int startRow, int startCol, int endRow, int endCol) {
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartCol() {
        return startCol;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndCol() {
        return endCol;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Score)) {
            return false;
        }
        Score other = (Score) o;
        boolean same = startRow == other.startRow && startCol == other.startCol
                && endRow == other.endRow && endCol == other.endCol;
        boolean reversed = startRow == other.endRow && startCol == other.endCol
                && endRow == other.startRow && endCol == other.startCol;
        return same || reversed;
    }

    @Override
    public int hashCode() {
        // The same for both ends in either order, so a line and its reverse agree.
        return (31 * startRow + startCol) + (31 * endRow + endCol);
    }
}
