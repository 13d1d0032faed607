/*
 * Receives time results from NtpClient and writes them into the shared Settings owner. A failure
 * sets state to 0 and raises the shared failed flag. A formatted time is stored as token with
 * state 1, and raw milliseconds go to timeMillis.
 */
package app.currency;

public class TokenCallback implements NtpClient.TimeCallback {
    /**
     * A one-element array, so the caller that passed it can read the flag this callback sets.
     */
    public final boolean[] failed;
    public final Settings owner;

    public TokenCallback(Settings settings, boolean[] failedFlag) {
        this.owner = settings;
        this.failed = failedFlag;
    }

    @Override
    public void onFailure(Exception exc) {
        this.failed[0] = true;
        owner.state = 0;
    }

    @Override
    public void onSyncResult(boolean result) {
    }

    @Override
    public void onTimeFormatted(String token) {
        this.owner.token = token;
        this.owner.state = 1;
    }

    @Override
    public void onTimeReceived(long timeMillis) {
        this.owner.timeMillis = timeMillis;
    }
}
