package app.currency;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the fragment's quantity in step with the text field and recalculates the total.
 */
public class IntegerWatcher implements TextWatcher {
	public final CommodityCalculatorFragment target;

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
		String text = s.toString();
		// Empty text is ignored, so clearing the field keeps the last quantity.
		if( text.length() != 0 ) {
			// parseInt throws on anything other than an optional sign and digits, and on values
			// outside the int range.
			int newQuantity = Integer.parseInt( text );
			// updateTotal runs only when the value really changes.
			if( target.quantity != newQuantity ) {
				target.quantity = newQuantity;
				target.updateTotal();
			}
		}
	}

	public IntegerWatcher( CommodityCalculatorFragment fragment ) {
		super();
		target = fragment;
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int before, int count ) {}

	@Override
	public void afterTextChanged( Editable e ) {}

}
