/*
 * Shows a pushed message in one of two ways, chosen by the showtype extra: a dialog-themed screen
 * with title, icon, image gallery and download button, or a PopupView cover. The activity closes
 * at once if the message fbid is not among the stored messages. Pressing download cancels the
 * notification, reports the click and starts the download service. It then compares the stored
 * task status and the current network with the netmodes extra, and either finishes or shows a
 * warning dialog built by onCreateDialog. A CLOSE_SYSTEM_DIALOGS receiver lives from onCreate
 * until onDestroy.
 */
package com.lenovo.lsf.push.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.message.MessageQuery;
import com.lenovo.lsf.push.ui.support.DownloadStore;
import com.lenovo.lsf.push.ui.support.DownloadTask;
import com.lenovo.lsf.push.ui.support.ResHelper;
import com.lenovo.lsf.push.util.AppUtils;
import com.lenovo.lsf.push.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Locale;

public class DisplayActivity extends Activity {
    private String showType;
    private CloseDialogReceiver closeReceiver;
    private ImagePagerAdapter imageAdapter = null;
    /**
     * Set by downloadApp once the download service has started. After that, cancelTask no longer
     * sends the clear request and key code 4 no longer calls cancelTask.
     */
    public boolean downloadStarted = false;

    /**
     * The previously selected dot index is kept in the indicator view's tag. A missing tag means
     * dot 0, which setupDialogView marks selected when it builds the dots. position must be a
     * valid child index of the indicator.
     */
    final void setIndicatorSelection(int position) {
        ViewGroup indicator = (ViewGroup) findViewById(ResHelper.getResourceId(this,
                getPackageName(), "id", "msg_imgs_indicator"));
        Integer preSelectedIndex = (Integer) indicator.getTag();
        if (preSelectedIndex == null) {
            preSelectedIndex = Integer.valueOf(0);
        }
        indicator.getChildAt(preSelectedIndex.intValue()).setSelected(false);
        indicator.getChildAt(position).setSelected(true);
        indicator.setTag(Integer.valueOf(position));
    }

    static void log(Context context, String msg) {
        PushLog.info(context, "DisplayActivity", msg);
    }

    public static void startDownload(Context context, String title,
            boolean wifiOnly, String fbid, String url) {
        // The wifi flag travels as text: "(wifi_only)" when true and empty otherwise, passed into
        // the download intent built by ResHelper.
        String wifiConstraint = wifiOnly ? "(wifi_only)" : "";
        PushLog.info(context, "DisplayActivity", "startDownload : title="
                + title + ", option=" + wifiConstraint);
        context.startService(ResHelper.createDownloadIntent(context, fbid, url, title,
                wifiConstraint));
    }

    /**
     * Filled from intent extras in onCreate and read by setupDialogView, downloadApp and
     * cancelTask.
     */
    String title;
    String messageFbid;
    String url;

    private void setupDialogView(Intent intent, int layoutId) {
        setContentView(layoutId);

        String dialogIconUrl = intent.getStringExtra("dialogiconurl");
        String dialogImages = intent.getStringExtra("dialogimages");
        ArrayList dialogImageUrlList = new ArrayList();
        String[] imgUrls;
        // A value without commas becomes a single URL, and an empty string still counts as one
        // entry. With commas the value is split, so "a,b,c" gives three URLs. A null extra leaves
        // the list empty.
        if ((dialogImages == null) || (dialogImages.indexOf(",") == -1)) {
            if (dialogImages != null)
                dialogImageUrlList.add(dialogImages);
        } else {
            imgUrls = dialogImages.split(",");
            if (imgUrls != null) {
                for (String imgUrl : imgUrls) {
                    Log.i("dialogImage url", imgUrl);
                    dialogImageUrlList.add(imgUrl);
                }
            }
        }

        PushLog.info(this, "DisplayActivity", "setupDialogView : title="
                + this.title);
        int backIdx = ResHelper.getResourceId(this, getPackageName(), "id", "msg_back");
        findViewById(backIdx).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(ResHelper.getResourceId(this, getPackageName(), "id",
                "msg_title"))).setText(this.title);

        ImageView icon = (ImageView) findViewById(ResHelper.getResourceId(this,
                getPackageName(), "id", "msg_icon"));
        // The bundled notify drawable is set before ImageLoader.load is given the URL and
        // callback. With no URL, the layout's own image stays.
        if (!TextUtils.isEmpty(dialogIconUrl)) {
            icon.setImageResource(ResHelper.getResourceId(this, getPackageName(),
                    "drawable", "push_sys_notify"));
            ImageLoader.load(dialogIconUrl, new IconLoadCallback(this, icon));
        }

