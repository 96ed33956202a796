/*
 * Application start-up: runs the base initialisation, readies the AppPreferences singleton before
 * other code reads it, replaces the monospace font, then initialises the Google Mobile Ads and
 * Audience Network SDKs.
 */
package com.rendanex.lovedays;

import com.appbase.AppInitializer;
import com.appbase.BaseApplication;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.rendanex.lovedays.util.FontUtils;

public class BaseApp extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.init(this);
		AppPreferences.getInstance().init(this);
		FontUtils.overrideFont(this, "MONOSPACE", "fonts/BeautifulEveryTime.ttf");
		//初始化广告
		MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
		AudienceNetworkAds.isInAdsProcess(this);
		AudienceNetworkAds.initialize(this);
	}
}
