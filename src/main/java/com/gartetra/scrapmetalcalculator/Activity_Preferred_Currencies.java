package com.gartetra.scrapmetalcalculator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.currency.CurrencyAddListener;
import app.currency.CurrencyPickerDialog;
import app.currency.CurrencyReplaceListener;
import app.currency.DoneClickListener;
import app.currency.EditCurrencyClickListener;
import app.currency.MessageDialog;
import app.currency.RemoveCurrencyClickListener;
import app.currency.ResetClickListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Screen for choosing up to six preferred currencies. Currencies are shown two per row, and the
 * add button takes the slot after the last currency.
 */
public class Activity_Preferred_Currencies extends AppCompatActivity {

    /**
     * selectedIndices and selectedCodes are parallel lists, as are availableIndices and
     * availableCodes; every insert or removal must touch both lists of a pair.
     */
    public ArrayList<Integer> selectedIndices;
    public ArrayList<String> selectedCodes;
    public ArrayList<Integer> availableIndices;
    public ArrayList<String> availableCodes;

    public LinearLayout container;
    public Button addButton;
    public ArrayList<LinearLayout> rows;
    /**
     * Set to 1 by unselectCurrency; back press only offers to save while it is 1.
     */
    public byte changed = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry "user_currencies"; the array is read without a null check.
        setContentView(R.layout.activity_preferred_currencies);

        //get user currency preferences
        int[] userCurrencies = getIntent().getIntArrayExtra("user_currencies");

        //sort integer array
        for (int pass = 0, passes = userCurrencies.length; pass < passes; pass++)
            for (int idx = 1, len = userCurrencies.length; idx < len; idx++)
                if (userCurrencies[idx - 1] > userCurrencies[idx]) {
                    // The ascending order matters: the available-list loop below fills gaps by
                    // walking upward through the indices.
                    int temp = userCurrencies[idx - 1];
                    userCurrencies[idx - 1] = userCurrencies[idx];
                    userCurrencies[idx] = temp;
                }

        //get list of selected currencies
        int size = userCurrencies.length;
        // Next currency index not yet placed in either list.
        int counter = 0;

        selectedIndices = new ArrayList<>();
        selectedCodes = new ArrayList<>();
        availableIndices = new ArrayList<>();
        availableCodes = new ArrayList<>();

        //generate current selected currency indices and codes arrays
        for (int idx = 0; idx < size; idx++) {

            //add currency index and code to currently selected arrays
            selectedIndices.add(userCurrencies[idx]);
            selectedCodes.add(getCurrencyCode(userCurrencies[idx]));

            //add currency index and code to available arrays
            while (counter < userCurrencies[idx])
                availableIndices.add(counter++);
            // Skips the selected index itself, so for selected [1,4] the available list gets 0, 2,
            // 3 and then 5 to 23.
            counter++;
        }

        //add remaining currencies
        while (counter < 24)
            availableIndices.add(counter++);

        // Indices run from 0 to 23, matching the cases of getCurrencyCode.
        size = availableIndices.size();

        //generate current available currency indices and codes arrays
        for (int idx = 0; idx < size; idx++)
            availableCodes.add(getCurrencyCode(availableIndices.get(idx)));

        //find layout elements
        container = findViewById(R.id.linearLayout);

        container.setBackgroundColor(Color.DKGRAY);

        size = selectedIndices.size();

        //generate rows
        int rowSize = (size + 1 + ((size + 1) % 2)) / 2;
        // There is one slot per currency plus one for the add button, two slots per row, rounded
        // up. For example, 3 currencies give 2 rows, 4 give 3 rows, and 0 give 1 row holding only
        // the add button.
        rows = new ArrayList<>();

        for (int idx = 0; idx < rowSize; idx++)
            rows.add(new LinearLayout(this));

        //get rows and set up all rows except the last one
        for (int idx = 0; idx < rowSize - 1; idx++) {

            //set up every new row
            LinearLayout constraintLayout = rows.get(idx);
            constraintLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            constraintLayout.setOrientation(LinearLayout.HORIZONTAL);
            constraintLayout.setBackgroundColor(Color.DKGRAY);
            // The add button has weight 1, so it takes half of a row with weight sum 2.
            constraintLayout.setWeightSum(2.0f);

            //insert every new row
            View constraintChild;

            //----------------------------------------- 1st element --------------------------------------------

            //initialise child view for 1st column
            Button mButton;
            TextView mTextView;

            // Position of the left cell in selectedCodes; the right cell is index + 1.
            final int index = idx * 2;

            //add currency to 1st column
            constraintChild = LayoutInflater.from(this)
                    .inflate(R.layout.labeltype_10, constraintLayout, false);
            // Tags hold the cell's position in selectedCodes; unselectCurrency rewrites them when
            // later cells shift.
            constraintChild.setTag(index + 0);

            mButton = constraintChild.findViewById(R.id.remove_button);
            mButton.setTag(index + 0);

            mButton.setOnClickListener(new RemoveCurrencyClickListener(this));

            mTextView = constraintChild.findViewById(R.id.title);
            mTextView.setTag(index);

            mTextView.setText(selectedCodes.get(index));

            mTextView.setOnClickListener(new EditCurrencyClickListener(this));

            constraintLayout.addView(constraintChild);

            //----------------------------------------- 2nd element --------------------------------------------

            //add currency to 2nd column
            constraintChild = LayoutInflater.from(this)
                    .inflate(R.layout.labeltype_10, constraintLayout, false);
            constraintChild.setTag(index + 1);

            mButton = constraintChild.findViewById(R.id.remove_button);
            mButton.setTag(index + 1);

            mButton.setOnClickListener(new RemoveCurrencyClickListener(this));

            mTextView = constraintChild.findViewById(R.id.title);
            mTextView.setTag(index + 1);

            mTextView.setText(selectedCodes.get(index + 1));

            mTextView.setOnClickListener(new EditCurrencyClickListener(this));

            constraintLayout.addView(constraintChild);

            //add row to layout
            container.addView(constraintLayout);
        }

