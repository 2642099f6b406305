/*
 * Writes launchReviewFlow into a Parcel as package name, flagged Bundle, then callback binder, and
 * sends it as transaction 2. The service reads the fields in that order.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.binder.BinderProxy;

public final class InAppReviewServiceProxy extends BinderProxy implements InAppReviewService {
    public InAppReviewServiceProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.inappreview.protocol.IInAppReviewService", 4, null);
    }

    @Override
    public final void launchReviewFlow(String packageName, Bundle bundle, ReviewCallback callback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // ReviewCallback is passed directly to writeStrongBinder, so it must itself be an IBinder.
        data.writeStrongBinder(callback);
        sendTransaction(2, data);
    }
}
