package app.playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.binder.BinderProxy;

public final class InAppReviewServiceProxy extends BinderProxy implements InAppReviewService {
    public InAppReviewServiceProxy(IBinder b) {
        // This descriptor must match the interface token the remote service checks.
        super(b, "com.google.android.play.core.inappreview.protocol.IInAppReviewService", 4, null);
    }

    @Override
    public final void launchReviewFlow(String s, Bundle bundle, ReviewCallback iBinder) {
        Parcel w = obtainData();
        w.writeString(s);
        // The 1 marks a non-null Bundle, and a null bundle throws here. Code 2 selects
        // launchReviewFlow remotely.
        w.writeInt(1);
        bundle.writeToParcel(w, 0);
        w.writeStrongBinder((IBinder) iBinder);
        sendTransaction(2, w);
    }
}
