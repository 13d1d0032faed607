package app.currency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartetra.scrapmetalcalculator.R;

/**
 * Dialog showing a message with up to three buttons.
 */
public class MessageDialog extends c.b.k.v {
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
    public Dialog f(Bundle savedInstanceState) {

        // Create builder.
        c.b.k.i.a builder = new c.b.k.i.a(f());
        // Get view using inflater.
        dialogView = f().getLayoutInflater().inflate(R.layout
            .dialog_textview, null);

        messageView = dialogView.findViewById(R.id.textView);
        messageView.setText(message);

        builder.a(dialogView);
        // Set title.
        builder.a.f = "";

        // add first button if available; it only closes the dialog
        if (!options[0].equals(null) && options[0].length() > 0) {
            builder.a.l = options[0];
            builder.a.m = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // close dialog
                    a(false, false);
                }
            };
        }

        // add second button if available
        if (!options[1].equals(null) && options[1].length() > 0) {
            // Reports onChoice(false), and the listener runs before the dialog closes.
            builder.a(options[1],
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // notify listener of a negative choice
                        selectionListener.onChoice(false);
                        // close dialog
                        a(false, false);
                    }
                });
        }

        // add third button if available
        if (!options[2].equals(null) && options[2].length() > 0) {
            // Reports onChoice(true); the first button reports no choice at all.
            builder.b(options[2],
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // notify listener of a positive choice
                        selectionListener.onChoice(true);
                        // close dialog
                        a(false, false);
                    }
                });
        }
        // Return alert dialog.
        return builder.a();
    }

    /** Callback that handles a choice made in this dialog. */
    public interface ChoiceListener {
        void onChoice(Boolean choice);
    }

    /** Object that handles the callback from this fragment. */
    public ChoiceListener selectionListener;
}
