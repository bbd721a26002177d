/*
 * Six identifiers sharing the high bits 0x7f06; for example 0x7f06005f = 2131099648 + 95 =
 * 2131099743.
 */
package app.resources;

public abstract class BoolIds {
	public static int bool_7f06005f = 2131099743;
	public static int bool_7f060220 = 2131100192;
	public static int bool_7f060239 = 2131100217;
	public static int bool_7f060250 = 2131100240;
	public static int bool_7f060251 = 2131100241;
	public static int bool_7f060254 = 2131100244;
}
