package app.sellarel.karaoke;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.OooO0OO.OooO0O0_2;

/**
 * Constructor is protected, so instances come from this package, here through MediaClientFactory.
 */
public class MediaClient extends OooO0O0_2{

    protected MediaClient(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    public boolean OooO0oo() {
        return false;
    }

    /**
     * Gets client name.
     *
     * @return client name of this client
     */
    @Override
    public String Oooo0O0() {
        // A constant, so every instance reports the same name.
        return "MEDIA_CLIENT";
    }
}
