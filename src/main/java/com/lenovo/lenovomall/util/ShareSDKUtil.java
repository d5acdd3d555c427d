/*
 * Opens the ShareSDK one-key share screen for a product listing, filling the title, links, text
 * and image from a C2CListBean.
 */
package com.lenovo.lenovomall.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lenovo.lenovomall.home.bean.C2CListBean;

public class ShareSDKUtil {
	
	public static void showShare(Context context,String platformName,C2CListBean c2cListBean) {
		// The SDK is initialised on every call, before the OnekeyShare object is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		
		// 1. 配置信息
		String shareURL = c2cListBean.getShareURL();
		String picURL = c2cListBean.getPicURL();
		
		
		oks.disableSSOWhenAuthorize();
		// 2. 设置分享标题
		oks.setTitle(platformName);
		
		oks.setTitleUrl(shareURL);// 分享所链接
		
		// 3. 设置文本内容
		if (c2cListBean.getProductName()!=null && !c2cListBean.getProductName().isEmpty()) {
			// The text is the product name plus the plain-text form of getGbiref when that is
			// non-null, only the name when it is null, and the share URL when the name is null or
			// empty.
			if(c2cListBean.getGbiref()!=null){
				Spanned spanned = Html.fromHtml(c2cListBean.getGbiref());
				oks.setText(c2cListBean.getProductName()+"\n"
										   +spanned.toString());
			}else
				oks.setText(c2cListBean.getProductName());
		}else
			oks.setText(shareURL);
		
		// 4. 分享的图片
		oks.setImageUrl(picURL);
		
		// 5. 分享链接
		oks.setUrl(shareURL);
		
		// 6. 评论和站点链接
		oks.setComment("您的评论");
		oks.setSiteUrl(shareURL);
		
		// 启动分享界面
		oks.show(context);
		
		}
}
