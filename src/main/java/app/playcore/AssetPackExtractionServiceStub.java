/*
 * Receives incoming extraction-service transactions and routes them by code. Both handled codes
 * read a Bundle and then a callback binder. Code 2 passes them to
 * ExtractionBinder.handleExtraction, while code 3 clears asset-pack storage and replies through
 * the callback. The stub casts itself to ExtractionBinder, so concrete instances must be that
 * subclass.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.assetpacks.ExtractionBinder;
import app.assetpacks.StorageFiles;
import app.binder.BinderStub;

public abstract class AssetPackExtractionServiceStub extends BinderStub {
    public AssetPackExtractionServiceStub() {
        super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        AssetPackExtractionCallbackProxy proxy;
        if (code == 2) {
            Bundle bundle = ParcelCodec.readValue(data);
            IBinder binder = data.readStrongBinder();
            if (binder == null) {
                proxy = null;
            } else {
                // A binder from the same process yields its local object, which is reused when it
                // is already a callback proxy; otherwise the raw binder is wrapped in a new proxy.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
                if (localInterface instanceof AssetPackExtractionCallbackProxy) {
                    proxy = (AssetPackExtractionCallbackProxy) localInterface;
                } else {
                    proxy = new AssetPackExtractionCallbackProxy(binder);
                }
            }
            ((ExtractionBinder) this).handleExtraction(bundle, proxy);
        } else if (code == 3) {
            Bundle bundle = ParcelCodec.readValue(data);
            IBinder binder = data.readStrongBinder();
            if (binder == null) {
                proxy = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
                if (localInterface instanceof AssetPackExtractionCallbackProxy) {
                    proxy = (AssetPackExtractionCallbackProxy) localInterface;
                } else {
                    proxy = new AssetPackExtractionCallbackProxy(binder);
                }
            }
            ExtractionBinder service = (ExtractionBinder) this;
            service.logger.info("clearAssetPackStorage AIDL call");
            // Storage is deleted only when both CallerChecks pass for the service's context.
            // Otherwise the callback gets onFailure with an empty Bundle and nothing is removed.
            if (CallerChecks.isCallerTrusted(service.context) && CallerChecks.isCallerAllowed(service.context)) {
                StorageFiles.deleteRecursively(service.storage.getRootDir());
                Bundle result = new Bundle();
                Parcel resultData = proxy.obtainData();
                resultData.writeInt(1);
                result.writeToParcel(resultData, 0);
                // Success is reported as transaction 4 on the callback, carrying an empty Bundle
                // behind the non-null flag.
                proxy.sendTransaction(4, resultData);
            } else {
                proxy.onFailure(new Bundle());
            }
        } else {
            return false;
        }
        return true;
    }

}
