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
			int newQuantity;
			// Text that parseInt can't read (a lone sign, or a value outside the int range)
			// keeps the last quantity, as empty text does.
			try { newQuantity = Integer.parseInt( text ); }
			catch( NumberFormatException e ) { return; }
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
