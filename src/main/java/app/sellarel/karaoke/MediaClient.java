/*
 * Client object built by MediaClientFactory for the base client framework; it names itself
 * MEDIA_CLIENT and requires no authentication.
 */
package app.sellarel.karaoke;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.color.AbstractClient;

public class MediaClient extends AbstractClient {

    protected MediaClient(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    /**
     * Gets client name.
     *
     * @return client name of this client
     */
    @Override
    public String getClientName() {
        return "MEDIA_CLIENT";
    }
}
