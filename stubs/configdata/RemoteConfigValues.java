/*
 * Values container like Firebase's, except that toJson keeps only config and fetch time, so
 * experiments and personalization come back empty from fromJson, where Firebase's container stores
 * them in its JSON too.
 */
package configdata;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config's values container: parameter values and when they were
 * fetched.
 */
public final class RemoteConfigValues {
    // The fetch time of in-app defaults.
    public static final Date FETCH_TIME = new Date(0L);

    public final JSONObject config;
    public final Date fetchTime;
    public final JSONArray experiments;
    public final JSONObject personalization;

    public RemoteConfigValues(JSONObject config, Date fetchTime, JSONArray experiments, JSONObject personalization)
            throws JSONException {
        this.config = config;
        this.fetchTime = fetchTime;
        this.experiments = experiments;
        this.personalization = personalization;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("config", config).put("fetch_time", fetchTime.getTime());
    }

    static RemoteConfigValues fromJson(JSONObject json) throws JSONException {
        return new RemoteConfigValues(json.getJSONObject("config"), new Date(json.getLong("fetch_time")),
                new JSONArray(), new JSONObject());
    }
}
