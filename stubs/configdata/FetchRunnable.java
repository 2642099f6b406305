package configdata;

import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.internal.a_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import services.ServiceHolder;
import tasks.Continuation;
import tasks.Task;

/**
 * Stand-in for Firebase Remote Config's fetch. There is no server: parameter values are read from
 * the local JSON file that the system property remoteconfig.source names. With none set the
 * fetch fails as it does offline. Within the minimum interval of the last fetch, the values
 * already fetched are kept.
 */
public final class FetchRunnable implements Continuation {
    public static final String SOURCE_PROPERTY = "remoteconfig.source";

    public final a_2 handler;
    public final long minimumFetchInterval;

    public FetchRunnable(a_2 handler, long minimumFetchInterval) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
    }

    @Override
    public Task then(Task cached) throws IOException, org.json.JSONException {
        SharedPreferences preferences = handler.g.preferences;
        long lastFetch = preferences.getLong("last_fetch_time_in_millis", -1L);
        Object cachedValues = cached.isSuccessful() ? cached.getResult() : null;
        if (cachedValues != null && lastFetch >= 0L
                && System.currentTimeMillis() - lastFetch < minimumFetchInterval * 1000L) {
            ServiceHolder kept = new ServiceHolder();
            kept.setResult(cachedValues);
            return kept.state;
        }
        String source = System.getProperty(SOURCE_PROPERTY);
        if (source == null) {
            throw new IOException("The client is offline: no remote config source is set.");
        }
        JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(source)), StandardCharsets.UTF_8));
        Date now = new Date();
        preferences.edit().putLong("last_fetch_time_in_millis", now.getTime()).apply();
        return handler.e.put(new RemoteConfigValues(values, now, new JSONArray(), new JSONObject()));
    }
}
