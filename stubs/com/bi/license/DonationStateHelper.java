// Stand-in for the maker's licence library, which cannot be had. No licence server can be reached,
// so getLicenseState refuses every licence and the app runs as the free edition.
package com.bi.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class DonationStateHelper {
	/**
	 * Stores the licence under LICENSE in the default preferences, where SplashScreen reads it.
	 */
	public static void saveLicense(String license, Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LICENSE", license).commit();
	}

	/**
	 * Stores the lite state under LITE_STATE in the default preferences.
	 */
	public static void saveLiteState(Context context, boolean lite) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("LITE_STATE", lite).commit();
	}

	/**
	 * The licence check. Without a licence server no licence can be verified, so every licence
	 * is refused: state 0.
	 */
	public static int getLicenseState(String license, Context context) {
		return 0;
	}

	/**
	 * Asks the user to enter a licence; OK closes. The library's two flags have no use here.
	 */
	public static void showLicenseDialog(Activity activity, boolean retry, boolean cancelable) {
		new AlertDialog.Builder(activity).setTitle("Licence")
				.setMessage("Please enter a valid licence to use the donors' edition.")
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Tells the user about the licence in a toast, the long one when asked.
	 */
	public static void showLicenseNotice(Activity activity, boolean longNotice) {
		Toast.makeText(activity, "Please check your licence.",
				longNotice ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
