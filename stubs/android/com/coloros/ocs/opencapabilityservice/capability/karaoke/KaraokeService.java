// Stand-in for the vendor karaoke capability (part of the device's capability service, not
// published): keeps which packages have the audio loopback (ear return) switched on.
package com.coloros.ocs.opencapabilityservice.capability.karaoke;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sellarel.karaoke.IKaraokeService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KaraokeService extends Service {
    /** Returned when a package stops a loopback it never requested. */
    public static final int ERROR_NOT_ACTIVE = -1;

    private final Map<String, IBinder> loopbacks = new ConcurrentHashMap<>();

    private final IKaraokeService.KaraokeServiceStub stub = new IKaraokeService.KaraokeServiceStub() {
        @Override
        public int requestAudioLoopback(IBinder token, String pkgName) {
            loopbacks.put(pkgName, token);
            return 0;
        }

        @Override
        public int stopAudioLoopback(String pkgName) {
            return loopbacks.remove(pkgName) != null ? 0 : ERROR_NOT_ACTIVE;
        }
    };

    public boolean isLoopbackOn(String pkgName) {
        return loopbacks.containsKey(pkgName);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }
}
