/*
 * Asks the user whether to update the app or close it and forwards the choice to the listener as a
 * Boolean; the listener decides what happens next.
 */
package app.currency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class UpdateDialog extends AppCompatDialogFragment {
	public TextView messageView;
	public UpdateListener listener;
	public View dialogView;

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder( getActivity() );
		LayoutInflater inflater = getActivity().getLayoutInflater();
		dialogView = inflater.inflate( com.gartetra.scrapmetalcalculator.R.layout.dialog_textview, null );
		messageView = dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.textView );
		// The message and title are fixed, so the constructor takes no arguments.
		messageView.setText( "A new version of this app is available on the Play Store." );
		alertBuilder.setView( dialogView );
		alertBuilder.setTitle( "New update" );
		// The listener must be assigned from outside before either button is pressed, since this
		// class never sets it.
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				listener.onUpdateChoice( false );
			}
		};
		// "Close app" reports false and "Update app" reports true; neither handler calls dismiss()
		// itself.
		alertBuilder.setNegativeButton( "Close app", clickListener );
		clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				listener.onUpdateChoice( true );
			}
		};
		// Both buttons go on one builder, and AlertDialog closes itself after a standard button
		// click.
		alertBuilder.setPositiveButton( "Update app", clickListener );
		return alertBuilder.create();
	}
	
	public interface UpdateListener {
		void onUpdateChoice( Boolean choice );
	}

}
