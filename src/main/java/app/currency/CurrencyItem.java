package app.currency;

/**
 * Wrapper used to pass string descriptions for items displayed in lists with
 * more than one line of information.
 */
public class CurrencyItem {

    /**
     * Constructor.
     * @param order The title of the item.
     * @param bunghole The second title of the item.
     */
    public CurrencyItem(String order, String bunghole) {

        // CurrencyAdapter shows title in the first text view of a row and subtitle in the second.
        title = order;
        subtitle = bunghole;
    }

    /**
     * The string description to list as the title of the item.
     */
    public String title;

    /**
     * The string description to list as a second title of the item.
     */
    public String subtitle;
}
