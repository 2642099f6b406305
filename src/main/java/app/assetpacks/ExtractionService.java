package app.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Play Store binds to extract asset packs or clear their storage.
 */
public final class ExtractionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new ExtractionBinder(this);
    }
}
