/*
 * Main screen. onCreate sets up the app session, resets stored preferences according to remote
 * config flags, configures and starts a remote config fetch, applies analytics collection and
 * consent flags, logs the launch, tries silent sign-in, and shows MainFragment. onResume cancels
 * or schedules a reminder notification according to remote config flags. onBackPressed lets the
 * top screen fragment handle back first.
 */
package com.lorvoro.mozhi101;

import app.main.AnalyticsActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.lorvoro.arabic101.R;
import com.lorvoro.mozhi101.services.AlarmReceiver;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import async.Tasks;
import core.AppExecutors;
import core.FirebaseInit;
import tasks.Task;
import tasks.TaskExecutors;
import measurement.AnalyticsBridge;
import measurement.AnalyticsCall;

import remote.RemoteConfig;
import remote.ConfigSettings;
import remote.ConfigInitTask;
import remote.ActivateListener;
import configdata.RemoteConfigValues;
import configdata.ValueStore;
import configdata.FetchRunnable;

import callbacks.SettingsListener;

import holder.AppSessionHolder;

import session.DefaultsMap;
import session.Preferences;
import session.SessionSettings;
import app.session.Logger;
import session.SignInHelper;
import session.SignInListener;
import session.SessionUtils;

import locale.LocaleUtils;
import util.StringUtils;

