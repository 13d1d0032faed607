package app.currency;

import java.text.DecimalFormat;

/**
 * Wrapper used to describe a currency conversion.
 */
public class CurrencyConversion {

    /**
     * display starts as the unconverted amount. Example: amount 12.5, symbol "€" and rates[1] 0.8
     * give "12.50 €", and selectRate(1) then gives "10.00 €". DecimalFormat follows the default
     * locale and rounds half-even.
     */
    public CurrencyConversion(int newId, String newCode, double baseValue, String[] newNames,
            String newSymbol, double[] newRates) {

        id = newId;
        code = newCode;
        symbol = newSymbol;

        // set base value
        amount = baseValue;

        // format base value as currency string
        display = new DecimalFormat("0.00").format(amount) + " " + symbol;

        // set names
        count = newNames.length;
        // count comes from names alone, and selectRate indexes rates directly, so an index outside
        // newRates throws.
        names = new String[count];
        names = newNames;

        // set rates
        rates = new double[count];
        rates = newRates;

        // set selected index
        selectedIndex = 0;
    }

    /**
     * Selects a conversion rate.
     * @param index Index of the rate to be selected.
     */
    public void selectRate(int index) {

        // get converted value
        double converted = amount * rates[index];

        // format converted value as currency string
        display = new DecimalFormat("0.00").format(converted) + " " + symbol;

        // set selected index
        selectedIndex = index;
    }

    /**
     * Holds the id of the conversion.
     */
    public int id;

    /**
     * Holds the currency code.
     */
    public String code;

    /**
     * Holds the currency symbol/sign/etc.
     */
    public String symbol;

    /**
     * Holds the currency value prior to any currency conversion.
     */
    public double amount;

    /**
     * Holds the currency value and symbol after the specified currency
     * conversion has been made.
     */
    public String display;

    /**
     * Count of converted currencies available.
     */
    public int count;

    /**
     * Store the names of the converted currency in an array.
     */
    public String[] names;

    /**
     * Store the rates of the converted currency in an array.
     */
    public double[] rates;

    /**
     * The index of the selected conversion.
     */
    public int selectedIndex;
}
