package app.currency;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

/**
 * Provides an RSA key pair from the Android KeyStore for encrypting and decrypting data,
 * as well as salted hashing of strings.
 */
public class SecureKeyStore {

    /**
     *
     * @param env Context of calling class.
     */
    public SecureKeyStore(Context env) throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, KeyStoreException, UnrecoverableEntryException,
            CertificateException, IOException, ParseException {

        // Get context.
        context = env;
        // Whether an existing key was found.
        boolean keyFound = false;
        // Load the Android KeyStore.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded, with null parameters, before entries can be read.
        keyStore.load(null);
        // Does this key exist?
        KeyStore.Entry entry = keyStore.getEntry(fingerprint, null);
        // A missing entry and an entry that is not a PrivateKeyEntry both lead to generating a new
        // key under the same alias.
        if (entry == null) {
            Log.w("KeyStoreFragment", "No key found under alias: " + fingerprint);
            Log.w("KeyStoreFragment", "Exiting signData()...");
            keyFound = false;
        }

        // Make sure the entry is a private key entry.
        else if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            Log.w("KeyStoreFragment", "Not an instance of a PrivateKeyEntry");
            Log.w("KeyStoreFragment", "Exiting signData()...");
            keyFound = false;
        } else {
            // Found the key.
            keyFound = true;
            // Create key pair.
            keyPair = new KeyPair(keyStore.getCertificate(fingerprint).getPublicKey(),
                ((KeyStore.PrivateKeyEntry)entry).getPrivateKey());
        }
        // Key not found?
        if (!keyFound) {
            // Local variables for storing time values.
            final long[] time = {0};
            // queryServer runs synchronously, so TimeResultCallback has filled these arrays by the
            // time they are read below. If the time cannot be fetched, no key is generated:
            // keyReady stays false and keyPair stays null, so encrypt and decrypt then throw.
            final boolean[] failed = {false};
            // Create an NTP client instance.
            NtpClient client = new NtpClient();
            // Set callback.
            client.callback = new TimeResultCallback(this, time, failed);
            // Was time already synced?
            if (client.synced) {
                // Update time.
                client.callback.onTimeReceived(client.networkTimeMillis);
                // Update display.
                client.publishTime();
            }
            // Query the server.
            client.queryServer("time.google.com", 5000);
            // Retrieved time?
            if (!failed[0]) {
                // Create our validity period.
                Date start = new Date(time[0]);
                Calendar cal = Calendar.getInstance();
                cal.setTime(start);
                cal.add(Calendar.YEAR, 5);
                // Validity runs from the network time to five calendar years later. Exactly one
                // branch below runs, since M follows LOLLIPOP_MR1. Both keys must keep ECB with
                // PKCS#1 padding to match the RSA/ECB/PKCS1Padding cipher used in encrypt and
                // decrypt; the M key permits only the paddings it declares.
                Date end = cal.getTime();
                // Create KeyPair for Marshmallow or greater.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Create the generator with the AndroidKeyStore flag.
                    KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties
                        .KEY_ALGORITHM_RSA, "AndroidKeyStore");
                    // Configure the KeyGenParameterSpec.
                    KeyGenParameterSpec specs = new KeyGenParameterSpec
                    .Builder(fingerprint, KeyProperties.PURPOSE_ENCRYPT | KeyProperties
                    .PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setCertificateSubject(new X500Principal("CN=" + fingerprint))
                        .setCertificateSerialNumber(BigInteger.valueOf(1337))
                        .setCertificateNotBefore(start)
                        .setCertificateNotAfter(end).build();
                    // Initialize the KeyPairGenerator.
                    generator.initialize(specs);
                    // Generate a key pair for encryption using the method specified.
                    keyPair = generator.generateKeyPair();
                }
                // Create KeyPair for Lollipop or less.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Create the generator with the AndroidKeyStore flag.
                    KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties
                        .KEY_ALGORITHM_RSA, "AndroidKeyStore");
                    // Configure the KeyPairGeneratorSpec.
                    KeyPairGeneratorSpec specs = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(fingerprint)
                        .setSubject(new X500Principal("CN=" + fingerprint))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start)
                        .setEndDate(end)
                        .build();
                    // Initialize the KeyPairGenerator.
                    generator.initialize(specs);
                    // Generate a key pair for encryption using the method specified.
                    keyPair = generator.generateKeyPair();
                }
                // Flag key as ready for use.
                keyReady = true;
            }
        } else {
            // Flag key as ready for use.
            keyReady = true;
        }
    }

    /**
     * Returns 32 uppercase hex characters: the MD5 of salt, fingerprint and seed joined in
     * that order. The same seed therefore hashes differently on different devices. getBytes uses
     * the platform default charset.
     */
    public String hashString(String seed) {
        try {
            // Append salt and device fingerprint to seed string.
            String newString = salt + fingerprint + seed;
            // Generate a MD5 hash of our "seed" string.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(newString.getBytes());
            // Convert hash to string.
            StringBuilder builder = new StringBuilder();
            // %02X prints a byte's unsigned value, so each byte always yields exactly two digits;
            // for example, -1 gives FF.
            for (byte item : hash)
                builder.append(String.format("%02X", item));
            return builder.toString();
        } catch (NoSuchAlgorithmException ex) {
            // MD5 is a required MessageDigest algorithm, so this is rethrown unchecked instead of
            // being declared.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Wrapper to decrypt a message.
     * @param data Message to be decrypted.
     * @return The decrypted message.
     */
    public byte[] decrypt(byte[] data) {
        // Initialize a RSA cipher in ECB mode and PKCS1 padding.
        try {
            // Returns null when the input has bad padding or the wrong size for the key. Any other
            // failure, including a null keyPair, is rethrown unchecked.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Initialize the cipher with the keyPair's private key.
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            // Return the decrypted message.
            try { return cipher.doFinal(data); }
            catch (BadPaddingException e) { e.printStackTrace(); }
            catch (IllegalBlockSizeException e) { e.printStackTrace(); }
            return null;
        }
        catch (Throwable e) { throw sneakyThrow(e); }
    }

    /**
     * Wrapper to encrypt a message.
     * @param data Message to be encrypted.
     * @return The encrypted message.
     */
    public byte[] encrypt(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // Initialize a RSA cipher in ECB mode and PKCS1 padding.
        try {
            // PKCS#1 padding limits input to the key size in bytes minus 11. Longer data makes
            // doFinal throw IllegalBlockSizeException, and this method returns null. Output length
            // equals the key size.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Initialize the cipher with the keyPair's public key.
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            // Return the encrypted message.
            try { return cipher.doFinal(data); }
            catch (BadPaddingException e) { e.printStackTrace(); }
            catch (IllegalBlockSizeException e) { e.printStackTrace(); }
            return null;
        }
        catch (Throwable e) { throw sneakyThrow(e); }
    }

    /** Rethrows any throwable without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable, checked or not, propagates unwrapped.
        // The return type only lets callers write throw.
        throw (T) thrown;
    }

    /** Application context. */
    public Context context;

    /** Salt prepended to the device fingerprint when hashing. */
    public String salt = "SALT_PLACEHOLDER";

    /**
     * Names the phone being used: the leading fields of Build.FINGERPRINT, without the build's
     * version, which a system update changes, so the key and the records stay found.
     */
    public String fingerprint = Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE;

    /** A flag that lets the application know that the key is ready for use. */
    public boolean keyReady = false;

    /** Key pair used for encrypting and decrypting messages. */
    public KeyPair keyPair;
}
