package app.currency;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.NoSuchPaddingException;

/**
 * The app's one model: the stored settings, the prices and currency rates from the price server,
 * and the network time that decides when prices are fetched again.
 */
public class Settings {

    /** Hears the loading progress, out of 13 steps, and its errors. */
    public interface ProgressListener {
        void onProgress(int progressLevel);

        void onError(byte errCode);

        /** The server names a newer version of the app than this one. */
        void onNewVersion();
    }

    /** Where the price document comes from. */
    public static final String PRICE_URL = "http://www.northfield.example/app/scrap_metal_calculator/prices.txt";

    /** Prices are fetched again once this long has passed since the last fetch. */
    public static final long TOKEN_LIFETIME = 300000L;

    public static Settings instance;

    public static Settings getInstance() {
        if (instance == null) instance = new Settings();
        return instance;
    }

    public Context context;
    public ProgressListener listener;
    public SecureKeyStore keyStore;
    public boolean needsLoad, loaded, enabled, pending, tokenExpired;
    public String savedVersion = "";
    public long appDataValue;
    public String settingsKey = "settings";

    /** Which connections may fetch prices: 0 Wi-Fi and mobile data, 1 Wi-Fi only, 2 none. */
    public byte internetMode;
    /** Position of the selected currency in items. */
    public byte selection;
    /** The preferred currencies, as indices of Activity_Preferred_Currencies.getCurrencyCode. */
    public int[] items = {0, 1, 2, 20};

    /** USD prices: gold, silver, platinum, palladium per t oz, then base metals per lb. */
    public double[] prices = new double[24];
    /** Units of each currency per USD. */
    public double[] rates = new double[24];
    /** The last price document that parsed, its server time and the app version it names. */
    public String document, serverVersion;
    public long serverTime;

    public String[] adUnitIds;
    /** The network time of the last price fetch, as decimal text. */
    public String adCompletionToken = "0";

    /** 2 while the network time is asked, then 1 when it came or 0 when it failed. */
    public volatile byte state = 2;
    /** The network time, as it was at syncedAt on the elapsed-time clock. */
    public long timeMillis, syncedAt;
    public String token, timestampText;
    /** 1 when the last fetch brought a new document, else 0. */
    public int status;

