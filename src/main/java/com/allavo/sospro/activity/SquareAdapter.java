/*
 * Supplies one image per board square to the BoardView grid. For each position it finds the move
 * played on that square in the board's current moves and shows that move's drawable, or an
 * empty-square drawable when no move is found. Items and ids are not used: getItem returns null
 * and getItemId returns 0.
 */
package com.allavo.sospro.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allavo.sospro.R;
import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.board.GameBoard;
import com.allavo.sospro.view.BoardView;

import java.util.Iterator;

public class SquareAdapter extends BaseAdapter {
    private Context mContext;
    private GameBoard gameBoard;
    public SquareAdapter(Context c) {
        mContext = c;
    }

    public void setBoard(GameBoard gameBoard) {
        this.gameBoard = gameBoard;
    }

    @Override
    public int getCount() {
        // The grid has size × size cells; for example, a board of 10 gives 100 cells.
        return gameBoard.getBoardSize() * gameBoard.getBoardSize();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // Cells are square, with side equal to the column width. The parent must be a BoardView.
            int width = ((BoardView) parent).getColumnWidth();

            imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        else {
            imageView = (ImageView) convertView;
        }
        // This uses the same column-first mapping as the click handler in GameActivity, so the
        // image for position 23 on a board of 10 is the square at row 3, column 2.
        int row = position % gameBoard.getBoardSize();
        int col = position / gameBoard.getBoardSize();
        // For each cell this is a linear scan of the current moves, so redrawing the whole grid
        // costs about cells × moves checks.
        Iterator<Move> moves = gameBoard.getCurrentMoves();
        Move lastMove = null;
        while (moves.hasNext()) {
            lastMove = moves.next();
            if (lastMove.getRow() == row && lastMove.getCol() == col) {
                break;
            }
            // Clearing after each non-matching move means lastMove is non-null after the loop only
            // when a move on this square was found.
            lastMove = null;
        }
        if (lastMove != null) {
            imageView.setImageResource(lastMove.getSquareStateResourceId());
        }
        else {
            imageView.setImageResource(R.drawable.empty);
        }

        return imageView;
    }

}
