/*
 * Sends replies to the caller of the extraction service through the caller's callback binder.
 * onFailure writes the non-null flag and the Bundle, then sends transaction 3.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.binder.BinderProxy;

public final class AssetPackExtractionCallbackProxy extends BinderProxy {
    public AssetPackExtractionCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback", 4, null);
    }

    public final void onFailure(Bundle bundle) {
        Parcel data = obtainData();
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        sendTransaction(3, data);
    }
}
