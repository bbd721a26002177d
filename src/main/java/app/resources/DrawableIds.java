/*
 * Exposes identifiers as mutable public static int fields in an abstract class that is never
 * instantiated, so callers read them as DrawableIds.name. Every value shares the high bits 0x7f07,
 * and each name's suffix is the value in hexadecimal.
 */
package app.resources;

public abstract class DrawableIds {
	/**
	 * Suffix check: 0x7f0701c2 = 0x7f070000 + 0x1c2 = 2131165184 + 450 = 2131165634.
	 */
	public static int drawable_7f0701c2 = 2131165634;
	public static int drawable_7f0701c3 = 2131165635;
	public static int drawable_7f0701cf = 2131165647;
	public static int drawable_7f0701d0 = 2131165648;
	public static int drawable_7f0701d1 = 2131165649;
	public static int drawable_7f0701d2 = 2131165650;
	public static int drawable_7f0701d3 = 2131165651;
	public static int drawable_7f0701e9 = 2131165673;
	public static int drawable_7f0701eb = 2131165675;
	public static int drawable_7f07020a = 2131165706;
	public static int drawable_7f07022c = 2131165740;
	public static int drawable_7f070238 = 2131165752;
	public static int drawable_7f070240 = 2131165760;
	public static int drawable_7f070241 = 2131165761;
	public static int drawable_7f070242 = 2131165762;
	public static int drawable_7f070243 = 2131165763;
	/**
	 * The list wraps here from 0x7f070243 back to 0x7f070063 (2131165283), so declaration order is
	 * not ascending and must not be used to infer neighbours.
	 */
	public static int drawable_7f070063 = 2131165283;
	public static int drawable_7f070072 = 2131165298;
	public static int drawable_7f07007c = 2131165308;
	public static int drawable_7f07008b = 2131165323;
	public static int drawable_7f07008c = 2131165324;
	public static int drawable_7f070092 = 2131165330;
	public static int drawable_7f070167 = 2131165543;
	public static int drawable_7f070168 = 2131165544;
	public static int drawable_7f070169 = 2131165545;
	public static int drawable_7f07016f = 2131165551;
	/**
	 * Fields 0x7f070178 through 0x7f070181 run without gaps, each value one more than the last,
	 * from 2131165560 to 2131165569.
	 */
	public static int drawable_7f070178 = 2131165560;
	public static int drawable_7f070179 = 2131165561;
	public static int drawable_7f07017a = 2131165562;
	public static int drawable_7f07017b = 2131165563;
	public static int drawable_7f07017c = 2131165564;
	public static int drawable_7f07017d = 2131165565;
	public static int drawable_7f07017e = 2131165566;
	public static int drawable_7f07017f = 2131165567;
	public static int drawable_7f070180 = 2131165568;
	public static int drawable_7f070181 = 2131165569;
	public static int drawable_7f070189 = 2131165577;
	public static int drawable_7f07018a = 2131165578;
	public static int drawable_7f0701ba = 2131165626;
	public static int drawable_7f0701bb = 2131165627;
	public static int drawable_7f0701bd = 2131165629;
	public static int drawable_7f0701c1 = 2131165633;
}
