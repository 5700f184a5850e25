/*
 * Runs the SOS game screen: it builds a GameBoard of the chosen size, draws it in a BoardView
 * through a SquareAdapter, and refreshes the grid and both scores whenever the board reports a
 * change through onBoardChange. Square clicks open a move picker, and playO and playS then apply
 * the chosen letter for the human whose turn it is. Clicks, undo, redo and moves are ignored while
 * the current player is a CPU player. Every reset raises a reset count kept by Persist, and each
 * tenth reset shows a full-screen ad if one has loaded.
 */
package com.allavo.sospro.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.allavo.sospro.R;
import com.allavo.sospro.common.Persist;
import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.board.GameBoard;
import com.allavo.sospro.core.board.IBoardListener;
import com.allavo.sospro.core.player.HumanPlayer;
import com.allavo.sospro.core.square.SquareState;
import com.allavo.sospro.view.BoardSizePickerFragment;
import com.allavo.sospro.view.BoardView;
import com.allavo.sospro.view.MovePickerFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameActivity extends Activity implements IBoardListener {
    private TextView txtPlayer1Score;
    private TextView txtPlayer2Score;
    private Button btnUndo;
    private Button btnRestart;
    private Button btnRedo;
    private Button btnBoardSize;
    private BoardView boardView;
    /**
     * Replaced on every reset; the click handlers, the adapter and the score views all read it, so
     * resetBoard must run before any of them is used.
     */
    private GameBoard board;
    private InterstitialAd mInterstitialAd;

    private void updateScores() {
        txtPlayer1Score.setText(Integer.toString(board.getPlayer1Score()));
        txtPlayer2Score.setText(Integer.toString(board.getPlayer2Score()));
    }

    private void updateBoard() {
        boardView.invalidateViews();
    }

    private void assignViews() {
        txtPlayer1Score = findViewById(R.id.txtPlayer1Score);
        txtPlayer2Score = findViewById(R.id.txtPlayer2Score);
        btnUndo = findViewById(R.id.btnUndo);
        btnRestart = findViewById(R.id.btnRestart);
        btnRedo = findViewById(R.id.btnRedo);
        btnBoardSize = findViewById(R.id.btnBoardSize);
        boardView = findViewById(R.id.boardView);
    }

    /**
     * Registering this activity as the listener is what makes moves, undo and redo repaint the
     * grid and scores through onBoardChange.
     */
    private void initializeBoard(int boardSize) {
        board = new GameBoard(boardSize);
        board.setBoardListener(this);
    }

    /**
     * A new adapter is built for each board because SquareAdapter keeps the board it draws; the
     * old adapter would otherwise keep showing the previous game.
     */
    private void initializeBoardView() {
        SquareAdapter squareAdapter = new SquareAdapter(this);
        squareAdapter.setBoard(board);
        boardView.setAdapter(squareAdapter);
        boardView.setGameBoard(board);
        boardView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions run down each column first: with a board size of 10, position 23 gives
                // row 3 and column 2. SquareAdapter uses the same mapping, so a click hits the
                // square drawn there.
                int row = position % board.getBoardSize();
                int col = position / board.getBoardSize();
                // During a CPU turn, clicks are dropped so a human cannot place a move for the CPU
                // player.
                if (board.getCurrentPlayer().isCPUPlayer()) {
                    // Don't take the click
                } else {
                    // Only empty squares open the picker, which is told the row and column the
                    // chosen letter belongs to.
                    if (board.getSquareState(row, col) == SquareState.EMPTY) {
                        MovePickerFragment movePickerFragment = new MovePickerFragment();
                        movePickerFragment.setRow(row);
                        movePickerFragment.setCol(col);
                        movePickerFragment.show(getFragmentManager(), "movePickerFragment");
                    }
                }
            }

        });
    }

    private void assignListeners() {
        btnBoardSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoardSizePickerFragment boardSizePickerFragment = new BoardSizePickerFragment();
                boardSizePickerFragment.show(getFragmentManager(), "boardSizePickerFragment");
            }
        });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo is blocked during a CPU turn so the history is not changed under a move in
                // progress.
                if (board.getCurrentPlayer().isCPUPlayer()) {
                    // Don't undo while cpu player is playing
                } else {
                    board.undo();
                }
            }
        });

        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (board.getCurrentPlayer().isCPUPlayer()) {
                    // Don't redo while cpu player is playing
                } else {
                    board.redo();
                }
            }
        });

        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart keeps the current board size and counts as a reset, so it can also
                // trigger the ad.
                resetBoard(getBoardSize());
            }
        });
    }

    /**
     * Loads the next full-screen ad; this is called at start-up and again after each ad is closed,
     * so a loaded ad is ready by the next tenth reset.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initializeInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitialAd));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        AdView mAdView = findViewById(R.id.bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This must come before resetBoard, because resetBoard reads mInterstitialAd.
        initializeInterstitialAd();

        // assignViews must run before resetBoard, because initializeBoardView and updateScores use
        // the views it looks up; the first board is 10 by 10, and this start-up reset also raises
        // the stored count.
        assignViews();
        resetBoard(10);
        assignListeners();
    }

    // Full screen mode
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // below api 19
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                // Sticky immersive mode keeps the bars hidden after the user swipes them in
                // briefly; this flag only exists from API 19 onward.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    public void onBoardChange() {
        // Guards against a change reported before any board has been created.
        if (board != null) {
            updateScores();
            updateBoard();
        }
    }

    public int getBoardSize() {
        return board.getBoardSize();
    }

    public void resetBoard(int boardSize) {
        // The count goes up before the check below, so on a first run the count becomes 1 and the
        // ad first shows on the tenth reset, then on the 20th, and so on.
        Persist.setResetCount(this, Persist.getResetCount(this) + 1);
        initializeBoard(boardSize);
        initializeBoardView();
        updateBoard();
        updateScores();
        // When no ad has loaded yet, this reset shows nothing, and the next chance comes ten
        // resets later.
        if (Persist.getResetCount(this) % 10 == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    public void playO(int row, int col) {
        if (board.getCurrentPlayer().isCPUPlayer()) {
            // Don't take the click
        } else {
            // The cast relies on every non-CPU player being a HumanPlayer.
            Move move = ((HumanPlayer) board.getCurrentPlayer()).getHumanMove(board, row, col, SquareState.O);
            // A new move makes the undone moves invalid, so the redo history is dropped before the
            // move is applied.
            board.discardRedo();
            board.setMove(move);
        }
    }

    public void playS(int row, int col) {
        if (board.getCurrentPlayer().isCPUPlayer()) {
            // Don't take the click
        } else {
            // Same as playO, but places an S.
            Move move = ((HumanPlayer) board.getCurrentPlayer()).getHumanMove(board, row, col, SquareState.S);
            board.discardRedo();
            board.setMove(move);
        }
    }
}
