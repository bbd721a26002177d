/*
 * Identifiers sharing the high bits 0x7f0d, held as mutable public static ints, with each name's
 * suffix equal to its value in hexadecimal.
 */
package app.resources;

public abstract class RawIds {
	/**
	 * 0x7f0d002d = 2131558400 + 45 = 2131558445; the 2d, 2e and 2f entries are consecutive, each
	 * one more than the last.
	 */
	public static int raw_7f0d002d = 2131558445;
	public static int raw_7f0d002e = 2131558446;
	public static int raw_7f0d002f = 2131558447;
	public static int raw_7f0d0049 = 2131558473;
	public static int raw_7f0d004a = 2131558474;
	public static int raw_7f0d004b = 2131558475;
	public static int raw_7f0d004d = 2131558477;
	public static int raw_7f0d004e = 2131558478;
	public static int raw_7f0d004f = 2131558479;
	public static int raw_7f0d0058 = 2131558488;
	public static int raw_7f0d0059 = 2131558489;
	public static int raw_7f0d005a = 2131558490;
	public static int raw_7f0d005c = 2131558492;
	public static int raw_7f0d005e = 2131558494;
	public static int raw_7f0d0061 = 2131558497;
	public static int raw_7f0d0062 = 2131558498;
	public static int raw_7f0d0067 = 2131558503;
	public static int raw_7f0d0068 = 2131558504;
}
