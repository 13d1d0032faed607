/*
 * Runs a splash screen that loads the app's stored state on a worker thread and then hands off to
 * MainActivity. LoadingThread sets up the encrypted key store and reads or creates the version
 * record. It migrates older settings, restores settings, ad unit ids and a completion token, then
 * connects and schedules an update task, reporting each stage to LoadingProgressListener. The
 * listener updates a bar of 13 steps on the UI thread and shows update or error dialogs. At level
 * 12 it initialises mobile ads and opens MainActivity. All loaded values live on the shared
 * Settings object, whose needsLoad and loaded flags decide whether a load runs.
 */
package com.gartetra.scrapmetalcalculator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.currency.PromptDialog;
import app.currency.RateDialogListener;
import app.currency.SecureKeyStore;
import app.currency.Settings;
import app.currency.UpdateDialog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

public class Activity_Loading extends AppCompatActivity
{
    /**
     * Every value read during loading is stored on this Settings object rather than on the
     * activity.
     */
    public Settings loader = Settings.getInstance();
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Set to 12 by onProgress just before ad initialisation, so the initialisation callback can
     * redraw that level.
     */
    public int progress = 0;
    public LoadingThread loadingThread;


    /**
     * Does the whole load off the UI thread so that decryption, storage reads and the wait on the
     * connection state do not block the screen. Each stage ends with an onProgress call, from 1 up
     * to 8.
     */
    public class LoadingThread extends Thread
    {
        public final Activity_Loading activity = Activity_Loading.this;

