package com.lenovo.lsf.push.ui.support;

/** State of a message's download, named as DownloadManager's states ("STATUS_SUCCESSFUL", ...). */
public class DownloadTask {
	public String fbid;
	public String status;
}