        this.imageAdapter = new ImagePagerAdapter(this,
                dialogImageUrlList);
        Gallery imgs = (Gallery) findViewById(ResHelper.getResourceId(this,
                getPackageName(), "id", "msg_imgs"));
        imgs.setAdapter(this.imageAdapter);
        imgs.setOnItemSelectedListener(new GallerySelectListener(this));
        ViewGroup indicator = (ViewGroup) findViewById(ResHelper.getResourceId(this,
                getPackageName(), "id", "msg_imgs_indicator"));
        if (!dialogImageUrlList.isEmpty()) {
            int imgCount = dialogImageUrlList.size();
            // One dot per image. The first dot starts selected, matching the missing-tag default
            // in setIndicatorSelection, and each later dot gets a 20-pixel left margin.
            for (int index = 0; index < imgCount; index++) {
                ImageView point = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        -2, -2);
                if (index > 0)
                    params.leftMargin = 20;
                else
                    point.setSelected(true);
                point.setLayoutParams(params);
                point.setImageResource(ResHelper.getResourceId(this, getPackageName(),
                        "drawable", "push_indicator_selector"));
                indicator.addView(point);
            }
        }

        // With three or more images the gallery opens on the second one without animation. For
        // example, images a,b,c open on b with dot 1 selected.
        if (dialogImageUrlList.size() > 2) {
            imgs.setSelection(1, false);
            setIndicatorSelection(1);
        }

        findViewById(ResHelper.getResourceId(this, getPackageName(), "id", "msg_download"))
                .setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * The notification is cancelled and the click is reported before the download is started.
     * downloadStarted is set before any dialog can appear.
     */
    static void downloadApp(DisplayActivity activity) {
        Intent cancelIntent = AppUtils.createServiceIntent(activity,
                "com.lenovo.lsf.intent.internal.CANCEL_NOTIFICATION");
        cancelIntent.putExtra("messagefbid", activity.messageFbid);
        activity.startService(cancelIntent);
        ClickReporter.report(activity, activity.messageFbid);
        String netModes = activity.getIntent().getStringExtra("netmodes");
        String currentNet = NetworkUtils.getNetworkType(activity).trim()
                .toLowerCase(Locale.getDefault());
        PushLog.info(activity, "DisplayActivity", "downloadApp : currentNet="
                + currentNet + ", S.netmodes=" + netModes);
        // Only a netmodes value equal to "wifi", ignoring case, requests wifi-only. A list such as
        // "wifi,3g" does not.
        if (netModes.equalsIgnoreCase("wifi")) {
            startDownload(activity, activity.title, true,
                    activity.messageFbid, activity.url);
        } else {
            startDownload(activity, activity.title, false,
                    activity.messageFbid, activity.url);
        }
        activity.downloadStarted = true;
        // An already successful task finishes at once. If there is no network, dialog 1 is shown.
        // If the current network appears in netmodes, the activity finishes; this is a
        // case-sensitive substring match, so "wifi,4g" accepts "4g". A wifi network also finishes.
        // Any other network shows dialog 0.
        DownloadTask task = DownloadStore.getTask(activity, activity.messageFbid);
        // dialog 1 warns about no network, dialog 0 about a mobile network
        if (task != null && "STATUS_SUCCESSFUL".equals(task.status)) {
            activity.finish();
        } else if (TextUtils.isEmpty(currentNet)) {
            activity.showDialog(1);
        } else if (netModes.contains(currentNet)) {
            activity.finish();
        } else if (currentNet.equals("wifi")) {
            activity.finish();
        } else {
            activity.showDialog(0);
        }
    }

    /**
     * Clears the notification whose id is the fbid plus "_c", but only while no download has
     * started. The activity finishes in every case.
     */
    public final void cancelTask() {
        PushLog.info(this, "DisplayActivity", "cancel task");
        if (!this.downloadStarted) {
            Intent i = AppUtils.createServiceIntent(this, "com.lenovo.lsf.intent.internal.CLEAR_NOTIF");
            i.putExtra("fbid", this.messageFbid + "_c");
            startService(i);
        }
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.showType = intent.getStringExtra("showtype");
        // The dialog theme is applied before super.onCreate so the window is created with it.
        if ("Dialog".equals(this.showType)) {
            setTheme(android.R.style.Theme_Dialog);
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, and setupDialogView sets it
        // later in this method.
        requestWindowFeature(1);
        PushLog.init(this);
        this.title = intent.getStringExtra("title");
        this.messageFbid = intent.getStringExtra("messagefbid");
        this.url = intent.getStringExtra("url");

        PushLog.info(this, "DisplayActivity",
                "onCreate : showType=" + this.showType);
        // A message that is no longer stored ends the screen before any view or receiver is set
        // up. closeReceiver then stays null, and onDestroy skips unregistering.
        if (MessageQuery.findMessage(MessageQuery.getMessages(this), this.messageFbid) == null) {
            PushLog.info(this, "DisplayActivity", "Finish. FBID not found : "
                    + this.messageFbid);
            finish();
            return;
        }
        if ("Dialog".equals(this.showType)) {
            setupDialogView(intent,
                    ResHelper.getResourceId(this, getPackageName(), "layout", "push_msg_dialog"));
        } else if ("Cover".equals(this.showType)) {
            // PopupView errors are logged instead of ending onCreate, so the close receiver below
            // is still registered.
            try {
                PopupView pv = new PopupView(this);
                pv.show(intent);
            } catch (RuntimeException e) {
                PushLog.info(this, "DisplayActivity",
                        "onResume.PopupView >> " + e);
            }
        }

        IntentFilter intentFilter = new IntentFilter(
                "android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // A priority of 1000 is the upper bound for IntentFilter priorities.
        intentFilter.setPriority(1000);
        this.closeReceiver = new CloseDialogReceiver(this);
        registerReceiver(this.closeReceiver, intentFilter);
    }

    /**
     * Builds the two warnings that downloadApp requests through showDialog. Strings are looked up
     * by name in the host package on every call. Any other id returns a dialog built from an
     * untouched builder.
     */
    protected Dialog onCreateDialog(int id) {
        String pkgName = getPackageName();
        int warring_network_mobileId = ResHelper.getResourceId(this, pkgName, "string",
                "warring_network_mobile");
        int warring_no_networkId = ResHelper.getResourceId(this, pkgName, "string",
                "warring_no_network");
        int text_set_wifiId = ResHelper.getResourceId(this, pkgName, "string",
                "text_set_wifi");
        int text_start_taskId = ResHelper.getResourceId(this, pkgName, "string",
                "text_start_task");
        int text_set_laterId = ResHelper.getResourceId(this, pkgName, "string",
                "text_set_later");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        switch (id) {
        case 0:
            dialog.setIcon(17301543);
            dialog.setTitle(17039380);
            dialog.setMessage(warring_network_mobileId);
            dialog.setPositiveButton(text_start_taskId,
                    new StartTaskClickListener(this));
            dialog.setNegativeButton(text_set_wifiId, new SetWifiClickListener(
                    this));
            dialog.setOnCancelListener(new DialogCancelListener(this));
            break;
        case 1:
            dialog.setIcon(17301543);
            dialog.setTitle(17039380);
            dialog.setMessage(warring_no_networkId);
            dialog.setPositiveButton(text_set_wifiId, new SetWifiDialogListener(
                    this));
            dialog.setNegativeButton(text_set_laterId,
                    new SetLaterClickListener(this));
            dialog.setOnCancelListener(new DialogDismissListener(this));
        }

        return dialog.create();
    }

    /**
     * The receiver is unregistered only when onCreate reached the registration step.
     */
    protected void onDestroy() {
        PushLog.info(this, "DisplayActivity", "onDestroy()");
        if (this.closeReceiver != null) {
            unregisterReceiver(this.closeReceiver);
        }
        ImageLoader.clear();
        this.imageAdapter = null;
        System.exit(0);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PushLog.info(this, "DisplayActivity", "onKeyDown");
        // Key code 4 calls cancelTask only before a download has started. The event is passed to
        // the superclass in every case.
        if ((keyCode == 4) && (!this.downloadStarted)) {
            cancelTask();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The check relies on the text view's laid-out width, so it runs here rather than in onCreate.
     * It runs again on every focus change.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ("Dialog".equals(this.showType)) {
            View root = findViewById(16908290);

            Intent intent = getIntent();
            String desc = intent.getStringExtra("dialogdesc");
            ImageView descMore = (ImageView) findViewById(ResHelper.getResourceId(this,
                    getPackageName(), "id", "msg_desc_more"));
            TextView msg = (TextView) findViewById(ResHelper.getResourceId(this,
                    getPackageName(), "id", "msg_desc"));
            msg.setText(desc);

            // Estimates whether desc needs more than about four lines. Its width at text size 19
            // is compared with four times the view width. For example, a 300-pixel-wide view
            // allows 1200 pixels of text before the more icon is shown and wired to expand the
            // text.
            float screenLength = msg.getWidth() * 4.0F;
            PushLog.info(this, "DisplayActivity", "w,h=" + msg.getWidth() + ","
                    + msg.getHeight() + ", root w,h=" + root.getWidth() + ","
                    + root.getHeight());
            Paint textPaint = new Paint();
            textPaint.setTextSize(19.0F);
            float msgLength = textPaint.measureText(desc);
            if (msgLength > screenLength) {
                descMore.setVisibility(0);
                descMore.setOnClickListener(new MoreDescClickListener(this,
                        msg, descMore));
            } else {
                msg.setText(desc);
                descMore.setVisibility(8);
            }
        }
    }
}
