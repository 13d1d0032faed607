// The start command's host run (not a test): plays a phone that starts the app from its launcher
// activity, lets it load, opens the screen that loading starts, writes PNGs of the screens into
// target/ and prints the price list. -Dstart.notime=true runs it without the time server.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.gartetra.scrapmetalcalculator.Activity_Loading;
import com.gartetra.scrapmetalcalculator.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import app.currency.CurrencyConversion;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws IOException {
        Phone phone = new Phone(!Boolean.getBoolean("start.notime"));
        phone.before();
        try {
            Activity_Loading loading = Phone.launch();
            Intent[] started = new Intent[1];
            Phone.runUntil(() -> (started[0] = shadowOf(loading).peekNextStartedActivity()) != null
                    || ShadowDialog.getLatestDialog() != null);
            save(loading.getWindow().getDecorView(), "target/screen-loading.png");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                save(dialog.getWindow().getDecorView(), "target/screen-dialog.png");
                System.out.println("Loading shows: " + ((TextView) dialog.findViewById(com.gartetra.scrapmetalcalculator.R.id.alertTitle)).getText()
                        + "\n" + ((TextView) dialog.findViewById(com.gartetra.scrapmetalcalculator.R.id.textView)).getText());
                return;
            }
            MainActivity main = Phone.next(loading, MainActivity.class);
            Phone.runUntil(() -> main.lastUpdatedText.getText().length() > 0);
            save(main.getWindow().getDecorView(), "target/screen-main.png");
            System.out.println(main.lastUpdatedText.getText() + "\nCurrency: " + main.currencySpinner.getSelectedItem());
            for (CurrencyConversion row : main.mainFragment.items)
                System.out.println(row.code + ": " + row.display + " / " + row.names[row.selectedIndex]);
            System.out.println("Screens written to target/screen-*.png");
        } finally {
            phone.after();
        }
    }

    static void save(View view, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
