// Stand-in for the vendor capability-service SDK type of this name (not published): what the
// service grants an authenticated client (features, service version, auth result and the binder of
// the capability), sent over binder as a Parcelable.
package com.coloros.ocs.base.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CapabilityInfo implements Parcelable {
    private final List<Feature> features;
    private final int version;
    private final AuthResult authResult;
    private IBinder binder;

    public CapabilityInfo(List<Feature> features, int version, AuthResult authResult) {
        this.features = features;
        this.version = version;
        this.authResult = authResult;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public int getVersion() {
        return version;
    }

    public AuthResult getAuthResult() {
        return authResult;
    }

    public IBinder getBinder() {
        return binder;
    }

    public void setBinder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(features.size());
        for (Feature feature : features) {
            dest.writeString(feature.getName());
            dest.writeInt(feature.getVersion());
        }
        dest.writeInt(version);
        dest.writeString(authResult.getPackageName());
        dest.writeInt(authResult.getUid());
        dest.writeInt(authResult.getPid());
        dest.writeInt(authResult.getErrorCode());
        dest.writeByteArray(authResult.getPermitBits());
        dest.writeStrongBinder(binder);
    }

    public static final Creator<CapabilityInfo> CREATOR = new Creator<CapabilityInfo>() {
        @Override
        public CapabilityInfo createFromParcel(Parcel in) {
            int count = in.readInt();
            List<Feature> features = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                features.add(new Feature(in.readString(), in.readInt()));
            }
            int version = in.readInt();
            AuthResult authResult = new AuthResult(in.readString(), in.readInt(), in.readInt(),
                    in.readInt(), in.createByteArray());
            CapabilityInfo info = new CapabilityInfo(features, version, authResult);
            info.setBinder(in.readStrongBinder());
            return info;
        }

        @Override
        public CapabilityInfo[] newArray(int size) {
            return new CapabilityInfo[size];
        }
    };
}
