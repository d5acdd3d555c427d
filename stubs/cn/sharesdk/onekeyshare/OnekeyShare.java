package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare, normally shipped as source with
 * ShareSDK), which is not in the tree. Written from its caller (util/ShareSDKUtil): the setters and
 * show(ctx). show opens Android's share chooser (ACTION_SEND, text/plain) with the title as subject
 * and the text followed by the link; the image URL travels as an extra.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;

    /** ShareSDK would skip the platforms' own sign-in apps; the chooser has none. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A comment for platforms that take one; the chooser has no place for it. */
    public void setComment(String comment) {
    }

    /** The site's link for QZone; the link already travels with setUrl/setTitleUrl. */
    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(link) && body.indexOf(link) < 0) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (!TextUtils.isEmpty(imageUrl)) {
            send.putExtra("imageUrl", imageUrl);
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
