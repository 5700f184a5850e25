/*
 * Shows a dialog with a number picker limited to 5 through 15 and preset to the hosting
 * GameActivity's current board size. Pressing OK passes the chosen value to that activity's
 * resetBoard. The host must be a GameActivity, because both the preset and the OK handler cast it.
 */
package com.allavo.sospro.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.allavo.sospro.R;
import com.allavo.sospro.activity.GameActivity;

/**
 * Fragment to allow the user to pick a board size for the next game.
 */
public class BoardSizePickerFragment extends DialogFragment
{
    private NumberPicker boardSizePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.board_size_picker, null);
        builder.setView(view);

        boardSizePicker = view.findViewById(R.id.numberPicker1);

        // These bounds ensure any value handed to resetBoard lies between 5 and 15 inclusive.
        boardSizePicker.setMinValue(5);
        boardSizePicker.setMaxValue(15);
        boardSizePicker.setValue(((GameActivity) getActivity()).getBoardSize());
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes by scrolling rather than by typing.
        boardSizePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.msgBoardSizePicker));
        builder.setPositiveButton(R.string.lblBtnOK, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                ((GameActivity) getActivity()).resetBoard(boardSizePicker.getValue());
            }
        });

        return builder.create();
    }
}
