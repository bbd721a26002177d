/*
 * Two identifiers; 0x7f0b0000 + 0x2f = 2131427375.
 */
package app.resources;

public abstract class MipmapIds {
	public static int mipmap_7f0b0002 = 2131427330;
	public static int mipmap_7f0b002f = 2131427375;
}
