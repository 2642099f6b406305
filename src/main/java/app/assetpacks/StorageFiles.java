package app.assetpacks;

import java.io.File;

/**
 * File helpers for asset pack storage.
 */
public final class StorageFiles {
    // Deletes a file, or a folder with everything in it.
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
