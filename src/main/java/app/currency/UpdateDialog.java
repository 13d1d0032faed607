package app.currency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Tells the user an update exists and reports the choice through the listener.
 */
public class UpdateDialog extends c.b.k.v {
	public TextView messageView;
	public UpdateListener listener;
	public View dialogView;

	@Override
	public Dialog f( Bundle savedInstanceState ) {
		c.b.k.i.a alertBuilder = new c.b.k.i.a( f() );
		LayoutInflater inflater = f().getLayoutInflater();
		dialogView = inflater.inflate( com.gartetra.scrapmetalcalculator.R.layout.dialog_textview, null );
		messageView = (TextView) dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.textView );
		messageView.setText( "A new version of this app is available on the Play Store." );
		alertBuilder.a( dialogView );
		alertBuilder.a.f = "New update";
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				listener.onUpdateChoice( false );
			}
		};
		// "Close app" reports false and "Update app" reports true; neither handler calls a( false,
		// false ) itself.
		alertBuilder.a.j = "Close app";
		alertBuilder.a.k = clickListener;
		clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				listener.onUpdateChoice( true );
			}
		};
		alertBuilder.a.h = "Update app";
		alertBuilder.a.i = clickListener;
		return alertBuilder.a();
	}
	
	public interface UpdateListener {
		void onUpdateChoice( Boolean choice );
	}

}
