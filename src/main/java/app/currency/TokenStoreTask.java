/*
 * Turns the owner Settings' timeMillis into decimal text, encrypts it with owner.keyStore and
 * writes it with writeObject, then clears owner.pending. It relies on timeMillis having been
 * filled earlier, for example by TokenCallback.onTimeReceived; if it is still 0, the stored text
 * is "0". The pending flag is cleared last, so a caught exception is printed and leaves pending
 * unchanged.
 */
package app.currency;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class TokenStoreTask implements Runnable {
    public final Settings owner;

    public TokenStoreTask(Settings settings) {
        this.owner = settings;
    }

    @Override
    public void run() {
        try {
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            if (false) {
                throw (NoSuchPaddingException) null;
            }
            if (false) {
                throw (InvalidKeyException) null;
            }
            long time = owner.timeMillis;
            owner.timestampText = String.valueOf(time);
            byte[] encrypted = owner.keyStore.encrypt(owner.timestampText.getBytes());
            // The record is stored under the hashed key name, not the plain string.
            owner.writeObject(owner.keyStore.hashString("AD_COMPLETION_TOKEN"), encrypted);
            owner.pending = false;
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (NoSuchPaddingException noSuchPaddingException) {
            noSuchPaddingException.printStackTrace();
        } catch (InvalidKeyException invalidKeyException) {
            invalidKeyException.printStackTrace();
        }
    }
}
