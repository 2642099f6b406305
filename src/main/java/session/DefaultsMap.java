package session;

import java.util.HashMap;

/**
 * In-app defaults of the remote config flags that the app reads. The reminder's day count has no
 * default: a missing count means 7 days.
 */
public final class DefaultsMap extends HashMap<String, Object> {
    public DefaultsMap() {
        for (String flag : new String[]{"set_comp_sound_reset_start", "set_comp_sound_setting_enabled",
                "set_rep_pro_reset_start", "set_rep_pro_reset_will_enable", "fa_ac_disable", "fa_as_disable",
                "fa_ad_s_enabled", "l_notif_cos", "l_notif", "iap_uit_t_enabled"}) {
            put(flag, Boolean.FALSE);
        }
    }
}
