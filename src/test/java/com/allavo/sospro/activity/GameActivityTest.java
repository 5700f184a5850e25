/*
 * Drives GameActivity under Robolectric the way a player does: tapping cells, choosing O or S in
 * the picker, and clicking the buttons, while stepping the paused main looper's clock so the CPU's
 * delayed replies run. Helpers read the live GameBoard by reflection and each cell's drawable
 * through the BoardView adapter. Tests then compare board state, move history, score text, drawn
 * lines, undo/redo, restart, board size, the persisted reset count and the interstitial log
 * entries. start() builds a fresh activity before every test, so no state carries between tests.
 */
package com.allavo.sospro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allavo.sospro.R;
import com.allavo.sospro.common.Persist;
import com.allavo.sospro.core.Move;
import com.allavo.sospro.core.Score;
import com.allavo.sospro.core.board.GameBoard;
import com.allavo.sospro.core.player.HumanPlayer;
import com.allavo.sospro.core.square.SquareState;
import com.allavo.sospro.view.BoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Each job of the game, played from GameActivity as a player does it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Kept alongside the activity so tests can drive lifecycle events such as window focus and
     * pause/stop/destroy.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the board and views exist before any test
        // touches them.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private GameBoard board() {
        try {
            // The field is read on every call, so the result is whatever GameBoard the activity
            // holds at that moment, including one replaced by restart or a new board size.
            Field field = GameActivity.class.getDeclaredField("board");
            field.setAccessible(true);
            return (GameBoard) field.get(activity);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    private BoardView boardView() {
        return activity.findViewById(R.id.boardView);
    }

    private void idle(long millis) {
        // idleFor moves the looper's clock forward and runs each task due by then; the CPU answers
        // through a delayed task, so tests step time with this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // idle(0) runs only the work already due, such as what the click posted, without moving
        // time forward.
        idle(0);
    }

    /** Taps a cell and returns the O/S picker it opened, or null. */
    private DialogFragment tap(int row, int col) {
        // Adapter positions are column-major: position = col * size + row, so on the 10×10 board
        // (3,2) is 2 * 10 + 3 = 23.
        boardView().performItemClick(null, col * board().getBoardSize() + row, 0);
        idle(0);
        // Null when the tap opened no picker, as on the CPU's turn or on a filled cell.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("movePickerFragment");
    }

    private void play(int row, int col, int letterId) {
        // Needs a picker to have opened; on a null tap this throws.
        tap(row, col).getDialog().findViewById(letterId).performClick();
        idle(0);
    }

    private List<Move> moves() {
        List<Move> moves = new ArrayList<Move>();
        // Copied into a list so tests can index the history and compare it with equals.
        for (Iterator<Move> it = board().getCurrentMoves(); it.hasNext(); ) {
            moves.add(it.next());
        }
        return moves;
    }

    private int drawableAt(int row, int col) {
        ImageView cell = (ImageView) boardView().getAdapter()
                .getView(col * board().getBoardSize() + row, null, boardView());
        // The drawable resource id the cell's image was created from, which is how tests tell
        // empty, white and red letters apart.
        return shadowOf(cell.getDrawable()).getCreatedFromResId();
    }

    private String score(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean humanTurn() {
        return !board().getCurrentPlayer().isCPUPlayer();
    }

    /** Plays the human's first scoring placement through the picker; false when there is none. */
    private boolean playScoringMove() {
        GameBoard board = board();
        // Only valid on the human's turn; on the CPU's turn the cast fails.
        HumanPlayer human = (HumanPlayer) board.getCurrentPlayer();
        for (int row = 0; row < board.getBoardSize(); row++) {
            for (int col = 0; col < board.getBoardSize(); col++) {
                if (board.getSquareState(row, col) != SquareState.EMPTY) {
                    continue;
                }
                for (SquareState letter : new SquareState[] {SquareState.O, SquareState.S}) {
                    // O is tried before S, and the first cell in row-major order where
                    // getHumanMove reports points is played.
                    if (human.getHumanMove(board, row, col, letter).getPointsGenerated() > 0) {
                        play(row, col, letter == SquareState.O ? R.id.imgMoveO : R.id.imgMoveS);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Plays S in the first empty cells, the CPU answering, until the human can score; then scores. */
    private void playUntilHumanScores() {
        for (int turns = 0; !playScoringMove(); turns++) {
            // Caps the loop so a game that never offers the human a score fails rather than
            // hanging.
            assertTrue(turns < 1000);
            if (board().isGameOver()) {
                // A finished board is restarted so play can continue.
                click(R.id.btnRestart);
            } else {
                int position = 0;
                // position / 10 and position % 10 assume the 10×10 board and scan row by row;
                // position 13 is row 1, col 3.
                while (board().getSquareState(position / 10, position % 10) != SquareState.EMPTY) {
                    position++;
                }
                play(position / 10, position % 10, R.id.imgMoveS);
                // A minute is far past the 500 ms reply delay, so the CPU finishes every reply,
                // extra turns from its own scores included.
                idle(60000);
            }
        }
    }

    @Test
    public void startOpensEmptyTenByTenBoardAndCountsTheReset() {
        assertEquals(10, board().getBoardSize());
        assertEquals(100, boardView().getAdapter().getCount());
        for (int position = 0; position < 100; position++) {
            // position % 10 as row and position / 10 as col visits every cell exactly once.
            assertEquals(R.drawable.empty, drawableAt(position % 10, position / 10));
        }
        assertEquals("0", score(R.id.txtPlayer1Score));
        assertEquals("0", score(R.id.txtPlayer2Score));
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
        // InterstitialAd logs "loadAd " plus its ad unit id; the first entry is the load made at
        // launch.
        assertEquals("loadAd placeholder-interstitial-ad-unit",
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        // Launching counts as the first reset.
        assertEquals(1, Persist.getResetCount(activity));
    }

    @Test
    public void tapOpensPickerOnlyOnEmptyCellOnHumanTurn() {
        DialogFragment picker = tap(3, 2);
        assertTrue(picker.getDialog().isShowing());
        picker.getDialog().findViewById(R.id.imgMoveO).performClick();
        idle(0);
        assertEquals(SquareState.O, board().getSquareState(3, 2));
        // An O on an otherwise empty board scores nothing, so the turn has passed to the CPU and
        // no picker opens.
        assertNull(tap(5, 5)); // the CPU is to play
        idle(60000);
        assertTrue(humanTurn());
        assertNull(tap(3, 2)); // filled
    }

    @Test
    public void playPlacesWhiteLetterClosesPickerAndPassesTurnToCpu() {
        tap(4, 7).getDialog().findViewById(R.id.imgMoveS).performClick();
        // 499 ms stops one millisecond short of the CPU's 500 ms delay, so only the human's move
        // is in the history.
        idle(499);
        assertEquals(SquareState.S, board().getSquareState(4, 7));
        // A white S may use either of two drawables, so the test accepts both.
        assertTrue(Arrays.asList(R.drawable.white_s1, R.drawable.white_s2).contains(drawableAt(4, 7)));
        assertNull(activity.getFragmentManager().findFragmentByTag("movePickerFragment"));
        assertFalse(humanTurn());
        assertEquals(1, moves().size());
        // The last millisecond makes the CPU reply due.
        idle(1);
        Move reply = moves().get(1);
        assertTrue(reply.getPlayer().isCPUPlayer());
        assertTrue(Arrays.asList(R.drawable.red_o1, R.drawable.red_o2, R.drawable.red_s1, R.drawable.red_s2)
                .contains(drawableAt(reply.getRow(), reply.getCol())));
        assertTrue(humanTurn());
    }

    @Test
    public void scoringMoveKeepsTurnAndShowsScore() {
        playUntilHumanScores();
        // The last move is the human's scoring one, because scoring keeps the turn.
        Move scoring = moves().get(moves().size() - 1);
        assertTrue(scoring.getPointsGenerated() > 0);
        assertEquals(Integer.toString(board().getPlayer1Score()), score(R.id.txtPlayer1Score));
        assertEquals(Integer.toString(board().getPlayer2Score()), score(R.id.txtPlayer2Score));
        // With the turn still the human's, a minute of idling must add no CPU move.
        idle(60000);
        assertTrue(humanTurn());
        assertEquals(scoring, moves().get(moves().size() - 1));
    }

    @Test
    public void cpuAnswersAfter500msAndPlaysAgainWhileItScores() {
        play(0, 0, R.id.imgMoveS);
        idle(500);
        // An S two cells from (0,0) with the cell between empty gives the CPU a line to score.
        int[][] ends = {{0, 2}, {2, 0}, {2, 2}};
        int end = 0;
        // Skips an end whose cell or midpoint is filled; the midpoint is the end halved, so {2,2}
        // gives (1,1). The three ends and three midpoints are six different cells, and the CPU has
        // placed only one letter, so at most one candidate is blocked and the index stays in
        // range.
        while (board().getSquareState(ends[end][0], ends[end][1]) != SquareState.EMPTY
                || board().getSquareState(ends[end][0] / 2, ends[end][1] / 2) != SquareState.EMPTY) {
            end++;
        }
        play(ends[end][0], ends[end][1], R.id.imgMoveS);
        int before = moves().size();
        // The human's S left S, empty, S in a line, so the CPU's first reply scores and player 2's
        // score reaches at least 1.
        idle(500);
        assertEquals(before + 1, moves().size());
        assertTrue(board().getPlayer2Score() >= 1);
        // Scoring keeps the turn with the CPU.
        assertFalse(humanTurn());
        // Another 500 ms brings the CPU's next move.
        idle(500);
        assertEquals(before + 2, moves().size());
        idle(60000);
        assertTrue(humanTurn());
        List<Move> moves = moves();
        // Every CPU move but the last scored; the last scored nothing, which is what handed the
        // turn back.
        for (int i = before; i < moves.size() - 1; i++) {
            assertTrue(moves.get(i).getPointsGenerated() > 0);
        }
        assertEquals(0, moves.get(moves.size() - 1).getPointsGenerated());
    }

    @Test
    public void boardViewDrawsALinePerScoreInTheScorersPaint() {
        playUntilHumanScores();
        final List<String> lines = new ArrayList<String>();
        // Records each drawLine as "startX,startY,stopX,stopY,colour", with alpha dropped through
        // Color.rgb so only the RGB part is compared.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                int color = paint.getColor();
                lines.add(startX + "," + startY + "," + stopX + "," + stopY + ","
                        + Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
            }
        };
        // onDraw is called directly, so only the recording canvas sees the lines.
        boardView().onDraw(canvas);
        List<String> expected = new ArrayList<String>();
        for (Move move : moves()) {
            int color = move.getPlayer().isCPUPlayer() ? Color.RED : Color.WHITE;
            for (Iterator<Score> it = move.getScoresGenerated(); it.hasNext(); ) {
                Score s = it.next();
                // Expects 30 units per cell with lines between cell centres and the row on the x
                // axis; row 2 gives 2 * 30 + 15 = 75.0. Lines are expected in move order, then in
                // each move's score order.
                expected.add((s.getStartRow() * 30 + 15f) + "," + (s.getStartCol() * 30 + 15f) + ","
                        + (s.getEndRow() * 30 + 15f) + "," + (s.getEndCol() * 30 + 15f) + "," + color);
            }
        }
        assertEquals(expected, lines);
        // The human's score must show as at least one white line.
        assertTrue(lines.toString().contains("," + Color.WHITE));
    }

    @Test
    public void undoTakesBackCpuRepliesAndHumanMove() {
        // With an empty history, undo changes nothing.
        click(R.id.btnUndo); // nothing to undo
        assertEquals(0, moves().size());
        play(3, 3, R.id.imgMoveO);
        // Undo is ignored while the CPU is to play, so the human's move stays.
        click(R.id.btnUndo); // the CPU is to play
        assertEquals(1, moves().size());
        idle(60000);
        // One undo removes the CPU's reply together with the human move before it.
        click(R.id.btnUndo);
        assertEquals(0, moves().size());
        assertEquals(SquareState.EMPTY, board().getSquareState(3, 3));
        assertEquals(R.drawable.empty, drawableAt(3, 3));
        assertEquals("0", score(R.id.txtPlayer2Score));
        assertTrue(humanTurn());
    }

    @Test
    public void redoPutsBackWhatUndoTookAndANewMoveClearsIt() {
        play(3, 3, R.id.imgMoveO);
        idle(60000);
        List<Move> played = moves();
        click(R.id.btnUndo);
        click(R.id.btnRedo);
        // Redo puts back moves equal to those undone.
        assertEquals(played, moves());
        assertEquals(SquareState.O, board().getSquareState(3, 3));
        click(R.id.btnUndo);
        // Playing after an undo drops what could have been redone.
        play(6, 6, R.id.imgMoveS);
        idle(60000);
        List<Move> replayed = moves();
        // Redo now has nothing to restore, so (3,3) stays empty.
        click(R.id.btnRedo);
        assertEquals(replayed, moves());
        assertEquals(SquareState.EMPTY, board().getSquareState(3, 3));
    }

    @Test
    public void restartStartsAnEmptyBoardOfTheSameSize() {
        play(1, 1, R.id.imgMoveS);
        idle(60000);
        click(R.id.btnRestart);
        assertEquals(10, board().getBoardSize());
        assertEquals(0, moves().size());
        assertEquals("0", score(R.id.txtPlayer1Score));
        assertEquals(R.drawable.empty, drawableAt(1, 1));
    }

    @Test
    public void boardSizePickerStartsChosenSizeOnOkAndKeepsGameOnCancel() {
        play(1, 1, R.id.imgMoveS);
        idle(60000);
        GameBoard game = board();
        click(R.id.btnBoardSize);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("boardSizePickerFragment");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        NumberPicker numbers = dialog.findViewById(R.id.numberPicker1);
        // The picker opens on the current size and offers 5 to 15.
        assertEquals(10, numbers.getValue());
        assertEquals(5, numbers.getMinValue());
        assertEquals(15, numbers.getMaxValue());
        // Cancel keeps the very same GameBoard.
        dialog.cancel();
        idle(0);
        assertEquals(game, board());
        click(R.id.btnBoardSize);
        dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("boardSizePickerFragment")).getDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(7);
        // OK starts a fresh 7×7 game: 49 cells, no moves, scores reset.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(7, board().getBoardSize());
        assertEquals(49, boardView().getAdapter().getCount());
        assertEquals(0, moves().size());
        assertEquals("0", score(R.id.txtPlayer1Score));
    }

    @Test
    public void interstitialShowsOnTenthResetAndCountSurvivesRelaunch() {
        // Launch was reset 1, so these eight restarts reach reset 9 without any ad shown.
        for (int reset = 2; reset <= 9; reset++) {
            click(R.id.btnRestart);
        }
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size()); // the preload
        // The tenth reset shows the interstitial, which logs "show", and then a new one is loaded.
        click(R.id.btnRestart);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InterstitialAd");
        assertEquals("show placeholder-interstitial-ad-unit", logs.get(1).msg);
        assertEquals("loadAd placeholder-interstitial-ad-unit", logs.get(2).msg);
        // The relaunch reads the count back from storage: launch plus nine restarts makes 10, and
        // the new launch makes 11.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(11, Persist.getResetCount(activity));
    }

    @Test
    public void focusSetsFullscreenFlags() {
        controller.windowFocusChanged(true);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        int wanted = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Only these three bits are checked; any other flags may also be set.
        assertEquals(wanted, flags & wanted);
    }
}
