package com.lenovo.sharesdk;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Stand-in for Lenovo's share library (com.lenovo.sharesdk.ShareSDKTool), which is not in the tree
 * and not fetched. Written from its callers (common/javascript/JavaScriptInterface,
 * home/adapter/C2CProductListAdapter, remote/RemoteActiviy, video/adapter/FloatViewAdpter):
 * doShare(ctx, title, text, imageUrl, url) shares through ShareSDK's one-key share, which opens
 * Android's share chooser with the text and the link.
 */
public class ShareSDKTool {

    public static void doShare(Context context, String title, String text, String imageUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.show(context);
    }
}