        @Override
        public void run()
        {
            // Only the application context is stored on the shared object, so that object holds no
            // reference to this activity.
            loader.context = getApplicationContext();

            // The listener is created here, after onCreate has assigned loadingThread, so its
            // loadingThread field captures this running thread.
            loader.listener = new LoadingProgressListener();

            // When needsLoad is false, run only sets the context and listener and then ends,
            // without loading or reporting any progress.
            if (loader.needsLoad)
            {
                // Each checked exception from building the key store is only printed. The code
                // below then reads loader.keyStore regardless.
                try
                {
                    loader.keyStore = new SecureKeyStore(loader.context);
                } catch (InvalidAlgorithmParameterException e)
                {
                    e.printStackTrace();
                } catch (ParseException e)
                {
                    e.printStackTrace();
                } catch (NoSuchProviderException e)
                {
                    e.printStackTrace();
                } catch (CertificateException e)
                {
                    e.printStackTrace();
                } catch (UnrecoverableEntryException e)
                {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e)
                {
                    e.printStackTrace();
                } catch (KeyStoreException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                // The price array is allocated empty, at a fixed length of 24, on every load.
                loader.prices = new double[24];
                loader.listener.onProgress(1);

                // Everything below needs a ready key. Without one, the thread goes straight to
                // onError with code 0.
                if (loader.keyStore.keyReady)
                {
                    // The version record is stored encrypted under the hashed name appdata as
                    // "version,appDataValue,". savedVersion takes the text before the first comma;
                    // if reading fails, savedVersion keeps its prior value.
                    String stored = "";
                    try
                    {
                        stored = new String(loader.keyStore.decrypt((byte[]) loader.readObject(loader.keyStore.hashString("appdata"))));
                        loader.savedVersion = stored.substring(0, stored.indexOf(','));
                    } catch (Exception e)
                    {
                        // Ignored; the saved version stays unchanged
                    }

                    // An empty savedVersion means no version record was read, so the else branch
                    // treats this start as a first install.
                    if (loader.savedVersion.length() != 0 && !loader.savedVersion.equals(null))
                    {
                        // A version starting with "b" is not parsed as numbers. The record is
                        // rewritten as "3.3,<appDataValue>," and savedVersion becomes 3.3, keeping
                        // the current appDataValue.
                        if (loader.savedVersion.substring(0, 1).equals("b"))
                        {
                            String appData = "3.3," + loader.appDataValue + ",";
                            try
                            {
                                byte[] data = loader.keyStore.encrypt(appData.getBytes());
                                loader.writeObject(loader.keyStore.hashString("appdata"), data);
                                loader.savedVersion = "3.3";
                            } catch (NoSuchAlgorithmException e)
                            {
                                e.printStackTrace();
                            } catch (NoSuchPaddingException e)
                            {
                                e.printStackTrace();
                            } catch (InvalidKeyException e)
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            // Splits savedVersion at the dot, so "3.2" gives major 3 and minor 2;
                            // a version with no dot makes substring throw here. appDataValue is
                            // then read from between the first and second commas of the record, so
                            // "3.2,17," gives 17.
                            String version = loader.savedVersion;
                            long major = Long.parseLong(version.substring(0, version.indexOf('.')));
                            String version1 = loader.savedVersion;
                            long minor = Long.parseLong(version1.substring(version1.indexOf('.') + 1));

                            String rest = stored.substring(stored.indexOf(",") + 1);
                            loader.appDataValue = Long.parseLong(rest.substring(0, rest.indexOf(",")));

                            // Settings saved by versions before 3.3 are migrated
                            if (major == 3L && minor < 3L)
                            {
                                // The old settings text begins "internetMode,selection,count,".
                                // The character at index 0 is internetMode, selection runs from
                                // index 2 to the next comma, and count follows it, so "1,2,3,..."
                                // gives 1, 2 and 3. In this older format, the item list is read
                                // from after the first newline.
                                try
                                {
                                    stored = new String(loader.keyStore.decrypt((byte[]) loader.readObject(loader.keyStore.hashString(loader.settingsKey))));
                                    loader.internetMode = Byte.parseByte(stored.substring(0, 1));
                                    int comma = stored.indexOf(",", 2);
                                    loader.selection = Byte.parseByte(stored.substring(2, comma));
                                    int start = comma + 1;
                                    int count = Integer.parseInt(stored.substring(start, stored.indexOf(",", start)));
                                    loader.items = new int[count];
                                    loader.items = Settings.readItems(stored.substring(stored.indexOf("\n") + 1), count);

                                    // Scans for a 0 entry. Finding one sets index to count, and
                                    // the loop's increment then makes it count + 1, so index ends
                                    // equal to count only when no entry is 0. For {5,0,7}, index
                                    // ends at 4; for {5,7}, it ends at 2.
                                    int index;
                                    for (index = 0; index < count; index++)
                                    {
                                        if (loader.items[index] == 0)
                                            index = count;
                                    }

                                    // No zero entry found: prepend one
                                    if (index == count)
                                    {
                                        // Builds a copy one entry longer with 0 in front, so {5,7}
                                        // becomes {0,5,7}. selection is reset to 0 to point at
                                        // that new first entry, and the settings are saved.
                                        int length = count + 1;
                                        int[] shifted = new int[length];
                                        shifted[0] = 0;
                                        for (int j = 1; j < length; j++)
                                            shifted[j] = loader.items[j - 1];
                                        loader.selection = 0;
                                        loader.setSelectedCurrencies(shifted);
                                        loader.saveSettings();
                                    }
                                } catch (Exception e)
                                {
                                    // Any failure while reading or migrating the old settings
                                    // falls back to saveSettings with whatever values the shared
                                    // object currently holds.
                                    loader.saveSettings();
                                }
                            }
                        }
                    } else
                    {
                        // First-install branch. It writes a fresh version record with the current
                        // appDataValue, saves settings, resets and stores the ad unit ids, and
                        // stores a completion token of "0", so the reads that follow find every
                        // record present.
                        String appData = "3.3," + loader.appDataValue + ",";
                        try
                        {
                            byte[] data = loader.keyStore.encrypt(appData.getBytes());
                            loader.writeObject(loader.keyStore.hashString("appdata"), data);
                        } catch (NoSuchAlgorithmException e)
                        {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e)
                        {
                            e.printStackTrace();
                        } catch (InvalidKeyException e)
                        {
                            e.printStackTrace();
                        }

                        loader.savedVersion = "3.3";
                        loader.saveSettings();
                        loader.resetAdIds();

                        try
                        {
                            // The id list is written as whatever encryptStrings returns. The read
                            // below expects a byte[][] holding one encrypted entry per id.
                            loader.writeObject(loader.keyStore.hashString("AdIDList"), loader.encryptStrings(loader.adUnitIds));
                        } catch (NoSuchAlgorithmException e)
                        {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e)
                        {
                            e.printStackTrace();
                        } catch (InvalidKeyException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            byte[] data = loader.keyStore.encrypt("0".getBytes());
                            loader.writeObject(loader.keyStore.hashString("AD_COMPLETION_TOKEN"), data);
                        } catch (NoSuchAlgorithmException e)
                        {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e)
                        {
                            e.printStackTrace();
                        } catch (InvalidKeyException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    loader.listener.onProgress(2);

                    // Reads the settings in the current format. Unlike the migration path, the
                    // item list starts right after the comma that ends count. clone gives
                    // loader.items its own copy of the array returned by readItems.
                    try
                    {
                        String settings = new String(loader.keyStore.decrypt((byte[]) loader.readObject(loader.keyStore.hashString(loader.settingsKey))));
                        loader.internetMode = Byte.parseByte(settings.substring(0, 1));
                        int comma = settings.indexOf(",", 2);
                        loader.selection = Byte.parseByte(settings.substring(2, comma));
                        int start = comma + 1;
                        int count = Integer.parseInt(settings.substring(start, settings.indexOf(",", start)));
                        loader.items = new int[count];
                        loader.items = Settings.readItems(settings.substring(settings.indexOf(",", start) + 1), count).clone();
                    } catch (Exception e)
                    {
                        // On missing or malformed settings, saveSettings is called with the
                        // in-memory values instead.
                        loader.saveSettings();
                    }

                    loader.listener.onProgress(3);

                    try
                    {
                        // Each id is decrypted separately and decoded with the platform default
                        // charset. Any failure, such as a missing record or a failed cast,
                        // replaces the list through resetAdIds.
                        byte[][] encrypted = (byte[][]) loader.readObject(loader.keyStore.hashString("AdIDList"));
                        String[] ids = new String[encrypted.length];
                        for (int i = 0; i < encrypted.length; i++)
                            ids[i] = new String(loader.keyStore.decrypt(encrypted[i]), Charset.defaultCharset());
                        loader.adUnitIds = ids;
                    } catch (Exception e)
                    {
                        loader.resetAdIds();
                    }

                    loader.listener.onProgress(4);

                    try
                    {
                        // The token is kept as text and parsed later as a millisecond time. If it
                        // cannot be read, it becomes "0" and is written back so the next start
                        // finds it.
                        loader.adCompletionToken = new String(loader.keyStore.decrypt((byte[]) loader.readObject(loader.keyStore.hashString("AD_COMPLETION_TOKEN"))));
                    } catch (Exception e)
                    {
                        loader.adCompletionToken = "0";
                        try
                        {
                            byte[] data = loader.keyStore.encrypt("0".getBytes());
                            loader.writeObject(loader.keyStore.hashString("AD_COMPLETION_TOKEN"), data);
                        } catch (NoSuchAlgorithmException e1)
                        {
                            e1.printStackTrace();
                        } catch (NoSuchPaddingException e1)
                        {
                            e1.printStackTrace();
                        } catch (InvalidKeyException e1)
                        {
                            e1.printStackTrace();
                        }
                    }

                    loader.listener.onProgress(5);

                    try
                    {
                        // A failure in restoreData is swallowed, and loading moves on to the next
                        // stage.
                        loader.restoreData();
                    } catch (Exception e)
                    {
                        // Ignored; loading continues without the restored data
                    }

                    loader.listener.onProgress(6);

                    // The task is created before connecting but is only run after the state check
                    // below.
                    Settings.UpdateTask task = loader.new UpdateTask();
                    Settings.connect(loader);
                    loader.listener.onProgress(7);

                    // Wait while the state is 2
                    byte state;
                    // Re-reads loader.state in a tight loop. The loop ends only when other code
                    // moves the state away from 2, and this thread does nothing else meanwhile.
                    // Only state 1 leads to the token check.
                    do
                    {
                        state = loader.state;
                    } while (state == 2);

                    if (state == 1)
                    {
                        // Expired once 300000 ms have passed since the stored token time
                        long expiry = Long.parseLong(loader.adCompletionToken) + 300000L;
                        // With token "0", expiry is 300000, so any timeMillis at or past that
                        // marks the token expired. For any state other than 1, tokenExpired is
                        // left unchanged.
                        loader.tokenExpired = loader.timeMillis >= expiry;
                    }

                    loader.listener.onProgress(8);

                    // Runs one update immediately with true and keeps its result. It then
                    // schedules the same task every 1000 ms starting at once, so a second update
                    // follows right away. needsLoad is cleared only on this completed path.
                    task.status = task.update(true);
                    task.timer.scheduleAtFixedRate(task, 0L, 1000L);
                    loader.needsLoad = false;
                    return;
                }

                // Reached only when the key store is not ready. Code 0 selects the new-install
                // message in onError.
                loader.listener.onError((byte) 0);
            }
        }

        /**
         * Only delegates to Thread.interrupt; run never checks the interrupt status itself.
         */
        @Override
        public void interrupt()
        {
            super.interrupt();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        constraintLayout.setBackgroundColor(Color.parseColor("#93C869"));
        ImageView spinner = findViewById(R.id.progress_circular);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        spinner.setAnimation(anim);

        progressText = findViewById(R.id.progress_textView);
        progressBar = findViewById(R.id.progress_bar);
        // The maximum of 13 matches the divisor used in onProgress, so level 13 would show as
        // 100%.
        progressBar.setMax(13);

        // Forces a load unless one has already finished. When loaded is true, needsLoad stays
        // false and the new thread skips loading.
        if (!loader.needsLoad && !loader.loaded)
            loader.needsLoad = true;

        // The field is assigned before start, so the listener created inside run reads this
        // thread.
        loadingThread = new LoadingThread();
        loadingThread.start();
    }

    @Override
    public void onResume()
    {
        // After a completed load, returning to this activity forwards straight to MainActivity,
        // reordering it to the front if it already exists.
        if (loader.loaded)
        {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }

        super.onResume();
    }

    /**
     * Receives the loader's reports, which arrive on worker threads, and moves any view or dialog
     * work onto the UI thread.
     */
    public class LoadingProgressListener implements Settings.ProgressListener
    {
        public final LoadingThread loadingThread = Activity_Loading.this.loadingThread;

        @Override
        public void onNewVersion()
        {
            // The dialog is shown from the UI thread and is not cancelable, so it stays until code
            // dismisses it.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    UpdateDialog dialog = new UpdateDialog();
                    dialog.listener = new RateDialogListener(LoadingProgressListener.this);
                    dialog.setCancelable(false);
                    dialog.show(getSupportFragmentManager(), "New update");
                }
            });
        }

        @Override
        public void onProgress(int progressLevel)
        {
            // Views may only change on the UI thread. The percentage uses integer division before
            // string concatenation: level 8 gives 800 / 13 = 61, shown as "61%".
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    progressBar.setProgress(progressLevel);
                    progressText.setText(String.valueOf(progressLevel * 100 / 13 + "%"));
                }
            });

