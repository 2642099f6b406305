package app.playcore;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Binder calls for asset packs. Each call sends a package string, option Bundles and a callback
 * for results.
 */
public interface AssetModuleService extends IInterface {
    void requestPackDownload(String str, List list, Bundle bundle, AssetPackCallback assetPackCallback);

    void getSessionStates(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);

    void getChunkStates(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);

    void requestPackRemoval(String str, Bundle bundle, AssetPackCallback assetPackCallback);

    void requestPackInfo(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);

    void requestPackCancel(String str, Bundle bundle, AssetPackCallback assetPackCallback);

    void requestPackStatus(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback);
}
