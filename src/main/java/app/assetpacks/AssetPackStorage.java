package app.assetpacks;

import android.content.Context;

import java.io.File;

/**
 * Where asset packs are kept: the folder "assetpacks" in the app's files.
 */
public final class AssetPackStorage {
    public final Context context;

    public AssetPackStorage(Context context) {
        this.context = context;
    }

    public File getRootDir() {
        return new File(context.getFilesDir(), "assetpacks");
    }
}
