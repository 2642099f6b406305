/*
 * Client side of the asset module service. Each method writes its arguments into a Parcel from
 * obtainData in a fixed order: package name, optional list, one or two Bundles, then the callback
 * binder. It then hands the Parcel to sendTransaction with a code of its own. The receiving
 * service reads the fields in exactly that order, so the write order and the code in each method
 * must match what the service expects.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import app.binder.BinderProxy;

public final class AssetModuleServiceProxy extends BinderProxy implements AssetModuleService {
    public AssetModuleServiceProxy(IBinder remote) {
        // The descriptor names the remote interface and must equal the one the service side
        // expects.
        super(remote, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService", 4, null);
    }

    @Override
    public final void requestPackDownload(String packageName, List packNames, Bundle bundle, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        // writeTypedList writes each element with its Parcelable writer, so the list must hold
        // Parcelable objects.
        data.writeTypedList(packNames);
        // The 1 marks that a non-null Parcelable follows, the AIDL convention the reader checks
        // before it unparcels the Bundle.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // The callback travels as a binder so the service can call back into this process, and the
        // cast requires the callback object to also be an IBinder.
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(14, data);
    }

    @Override
    public final void getSessionStates(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // A second flag and Bundle follow the first, so calls with two Bundles carry them in
        // parameter order.
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(6, data);
    }

    @Override
    public final void getChunkStates(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(7, data);
    }

    @Override
    public final void requestPackRemoval(String packageName, Bundle bundle, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(5, data);
    }

    @Override
    public final void requestPackInfo(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(9, data);
    }

    @Override
    public final void requestPackCancel(String packageName, Bundle bundle, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(10, data);
    }

    @Override
    public final void requestPackStatus(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) assetPackCallback);
        sendTransaction(11, data);
    }
}
