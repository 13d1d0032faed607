/*
 * Computes and shows the value of a commodity amount in a chosen currency. onCreateView reads the
 * price, exchange rate and unit tables from the fragment arguments, fills the quantity, weight and
 * purity inputs and spinners, and attaches listener objects that write back into this fragment's
 * public fields. Those listeners then call updateTotal, which recomputes the total from the shared
 * fields and writes it to the value text view. Every field that updateTotal reads must therefore
 * be set before its first call at the end of onCreateView.
 */
package app.currency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartetra.scrapmetalcalculator.R;

import java.text.DecimalFormat;

public class CommodityCalculatorFragment extends Fragment {
    /**
     * Multiplier that converts the commodity price into the displayed currency; it is read from
     * the "currency" argument.
     */
    public double currencyRate;
    public String currencySymbol;
    public String commodityName;
    public double commodityPrice;
    public int quantity;
    public double weight;
    /**
     * Position in weightUnitValues. It starts at 0 and after that changes only through
     * WeightItemListener.
     */
    public int weightIndex;
    public double purityValue;
    /**
     * Position in purityUnitValues; updateTotal divides the entered purity by the value at this
     * position.
     */
    public int purityIndex;
    // Set by the touch listeners so that only user-made spinner selections recalculate
    public boolean weightTouched;
    public boolean purityTouched;
    public EditText quantityEditText;
    public EditText weightEditText;
    public EditText purityEditText;
    public Spinner weightSpinner;
    public Spinner puritySpinner;
    public TextView valueView;
    /**
     * Two-decimal pattern, so a total of 1234.5 is shown as "1234.50".
     */
    public DecimalFormat formatter;
    public String[] weightUnits;
    public double[] weightUnitValues;
    public String[] purityUnits;
    public double[] purityUnitValues;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_commodity_calculator_1, container, false);

        // The setup below needs the arguments to be non-null, because updateTotal reads formatter and both
        // unit-value arrays.
        if (getArguments() != null) {
            formatter = new DecimalFormat("0.00");
            currencyRate = getArguments().getDouble("currency");
            currencySymbol = getArguments().getString("currency_symbol");
            commodityName = getArguments().getString("commodity_name");
            commodityPrice = getArguments().getDouble("commodity_price");
            weightUnits = getArguments().getStringArray("weight_units");
            weightUnitValues = getArguments().getDoubleArray("weight_units_value");
            purityUnits = getArguments().getStringArray("purity_units");
            purityUnitValues = getArguments().getDoubleArray("purity_units_value");
            weightIndex = 0;
            purityIndex = 0;
            weight = 1.0D;
            // The purity field starts at the first purity unit's own value, so the purity ratio in
            // updateTotal starts at exactly 1.
            purityValue = purityUnitValues[purityIndex];
            quantity = 1;
        }

        ((TextView) rootView.findViewById(R.id.title)).setText(commodityName);
        quantityEditText = rootView.findViewById(R.id.quantity_editText);
        // The text is set before the watcher is attached on the next line, so this initial value
        // does not trigger a recalculation.
        quantityEditText.setText("1");
        quantityEditText.addTextChangedListener(new IntegerWatcher(this));

        purityEditText = rootView.findViewById(R.id.purity_editText);
        // Set before the DecimalWatcher is attached, so the initial value does not trigger a
        // recalculation.
        purityEditText.setText(String.valueOf(purityValue));
        purityEditText.addTextChangedListener(new DecimalWatcher(this));

        puritySpinner = rootView.findViewById(R.id.purity_spinner);
        puritySpinner.setAdapter(new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, purityUnits));
        // A selection callback that no touch came before, such as one caused by this programmatic
        // selection, is ignored by PurityItemListener because purityTouched is still false.
        puritySpinner.setSelection(0);
        puritySpinner.setOnTouchListener(new PurityTouchListener(this));
        puritySpinner.setOnItemSelectedListener(new PurityItemListener(this));

        weightEditText = rootView.findViewById(R.id.weight_editText);
        weightEditText.setText(String.valueOf(weight));
        weightEditText.addTextChangedListener(new WeightTextWatcher(this));
        weightSpinner = rootView.findViewById(R.id.weight_spinner);
        weightSpinner.setAdapter(new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, weightUnits));
        weightSpinner.setSelection(0);
        weightSpinner.setOnTouchListener(new WeightTouchListener(this));
        weightSpinner.setOnItemSelectedListener(new WeightItemListener(this));

        valueView = rootView.findViewById(R.id.value_textView);
        // With the defaults of quantity 1, weight 1, position 0 and a purity ratio of 1, the first
        // total is commodityPrice × currencyRate × weightUnitValues[0].
        updateTotal();

        return rootView;
    }

    /**
     * Total = quantity × price × rate × weight unit factor × weight × (entered purity ÷ purity
     * unit factor). For example, quantity 2, price 10, rate 1.5, unit factor 1, weight 3, purity
     * 50 and purity factor 100 give 2×10×1.5×1×3 = 90. Then 50/100 × 90 = 45, which is shown as
     * "45.00" followed by the currency symbol.
     */
    public final void updateTotal() {
        double total = quantity * commodityPrice * currencyRate * weightUnitValues[weightIndex] * weight;
        total = purityValue / purityUnitValues[purityIndex] * total;
        valueView.setText(String.valueOf(formatter.format(total) + currencySymbol));
    }

}
