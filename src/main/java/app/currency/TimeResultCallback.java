/*
 * Writes NtpClient results into one-element arrays the caller passes in: time[0] receives the
 * network time, and failed[0] turns true on failure; formatted and sync results are ignored.
 */
package app.currency;

public class TimeResultCallback implements NtpClient.TimeCallback {

    public TimeResultCallback(SecureKeyStore owner, long[] verifiedTime, boolean[] failedConnecting) {

        time = verifiedTime;
        failed = failedConnecting;
    }

    @Override
    public void onTimeReceived(long result) { time[0] = result; }

    @Override
    public void onTimeFormatted(String result) { }

    @Override
    public void onSyncResult(boolean result) { }

    /**
     * Runs when the remote time cannot be reached.
     * @param e The failure.
     */
    @Override
    public void onFailure(Exception e) { failed[0] = true; }

    public  final long[] time;
    public  final boolean[] failed;
}
