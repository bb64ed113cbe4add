package app.sellarel.karaoke;

import android.content.Context;
import android.os.Looper;

import app.feature.ModuleInfo;

import com.coloros.ocs.base.common.OooO0OO.OooO00o_2;

public class MediaClientFactory extends OooO00o_2.OooO00o_3{
    public MediaClientFactory(){
    }

    @Override
    public OooO00o_2.OooOO0_2 OooO0O0(Context context, Looper looper, ModuleInfo moduleInfo, Object options){
        return new MediaClient(context, looper);
    }
}
