/*
 * Builds an alert from a title, a message and a three-slot label array. Slot 0 makes a neutral
 * button that only dismisses, slot 1 a negative button that reports false, and slot 2 a positive
 * button that reports true. Cancelling also reports false, so the listener can't tell the negative
 * button from a cancel.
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

/**
 * Shows a message with up to three buttons and reports the result to the listener.
 */
public class PromptDialog extends AppCompatDialogFragment {
	/**
	 * Must hold at least three entries; a null or empty entry leaves out that button.
	 */
	public String[] buttonLabels;
	public PromptListener listener;
	public String message, title;
	public View dialogView;

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder( getActivity() );
		LayoutInflater inflater = getActivity().getLayoutInflater();
		dialogView = inflater.inflate( com.gartetra.scrapmetalcalculator.R.layout.dialog_prompttype_1, null );
		TextView textField = dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.textView );
		// String.valueOf shows a null message as the text "null" instead of failing.
		textField.setText( String.valueOf( message ) );
		alertBuilder.setView( dialogView );
		alertBuilder.setTitle( title );
		DialogInterface.OnClickListener clickListener;
		if ( buttonLabels[0] != null && buttonLabels[0].length() > 0 ) {
			clickListener = new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int whichButton ) {
						dismiss();
					}
				};
			alertBuilder.setNeutralButton( buttonLabels[0], clickListener );
		}
		if ( buttonLabels[1] != null && buttonLabels[1].length() > 0 ) {
			clickListener = new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int whichButton ) {
						listener.onResult( false );
						dismiss();
					}
				};
			alertBuilder.setNegativeButton( buttonLabels[1], clickListener );
		}
		if ( buttonLabels[2] != null && buttonLabels[2].length() > 0 ) {
			clickListener = new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int whichButton ) {
						listener.onResult( true );
						dismiss();
					}
				};
			alertBuilder.setPositiveButton( buttonLabels[2], clickListener );
		}
		return alertBuilder.create();
	}

	@Override
	public void onCancel( DialogInterface dialog ) {
		// Runs when the dialog is cancelled, for example with Back; the listener must be set by
		// then.
		listener.onResult( false );
	}
	
	/**
	 * The first argument becomes the title and the second the message body.
	 */
	public PromptDialog( String extra, String dialogText, String[] labels ) {
		super();
		title = extra;
		message = dialogText;
		buttonLabels = labels;
	}
	
	public interface PromptListener {
		void onResult( Boolean result );
	}

}
