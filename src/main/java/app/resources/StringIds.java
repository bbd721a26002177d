/*
 * Mutable public static int identifiers with high bits 0x7f12, each name's suffix being its value
 * in hexadecimal.
 */
package app.resources;

public abstract class StringIds {
	/**
	 * Suffix check: 0x7f120022 = 0x7f120000 + 0x22 = 2131886080 + 34 = 2131886114.
	 */
	public static int string_7f120022 = 2131886114;
	public static int string_7f120044 = 2131886148;
	public static int string_7f120045 = 2131886149;
	public static int string_7f120046 = 2131886150;
	public static int string_7f120048 = 2131886152;
	public static int string_7f120065 = 2131886181;
	public static int string_7f12009f = 2131886239;
	public static int string_7f1200db = 2131886299;
	public static int string_7f1200e0 = 2131886304;
	public static int string_7f1200e6 = 2131886310;
	public static int string_7f1200eb = 2131886315;
	public static int string_7f1200f9 = 2131886329;
	public static int string_7f1200fa = 2131886330;
	public static int string_7f1200fb = 2131886331;
	public static int string_7f1200fc = 2131886332;
	public static int string_7f12010e = 2131886350;
}