            // Level 12 is the hand-off. The level is kept in progress, and a separate thread
            // starts MobileAds initialisation. Its callback sets test device ids, redraws level 12
            // (92%) and starts MainActivity with request code 1.
            if (progressLevel == 12)
            {
                progress = progressLevel;

                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        OnInitializationCompleteListener callback = new OnInitializationCompleteListener()
                        {
                            @Override
                            public void onInitializationComplete(InitializationStatus status)
                            {
                                List<String> testDevices = Arrays.asList(new String[]{"TEST_DEVICE_ID"});

                                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
                                MobileAds.setRequestConfiguration(configuration);

                                progressBar.setProgress(progress);

                                progressText.setText(String.valueOf(progress * 100 / 13 + "%"));

                                Intent i = new Intent(Activity_Loading.this, MainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // Started for a result, so onActivityResult runs and finishes this
                                // activity when MainActivity returns.
                                startActivityForResult(i, 1);
                            }
                        };

                        MobileAds.initialize(Activity_Loading.this, callback);
                    }
                }).start();
            }
        }

        @Override
        public void onError(byte errCode)
        {
            String errText;
            // Code 2 gets the connection message about device time. Every other code, including 0
            // from the loader, gets the new-install message. The code number is appended in both
            // cases.
            if (errCode == 2) // Connection error
                errText = "Connection error.\nMake sure that your device's time is accurate. Otherwise, clear the app's data or reinstall it again from the Play Store.\n";
            else
                errText = "Make sure that internet connection is enabled for new installation.\nOtherwise, clear the app's data or reinstall it again from the Play Store.\n";

            errText += "(error code " + (errCode) + ")";

            String title = "Loading failed";
            // The first label is null; the other two give the close and restart choices.
            String[] buttonLabels = new String[3];
            buttonLabels[0] = null;
            buttonLabels[1] = "Close app";
            buttonLabels[2] = "Restart app";

            final PromptDialog dialog = new PromptDialog(title, errText, buttonLabels);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), title);
            dialog.listener =
                    new PromptDialog.PromptListener()
                    {
                        @Override
                        public void onResult(Boolean result)
                        {
                            // A true result restarts: the dialog is dismissed and needsLoad is set
                            // so the next activity loads again. A fresh loading activity then
                            // starts with NEW_TASK and CLEAR_TASK, clearing the current task. A
                            // false result interrupts the thread and finishes this activity.
                            if (result)
                            {
                                // Restart
                                dialog.setCancelable(true);
                                dialog.dismiss();

                                loader.needsLoad = true;
                                loadingThread.interrupt();

                                Intent i = new Intent(Activity_Loading.this, Activity_Loading.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            } else
                            {
                                // Close
                                loadingThread.interrupt();
                                finish();
                            }
                        }
                    };
        }
    }

    /**
     * Empty override, so back presses are ignored while this screen is showing.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes on any returned result, whatever the request or result code. The only activity
        // started for a result here is MainActivity, with code 1.
        finish();
    }
}