    /** Asks the network time on a thread of its own; state then becomes 1 or 0. */
    public static void connect(final Settings settings) {
        settings.state = 2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                client.callback = new TokenCallback(settings, new boolean[1]);
                settings.syncedAt = SystemClock.elapsedRealtime();
                client.queryServer("time.google.com", 5000);
            }
        }).start();
    }

    /** The network time now. */
    public long currentTime() {
        return timeMillis + SystemClock.elapsedRealtime() - syncedAt;
    }

    public Object readObject(String key) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            return in.readObject();
        }
    }

    public void writeObject(String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[][] encryptStrings(String[] strings) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        byte[][] encrypted = new byte[strings.length][];
        for (int i = 0; i < strings.length; i++)
            encrypted[i] = keyStore.encrypt(strings[i].getBytes());
        return encrypted;
    }

    /** Writes the settings record "flag,selection,count,item,...,". */
    public void saveSettings() {
        StringBuilder record = new StringBuilder().append(internetMode).append(',').append(selection).append(',').append(items.length).append(',');
        for (int item : items)
            record.append(item).append(',');
        try {
            writeObject(keyStore.hashString(settingsKey), keyStore.encrypt(record.toString().getBytes()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /** Reads count numbers from the "n1,n2,...," list that saveSettings writes; "0,5,20," with count 3 gives {0, 5, 20}. */
    public static int[] readItems(String text, int count) {
        int[] items = new int[count];
        String[] parts = text.split(",");
        for (int i = 0; i < count; i++)
            items[i] = Integer.parseInt(parts[i].trim());
        return items;
    }

    public void resetAdIds() {
        adUnitIds = new String[]{"banner-main", "interstitial-main", "interstitial-settings"};
    }

    /** Keeps the preferred currencies, USD first, and saves them. */
    public void setSelectedCurrencies(int[] currencies) {
        items = currencies;
        if (selection >= items.length) selection = 0;
        saveSettings();
    }

    public String[] getCurrencyNames() {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++)
            names[i] = Activity_Preferred_Currencies.getCurrencyCode(items[i]);
        return names;
    }

    public double getCurrencyRate() {
        return rates[items[selection]];
    }

    public String getCurrencySymbol() {
        return Currency.getInstance(Activity_Preferred_Currencies.getCurrencyCode(items[selection])).getSymbol();
    }

    /** The server's time of the prices; throws while there is no price document. */
    public String getLastUpdateTime() {
        if (document == null) throw new IllegalStateException("No price document yet");
        return new SimpleDateFormat("yyyy-MM-dd HH:mm z").format(new Date(serverTime));
    }

    /** Whether the internet mode and the active connection allow a price fetch. */
    public boolean internetAllowed() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return internetMode != 2 && network != null && network.isConnected()
                && (internetMode == 0 || network.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Reads a price document: lines "time=millis", "version=x.y", "prices=p0;p1;...", and one
     * "CODE=rate" for each currency. Throws when it doesn't parse; nothing changes then.
     */
    public void parse(String text) {
        long time = -1;
        String version = "3.3";
        String[] priceValues = null;
        double[] newRates = new double[24];
        for (String line : text.split("\n")) {
            String key = line.substring(0, line.indexOf('='));
            String value = line.substring(line.indexOf('=') + 1).trim();
            if (key.equals("time"))
                time = Long.parseLong(value);
            else if (key.equals("version"))
                version = value;
            else if (key.equals("prices"))
                priceValues = value.split(";");
            else
                for (int i = 0; i < 24; i++)
                    if (Activity_Preferred_Currencies.getCurrencyCode(i).equals(key))
                        newRates[i] = Double.parseDouble(value);
        }
        if (time < 0 || priceValues == null || newRates[0] == 0)
            throw new IllegalArgumentException("Incomplete price document");
        double[] newPrices = new double[24];
        for (int i = 0; i < priceValues.length; i++)
            newPrices[i] = Double.parseDouble(priceValues[i]);
        prices = newPrices;
        rates = newRates;
        serverTime = time;
        serverVersion = version;
        document = text;
    }

    /** Whether the document names a newer version than this app's 3.3. */
    public boolean newVersion() {
        String version = serverVersion;
        long major = Long.parseLong(version.substring(0, version.indexOf('.')));
        long minor = Long.parseLong(version.substring(version.indexOf('.') + 1));
        return major > 3L || (major == 3L && minor > 3L);
    }

    /** Brings back the kept price document. */
    public void restoreData() throws Exception {
        byte[][] lines = (byte[][]) readObject(keyStore.hashString("PriceData"));
        StringBuilder text = new StringBuilder();
        for (byte[] line : lines)
            text.append(new String(keyStore.decrypt(line), StandardCharsets.UTF_8)).append('\n');
        parse(text.toString());
    }

    /** Fetches the prices now, where the internet mode allows it, and keeps them. */
    public synchronized boolean update() {
        status = 0;
        if (!internetAllowed()) return false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PRICE_URL).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    body.write(buffer, 0, n);
            }
            String text = body.toString(StandardCharsets.UTF_8.name());
            parse(text);
            writeObject(keyStore.hashString("PriceData"), encryptStrings(text.split("\n")));
            timeMillis = currentTime();
            syncedAt = SystemClock.elapsedRealtime();
            pending = true;
            new TokenStoreTask(this).run();
            adCompletionToken = timestampText;
            status = 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Loads the prices at start, then, run every second, fetches them again once they expire. */
    public class UpdateTask extends TimerTask {
        /** 1 once loading handed off to the main screen, else 0. */
        public byte status;
        public Timer timer = new Timer(true);

        public UpdateTask() {
            task = this;
        }

        /** Reports loading steps 9 to 12; 12 hands off to the main screen. */
        public byte update(boolean loading) {
            listener.onProgress(9);
            if (tokenExpired || document == null)
                Settings.this.update();
            listener.onProgress(10);
            if (document == null) {
                listener.onError((byte) 2);
                return 0;
            }
            listener.onProgress(11);
            if (loading && newVersion()) {
                listener.onNewVersion();
                return 0;
            }
            loaded = true;
            listener.onProgress(12);
            return 1;
        }

        @Override
        public void run() {
            if (status != 1) {
                timer.cancel();
                return;
            }
            if (currentTime() >= Long.parseLong(adCompletionToken) + TOKEN_LIFETIME)
                Settings.this.update();
        }
    }

    /** The running update task. */
    public UpdateTask task;
}
