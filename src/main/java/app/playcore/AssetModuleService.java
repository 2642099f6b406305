/*
 * Declares the calls a client makes to the remote asset-pack module service over Binder. Each call
 * takes the caller's package name, one or two option Bundles (downloads take a pack-name list
 * instead of the second Bundle) and an AssetPackCallback through which results come back.
 * AssetModuleServiceProxy implements it by writing each call into a Parcel.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleService extends IInterface {
    void requestPackDownload(String packageName, List packNames, Bundle bundle, AssetPackCallback assetPackCallback);

    void getSessionStates(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);

    void getChunkStates(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);

    void requestPackRemoval(String packageName, Bundle bundle, AssetPackCallback assetPackCallback);

    void requestPackInfo(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);

    void requestPackCancel(String packageName, Bundle bundle, AssetPackCallback assetPackCallback);

    void requestPackStatus(String packageName, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);
}
