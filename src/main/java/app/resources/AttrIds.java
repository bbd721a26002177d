/*
 * Holds integer identifiers as public static fields that other code reads by name; nothing here
 * computes, checks or links them. Every value shares the high bits 0x7f04, and each field name's
 * suffix is that same value written in hexadecimal.
 */
package app.resources;

/**
 * Abstract with only static fields, so it is never instantiated; the fields are not final, so they
 * are not compile-time constants, cannot be switch case labels and can be reassigned at runtime.
 */
public abstract class AttrIds {
	/**
	 * Suffix check: 0x7f040384 = 0x7f040000 + 0x384 = 2130968576 + 900 = 2130969476.
	 */
	public static int attr_7f040384 = 2130969476;
	public static int attr_7f040385 = 2130969477;
	public static int attr_7f0403d9 = 2130969561;
	public static int attr_7f0403f1 = 2130969585;
	public static int attr_7f0403f4 = 2130969588;
	public static int attr_7f040419 = 2130969625;
	/**
	 * Declaration order is not numeric order: after 0x7f040382 the list drops back to 0x7f040038,
	 * so do not assume the fields are sorted.
	 */
	public static int attr_7f040038 = 2130968632;
	public static int attr_7f04003e = 2130968638;
	public static int attr_7f040074 = 2130968692;
	public static int attr_7f04009d = 2130968733;
	public static int attr_7f0400ab = 2130968747;
	public static int attr_7f0400ba = 2130968762;
	public static int attr_7f0400dc = 2130968796;
	public static int attr_7f0400dd = 2130968797;
	public static int attr_7f0400ea = 2130968810;
	public static int attr_7f0400f0 = 2130968816;
	public static int attr_7f0400f5 = 2130968821;
	public static int attr_7f0400fa = 2130968826;
	public static int attr_7f040165 = 2130968933;
	public static int attr_7f040167 = 2130968935;
	public static int attr_7f040168 = 2130968936;
	public static int attr_7f040169 = 2130968937;
	public static int attr_7f0401fc = 2130969084;
	public static int attr_7f04028a = 2130969226;
	public static int attr_7f04028b = 2130969227;
	public static int attr_7f040298 = 2130969240;
	public static int attr_7f0402a0 = 2130969248;
	public static int attr_7f0402a4 = 2130969252;
	public static int attr_7f0402dd = 2130969309;
	public static int attr_7f04031d = 2130969373;
	public static int attr_7f040381 = 2130969473;
	public static int attr_7f040382 = 2130969474;
}
