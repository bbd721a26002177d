// Stand-in for the Facebook SDK's request runner (obfuscated as com.a.a.a_2), which cannot be had.
// Nothing is posted here.
package com.a.a;

/**
 * Facebook request runner stand-in: posts nothing.
 */
public class a_2 {

    public a_2(e session) {
    }

    /**
     * Posts a message to the wall: with no session a post fails.
     */
    public boolean a(String message, String caption) {
        return false;
    }

}
