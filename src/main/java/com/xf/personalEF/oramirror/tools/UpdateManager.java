/*
 * Runs the self-update in three stages: updateApp shows a confirm dialog, showDownloadDialog opens
 * a non-cancelable progress dialog and starts a thread that runs downloadApk, and that thread
 * reports back only through mHandler. Progress, completion and failure arrive as DOWN_UPDATE,
 * DOWN_OVER and DOWN_FAIL messages, which the handler turns into progress bar updates, installApk
 * or a toast on its own thread. mCancel is the one value written by the dialog and read by the
 * download thread, hence volatile. updateApp must come first, since it stores the mUpdate that the
 * later steps read.
 */
package com.xf.personalEF.oramirror.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：asks whether to update, downloads the new APK from the address that the version check
 * returned while showing the progress, and hands the file to the package installer.
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	private Context mContext;
	private AppUpdateVO mUpdate;
	private AlertDialog mDownloadDialog;
	private ProgressBar mProgress;
	private File mApkFile;
	/**
	 * Set by the dialog's cancel button and polled by the download loop between reads.
	 */
	private volatile boolean mCancel = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the UpdateManager, so
	 * view updates from the download thread are posted here and not made from that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case DOWN_FAIL:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载更新失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		mContext = context;
	}

	/** 提示更新 */
	public void updateApp(AppUpdateVO update) {
		mUpdate = update;
		new AlertDialog.Builder(mContext)
				.setTitle("发现新版本 " + update.getUpdate_version())
				.setMessage(update.getUpdate_content())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/** 下载进度 */
	private void showDownloadDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		// Cleared for each new download so that an earlier cancel does not stop this one at once.
		mCancel = false;
		mDownloadDialog = new AlertDialog.Builder(mContext)
				.setTitle("正在下载新版本")
				.setView(view)
				.setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only raises the flag; the loop notices it before its next
						// read, and downloadApk then deletes the partial file.
						mCancel = true;
					}
				})
				.show();
		File dir = new File(Environment.getExternalStorageDirectory(), "oramirror/update");
		// The file name carries the version: version 2.1 gives oramirror_2.1.apk under
		// oramirror/update on external storage.
		mApkFile = new File(dir, "oramirror_" + mUpdate.getUpdate_version() + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApk(mUpdate.getUpdate_address());
			}
		}).start();
	}

	private void downloadApk(String address) {
		HttpURLConnection conn = null;
		try {
			mApkFile.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(address).openConnection();
			// -1 when the server sends no length; then no progress messages are sent and the bar
			// stays where it is.
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(mApkFile);
			try {
				byte[] buf = new byte[4096];
				int count = 0;
				int read;
				// mCancel is checked before each read, so a cancel ends the loop without waiting
				// for the stream to end.
				while (!mCancel && (read = in.read(buf)) != -1) {
					out.write(buf, 0, read);
					count += read;
					if (length > 0) {
						// count * 100L is worked out as a long so that large files cannot overflow
						// int: 2048 of 4096 bytes gives 50.
						mHandler.obtainMessage(DOWN_UPDATE, (int) (count * 100L / length), 0).sendToTarget();
					}
				}
			} finally {
				// Closing in finally releases the file and the stream even when a read or write
				// throws.
				out.close();
				in.close();
			}
			if (mCancel) {
				// A cancelled download leaves no partial APK and sends no message; the AlertDialog
				// button has already closed the dialog.
				mApkFile.delete();
			} else {
				mHandler.sendEmptyMessage(DOWN_OVER);
			}
		} catch (Exception e) {
			// Any failure, from a bad address to a folder that cannot be written, removes the
			// partial file and sends DOWN_FAIL, which closes the dialog and shows the toast.
			Log.e(TAG, "download " + address, e);
			mApkFile.delete();
			mHandler.sendEmptyMessage(DOWN_FAIL);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 安装APK */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
		// mContext need not be an Activity, and starting an activity from a non-Activity context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
