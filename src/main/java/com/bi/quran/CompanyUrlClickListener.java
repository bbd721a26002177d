/*
 * Starts a VIEW intent for the URL held in the company_url string resource; startActivity throws
 * ActivityNotFoundException when no installed app can handle it.
 */
package com.bi.quran;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the company web page in a browser. */
class CompanyUrlClickListener implements View.OnClickListener {
    private Activity activity;

    CompanyUrlClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.company_url))));
    }
}
