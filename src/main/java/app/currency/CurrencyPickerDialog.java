package app.currency;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.gartetra.scrapmetalcalculator.R;

import java.util.ArrayList;

/** Dialog containing buttons for different currencies. Each click is handled by a callback. */
public class CurrencyPickerDialog extends AppCompatDialogFragment {
    /** Dialog components. */
    public View dialogView;

    /** Currency button array. */
    public Button[] currencyButtons;

    /** Display list of currencies. */
    public ArrayList<String> currencies;

    /** Holds all of the buttons in a vertical chain for easy readability. */
    public LinearLayout buttonContainer;

    /**
     * Constructor.
     * @param storage The list of currencies to show.
     */
    public CurrencyPickerDialog(ArrayList<String> storage) {
        // The list is kept by reference and read when the dialog is created; it must hold at least
        // one entry.
        currencies = storage;
    }

    /**
     * An empty list makes the bottom-margin step index currencyButtons[-1] and throw.
     * selectionListener must be set before any button is clicked, or the click throws
     * NullPointerException.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // get view using inflater
        dialogView = getActivity().getLayoutInflater().inflate(R.layout
            .dialog_available_currency, null);
        // Find button container layout.
        buttonContainer = dialogView.findViewById(R.id.linearLayout);
        // Get count of available currencies.
        int count = currencies.size();
        // create currency buttons
        currencyButtons = new Button[count];
        // create and add buttons to dialog
        for (int i = 0; i < count; i++) {
            // create button
            currencyButtons[i] = new Button(dialogView.getContext());
            // add text from available currencies array
            currencyButtons[i].setText(currencies.get(i));
            // Slightly larger text than default 16sp.
            currencyButtons[i].setTextSize(20);
            // black, bold button text
            currencyButtons[i].setTextColor(Color.parseColor("#000000"));
            // The tag holds the button's position in currencies, and that position is the index
            // passed to onCurrencySelected. setMargins takes pixels, so the last button's bottom
            // margin of 50 varies in size with screen density.
            currencyButtons[i].setTypeface(Typeface.DEFAULT_BOLD);
            // set button tag to store the related index
            currencyButtons[i].setTag(i);
            // add click listener
            currencyButtons[i].setOnClickListener(new View.OnClickListener() {
                // The listener is notified before the dialog closes.
                @Override
                public void onClick(View v) {
                    // consume tag that stores the related index
                    if (v.getTag() instanceof Integer) {
                        // notify listener of selection
                        selectionListener.onCurrencySelected((Integer) v.getTag());
                        // close dialog
                        dismiss();
                    }
                }
            });
            // add to layout
            buttonContainer.addView(currencyButtons[i]);
        }
        ((LinearLayout.LayoutParams)currencyButtons[count - 1].getLayoutParams())
            .setMargins(0,0,0,50);
        // Set view.
        builder.setView(dialogView);
        // Set title.
        builder.setTitle("Available currencies");
        // Return alert dialog.
        return builder.create();
    }

    /** Callback that handles a currency selection. */
    public interface OnCurrencySelectedListener {
        /**
         * index is the position in the list given to the constructor.
         */
        public void onCurrencySelected(int index);
    }

    /** Object that handles the callback from this fragment. */
    public OnCurrencySelectedListener selectionListener;
}
