/*
 * Declares how push feedback is recorded: app and engine install records, and displayed or clicked
 * message ids.
 */
package com.lenovo.lsf.push.stat;

import com.lenovo.lsf.push.stat.vo.AppInstall;

public interface IFeedBackData {

    public boolean engineUpgrade(AppInstall appInstall);
    
    public boolean appInstall(AppInstall appInstall);

    public String displayMessages(String ids);
    
    public String clickMessages(String ids);

}
