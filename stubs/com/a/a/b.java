// Stand-in for the Facebook SDK's sign-in listener (obfuscated SDK in com.a.a), which cannot be had.
package com.a.a;

import android.os.Bundle;

/**
 * Facebook sign-in listener stand-in.
 */
public interface b {

    /**
     * Sign-in succeeded.
     */
    void a(Bundle values);

    /**
     * Sign-in failed.
     */
    void a(String error);

}
