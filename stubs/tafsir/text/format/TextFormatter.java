// Replacement for the text-formatting library the commentary screen used: lays a commentary's
// paragraphs out as text views, its simple HTML rendered.
package tafsir.text.format;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextFormatter {
	/**
	 * Adds one text view per paragraph (paragraphs are separated by a blank line) to the layout.
	 * A paragraph whose first letter is in Arabic script gets the typeface and the Arabic size,
	 * the others the Latin size.
	 */
	public static void populate(String text, LinearLayout layout, Context context, Typeface typeface, int arabicSize, int latinSize) {
		for (String paragraph : text.split("\n\\s*\n")) {
			Spanned shown = Html.fromHtml(paragraph);
			int first = 0;
			while (first < shown.length() && !Character.isLetter(shown.charAt(first))) {
				first++;
			}
			TextView view = new TextView(context);
			view.setText(shown);
			if (first < shown.length() && Character.UnicodeScript.of(shown.charAt(first)) == Character.UnicodeScript.ARABIC) {
				view.setTypeface(typeface);
				view.setTextSize(arabicSize);
			} else {
				view.setTextSize(latinSize);
			}
			layout.addView(view);
		}
	}
}
