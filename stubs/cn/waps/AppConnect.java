/*
 * Stand-in for the cn.waps ad service, which cannot be had here. It is not the real SDK: it shows
 * no offers and only logs that the app asked for them.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void showAppOffers(Context context) {
		Log.i("AppConnect", "showAppOffers");
	}
}
