package app.currency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Lets the user pick one of three internet access modes, 0, 1 or 2, and stores the choice in the
 * owner's Settings.
 */
public class InternetAccessDialog extends c.b.k.v {
	public SelectionListener listener;
	public RadioButton selectedButton;
	public RadioGroup optionGroup;
	public View dialogView;
	/**
	 * Starts as the stored preference and is overwritten with the pick when Save is pressed.
	 */
	public byte accessMode;

	@Override
	public Dialog f( Bundle savedInstanceState ) {
		c.b.k.i.a alertBuilder = new c.b.k.i.a( f() );
		LayoutInflater inflater = f().getLayoutInflater();
		dialogView = inflater.inflate( com.gartetra.scrapmetalcalculator.R.layout.dialog_internet, null );
		optionGroup = (RadioGroup) dialogView.findViewById( com.gartetra.scrapmetalcalculator.R.id.options );
		// accessMode must be 0, 1 or 2 here, because selectedButton is only assigned for those
		// values before setChecked runs.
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
		alertBuilder.a( dialogView );
		alertBuilder.a.f = "Internet access";
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				a( false, false );
			}
		};
		alertBuilder.a.j = "Cancel";
		alertBuilder.a.k = clickListener;
		clickListener = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton ) {
				// If no button is checked, the id is -1, no case matches, and accessMode keeps its
				// previous value.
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
				// save runs even when the mode did not change.
				handler.settings.preferences.saveSettings();
				a( false, false );
			}
		};
		alertBuilder.a.h = "Save";
		alertBuilder.a.i = clickListener;
		return alertBuilder.a();
	}
	public InternetAccessDialog( byte currentPreference ) {
		super();
		accessMode = currentPreference;
	}

	public interface SelectionListener {}

}
