/*
 * Scales pixel sizes designed for a 720x1280 screen to the device's real width or height and puts
 * the scaled width into image URLs; the Px constants are such base sizes.
 */
package com.lenovo.lenovomall.common.util;

import android.content.Context;

public class ImageAdapterUtil {
	private static final int baseWidth = 720;// 标准像素宽
	private static final int baseHeight = 1280;// 标准像素高
	private static final boolean isAdapte = true;

	public static final int Classify_Picture_Px = 150;
	public static final int Home_ActivityImg_Px = 250 + 100;
	public static final int Home_Star_Px = 160;
	public static final int Home_Quick_Px = 90;
	public static final int Home_Tehui_Px = 250 + 100;
	public static final int Home_Flash_Px = 250 + 100;
	public static final int Home_Scroll_Px = 720;
	public static final int Home_Floor_Big_Px = 300;
	public static final int Home_Floor_Small_Px = 140;

	public ImageAdapterUtil() {
	}

	public static int adapteWidth(Context context, int widthpx) {
		if (isAdapte) {
			int screenWidth = PhoneInfoUtil.getPixelsWidth(context);
			// Integer math truncates: on a 1080-pixel-wide screen, 150 becomes 1080*150/720 = 225.
			widthpx = screenWidth * widthpx / 720;
		}
		return widthpx;
	}

	public static int adapteHeight(Context context, int heightpx) {
		if (isAdapte) {
			int screenHeight = PhoneInfoUtil.getPixelsHeight(context);
			heightpx = screenHeight * heightpx / 1280;
		}
		return heightpx;
	}

	public static String UrlAdapter(Context context,
			String rawUrl, int picsize) {
		if (rawUrl != null && !rawUrl.equals("")) {
			try {
				// 在".cn"之后插入适配后的图片宽度
				int pxWidth = adapteWidth(context, picsize);
				String tag = ".cn";
				// The width goes in as a path segment right after the first .cn, so host.cn/a.jpg
				// with width 225 becomes host.cn/225/a.jpg; any exception leaves the URL
				// unchanged, and null or empty input returns null.
				int index = rawUrl.indexOf(tag) + tag.length();
				rawUrl = String.format("%s/%d%s", rawUrl.substring(0, index),
						Integer.valueOf(pxWidth),
						rawUrl.substring(index, rawUrl.length()));
			} catch (Exception e) {
			}
		} else {
			rawUrl = null;
		}
		return rawUrl;
	}

}
