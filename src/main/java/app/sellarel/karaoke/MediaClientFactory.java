/*
 * Builder registered in KaraokeClient's API; each buildClient call returns a new MediaClient on
 * the given context and looper, ignoring the module info and options.
 */
package app.sellarel.karaoke;

import android.content.Context;
import android.os.Looper;

import app.feature.ModuleInfo;

import com.coloros.ocs.base.common.color.ClientApi;

public class MediaClientFactory extends ClientApi.ClientBuilder {
    public MediaClientFactory(){
    }

    @Override
    public ClientApi.Client buildClient(Context context, Looper looper, ModuleInfo moduleInfo, Object options){
        return new MediaClient(context, looper);
    }
}
