/*
 * Shows a dialog with O and S images. Tapping one calls the hosting GameActivity's playO or playS
 * with the stored row and column, then dismisses the dialog. setRow and setCol must be called
 * before the dialog is shown, because otherwise both fields keep their default of 0. Cancelling
 * the dialog plays nothing.
 */
package com.allavo.sospro.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allavo.sospro.R;
import com.allavo.sospro.activity.GameActivity;

/**
 * Dialog Fragment to allow the user to pick an O or S for their move.
 */
public class MovePickerFragment extends DialogFragment
{
    private ImageView moveO;
    private ImageView moveS;

    /**
     * The target coordinates are passed unchanged to playO or playS and are held only in this
     * instance's fields.
     */
    private int row;
    private int col;

    public void setRow(int row)
    {
        this.row = row;
    }

    public void setCol(int col)
    {
        this.col = col;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.move_picker, null);
        builder.setView(view);

        moveO = view.findViewById(R.id.imgMoveO);
        moveS = view.findViewById(R.id.imgMoveS);

        // Attempt to play O
        moveO.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ((GameActivity) getActivity()).playO(row, col);
                // The dialog is dismissed right after the call, so it closes whatever the activity
                // does with the move.
                getDialog().dismiss();
            }
        });

        // Attempt to play S
        moveS.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ((GameActivity) getActivity()).playS(row, col);
                getDialog().dismiss();
            }
        });

        // Because the dialog is cancelable, Back closes it without calling either play method.
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.msgMovePicker));

        return builder.create();
    }
}
