/*
 * Checks for a newer app version and walks the user through the update, either from a network call
 * in checkUpdate or from version info passed to update. onFinshCheck compares the server version
 * with the installed version code: if it is newer, showUpdateInfo either starts a silent Wi-Fi
 * download or shows a dialog; if not, it may fetch a patch. APKs are fetched by the system
 * DownloadManager into the app's external files dir under /update/, named by version, and the
 * receiver registered in the constructor calls showUpdateDialog when the tracked download
 * finishes. installApk launches the installer only after the file's MD5 matches the server hash.
 * mUpdate, downloadId and mDownManager are shared by the callback, receiver and dialog listeners.
 */
package com.torvefen.xiaodaow.helper.update;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.api.VersionApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.app.PatchManager;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AppVersionResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.MessageDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.NewVersionDialog;
import com.torvefen.xiaodaow.utils.FileUtils;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.NetWorkUtil;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

public class UpdateManager {

	/**
	 * Used for both the download destination and the existence check, so both see the same name;
	 * version 12 gives "xdw_12.apk".
	 */
	public static final String APK_NAME_FORMAT = "xdw_%d.apk";
	/**
	 * The download requests pass the literal "/update/", which must stay equal to this for
	 * checkApkExist and getApkUri to find the file.
	 */
	public static final String DIR_TYPE = "/update/";

	public static final int UPDATE_TYPE_NORMAL = 0;
	/**
	 * A forced update may be downloaded silently on Wi-Fi when the check was not started by the
	 * user.
	 */
	public static final int UPDATE_TYPE_FOURCE = 1;

	private Context mContext;
	private MaterialLoadingDialog _waitDialog;
	/**
	 * True when the user asked for the check: it shows the loading dialog and the failure and
	 * up-to-date toasts, and it always shows the update dialog.
	 */
	private boolean isShow = false;

	private NewVersionDialog mNewVersionDialog;

	private DownloadManager mDownManager;

	/**
	 * Id of the last enqueued download; it stays 0 until the first enqueue, and the receiver
	 * ignores 0.
	 */
	private long downloadId;