import fragments.FragmentStack;
import fragments.FragmentStackImpl;
import fragments.StackTransaction;
import screens.MainFragment;
import app.ui.ScreenViewFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AnalyticsActivity {
	/**
	 * Created in onCreate; onResume reads its session and activity reference, so it relies on
	 * onCreate having run.
	 */
	public AppSessionHolder sessionHolder;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Context applicationContext = getApplicationContext();
		FirebaseInit.init(applicationContext);
		// True only when the launching intent carries this extra; it decides below whether a
		// notification-launch event is logged.
		boolean launchedFromNotification = getIntent().getBooleanExtra("src_loc_notif", false);
		sessionHolder = new AppSessionHolder(this);
		MPAppSession session = sessionHolder.session;
		session.initialize();
		Preferences preferences = session.preferences();
		preferences.update(1);
		Objects.requireNonNull(preferences.store);
		boolean soundResetStart = RemoteConfig.getInstance().getBoolean("set_comp_sound_reset_start");
		String soundKey = "store_key_completion_sound_enabled";
		String soundValue = "Yes";
		// The completion sound is forced to Yes when the reset-start flag is set, or when the
		// sound setting flag is off; the stored choice survives only when reset is off and the
		// setting is on.
		if (!soundResetStart) {
			Objects.requireNonNull(preferences.store);
			boolean soundSettingEnabled = RemoteConfig.getInstance().getBoolean("set_comp_sound_setting_enabled");
			if (!soundSettingEnabled) {
				preferences.put(soundKey, soundValue);
			}
		} else {
			preferences.put(soundKey, soundValue);
		}
		Objects.requireNonNull(preferences.store);
		// With the reset flag set, store_key_rep_pro is overwritten on every launch with Yes or
		// No, taken from the will-enable flag.
		if (RemoteConfig.getInstance().getBoolean("set_rep_pro_reset_start")) {
			Objects.requireNonNull(preferences.store);
			boolean repProResetWillEnable = RemoteConfig.getInstance().getBoolean("set_rep_pro_reset_will_enable");
			preferences.put("store_key_rep_pro", repProResetWillEnable ? "Yes" : "No");
		}
		SessionSettings settings = session.settings();
		Objects.requireNonNull(settings);
		RemoteConfig remoteConfig = RemoteConfig.getInstance();
		ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
		// 43200 seconds is 12 hours.
		settingsBuilder.minimumFetchInterval = 43200L;
		ConfigSettings configSettings = new ConfigSettings(settingsBuilder);
		Tasks.call(remoteConfig.executor, new ConfigInitTask(remoteConfig, configSettings, 0));

		HashMap<String, Object> defaultsMap = new DefaultsMap();
		HashMap<String, String> rawDefaults = new HashMap<>();
		// Each default becomes a string: byte arrays are decoded with the platform default
		// charset, and other values use toString.
		for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
			Object value = entry.getValue();
			String key = entry.getKey();
			if (value instanceof byte[]) {
				rawDefaults.put(key, new String((byte[]) value));
			} else {
				rawDefaults.put(key, value.toString());
			}
		}

		try {
			Date fetchTime = RemoteConfigValues.FETCH_TIME;
			JSONArray keysJson = new JSONArray();
			JSONObject valuesJson = new JSONObject();
			// The string defaults go in as the config object, with an empty key array and an empty
			// values object.
			JSONObject defaultsJson = new JSONObject(rawDefaults);
			RemoteConfigValues configValues = new RemoteConfigValues(defaultsJson, fetchTime, keysJson, valuesJson);
			remoteConfig.client.put(configValues).onSuccessTask(AppExecutors.UI_EXECUTOR);
		} catch (JSONException e) {
			Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
			Tasks.markFailed(null);
		}

		com.google.firebase.remoteconfig.internal.a_2 fetchClient = remoteConfig.config;
		// Uses the stored minimum fetch interval, or the fetch client's constant when none is
		// stored.
		long minimumFetchInterval = fetchClient.g.preferences.getLong("minimum_fetch_interval_in_seconds",
				com.google.firebase.remoteconfig.internal.a_2.i);
		// The flags read above are read before this fetch starts, so they see only values present
		// at launch. The chain continues with FetchRunnable using the interval, activates the
		// result through ActivateListener on the remote config executor, and reports completion to
		// SettingsListener.
		fetchClient.e.get()
				.continueWithTask(fetchClient.c, new FetchRunnable(fetchClient, minimumFetchInterval))
				.onSuccessTask(AppExecutors.CALLBACK_EXECUTOR)
				.thenOnSuccess(remoteConfig.executor, new ActivateListener(remoteConfig))
				.addOnCompleteListener(new SettingsListener(settings));

		Logger logger = session.logger();
		SessionSettings analyticsSettings = session.settings();
		Objects.requireNonNull(logger);
		FirebaseAnalytics.ConsentType adStorage = FirebaseAnalytics.ConsentType.AD_STORAGE;
		FirebaseAnalytics.ConsentStatus granted = FirebaseAnalytics.ConsentStatus.GRANTED;
		FirebaseAnalytics.ConsentType analyticsStorage = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
		Objects.requireNonNull(analyticsSettings);
		boolean collectionDisabled = RemoteConfig.getInstance().getBoolean("fa_ac_disable");
		if (collectionDisabled) {
			AnalyticsBridge analyticsBridge = logger.analytics.a;
			Objects.requireNonNull(analyticsBridge);
			analyticsBridge.post(new AnalyticsCall(analyticsBridge, Boolean.TRUE, 2));
		}

		// Each flag that is set adds a GRANTED entry, so when neither flag is set no consent call
		// is posted.
		EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap =
				new EnumMap<>(FirebaseAnalytics.ConsentType.class);
		boolean analyticsStorageFlag = RemoteConfig.getInstance().getBoolean("fa_as_disable");
		if (analyticsStorageFlag) {
			consentMap.put(analyticsStorage, granted);
		}

		boolean adStorageEnabled = RemoteConfig.getInstance().getBoolean("fa_ad_s_enabled");
		if (adStorageEnabled) {
			consentMap.put(adStorage, granted);
		}

		if (!consentMap.isEmpty()) {
			FirebaseAnalytics analytics = logger.analytics;
			Objects.requireNonNull(analytics);
			Bundle consentBundle = new Bundle();
			FirebaseAnalytics.ConsentStatus adStatus = consentMap.get(adStorage);
			if (adStatus != null) {
				// Ordinal 0 is GRANTED and maps to granted, and 1 maps to denied; since only
				// GRANTED is put in the map, only the granted branch is taken.
				int statusIndex = adStatus.ordinal();
				if (statusIndex != 0) {
					if (statusIndex == 1) {
						consentBundle.putString("ad_storage", "denied");
					}
				} else {
					consentBundle.putString("ad_storage", "granted");
				}
			}

			FirebaseAnalytics.ConsentStatus analyticsStatus = consentMap.get(analyticsStorage);
			if (analyticsStatus != null) {
				int statusIndex = analyticsStatus.ordinal();
				if (statusIndex != 0) {
					if (statusIndex == 1) {
						consentBundle.putString("analytics_storage", "denied");
					}
				} else {
					consentBundle.putString("analytics_storage", "granted");
				}
			}

			AnalyticsBridge analyticsBridge = analytics.a;
			Objects.requireNonNull(analyticsBridge);
			// The consent bundle goes through the same bridge as the collection call, with code 1
			// instead of 2.
			analyticsBridge.post(new AnalyticsCall(analyticsBridge, consentBundle, 1));
		}

		// The launch user property records y or n for a right-to-left locale.
		String rtlFlag = LocaleUtils.isRtl() ? "y" : "n";
		Logger launchLogger = session.logger();
		launchLogger.setUserProperty("m_launch", StringUtils.keyValue("rtl", rtlFlag));
		if (launchedFromNotification) {
			launchLogger.logEvent("m_notif_l");
		}

		SignInHelper signInHelper = session.signIn();
		Activity activityRef = sessionHolder.activity;
		// Silent sign-in is tried only when availability allows it; SignInListener is attached
		// with the direct executor.
		if (signInHelper.availability.isAvailable()) {
			Task task = signInHelper.client().silentSignIn();
			SignInListener signInListener = new SignInListener(signInHelper, activityRef, 0);
			Objects.requireNonNull(task);
			task.addListener(TaskExecutors.DIRECT_EXECUTOR, signInListener);
		}
		FragmentStack fragmentStack = findFragmentStack();
		FragmentStackImpl stackManager = (FragmentStackImpl) fragmentStack;
		ArrayList<StackTransaction> entries = stackManager.entries;
		// A null entry list counts as empty, so no pop is requested.
		int entryCount = 0;
		if (entries != null) {
			entryCount = entries.size();
		}
		if (entryCount > 0) {
			// With entries present, a pop is requested to the first entry's id; a negative id
			// throws before any pop.
			int bottomEntryId = stackManager.entries.get(0).id();
			if (bottomEntryId < 0) {
				throw new IllegalArgumentException("Bad id: " + bottomEntryId);
			}
			FragmentStackImpl.PopToEntry popTarget = stackManager.new PopToEntry(bottomEntryId);
			stackManager.popBackStackTo(popTarget);
		}

		FragmentStackImpl transactionStack = (FragmentStackImpl) findFragmentStack();
		Objects.requireNonNull(transactionStack);
		StackTransaction transaction = new StackTransaction(transactionStack);
		int containerId = R.id.main_activity_layout;
		// MainFragment replaces the content of the main layout container.
		transaction.replace(containerId, new MainFragment(), null, 1);
		transaction.commit();
	}

	@Override
	public final void onResume() {
		super.onResume();

		MPAppSession session = sessionHolder.session;
		Activity activityRef = sessionHolder.activity;
		SessionSettings settings = session.settings();
		Logger logger = session.logger();
		Objects.requireNonNull(settings);
		boolean cancelOnStart = RemoteConfig.getInstance().getBoolean("l_notif_cos");
		// When the flag is set, the event is logged and notification 1989 is cancelled.
		if (cancelOnStart) {
			logger.logEvent("l_notif_c");
			Context appContext = activityRef.getApplicationContext();
			NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			int notificationId = 1989;
			notificationManager.cancel(notificationId);
		}

		boolean reminderEnabled = RemoteConfig.getInstance().getBoolean("l_notif");
		if (reminderEnabled) {
			logger.logEvent("l_notif_s");
			Context appContext = activityRef.getApplicationContext();
			Intent alarmIntent = new Intent(appContext, AlarmReceiver.class);
			int requestCode = 1995;
			// FLAG_CANCEL_CURRENT cancels any earlier intent with request code 1995, so each
			// resume drops the earlier reminder and schedules a fresh one.
			int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
			PendingIntent reminderIntent = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent, flags);

			RemoteConfig remoteConfig = RemoteConfig.getInstance();
			ValueStore valueStore = remoteConfig.store;
			String key = "l_notif_inac_days";
			RemoteConfigValues fetchedValues = ValueStore.parse(valueStore.fetched);
			Long daysValue = null;
			// The day count is looked up in the fetched values first and then in the defaults, so a
			// fetched count wins. If neither holds a long, a warning is logged and 0 is used.
			if (fetchedValues != null) {
				try {
					daysValue = fetchedValues.config.getLong(key);
				} catch (JSONException e) {
				}
			}
			if (daysValue != null) {
				valueStore.put(key, ValueStore.parse(valueStore.fetched));
			} else {
				RemoteConfigValues defaultValues = ValueStore.parse(valueStore.defaults);
				if (defaultValues != null) {
					try {
						daysValue = defaultValues.config.getLong(key);
					} catch (JSONException e) {
					}
				}
				if (daysValue == null) {
					ValueStore.warn(key, "Long");
					daysValue = 0L;
				}
			}

			// Counts of 1 or less, the 0 fallback included, become 7 days: a count of 3 stays 3,
			// while 0 or 1 gives 7.
			long effectiveDays = 7L;
			if (daysValue != null && daysValue > 1L) {
				effectiveDays = daysValue;
			}

			AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
			// Days become milliseconds, so 7 days is 604,800,000 ms. Elapsed realtime keeps
			// wall-clock changes from moving the alarm, and the WAKEUP type wakes the device when
			// it fires.
			long delayMillis = 1000L * 60 * 60 * 24 * effectiveDays;
			long triggerAtMillis = SystemClock.elapsedRealtime() + delayMillis;
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, reminderIntent);
		}
	}

	@Override
	public final void onBackPressed() {
		FragmentStack fragmentStack = findFragmentStack();
		ScreenViewFragment topFragment = SessionUtils.topFragment(fragmentStack);
		// Default back handling runs when there is no top screen fragment or handleBack returns
		// true; a false return keeps the press in the fragment.
		if (topFragment == null || topFragment.handleBack()) {
			super.onBackPressed();
		}
	}
}
