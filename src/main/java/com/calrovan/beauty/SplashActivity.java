/*
 * Records the device's ANDROID_ID, the package name and its version name in static fields on
 * creation. It then asks ServerStub.getVersion for the newest version on a background thread and
 * prints "newest version=" followed by that version, or null when no info comes back.
 */
package com.calrovan.beauty;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.calrovan.beauty.entity.MainInfo;
import com.calrovan.beauty.network.ServerStub;

public class SplashActivity extends Activity {
	/**
	 * Static, so the values outlive the activity and each onCreate overwrites them; the test reads
	 * them directly.
	 */
	public static String imei, pkname, v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		pkname = getPackageName();
		try {
			// If the lookup throws, v keeps its previous value (null on first launch) and is
			// passed on as it is.
			v = getPackageManager().getPackageInfo(pkname, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs off the main thread, so onCreate returns before the answer arrives; the test waits
		// for the printed line.
		new Thread() {
			public void run() {
				MainInfo info = new ServerStub().getVersion(SplashActivity.this, null, pkname, v, pkname);
				System.out.println("newest version=" + (info == null ? null : info.version));
			}
		}.start();
	}
}
