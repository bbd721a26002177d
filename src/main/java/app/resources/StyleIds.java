/*
 * Mutable public static int identifiers with high bits 0x7f13, each name's suffix matching its
 * value in hexadecimal.
 */
package app.resources;

public abstract class StyleIds {
	public static int style_7f1301ba = 2131952058;
	public static int style_7f130316 = 2131952406;
	public static int style_7f13035d = 2131952477;
	public static int style_7f13035f = 2131952479;
	public static int style_7f130366 = 2131952486;
	public static int style_7f130367 = 2131952487;
	public static int style_7f1303fd = 2131952637;
	public static int style_7f130405 = 2131952645;
	/**
	 * 0x7f130417 (2131952663) is declared before 0x7f130413 (2131952659), so the list is not
	 * strictly ascending.
	 */
	public static int style_7f130417 = 2131952663;
	public static int style_7f130413 = 2131952659;
	public static int style_7f13041d = 2131952669;
	public static int style_7f13041e = 2131952670;
	public static int style_7f130421 = 2131952673;
	public static int style_7f130425 = 2131952677;
	public static int style_7f130426 = 2131952678;
	public static int style_7f130460 = 2131952736;
	public static int style_7f130468 = 2131952744;
}
