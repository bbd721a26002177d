package com.bi.quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

/**
 * Steps shared by the screens: loading the text, bookmarks, settings and messages to the user.
 */
public final class AppConfig {
	/**
	 * The free edition keeps at most this many search results.
	 */
	public static final int MAX_QUERY_RESULTS = 1000;
	/**
	 * Set to 1000 by a completed PayPal donation.
	 */
	public static int donationStatus;

	/**
	 * True only after a completed donation in this run.
	 */
	public static boolean hasFullAccess() {
		return donationStatus == 1000;
	}

	/**
	 * Reads the whole stream as UTF-8 text. The caller closes the stream.
	 */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = is.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Applies the orientation setting, a spinner position: 0 automatic, 1 portrait, 2 landscape.
	 */
	public static void applySettings(Activity activity) {
		int orientation = GlobalVar.getInstance().getOrientation();
		activity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Opens the app's page in the store.
	 */
	public static void checkForUpdate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/**
	 * Reads the Arabic text parts in order into GlobalVar's Arabic verses: sura number -> [name,
	 * aya 1, aya 2, ...]. Returns sura number -> "ayaCount,type,order,rukus". On a parse failure
	 * the suras read so far are kept.
	 */
	public static SortedMap loadQuranText(Context context, String tag, int[] xmlIds) {
		SortedMap suraIndex = new TreeMap();
		HashMap verses = GlobalVar.getInstance().getArabicVerses();
		try {
			for (int id : xmlIds) {
				XmlResourceParser xml = context.getResources().getXml(id);
				try {
					int sura = 0;
					String info = null;
					ArrayList ayas = null;
					while (xml.next() != XmlPullParser.END_DOCUMENT) {
						if (xml.getEventType() == XmlPullParser.START_TAG) {
							if (xml.getName().equals("sura")) {
								sura = Integer.parseInt(xml.getAttributeValue(null, "index"));
								info = xml.getAttributeValue(null, "type") + ","
										+ xml.getAttributeValue(null, "order") + ","
										+ xml.getAttributeValue(null, "rukus");
								// Element 0 is the name, so each aya lands at its own number.
								ayas = new ArrayList();
								ayas.add(xml.getAttributeValue(null, "name"));
								verses.put(sura, ayas);
							} else if (xml.getName().equals("aya")) {
								ayas.add(xml.getAttributeValue(null, "text"));
							}
						} else if (xml.getEventType() == XmlPullParser.END_TAG && xml.getName().equals("sura")) {
							suraIndex.put(sura, (ayas.size() - 1) + "," + info);
						}
					}
				} finally {
					xml.close();
				}
			}
		} catch (Exception e) {
			Log.e(tag, "Failed to parse Quran XML : " + e.getMessage());
		}
		return suraIndex;
	}

	/**
	 * Reads the translation asset, lines "sura|aya|text" with aya 0 the sura's name, into
	 * GlobalVar's translation verses: sura number -> [name, aya 1, aya 2, ...]. Returns the name.
	 */
	public static String resolveTranslation(Context context, String name, String tag, String assetPath) {
		HashMap verses = GlobalVar.getInstance().getTranslationVerses();
		try {
			InputStream is = context.getAssets().open(assetPath);
			String text = readStream(is);
			is.close();
			ArrayList ayas = null;
			for (String line : text.split("\r?\n")) {
				String[] parts = line.split("\\|", 3);
				// Ayas come in order, so a sura's list starts at its aya 0 line.
				if (Integer.parseInt(parts[1]) == 0) {
					ayas = new ArrayList();
					verses.put(Integer.parseInt(parts[0]), ayas);
				}
				ayas.add(parts[2]);
			}
		} catch (Exception e) {
			Log.e(tag, "Failed to read translation : " + e.getMessage());
		}
		return name;
	}

	/**
	 * Makes the sura the one being read.
	 */
	public static void loadSura(int sura) {
		GlobalVar.getInstance().setLastReadSura(sura);
	}

	/**
	 * The bookmark map (category -> sura -> ayas) as [[category,[[sura,[aya,...]],...]],...], as
	 * SplashScreen reads it back; "[]" when there are none.
	 */
	public static String serializeBookmarks() {
		JSONArray categories = new JSONArray();
		SortedMap bookmarkMap = GlobalVar.getInstance().getBookmarkMap();
		if (bookmarkMap != null) {
			for (Object category : bookmarkMap.keySet()) {
				SortedMap suraMap = (SortedMap) bookmarkMap.get(category);
				JSONArray suras = new JSONArray();
				for (Object sura : suraMap.keySet()) {
					suras.put(new JSONArray().put(sura).put(new JSONArray((SortedSet) suraMap.get(sura))));
				}
				categories.put(new JSONArray().put(category).put(suras));
			}
		}
		return categories.toString();
	}

	/**
	 * Indexes of the categories that hold a bookmark of this aya, ascending.
	 */
	public static ArrayList getCategoriesOf(int sura, int aya) {
		ArrayList categories = new ArrayList();
		SortedMap bookmarkMap = GlobalVar.getInstance().getBookmarkMap();
		if (bookmarkMap != null) {
			for (Object category : bookmarkMap.keySet()) {
				SortedSet ayas = (SortedSet) ((SortedMap) bookmarkMap.get(category)).get(sura);
				if (ayas != null && ayas.contains(aya)) {
					categories.add(category);
				}
			}
		}
		return categories;
	}

	/**
	 * Bookmarks the aya in the category, refreshes the list and tells the user.
	 */
	public static void addBookmark(Activity activity, int aya, int category, int sura, ListView list) {
		getBookmarkSet(category, sura).add(aya);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		showMessage(activity, activity.getString(R.string.msg_aya_bookmark_added,
				GlobalVar.getInstance().getCategories().optJSONArray(category).optString(0)));
	}

	/**
	 * Removes the aya's bookmark from the category, refreshes the list and tells the user.
	 */
	public static void removeBookmark(Activity activity, int aya, int category, int sura, ListView list) {
		getBookmarkSet(category, sura).remove(aya);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		showMessage(activity, R.string.msg_aya_bookmark_deleted);
	}

	/**
	 * The aya set of a sura in a category, created with the maps above it when missing.
	 */
	private static SortedSet getBookmarkSet(int category, int sura) {
		GlobalVar globals = GlobalVar.getInstance();
		SortedMap bookmarkMap = globals.getBookmarkMap();
		if (bookmarkMap == null) {
			bookmarkMap = new TreeMap();
			globals.setBookmarkMap(bookmarkMap);
		}
		SortedMap suraMap = (SortedMap) bookmarkMap.get(category);
		if (suraMap == null) {
			suraMap = new TreeMap();
			bookmarkMap.put(category, suraMap);
		}
		SortedSet ayas = (SortedSet) suraMap.get(sura);
		if (ayas == null) {
			ayas = new TreeSet();
			suraMap.put(sura, ayas);
		}
		return ayas;
	}

	/**
	 * The mean of two colours, channel by channel.
	 */
	public static int blendColors(int a, int b) {
		return Color.argb((Color.alpha(a) + Color.alpha(b)) / 2, (Color.red(a) + Color.red(b)) / 2,
				(Color.green(a) + Color.green(b)) / 2, (Color.blue(a) + Color.blue(b)) / 2);
	}

	/**
	 * A bookmark row's background: the category colour, or plain white when the category is
	 * hidden.
	 */
	public static Drawable createRowBackground(Context context, int colour, boolean hidden) {
		return new ColorDrawable(hidden ? Color.WHITE : colour);
	}

	/**
	 * The asset's text with each occurrence of query and altQuery marked red, as the search list
	 * marks hits; unchanged when query is null, "" when the asset cannot be read.
	 */
	public static String loadHighlightedText(String fileName, Context context, String query, String altQuery) {
		String text;
		try {
			InputStream is = context.getAssets().open(fileName);
			text = readStream(is);
			is.close();
		} catch (IOException e) {
			return "";
		}
		if (query != null) {
			text = text.replaceAll(Pattern.quote(query) + "|" + Pattern.quote(altQuery), "<font color=\"#ff0000\">$0</font>");
		}
		return text;
	}

	/**
	 * The one step behind every show form: a toast, the long one when asked.
	 */
	private static void show(Context context, CharSequence text, boolean longToast) {
		Toast.makeText(context, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tells the user a text, the long toast when asked.
	 */
	public static void showMessage(Activity activity, String text, boolean longToast) {
		show(activity, text, longToast);
	}

	/**
	 * Tells the user a text in a short toast.
	 */
	public static void showMessage(Activity activity, String text) {
		show(activity, text, false);
	}

	/**
	 * Tells the user a string resource in a short toast.
	 */
	public static void showMessage(Activity activity, int resId) {
		show(activity, activity.getString(resId), false);
	}

	/**
	 * Tells the user a string resource, the long toast when asked.
	 */
	public static void showMessage(Activity activity, int resId, boolean longToast) {
		show(activity, activity.getString(resId), longToast);
	}

	/**
	 * Tells the user a string resource in a short toast.
	 */
	public static void showToast(Context context, int resId) {
		show(context, context.getString(resId), false);
	}

	/**
	 * Tells the user a string resource, the long toast when asked.
	 */
	public static void showToast(Context context, int resId, boolean longToast) {
		show(context, context.getString(resId), longToast);
	}

	/**
	 * Tells the user what the free edition cannot do, in a long toast.
	 */
	public static void showLiteMessage(Activity activity, int resId) {
		show(activity, activity.getString(resId), true);
	}

	/**
	 * Shows a hint in a long toast.
	 */
	public static void showHint(Activity activity, String text) {
		show(activity, text, true);
	}
}
