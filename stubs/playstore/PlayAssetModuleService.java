package playstore;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.playcore.AssetModuleServiceStub;
import app.playcore.AssetPackCallback;
import app.playcore.ParcelCodec;

/**
 * Stand-in for the Play Store's asset module service. It reads each call that
 * AssetModuleServiceProxy writes back into its AssetModuleService method, which records the
 * method's name and arguments in calls.
 */
public final class PlayAssetModuleService extends AssetModuleServiceStub {
    public final List<List<Object>> calls = new ArrayList<>();

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
        String name = data.readString();
        switch (code) {
            case 14:
                requestPackDownload(name, data.createTypedArrayList(Bundle.CREATOR), bundle(data), callback(data));
                break;
            case 6:
                getSessionStates(name, bundle(data), bundle(data), callback(data));
                break;
            case 7:
                getChunkStates(name, bundle(data), bundle(data), callback(data));
                break;
            case 5:
                requestPackRemoval(name, bundle(data), callback(data));
                break;
            case 9:
                requestPackInfo(name, bundle(data), bundle(data), callback(data));
                break;
            case 10:
                requestPackCancel(name, bundle(data), callback(data));
                break;
            case 11:
                requestPackStatus(name, bundle(data), bundle(data), callback(data));
                break;
            default:
                return false;
        }
        return true;
    }

    private static Bundle bundle(Parcel data) {
        return ParcelCodec.readValue(data);
    }

    private static AssetPackCallback callback(Parcel data) {
        return (AssetPackCallback) data.readStrongBinder();
    }

    private void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    /**
     * Unlike the Play Store service, none of these methods ever calls its AssetPackCallback, and
     * reply and flags are ignored, so a client waiting for an answer gets none.
     */
    @Override
    public void requestPackDownload(String name, List packs, Bundle options, AssetPackCallback cb) {
        record("requestPackDownload", name, packs, options, cb);
    }

    @Override
    public void getSessionStates(String name, Bundle options, Bundle extra, AssetPackCallback cb) {
        record("getSessionStates", name, options, extra, cb);
    }

    @Override
    public void getChunkStates(String name, Bundle options, Bundle extra, AssetPackCallback cb) {
        record("getChunkStates", name, options, extra, cb);
    }

    @Override
    public void requestPackRemoval(String name, Bundle options, AssetPackCallback cb) {
        record("requestPackRemoval", name, options, cb);
    }

    @Override
    public void requestPackInfo(String name, Bundle options, Bundle extra, AssetPackCallback cb) {
        record("requestPackInfo", name, options, extra, cb);
    }

    @Override
    public void requestPackCancel(String name, Bundle options, AssetPackCallback cb) {
        record("requestPackCancel", name, options, cb);
    }

    @Override
    public void requestPackStatus(String name, Bundle options, Bundle extra, AssetPackCallback cb) {
        record("requestPackStatus", name, options, extra, cb);
    }
}
