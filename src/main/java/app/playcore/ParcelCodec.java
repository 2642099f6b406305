package app.playcore;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Reads the values that the binder calls write.
 */
public final class ParcelCodec {
    // A 1 marker is followed by a Bundle; a 0 marker stands for null.
    public static Bundle readValue(Parcel data) {
        return data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
    }
}
