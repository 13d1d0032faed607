/*
 * Dialog fragment that lets the user pick one of three internet access modes with radio buttons.
 * The constructor stores the current mode and onCreateDialog checks the matching button. Save maps
 * the checked button back to a mode, writes it into the settings held by the listener and saves
 * them; Cancel only dismisses. The listener field has to be set before Save is pressed.
 */
package app.currency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class InternetAccessDialog extends AppCompatDialogFragment {
	public SelectionListener listener;
	public RadioButton selectedButton;
	public RadioGroup optionGroup;
	public View dialogView;
	/**
	 * Holds the mode shown when the dialog opens, and then the one chosen on Save.
	 */
	public byte accessMode;

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder( getActivity() );
		LayoutInflater inflater = getActivity().getLayoutInflater();
		dialogView = inflater.inflate( com.gartetra.scrapmetalcalculator.R.layout.dialog_internet, null );
		optionGroup = dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.options );
		// Only modes 0 to 2 pick a button; any other value leaves selectedButton unset when
		// setChecked runs.
		switch( (int) accessMode ) {
			case 0:
				selectedButton = dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.options_0 );
				break;
			case 1:
				selectedButton = dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.options_1 );
				break;
			case 2:
				selectedButton = dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.options_2 );
				break;
		}
		selectedButton.setChecked( true ) ;
		alertBuilder.setView( dialogView );
		alertBuilder.setTitle( "Internet access" );
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				dismiss();
			}
		};
		alertBuilder.setNegativeButton( "Cancel", clickListener );
		clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				// The checked id is read when Save is pressed, so the latest pick wins; an id
				// outside the three options keeps the mode given to the constructor.
				int newChoice = optionGroup.getCheckedRadioButtonId();
				switch( newChoice ) {
					case com.gartetra.scrapmetalcalculator.R.id.options_0:
						accessMode = 0;
						break;
					case com.gartetra.scrapmetalcalculator.R.id.options_1:
						accessMode = 1;
						break;
					case com.gartetra.scrapmetalcalculator.R.id.options_2:
						accessMode = 2;
						break;
				}
				// listener must be a SettingsDialogListener, otherwise this cast throws.
				SettingsDialogListener handler = (SettingsDialogListener) listener;
				Settings settings = handler.settings.preferences;
				if( accessMode != settings.internetMode ) settings.internetMode = accessMode;
				// The settings are saved on every Save press, even when the mode hasn't changed.
				handler.settings.preferences.saveSettings();
				dismiss();
			}
		};
		alertBuilder.setPositiveButton( "Save", clickListener );
		return alertBuilder.create();
	}
	public InternetAccessDialog( byte currentPreference ) {
		super();
		accessMode = currentPreference;
	}

	/**
	 * Marker interface with no methods; Save needs the listener to also be a
	 * SettingsDialogListener.
	 */
	public interface SelectionListener {}

}
