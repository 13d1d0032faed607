package app.currency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.gartetra.scrapmetalcalculator.R;

/**
 * Dialog showing a message with up to three buttons.
 */
public class MessageDialog extends AppCompatDialogFragment {
    /** Dialog components. */
    public View dialogView;

    /** Message to display. */
    public String message;

    /** Labels of the three buttons; an empty label hides its button. */
    public String[] options;

    public TextView messageView;

    /** Constructor. */
    public MessageDialog(String text, String[] buttons) {
        // store arguments
        message = text;
        // buttons needs three non-null entries, and an empty string hides that button. The array
        // is kept by reference and read only when the dialog is created.
        options = buttons;
    }

    /**
     * The second and third buttons report to selectionListener; when clicked, null throws
     * NullPointerException.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get view using inflater.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout
            .dialog_textview, null);

        messageView = dialogView.findViewById(R.id.textView);
        messageView.setText(message);

        builder.setView(dialogView);
        // Set title.
        builder.setTitle("");

        // add first button if available; it only closes the dialog
        if (!options[0].equals(null) && options[0].length() > 0) {
            builder.setNeutralButton(options[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // close dialog
                    dismiss();
                }
            });
        }

        // add second button if available
        if (!options[1].equals(null) && options[1].length() > 0) {
            // Reports onChoice(false), and the listener runs before the dialog closes.
            builder.setNegativeButton(options[1],
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // notify listener of a negative choice
                        selectionListener.onChoice(false);
                        // close dialog
                        dismiss();
                    }
                });
        }

        // add third button if available
        if (!options[2].equals(null) && options[2].length() > 0) {
            // Reports onChoice(true); the first button reports no choice at all.
            builder.setPositiveButton(options[2],
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // notify listener of a positive choice
                        selectionListener.onChoice(true);
                        // close dialog
                        dismiss();
                    }
                });
        }
        // Return alert dialog.
        return builder.create();
    }

    /** Callback that handles a choice made in this dialog. */
    public interface ChoiceListener {
        void onChoice(Boolean choice);
    }

    /** Object that handles the callback from this fragment. */
    public ChoiceListener selectionListener;
}
