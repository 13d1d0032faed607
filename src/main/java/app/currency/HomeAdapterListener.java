/*
 * Row-action listener for the currency row adapter, holding its home fragment.
 */
package app.currency;

public class HomeAdapterListener implements CurrencyRowAdapter.RowActionListener {
	public final HomeFragment fragment;

	public HomeAdapterListener( HomeFragment fragment ) {
		super();
		this.fragment = fragment;
	}

}
