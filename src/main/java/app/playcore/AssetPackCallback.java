/*
 * Callbacks through which the asset module service returns pack names, session states, chunk
 * states or pack status.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetPackCallback extends IInterface {
    void onPackNames(List packNames);

    void onSessionStates(Bundle bundle, Bundle bundle2);

    void onChunkStates(Bundle bundle);

    void onPackStatus(Bundle bundle, Bundle bundle2);
}
