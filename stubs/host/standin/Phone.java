// Stand-in for the phone that hosts the app (not a real device): it installs the device keystore,
// starts the stand-in time and price servers, launches the app from its launcher activity and
// drives Robolectric's main looper while the app's own threads work.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gartetra.scrapmetalcalculator.Activity_Loading;
import com.gartetra.scrapmetalcalculator.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.currency.Settings;

public class Phone extends ExternalResource {
    /** The price server's data file, a copy of stubs/host/prices.txt that a run may edit. */
    public File data;
    public NtpServer ntp;
    public PriceServer prices;
    private final boolean timeServer;

    /** A phone with the time server or without it; as a test rule it starts before each test. */
    public Phone(boolean timeServer) {
        this.timeServer = timeServer;
    }

    /** Starts fresh: empty keystore, a new app model, and the servers. */
    @Override
    public void before() throws IOException {
        Settings.instance = null;
        KeyStoreProvider.install();
        data = File.createTempFile("prices", ".txt");
        Files.copy(Paths.get("stubs/host/prices.txt"), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        if (timeServer) ntp = NtpServer.start();
        prices = PriceServer.start(data);
    }

    @Override
    public void after() {
        if (ntp != null) ntp.close();
        prices.close();
        if (Settings.instance != null && Settings.instance.task != null) Settings.instance.task.timer.cancel();
        data.delete();
    }

    /** Sets a line of the data file, such as "version=3.4". */
    public void setData(String key, String value) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()));
        Files.write(data.toPath(), text.replaceAll("(?m)^" + key + "=.*$", key + "=" + value).getBytes());
    }

    /** Idles the main looper until done holds, while the app's threads work; fails after 30 s. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("The app did not get there in time");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher activity. */
    public static Activity_Loading launch() {
        return Robolectric.buildActivity(Activity_Loading.class).setup().get();
    }

    /** Waits for the activity to start another and opens that one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("Started " + started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Launches the app and loads it to its main screen. */
    public static MainActivity toMain() {
        return next(launch(), MainActivity.class);
    }
}
