/*
 * Public entry point that returns the process-wide KaraokeClient, creating it on first use.
 */
package app.sellarel.karaoke;

import android.content.Context;

public class KaraokeClientProvider {
    public KaraokeClientProvider() {
    }

    public static KaraokeClient getClient(Context context) {
        return KaraokeClient.getInstance(context);
    }
}
