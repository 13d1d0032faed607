/*
 * Moves a currency picked in the dialog from the activity's available lists to its selected lists
 * and adds a label for it to a grid with two labels per row. selectedIndices and selectedCodes,
 * like availableIndices and availableCodes, are parallel lists that must keep the same length and
 * order, because a position in one is used to read the other. Each LinearLayout in activity.rows
 * holds two selected currencies, and the last row also holds the add button. Where the new label
 * goes therefore depends on whether the new count is even or odd.
 */
package app.currency;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;
import com.gartetra.scrapmetalcalculator.R;

public class CurrencyAddListener implements CurrencyPickerDialog.OnCurrencySelectedListener {
    public final Activity_Preferred_Currencies activity;

    public CurrencyAddListener(Activity_Preferred_Currencies activity_Preferred_Currencies) {
        this.activity = activity_Preferred_Currencies;
    }

    @Override
    public void onCurrencySelected(int selected) {
        // Both values are copied before the removals below, because remove shifts later entries
        // down and selected would then point to the next currency.
        this.activity.selectedIndices.add(this.activity.availableIndices.get(selected));
        this.activity.selectedCodes.add(this.activity.availableCodes.get(selected));
        this.activity.availableIndices.remove(selected);
        this.activity.availableCodes.remove(selected);
        // size is the new count, so the new currency's position is size - 1.
        int size = this.activity.selectedIndices.size();
        // An even count means the new currency is the second in its row. Row (size/2)-1 already
        // holds one label at index 0 and the add button at index 1. For size 4 the row is rows[1]
        // and the new position is 3.
        if (size % 2 == 0) {
            LinearLayout linearLayout = this.activity.rows.get((size / 2) - 1);
            // Removes the add button from this now-full row; it is moved into a new row below.
            linearLayout.removeViewAt(1);
            View view = LayoutInflater.from(this.activity).inflate(R.layout.labeltype_10, linearLayout, false);
            int newIndex = size - 1;
            // Each tag carries the position in the selected lists. The click handlers pass that
            // position to unselectCurrency and showCurrencyPicker.
            view.setTag(Integer.valueOf(newIndex));
            Button button = view.findViewById(R.id.remove_button);
            button.setTag(Integer.valueOf(newIndex));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (view2.getTag() instanceof Integer) {
                        Activity_Preferred_Currencies.unselectCurrency(CurrencyAddListener.this.activity, ((Integer) view2.getTag()).intValue());
                    }
                }
            });
            TextView textView = view.findViewById(R.id.title);
            textView.setTag(Integer.valueOf(newIndex));
            textView.setText(this.activity.selectedCodes.get(newIndex));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (view2.getTag() instanceof Integer) {
                        Activity_Preferred_Currencies.showCurrencyPicker(CurrencyAddListener.this.activity, ((Integer) view2.getTag()).intValue());
                    }
                }
            });
            linearLayout.addView(view, 1);
            // A new row is added at index size/2 and receives the view returned by
            // addButton.getRootView(), so that view follows the last label.
            this.activity.rows.add(new LinearLayout(this.activity));
            this.activity.rows.get(size / 2).addView(this.activity.addButton.getRootView());
            this.activity.container.addView(this.activity.rows.get(size / 2));
        } else {
            // An odd count means the new currency starts a row. Row size/2 holds only the add
            // button, so the label goes in front of it at index 0. For size 3 that is rows[1] with
            // position 2.
            LinearLayout linearLayout2 = this.activity.rows.get(size / 2);
            View view2 = LayoutInflater.from(this.activity).inflate(R.layout.labeltype_10, linearLayout2, false);
            int newIndex = size - 1;
            view2.setTag(Integer.valueOf(newIndex));
            Button button2 = view2.findViewById(R.id.remove_button);
            button2.setTag(Integer.valueOf(newIndex));
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view3) {
                    if (view3.getTag() instanceof Integer) {
                        Activity_Preferred_Currencies.unselectCurrency(CurrencyAddListener.this.activity, ((Integer) view3.getTag()).intValue());
                    }
                }
            });
            TextView textView2 = view2.findViewById(R.id.title);
            textView2.setTag(Integer.valueOf(newIndex));
            textView2.setText(this.activity.selectedCodes.get(newIndex));
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view3) {
                    if (view3.getTag() instanceof Integer) {
                        Activity_Preferred_Currencies.showCurrencyPicker(CurrencyAddListener.this.activity, ((Integer) view3.getTag()).intValue());
                    }
                }
            });
            linearLayout2.addView(view2, 0);
        }
        // Marks the selection as modified for the activity.
        this.activity.changed = 1;
    }
}
