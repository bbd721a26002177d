/*
 * Seven identifiers with high bits 0x7f08; the first is 0x7f080000 + 0x97 = 2131230720 + 151 =
 * 2131230871.
 */
package app.resources;

public abstract class LayoutIds {
	public static int layout_7f080097 = 2131230871;
	public static int layout_7f080107 = 2131230983;
	public static int layout_7f080109 = 2131230985;
	public static int layout_7f080111 = 2131230993;
	public static int layout_7f080112 = 2131230994;
	public static int layout_7f080114 = 2131230996;
	public static int layout_7f08011a = 2131231002;
}
