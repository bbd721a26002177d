/*
 * Exposes identifiers as public static int fields in an abstract class that is never instantiated;
 * they are not final, so they cannot be switch case labels and any code may reassign them. Every
 * value shares the high bits 0x7f0a, and each name's suffix is the value in hexadecimal.
 */
package app.resources;

public abstract class ViewIds {
	/**
	 * Suffix check: 0x7f0a017c = 0x7f0a0000 + 0x17c = 2131361792 + 380 = 2131362172.
	 */
	public static int view_7f0a017c = 2131362172;
	public static int view_7f0a0180 = 2131362176;
	public static int view_7f0a01c3 = 2131362243;
	public static int view_7f0a01dc = 2131362268;
	public static int view_7f0a01e6 = 2131362278;
	public static int view_7f0a01e7 = 2131362279;
	public static int view_7f0a0220 = 2131362336;
	public static int view_7f0a0225 = 2131362341;
	/**
	 * Entries 0x7f0a0226 through 0x7f0a022a are consecutive, running from 2131362342 to
	 * 2131362346.
	 */
	public static int view_7f0a0226 = 2131362342;
	public static int view_7f0a0227 = 2131362343;
	public static int view_7f0a0228 = 2131362344;
	public static int view_7f0a0229 = 2131362345;
	public static int view_7f0a022a = 2131362346;
	/**
	 * Order wraps here from 0x7f0a022a back to 0x7f0a0073 (2131361907), so declaration order is
	 * not numeric order.
	 */
	public static int view_7f0a0073 = 2131361907;
	public static int view_7f0a0084 = 2131361924;
	public static int view_7f0a008c = 2131361932;
	public static int view_7f0a00a4 = 2131361956;
	public static int view_7f0a00a5 = 2131361957;
	public static int view_7f0a0110 = 2131362064;
	public static int view_7f0a0148 = 2131362120;
	public static int view_7f0a0149 = 2131362121;
	public static int view_7f0a014a = 2131362122;
	public static int view_7f0a014d = 2131362125;
	public static int view_7f0a014f = 2131362127;
	public static int view_7f0a0150 = 2131362128;
	public static int view_7f0a0152 = 2131362130;
	public static int view_7f0a015a = 2131362138;
	public static int view_7f0a0164 = 2131362148;
	public static int view_7f0a0166 = 2131362150;
	public static int view_7f0a0167 = 2131362151;
	public static int view_7f0a0168 = 2131362152;
	public static int view_7f0a0169 = 2131362153;
	public static int view_7f0a016c = 2131362156;
	public static int view_7f0a016d = 2131362157;
	public static int view_7f0a016e = 2131362158;
	public static int view_7f0a016f = 2131362159;
	public static int view_7f0a0170 = 2131362160;
	public static int view_7f0a0173 = 2131362163;
	public static int view_7f0a017a = 2131362170;
}