        //set up the last row
        if (size % 2 == 1) { //odd number of currencies

            //set up last row with one currency and the add button
            LinearLayout constraintLayout = rows.get(rowSize - 1);
            // Odd count: the last row holds the final currency in column 0 and the add button in
            // column 1.
            constraintLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            constraintLayout.setOrientation(LinearLayout.HORIZONTAL);
            constraintLayout.setWeightSum(2.0f);
            constraintLayout.setBackgroundColor(Color.DKGRAY);

            //insert currency into last row
            View impossibleLastView = LayoutInflater.from(this)
                    .inflate(R.layout.labeltype_10, constraintLayout, false);

            //insert currency remove button into last row
            Button mButton = impossibleLastView.findViewById(R.id.remove_button);

            // Equals size - 1; for 3 currencies this is 2.
            final int index = (rowSize - 1) * 2;

            mButton.setTag(index);

            mButton.setOnClickListener(new RemoveCurrencyClickListener(this));

            //insert label info into last row
            TextView mTextView = impossibleLastView.findViewById(R.id.title);
            mTextView.setTag(index);

            mTextView.setText(selectedCodes.get(index));

            mTextView.setOnClickListener(new EditCurrencyClickListener(this));

            constraintLayout.addView(impossibleLastView);

            //create a button in the last row
            addButton = new Button(Activity_Preferred_Currencies.this);
            addButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            addButton.setText("+");
            addButton.setTextColor(Color.WHITE);
            addButton.setTextSize(20);
            addButton.setTypeface(Typeface.DEFAULT_BOLD);
            addButton.setBackgroundColor(Color.GREEN);

            //set click listener for addButton
            addButton.setOnClickListener(new ResetClickListener(Activity_Preferred_Currencies.this));

            constraintLayout.addView(addButton);

        } else {

            //set up last row with only the add button
            LinearLayout constraintLayout = rows.get(rowSize - 1);
            // Even count, including zero: the last row holds only the add button in column 0.
            constraintLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            constraintLayout.setOrientation(LinearLayout.HORIZONTAL);
            constraintLayout.setWeightSum(2.0f);

            //create a button in the last row
            addButton = new Button(Activity_Preferred_Currencies.this);
            addButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            addButton.setText("+");
            addButton.setTextColor(Color.WHITE);
            addButton.setTextSize(20);
            addButton.setTypeface(Typeface.DEFAULT_BOLD);
            addButton.setBackgroundColor(Color.GREEN);

            // The add button's listener differs by branch: DoneClickListener here,
            // ResetClickListener when the count is odd.
            addButton.setOnClickListener(new DoneClickListener(this));

            constraintLayout.addView(addButton);
        }