	/**
	 * Listens for download completion broadcasts and reacts only to this manager's own download.
	 */
	public class DownLoadCompleteReceiver extends BroadcastReceiver {
		private DownLoadCompleteReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// A missing extra yields 0, which the check below never matches because downloadId
				// must be non-zero.
				long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (downId == downloadId && downloadId != 0 &&
						mUpdate != null) {
					showUpdateDialog();
				}
			}
		}
	}

	private DownLoadCompleteReceiver downLoadCompleteReceiver;


	/**
	 * Gives callers the receiver that the constructor registered.
	 */
	public DownLoadCompleteReceiver getDownLoadCompleteReceiver() {
		return downLoadCompleteReceiver;
	}

	/**
	 * The receiver is registered at once, so completion broadcasts reach this instance from
	 * construction on.
	 */
	public UpdateManager(Context context, boolean isShow) {
		mContext = context;
		this.isShow = isShow;
		downLoadCompleteReceiver = new DownLoadCompleteReceiver();
		IntentFilter intentFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downLoadCompleteReceiver,
				intentFilter);
	}

	/**
	 * On success, stores and caches the version info, then runs the same decision path as
	 * update(); on failure it only toasts when isShow is set.
	 */
	private RetrofitCallback<AppVersionResponse> mCheckUpdateHandle = new RetrofitCallback<AppVersionResponse>() {
		@Override
		public void onSuccess(AppVersionResponse data) throws Exception {
			hideCheckDialog();
			mUpdate = data;
			Cache.getInstance().saveVersionCache(mUpdate);// 缓存版本信息
			onFinshCheck();
		}

		@Override
		public void onFailure(Throwable throwable) {
			hideCheckDialog();
			if (isShow) {
				showFaileDialog();
			}
		}
	};

	private AppVersionResponse mUpdate;

	/**
	 * Strictly greater: a server version equal to the installed code counts as not new.
	 */
	private boolean haveNew() {
		if (mUpdate == null)
			return false;
		int curVersionCode = AppStructure.getInstance().getAppVersionCode();
		if (curVersionCode < mUpdate.getVersion()) {
			return true;
		}
		return false;
	}

	public void update(AppVersionResponse info) {

		this.mUpdate = info;
		onFinshCheck();
	}

	/**
	 * Shows a toast and returns if this manager's download is still pending, running or paused, so
	 * no second check or download starts.
	 */
	public void checkUpdate() {

		if (mDownManager != null && downloadId > 0
				&& isDownloading(mDownManager, downloadId)) {
			MaterialToast.makeText(mContext, "正在更新...").show();
			return;
		}
		if (isShow) {
			showCheckDialog();
		}
		VersionApi.checkVersionUpdate(mCheckUpdateHandle);
	}

	/**
	 * Downloads a patch only when the patch version is above 0 and the stored MD5 is empty or
	 * differs from the server hash, compared case-insensitively. Any exception is printed and not
	 * rethrown.
	 */
	private void processPatch() {
		try {
			if (mUpdate != null){
                if (mUpdate.patch.version > 0) {
                    String md5 = PatchManager.getInstance(mContext).getPatchMd5();
                    if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(mUpdate.patch.hash)) {
                        PatchManager.getInstance(mContext).downloadPatch(mUpdate.getPatchUrl(), mUpdate.patch.version, mUpdate.patch.hash);
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 完成检查以后，显然应该处理检查完后的操作
	 */
	private void onFinshCheck() {
		// With a newer APK, the patch step waits until the update dialog is declined or dismissed.
		if (haveNew()) {
			showUpdateInfo();
		}else {
			if(isShow){
				showLatestDialog();
			}
			processPatch();
		}
	}

	/**
	 * 显示检查更新的加载提示
	 */
	private void showCheckDialog() {
		if (_waitDialog == null) {
			_waitDialog = new MaterialLoadingDialog(mContext);
			_waitDialog.setText("正在获取新版本信息...");
		}
		_waitDialog.show();
	}

	private void hideCheckDialog() {
		if (_waitDialog != null) {
			_waitDialog.dismiss();
		}
	}

	/**
	 * 显示新版本的对话框，允许用户更新
	 */
	private void showUpdateInfo() {
		if (mUpdate == null) {
			return;
		}
		// Silent path: a forced update, on Wi-Fi, when the user did not start the check.
		if (mUpdate.getUpdateType() == UPDATE_TYPE_FOURCE
				&& NetWorkUtil.isNetWorkWifi(mContext) && !isShow) {
			// An APK already on disk for this version skips the download and goes straight to the
			// dialog.
			if (!checkApkExist(mContext, mUpdate.getVersion())) {
				downloadId = startDownloadWithoutNotification(
						mUpdate.getUrl(), mUpdate.getVersion(),
						DownloadManager.Request.NETWORK_WIFI);
			} else {
				showUpdateDialog();
			}
		} else {
			// 判断是否显示更新对话框
			int count = SharedPrefManager.getInt("start_count", -1);
			if (count != -1) {
				count += 1;
				SharedPrefManager.putInt("start_count", count);
			} else {
				SharedPrefManager.putInt("start_count", 1);
			}
			// Shown when the user asked, on every fifth count for a normal update, or for a forced
			// update off Wi-Fi.
			if (isShow || (mUpdate.getUpdateType() != UPDATE_TYPE_FOURCE && (count % 5 == 0 || count == -1))
					|| (mUpdate.getUpdateType() == UPDATE_TYPE_FOURCE && !NetWorkUtil.isNetWorkWifi(mContext))) {
				showUpdateDialog();
			}
		}
	}

	private void showUpdateDialog() {
		if (mUpdate == null) {
			return;
		}

		// The first call builds and shows the dialog. Later calls, such as from the completion
		// receiver after the user chose to download, go straight to installApk.
		if(mNewVersionDialog == null) {
			mNewVersionDialog = new NewVersionDialog(mContext);
			mNewVersionDialog.setOnMessageActionClickListener(new MessageDialog.OnMessageActionClickListener() {
				@Override
				public void onMessageActionClicked(MessageDialog messageDialog, TextView view, int position) {
					messageDialog.dismiss();
					// Position 1 starts the download or installs the file already on disk; any
					// other button runs the patch step.
					if (position == 1) {
						// 下载
						MaterialToast.makeText(mContext, "正在更新").show();
						if (!checkApkExist(mContext, mUpdate.getVersion())) {
                            downloadId = startDownloadWithNotification(
                                    mUpdate.getUrl(), mUpdate.getVersion());
						} else {
							installApk(mUpdate.getVersion(),mUpdate.getHash());
						}
					} else {
						processPatch();
					}
				}
			});
			mNewVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The patch step is skipped when isTouchBlank() reports true.
					if(!mNewVersionDialog.isTouchBlank()) {
						processPatch();
					}
				}
			});

			mNewVersionDialog.setMessageTitle(mUpdate.getTitle());
			mNewVersionDialog.setMessageContent(mUpdate.getSummary());
			mNewVersionDialog.show();
		}else {
			installApk(mUpdate.getVersion(),mUpdate.getHash());
		}


	}

	/**
	 * Hidden from the notification bar and the downloads UI, limited to the given network types
	 * and barred from roaming; the id it returns becomes downloadId.
	 */
	private long startDownloadWithoutNotification(String downloadUrl,
			int version, int network) {
		if (mDownManager == null) {
			mDownManager = (DownloadManager) mContext
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
		request.setAllowedNetworkTypes(network);
		request.setVisibleInDownloadsUi(false);
		request.setDestinationInExternalFilesDir(mContext, "/update/",
				getApkFileName(version));
		request.setAllowedOverRoaming(false);
		long downId = mDownManager.enqueue(request);
		debugDownload(mDownManager, downId);
		return downId;
	}

	/**
	 * Same destination as the silent download, but with a visible titled notification and no
	 * network-type limit set.
	 */
	private long startDownloadWithNotification(String downloadUrl, int version) {
		if (mDownManager == null) {
			mDownManager = (DownloadManager) mContext
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
		request.setVisibleInDownloadsUi(false);
		request.setDestinationInExternalFilesDir(mContext, "/update/",
				getApkFileName(version));
		request.setAllowedOverRoaming(false);
		request.setTitle("示例网版本更新");
		long downId = mDownManager.enqueue(request);
		debugDownload(mDownManager, downId);
		return downId;
	}

	/**
	 * 提醒用户
	 */
	private void showLatestDialog() {
		MaterialToast.makeText(mContext, "已经是新版本了").show();
	}

	private void showFaileDialog() {
		MaterialToast.makeText(mContext, "网络异常，无法获取新版本信息").show();
	}


	private static String getApkFileName(int version) {
		return String.format(APK_NAME_FORMAT, version);
	}

	/**
	 * 获取apk存在的Uri路径
	 */
	private static Uri getApkUri(Context context, int version) throws Exception {
		// getExternalFilesDir can return null when storage is unavailable, and then this returns
		// null.
		File parentFile = context.getExternalFilesDir(DIR_TYPE);
		return parentFile != null ? Uri.fromFile(new File(parentFile,
				getApkFileName(version))) : null;
	}

	/**
	 * False when the directory is null or missing, when the file is missing, or on any exception.
	 */
	private static boolean checkApkExist(Context context, int version) {
        try {
            File parentFile = context.getExternalFilesDir(DIR_TYPE);
            if (parentFile != null && parentFile.exists()) {
                File apk = new File(parentFile, getApkFileName(version));
                return apk != null && apk.exists();
            }
        } catch (Exception e) {
        }
		return false;
	}


	/**
	 * Computes the file's MD5 and returns silently unless the Uri and both hashes are present and
	 * match case-insensitively. It then opens the APK with the package-archive MIME type.
	 */
	private void installApk(int version,String hash) {
		try {
			Uri mPackageURI = getApkUri(mContext, version);
			String apkHash = FileUtils.getMD5Checksum(mPackageURI.getPath());
			XLog.e("APK_HASH",apkHash);
			if (mPackageURI == null || hash == null || apkHash == null || !hash.equalsIgnoreCase(apkHash)) {
				return;
			}
			Intent installIntent = new Intent();
			// NEW_TASK lets startActivity work from a Context that is not an Activity.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(getApkUri(mContext, version),
					"application/vnd.android.package-archive");
			mContext.startActivity(installIntent);
		} catch (Exception e) {
			MaterialToast.makeText(mContext, "安装示例网失败!").show();
			NetLog.error(UpdateManager.class, "安装APK", e.getMessage());
		}
	}

    /**
     * Callbacks for the start, error, cancel and completion of an update.
     */
    public static interface UICallback {
        void onUpdateStart();
        void onError(UpdateException e);
        void onUpdateCancel();
        void onUpdateComplete(AppVersionResponse response);
    }

	protected static void debugDownload(DownloadManager mgr, long downloadId) {
	}

	/**
	 * The status filter ORs the pending, running and paused bits, so any matching row means the
	 * download is still in progress.
	 */
	public static boolean isDownloading(final DownloadManager downloadManager,
			long downloadId) {
		boolean result = false;
		Query query = new Query().setFilterById(downloadId).setFilterByStatus(
				DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
						| DownloadManager.STATUS_PAUSED);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		} catch (NullPointerException e) {
			XLog.e(UpdateManager.class, "downloadManager为空");
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Get information on the given download.
	 * 
	 * @param downloadManager
	 *            the download manager
	 * @param downloadId
	 *            the ID of the download
	 * @return an int array with the bytes so far, the total size, and the
	 *         download status (values from {@link DownloadManager}) - in that
	 *         order
	 */
	public static int[] getBytesAndStatus(DownloadManager downloadManager,
			long downloadId) {
		// Returned unchanged when the query finds no row: -1 bytes, -1 total, status 0.
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		Query query = new Query().setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			// Filtering by id yields at most one row, so only the first row is read.
			if (c != null && c.moveToFirst()) {
				bytesAndStatus[0] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			// The cursor is closed even when a column lookup throws.
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}

}
