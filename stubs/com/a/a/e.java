// Stand-in for the Facebook SDK's session class (obfuscated as com.a.a.e), which cannot be had.
// No session can be signed into here.
package com.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Facebook session stand-in: never signed in.
 */
public class e {

    public e(String appId) {
    }

    /**
     * Whether the session is signed in: never here.
     */
    public boolean a() {
        return false;
    }

    /**
     * Sign-in: reports to the listener that it failed.
     */
    public void a(Activity activity, String[] permissions, b listener) {
        listener.a("Facebook sign-in is not available");
    }

    /**
     * Takes the sign-in activity's result; there is nothing to do with it.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }

}
