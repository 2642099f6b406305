package app.playcore;

import android.os.Bundle;
import android.os.Parcel;

import app.binder.BinderStub;
import app.tasks.TaskSource;

/**
 * The Play Store answers launchReviewFlow here (code 2, a marked Bundle). The request's task gets
 * the PendingIntent under "confirmation_intent", and the connector unbinds.
 */
public final class ReviewCallback extends BinderStub {
    public final ServiceConnector connector;
    public final TaskSource source;

    public ReviewCallback(ServiceConnector connector, TaskSource source) {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback", 0);
        this.connector = connector;
        this.source = source;
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        Bundle answer = ParcelCodec.readValue(data);
        connector.getHandler().post(new ServiceUnbindTask(connector, 0));
        source.setResult(answer.getParcelable("confirmation_intent"));
        return true;
    }
}
