/*
 * Collects push feedback into the shared object returned by feedBackData(). Engine upgrade and app
 * install records are appended to its lists, and displayed or clicked message ids are appended to
 * comma-separated strings. Each call logs what it recorded through PushLog, and getInstance
 * creates one instance that keeps the first context for logging.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;

import com.lenovo.lsf.push.log.PushLog;
import com.lenovo.lsf.push.log.PushLog.LEVEL;
import com.lenovo.lsf.push.stat.vo.AppInstall;

public class FeedBackDataImpl extends AbstractData implements IFeedBackData {

    private static IFeedBackData instance = null;
    private Context mContext;

    private FeedBackDataImpl(Context aContext) {
        this.mContext = aContext;
    }

    public static IFeedBackData getInstance(Context aContext) {
        if (instance == null) {
            instance = new FeedBackDataImpl(aContext);
        }
        return instance;
    }

    @Override
    public boolean engineUpgrade(AppInstall appInstall) {
        feedBackData().getEngineUpgrades().add(appInstall);
        PushLog.log(mContext, LEVEL.DEBUG,
                "FeedBackDataImpl.engineUpgrade", "AppInstall id is :"
                        + appInstall.messageFBID);
        // Returns false whatever happens.
        return false;
    }

    @Override
    public boolean appInstall(AppInstall appInstall) {
        feedBackData().getAppInstalls().add(appInstall);
        PushLog.log(mContext, LEVEL.DEBUG,
                "FeedBackDataImpl.appInstall", "AppInstall id is :"
                        + appInstall.messageFBID);

        return false;
    }

    @Override
    public String displayMessages(String ids) {
        // The first call stores ids as they are, and later calls append with a comma; for example,
        // "3" and then "5,6" gives "3,5,6". Duplicates are kept.
        if (feedBackData().displayMessageIds == null) {
            feedBackData().displayMessageIds = ids;
        } else {
            feedBackData().displayMessageIds += "," + ids;
        }
        PushLog.log(mContext, LEVEL.DEBUG,
                "FeedBackDataImpl.displayMessages", "ids is :" + ids);
        // Returns null whatever happens.
        return null;
    }

    @Override
    public String clickMessages(String ids) {
        // The click ids accumulate the same way as the display ids, with null meaning nothing
        // recorded yet.
        if (feedBackData().clickMessagesIds == null) {
            feedBackData().clickMessagesIds = ids;
        } else {
            feedBackData().clickMessagesIds += "," + ids;
        }
        PushLog.log(mContext, LEVEL.DEBUG,
                "FeedBackDataImpl.clickMessages", "ids is :" + ids);
        return null;
    }

}
