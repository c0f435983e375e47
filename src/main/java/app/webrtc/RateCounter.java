/*
 * Computes a bit rate from successive byte totals; the rate stays empty until two usable samples.
 */
package app.webrtc;

import java.util.Locale;

/** Turns a growing byte total into a bit rate over the time since the previous total. */
public final class RateCounter {

    /**
     * -1 means no sample yet, so the first update only records a baseline.
     */
    private long lastBytes = -1;
    private long lastTimeMs;
    private String rate = "";

    public void update(long totalBytes) {
        long now = System.currentTimeMillis();
        // If no time passed or the total shrank, the previous rate is kept.
        if (lastBytes >= 0 && now > lastTimeMs && totalBytes >= lastBytes) {
            // E.g. 125000 bytes in 1000 ms is 1000000.0 bits per second, shown as 1.00Mbps.
            rate = formatBitrate((totalBytes - lastBytes) * 8000.0 / (now - lastTimeMs));
        }
        lastBytes = totalBytes;
        lastTimeMs = now;
    }

    public String getRate() {
        return rate;
    }

    public static String formatBitrate(double bitsPerSecond) {
        if (bitsPerSecond < 1_000) return String.format(Locale.US, "%.0fbps", bitsPerSecond);
        if (bitsPerSecond < 1_000_000) return String.format(Locale.US, "%.1fkbps", bitsPerSecond / 1_000);
        return String.format(Locale.US, "%.2fMbps", bitsPerSecond / 1_000_000);
    }
}
