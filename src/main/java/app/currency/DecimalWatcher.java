/*
 * Text watcher that turns edits to a decimal purity field into the calculator fragment's purity
 * value and has the fragment recompute its total after each change.
 */
package app.currency;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalWatcher implements TextWatcher {
	public final CommodityCalculatorFragment target;

	public DecimalWatcher( CommodityCalculatorFragment fragment ) {
		super();
		target = fragment;
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
		String text = s.toString();
		if( text.equals( "." ) || text.length() == 0 ) {
			// Empty text or a lone point falls back to the default purity of the current unit, and
			// when that default is already set the total isn't recomputed.
			if( target.purityValue == target.purityUnitValues[target.purityIndex] ) return;
			target.purityValue = target.purityUnitValues[target.purityIndex];
		} else {
			target.purityValue = Double.parseDouble( text );
		}
		target.updateTotal();
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int before, int count ) {}

	@Override
	public void afterTextChanged( Editable e ) {}

}
