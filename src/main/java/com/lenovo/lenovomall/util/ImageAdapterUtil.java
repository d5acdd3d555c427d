package com.lenovo.lenovomall.util;

import android.content.Context;
import com.lenovo.lenovomall.common.util.PhoneInfoUtil;

public class ImageAdapterUtil {
	/**
	 * Sizes below are in pixels on a 720x1280 reference screen.
	 */
	private final static int baseHeight = 1280;
	private final static int baseWidth = 720;
	private final static boolean isAdapte = true;
	
	//HOME PAGE FLASH
	public final static int Home_Flash_Px       	   = 350;
	    
	//HOME PAGE QUICK  List2
	public final static int Home_Quick_Px           = 90;
	    
	//HOME PAGE SCROLL LIST3
	public final static int Home_Scroll_Px         = 720;
	
	//HOME PAGE STAR
	public final static int Home_Star_Px         	= 160;
	    
	//HOME PAGE TEHUI
	public final static int Home_Tehui_Px         	= 350;
	    
	//HOME PAGE ACTIVITY IMAGE
	public final static int Home_ActivityImg_Px   	= 350;
	    
	//HOME PAGE BIG FLOOR
	public final static int Home_Floor_Big_Px      	= 300;
	    
	//HOME PAGE SMALL FLOOR
	public final static int Home_Floor_Small_Px  	= 140;

	//CLASSIFY PICTURE
	public final static int Classify_Picture_Px      	= 150;
	
	//FUNCTION ADAPTER WIDTH
	public static int adapteWidth(Context context,int widthpx) {
		if (isAdapte)
	  {
		int phonewidth =PhoneInfoUtil.getPixelsWidth(context);
		// Multiplying before dividing keeps precision. For example, a 1080 px wide screen and 350
		// px give 1080*350/720 = 525.
		return phonewidth*widthpx/baseWidth;
	  }
	  else
		return widthpx;
	}

	//FUNCTION ADAPTER HEIGHT
	public static int adapteHeight(Context context,int heightpx) {
		if (isAdapte)
	  {
		int phoneheight = PhoneInfoUtil.getPixelsHeight(context);
		// For example, a 1920 px tall screen and 350 px give 1920*350/1280 = 525.
		return phoneheight* heightpx/baseHeight;
	  } else
		return heightpx;
	}
	
	//url adapter: inserts "/<scaled width>" right after ".cn"
	public static String UrlAdapter(Context mContext,String orginal_url,int picSize)
	{
		// Null or empty input gives null, not the input.
		if(orginal_url==null||orginal_url.isEmpty())
		{
			return null;
		}
		else
		{
			try {
				
		    int   mPicsize   = adapteWidth(mContext,picSize);
			String beigene = ".cn";
			// Only the first ".cn" is used. For example, with picSize 150 on a 1080 px wide
			// screen, ".cn/a.jpg" becomes ".cn/225/a.jpg".
			int beigenindex = orginal_url.indexOf(beigene);
			if (beigenindex < 0)
				return orginal_url;
			int insertIndex = beigene.length()+beigenindex;
			return String.format("%s/%d%s", 
					orginal_url.substring(0,insertIndex),																		//first 
					mPicsize,
					orginal_url.substring(insertIndex, orginal_url.length())            //end
					);
		   } catch (Exception e) {
					}
			// Reached only if formatting throws; falls back to the unscaled URL.
			return orginal_url;
		}
			
	}
	
}
