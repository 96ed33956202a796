/*
 * Keeps the app's settings in one private SharedPreferences file behind a lazily created
 * singleton: relation id, colour flag, wallpaper path, password, ad energy and the times of a
 * password-clear request and an unlock countdown. init must run before any getter or setter,
 * because preferences stays null until then. The unlocked flag and countdown start live only in
 * memory, and savePendingUnlockTime persists the start so the countdown can resume later.
 */
package com.rendanex.lovedays;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPreferences {
	private static AppPreferences instance;
	private static String preferencesFileName;
	private SharedPreferences preferences;
	private final String relationIdKey = "KEY.CURRENT.RELATION.ID";
	private final String blueMainColorKey = "KEY.BLUE.MAIN.COLOR";
	private final String wallpaperPathKey = "KEY.WALLPAPER.PATH";
	private final String passwordKey = "KEY.PASSWORD";
	private final String pendingUnlockKey = "KEY.PENDING.UNLOCK";
	private final String clearPasswordTimeKey = "KEY.REQUEST.CLEAR.PASSWORD";
	/**
	 * Held only in memory, so a fresh process starts locked whenever a password exists.
	 */
	private boolean unlocked;
	private long unlockStartTime;

	private AppPreferences() {
	}

	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	public void setAdsEnergy(int eng) {
		preferences.edit().putInt("key.ads.energy", eng).apply();
	}

	public void setClearPasswordTime(long time) {
		preferences.edit().putLong(clearPasswordTimeKey, time).apply();
	}

	public void init(Context context) {
		// The file name is built from the package name, so each installed package gets its own
		// settings file.
		preferencesFileName = context.getPackageName()+".PREFERENCE_FILE_KEY";
		preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
	}

	public void setWallpaperPath(String path) {
		preferences.edit().putString(wallpaperPathKey, path).apply();
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public int getAdsEnergy() {
		return preferences.getInt("key.ads.energy", 0);
	}

	public void setUnlockStartTime(long time) {
		unlockStartTime = time;
	}

	public void setPassword(String password) {
		preferences.edit().putString(passwordKey, password).apply();
	}


	public void setBlueMainColor(boolean isBlue) {
		preferences.edit().putBoolean(blueMainColorKey, isBlue).apply();
	}

	/**
	 * clear password flag
	 */
	public void clearPassword() {
		// Zeroing the stored time makes isClearPasswordRequested false again, and putString with
		// null removes the password, so hasPassword turns false.
		preferences.edit().putLong(clearPasswordTimeKey, 0L).apply();
		setPassword(null);
	}

	public void setRelationId(long id) {
		preferences.edit().putLong(relationIdKey, id).apply();
	}

	public boolean isClearPasswordRequested() {
		long clearPasswordTime = preferences.getLong(clearPasswordTimeKey, 0L);
		return clearPasswordTime > 0L;
	}

	/**
	 * @return true once at least one hour has passed since the clear request
	 */
	public boolean isClearPasswordElapsed() {
		long clearPasswordTime = preferences.getLong(clearPasswordTimeKey, 0L);
		// With no request stored the time is 0, so elapsed spans the whole epoch and this returns
		// true; pair it with isClearPasswordRequested.
		long elapsed = System.currentTimeMillis() - clearPasswordTime;
		return elapsed >= 1000 * 60 * 60;
	}

	/**
	 * @return seconds left of the 30-second unlock countdown; zero or less once it is over
	 */
	public int getRemainingUnlockSeconds() {
		// Zero means no countdown in this process, so fall back to the saved start; if none was
		// saved it stays 0 and the result lands far below zero.
		if (unlockStartTime <= 0L) {
			unlockStartTime = getPendingUnlockTime();
		}

		long elapsed = System.currentTimeMillis() - unlockStartTime;
		if (elapsed <= 0) {
			return 0;
		} else {
			// Started 12.5 s ago gives 12500 ms, 12 whole seconds, so 18 remain; after 45 s the
			// result is -15.
			return 30 - (int) (elapsed / 1000L);
		}
	}

	public boolean isUnlockCountingDown() {
		return getRemainingUnlockSeconds() > 0;
	}

	public void startUnlockCountdown() {
		unlockStartTime = System.currentTimeMillis();
		// Starting a countdown also withdraws any access granted earlier.
		unlocked = false;
	}

	public void resetUnlockCountdown() {
		unlockStartTime = 0L;
	}

	public boolean hasPassword() {
		String password = getPassword();
		return !TextUtils.isEmpty(password);
	}

	// Access is allowed when no password is set or the app was unlocked.
	public boolean isAccessAllowed() {
		return hasPassword() == false || unlocked;
	}

	/**
	 *@return relationId
	 */
	public long getRelationId() {
		return preferences.getLong(relationIdKey, 0L);
	}

	/**
	 *@return wallpaperPath
	 */
	public String getWallpaperPath() {
		return preferences.getString(wallpaperPathKey, null);
	}

	/**
	 *@return password
	 */
	public String getPassword() {
		return preferences.getString(passwordKey, null);
	}

	/**
	 *@return pendingUnlockTime
	 */
	public long getPendingUnlockTime() {
		return preferences.getLong(pendingUnlockKey, 0L);
	}

	public void savePendingUnlockTime() {
		// After resetUnlockCountdown this writes 0, which clears any pending countdown.
		preferences.edit().putLong(pendingUnlockKey, unlockStartTime).apply();
	}
}
