/*
 * Builds a vertical list of ten metal price rows from the shared settings, where each row's amount
 * is the stored price times the current currency rate, shown with the currency symbol and a set of
 * selectable units. setRate rescales every row in place by the ratio of the new rate to the old
 * one, so onCreateView must have run before it. The host activity gets selection callbacks only if
 * it implements ItemSelectionListener; onAttach wires that link and onDetach clears it.
 */
package app.currency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	public ItemSelectionListener selectionListener;
	public CurrencyRowAdapter adapter;
	public RecyclerView.LayoutManager layoutManager;
	public RecyclerView recyclerView;
	public double rate;
	public View rootView;
	public Settings settings;
	public ArrayList<CurrencyConversion> items;

	public HomeFragment() {
		// Settings is fetched once, at construction; onCreateView and setRate read the rate,
		// symbol and prices from it.
		settings = Settings.getInstance();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared here and set again in onAttach( Context ) when the host implements
		// ItemSelectionListener.
		selectionListener = null;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		rootView = inflater.inflate( com.gartetra.scrapmetalcalculator.R.layout.fragment_home, container, false );
		// The rate is kept so that setRate can later work out a change factor against it.
		rate = settings.getCurrencyRate();
		String symbol = settings.getCurrencySymbol();
		items = new ArrayList<>( 10 );
		// Unit names and rate arrays pair by index, and the first unit always has rate 1; these
		// arrays are shared by several rows.
		String[] ozObGmNames = new String[]{ "t oz", "g" };
		double[] ozObGmRates = new double[]{ 1, 0.0321507 };
		String[] lbKgNames = new String[]{ "lb", "kg" };
		double[] lbKgRates = new double[]{ 1, 2.205 };
		String[] mixedNames = new String[]{ "t oz", "kg", "lb", "g" };
		double amount = settings.prices[0] * rate;
		CurrencyConversion item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.gold_eagle, "Gold", amount, ozObGmNames, symbol, ozObGmRates );
		items.add( item );
		amount = settings.prices[1] * rate;
		// Silver alone uses four units, with a rate array of its own that matches mixedNames in
		// length.
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.silver_maple, "Silver", amount, mixedNames, symbol, new double[]{ 1, 32.1507, 14.583, 0.0321507 } );
		items.add( item );
		amount = settings.prices[2] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.platinum_eagle, "Platinum", amount, ozObGmNames, symbol, ozObGmRates );
		items.add( item );
		amount = settings.prices[3] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.palladium_bar, "Palladium", amount, ozObGmNames, symbol, ozObGmRates );
		items.add( item );
		amount = settings.prices[4] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.copper_bar, "Copper", amount, lbKgNames, symbol, lbKgRates );
		items.add( item );
		amount = settings.prices[5] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.nickel_canada, "Nickel", amount, lbKgNames, symbol, lbKgRates );
		items.add( item );
		amount = settings.prices[6] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.zinc_bar, "Zinc", amount, lbKgNames, symbol, lbKgRates );
		items.add( item );
		amount = settings.prices[7] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.tin_solder, "Tin", amount, lbKgNames, symbol, lbKgRates );
		items.add( item );
		amount = settings.prices[8] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.aluminium_rod, "Aluminium", amount, lbKgNames, symbol, lbKgRates );
		items.add( item );
		amount = settings.prices[10] * rate;
		item = new CurrencyConversion( com.gartetra.scrapmetalcalculator.R.drawable.lead_pipe, "Lead", amount, lbKgNames, symbol, lbKgRates );
		items.add( item );

		recyclerView = rootView.findViewById( com.gartetra.scrapmetalcalculator.R.id.recyclerview );
		// The view cache size equals the ten rows built above.
		recyclerView.setItemViewCacheSize( 10 );
		{
			recyclerView.setHasFixedSize( true );
			recyclerView.setDrawingCacheEnabled( true );
			recyclerView.setDrawingCacheQuality( View.DRAWING_CACHE_QUALITY_LOW );
		}
		layoutManager = new LinearLayoutManager( rootView.getContext(), LinearLayoutManager.VERTICAL, false );
		adapter = new CurrencyRowAdapter( items, rootView.getContext() );
		recyclerView.setLayoutManager( layoutManager );
		recyclerView.setAdapter( adapter );
		// The row listener is set after the adapter is attached, and it holds this fragment.
		adapter.rowListener = new HomeAdapterListener( this );
		return rootView;
	}

	public void setRate( double newRate ) {
		String symbol = settings.getCurrencySymbol();
		// Example: moving from rate 1.0 to 1.25 gives a factor of 1.25, so a row amount of 2000
		// becomes 2500.
		double changeFactor = newRate / rate;
		// The bound of 10 relies on onCreateView( ... ) having added exactly ten items.
		for( int i = 0; i < 10; ++i ) {
			CurrencyConversion item = items.get( i );
			item.symbol = symbol;
			item.amount *= changeFactor;
			// selectRate is called with the row's own selected index, so the chosen unit stays the
			// same while the amount underneath it changes.
			item.selectRate( item.selectedIndex );
			// Each row is notified on its own, one position at a time.
			adapter.notifyItemRangeChanged( i, 1 );
		}
		// The stored rate is updated last because the factor above has to be computed against the
		// old rate.
		rate = newRate;
	}

	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );
		// If the host doesn't implement the interface, selectionListener stays null.
		if( context instanceof ItemSelectionListener ) selectionListener = (ItemSelectionListener) context;
	}

	public interface ItemSelectionListener {
		public void onItemSelected( int position );
		public void onItemUpdated( int position, int option );
	}

}
