package configdata;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import services.ServiceHolder;
import tasks.Task;

/**
 * Stand-in for Firebase Remote Config's cache: one set of values, kept in a file of the app so
 * that it outlives the process.
 */
public final class ConfigCache {
    public final File file;
    private RemoteConfigValues values;
    private boolean loaded;

    public ConfigCache(Context context, String name) {
        file = new File(context.getFilesDir(), "frc_" + name + ".json");
    }

    // The values held, read from the file the first time; null when there are none.
    public synchronized RemoteConfigValues current() {
        if (!loaded) {
            loaded = true;
            try {
                if (file.exists()) {
                    values = RemoteConfigValues.fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                }
            } catch (IOException | JSONException e) {
                Log.w("FirebaseRemoteConfig", "Unreadable cache " + file, e);
            }
        }
        return values;
    }

    public Task get() {
        ServiceHolder holder = new ServiceHolder();
        holder.setResult(current());
        return holder.state;
    }

    public Task put(RemoteConfigValues newValues) {
        ServiceHolder holder = new ServiceHolder();
        try {
            Files.write(file.toPath(), newValues.toJson().toString().getBytes(StandardCharsets.UTF_8));
            synchronized (this) {
                values = newValues;
                loaded = true;
            }
            holder.setResult(newValues);
        } catch (IOException | JSONException e) {
            holder.setException(e);
        }
        return holder.state;
    }
}