        //add last row to layout
        container.addView(rows.get(rowSize - 1));
    }

    /**
     * Picks from the unselected currencies; CurrencyReplaceListener handles the choice for the
     * currency at index.
     */
    public static void showCurrencyPicker(Activity_Preferred_Currencies activity, int index) {
        CurrencyPickerDialog picker = new CurrencyPickerDialog(activity.availableCodes);
        picker.show(activity.getSupportFragmentManager(), "Available currencies");
        picker.selectionListener = new CurrencyReplaceListener(activity, index);
    }

    /**
     * Same picker, but CurrencyAddListener handles the choice as a new addition.
     */
    public static void showAvailableCurrencies(Activity_Preferred_Currencies activity) {
        CurrencyPickerDialog picker = new CurrencyPickerDialog(activity.availableCodes);
        picker.show(activity.getSupportFragmentManager(), "Available currencies");
        picker.selectionListener = new CurrencyAddListener(activity);
    }

    /**
     * index must be a valid position in selectedIndices and no larger than
     * availableIndices.size(). The grid must still hold the layout from before the removal, with
     * the add button in the slot after the last currency.
     */
    public static void unselectCurrency(Activity_Preferred_Currencies activity, int index) {

        //re-insert currency back into general selection
        activity.availableIndices.add(index, activity.selectedIndices.get(index));
        activity.availableCodes.add(index, activity.selectedCodes.get(index));

        // Must come after the reads above, since removal shifts later entries down.
        activity.selectedIndices.remove(index);
        activity.selectedCodes.remove(index);

        //calculate indices
        int row = index / 2;
        // For example, index 3 gives row 1, col 1.
        int col = index % 2;

        LinearLayout constraintLayout;

        int selCount = activity.selectedIndices.size();

        View view;

        System.out.print("Starts: " + row + ", " + col + "\nSelected currencies size: " + selCount + "\n");

        //shift the following currencies one position back, starting at the removed one
        while (row * 2 + col < selCount) {

            int currInd = row * 2 + col;

            view = activity.rows.get(row).getChildAt(col);

            //update view properties
            view.findViewById(R.id.remove_button).setTag(currInd);

            view = view.findViewById(R.id.title);
            view.setTag(currInd);
            ((TextView) view).setText(activity.selectedCodes.get(currInd));

            if (++col == 2) {
                row++;
                col = 0;
            }
        }

        //first free position is in the 2nd column: move the add button up from the last row
        if (col == 1) {

            constraintLayout = activity.rows.get(row);

            //remove second element
            constraintLayout.removeViewAt(col);

            //remove the add button from the last row
            activity.rows.get(row + 1).removeViewAt(0);

            //remove empty last row
            activity.container.removeViewAt(row + 1);
            // The container must hold only these rows, in order, so its child index matches the
            // index in rows.
            activity.rows.remove(row + 1);

            //insert add button into the second column
            constraintLayout.addView(activity.addButton.getRootView(), col);

        } else {
            //remove the surplus currency view, the add button moves to the 1st column
            activity.rows.get(row).removeViewAt(col);
        }

        // Makes the next back press offer to save.
        activity.changed = 1;
    }

    @Override
    public void onBackPressed() {
        if (changed == 1) {
            MessageDialog dialog = new MessageDialog("Save changes?", new String[]{"Cancel", "No", "Yes"});
            dialog.selectionListener = new MessageDialog.ChoiceListener() {
                @Override
                public void onChoice(Boolean choice) {
                // Only 1 to 6 currencies are returned; 0 is discarded silently, and more than 6
                // shows the toast.
                if (choice && selectedIndices.size() > 0 &&
                        selectedIndices.size() < 7) {
                    Intent data = new Intent();

                    data.putExtra("size", selectedIndices.size());

                    Collection<Integer> ints = selectedIndices;
                    int[] result;

                    if (ints == null || ints.size() == 0) {
                        result = new int[0];
                    } else {
                        result = new int[ints.size()];
                        int idx = 0;
                        for (Integer i : ints) {
                            result[idx++] = i;
                        }
                    }

                    //add integer array to intent
                    data.putExtra("selected_currencies", result);

                    // Result code 1 is what Activity_Settings treats as "currencies changed", and
                    // it reads "selected_currencies".
                    setResult(1, data);
                } else {
                    setResult(0, null);

                    if (selectedIndices.size() > 6) //show toast if too many currencies
                        Toast.makeText(
                                getApplicationContext(),
                                "The number of currencies cannot be greater than six.",
                                Toast.LENGTH_LONG).show();
                }

                // Any choice that reaches this listener closes the screen.
                finish();
                }
            };

            //show dialog
            dialog.show(getSupportFragmentManager(), "");
        } else {
            // Nothing changed; Activity_Settings ignores result code 0.
            setResult(0, null);
            finish();
        }
    }

    /**
     * Maps indices 0 to 23 to ISO 4217 codes; any other value gives "N/A". The indices are passed
     * between activities and to Settings, so renumbering changes which currency a stored
     * index means.
     */
    public static String getCurrencyCode(int index) {
        String code = "N/A";

        switch (index) {
            case 23: code = "AUD"; break;
            case 22: code = "BRL"; break;
            case 21: code = "CNY"; break;
            case 20: code = "EUR"; break;
            case 19: code = "HKD"; break;
            case 18: code = "INR"; break;
            case 17: code = "IDR"; break;
            case 16: code = "JPY"; break;
            case 15: code = "MXN"; break;
            case 14: code = "NZD"; break;
            case 13: code = "NOK"; break;
            case 12: code = "PEN"; break;
            case 11: code = "RUB"; break;
            case 10: code = "SAR"; break;
            case 9: code = "SGD"; break;
            case 8: code = "ZAR"; break;
            case 7: code = "KRW"; break;
            case 6: code = "SEK"; break;
            case 5: code = "CHF"; break;
            case 4: code = "TWD"; break;
            case 3: code = "TRY"; break;
            case 2: code = "GBP"; break;
            case 1: code = "CAD"; break;
            case 0: code = "USD"; break;
        }

        return code;
    }
}
