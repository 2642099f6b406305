package app.assetpacks;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.playcore.AssetPackExtractionCallbackProxy;
import app.playcore.AssetPackExtractionServiceStub;
import app.playcore.CallerChecks;
import app.playcore.PlayLog;

/**
 * Writes the asset pack files that the Play Store sends into the app's asset pack storage.
 */
public final class ExtractionBinder extends AssetPackExtractionServiceStub {
    public final PlayLog logger = new PlayLog();
    public final Context context;
    public final AssetPackStorage storage;

    public ExtractionBinder(Context context) {
        this.context = context;
        storage = new AssetPackStorage(context);
    }

    // The Bundle names the pack ("pack_name") and holds its files ("files": name -> bytes). They
    // are written to the pack's folder, whose path is answered with code 4.
    public void handleExtraction(Bundle bundle, AssetPackExtractionCallbackProxy callback) {
        logger.info("startExtraction AIDL call");
        if (!CallerChecks.isCallerTrusted(context) || !CallerChecks.isCallerAllowed(context)) {
            callback.onFailure(new Bundle());
            return;
        }
        File pack = new File(storage.getRootDir(), bundle.getString("pack_name"));
        pack.mkdirs();
        Bundle files = bundle.getBundle("files");
        try {
            for (String name : files.keySet()) {
                try (FileOutputStream out = new FileOutputStream(new File(pack, name))) {
                    out.write(files.getByteArray(name));
                }
            }
        } catch (IOException e) {
            callback.onFailure(new Bundle());
            return;
        }
        Bundle result = new Bundle();
        result.putString("path", pack.getPath());
        Parcel data = callback.obtainData();
        data.writeInt(1);
        result.writeToParcel(data, 0);
        callback.sendTransaction(4, data);
    }
}
