/*
 * Answers launchReviewFlow calls and ignores their options Bundle.
 */
package playstore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import app.binder.BinderProxy;
import app.playcore.InAppReviewServiceStub;
import app.playcore.ParcelCodec;
import app.playcore.ReviewCallback;

/**
 * Stand-in for the Play Store's in-app review service. It reads each launchReviewFlow call (code
 * 2), keeps the package it was asked for and answers the callback with a PendingIntent that opens
 * that package's store page.
 */
public final class PlayReviewService extends InAppReviewServiceStub {
    public final Context context;
    public String packageName;

    public PlayReviewService(Context context) {
        this.context = context;
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        data.enforceInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        launchReviewFlow(data.readString(), ParcelCodec.readValue(data), (ReviewCallback) data.readStrongBinder());
        return true;
    }

    @Override
    public void launchReviewFlow(String packageName, Bundle options, ReviewCallback callback) {
        this.packageName = packageName;
        // Unlike the Play Store, whose confirmation intent opens the in-app review dialog, this
        // intent opens the package's store page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        Bundle answer = new Bundle();
        answer.putParcelable("confirmation_intent", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        BinderProxy proxy = new BinderProxy(callback, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback", 0, null);
        Parcel out = proxy.obtainData();
        out.writeInt(1);
        answer.writeToParcel(out, 0);
        proxy.sendTransaction(2, out);
    }
}
