/*
 * Timer task that, on each run, asks UpdateManager.getBytesAndStatus about one DownloadManager
 * download and logs bytes so far, total size and status.
 */
package com.torvefen.xiaodaow.helper.update;

import android.app.DownloadManager;

import com.torvefen.xiaodaow.utils.XLog;

import java.util.TimerTask;

/**
 * Logs the progress of a download.
 */
final class DownloadProgressTask extends TimerTask {
	@Override
	public void run() {
		int[] bytesAndStatus = UpdateManager.getBytesAndStatus(downloadManager,
				downloadId);
		// When the download has no row, this logs the defaults -1, -1 and 0.
		XLog.e("download apk",String.format(
					"downloaded size:%d,total size:%d,status:%d",
					bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
	}

	final DownloadManager downloadManager;
	final long downloadId;

	DownloadProgressTask(DownloadManager mgr, long downloadId) {
		this.downloadManager = mgr;
		this.downloadId = downloadId;
	}
}
