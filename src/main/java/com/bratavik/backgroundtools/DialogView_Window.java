package com.bratavik.backgroundtools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Edits the text of updatedTextview. The caller must set updatedTextview before the dialog is
 * shown, and again when its activity is recreated with the dialog open, since onCreateDialog
 * reads it immediately.
 */
public class DialogView_Window extends DialogFragment
{
    EditText editText;
    Button confirmButton;
    public StickerTextView updatedTextview;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView=inflater.inflate(R.layout.dialog, null);
        editText = dialogView.findViewById(R.id.textEdit_update);
        editText.setText(updatedTextview.getText());
        confirmButton = dialogView.findViewById(R.id.setText_inStickerView);
        builder.setView(dialogView);
        final Dialog dialog=builder.create();
        confirmButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The text is trimmed, so whitespace-only input sets an empty string.
                String changedText=editText.getText().toString().trim();
                updatedTextview.setText(changedText);
                dialog.cancel();
            }

        });
        return (dialog);
    }
}
