/*
 * Drives the in-app upgrade flow as a process-wide singleton, and init must give it an activity
 * before download runs. download shows a DownloadDialog built from the texts in desc. On confirm,
 * the "goto" type opens a URL in the browser. Any other type downloads the apk through HttpUtil,
 * pushes progress to the dialog on the UI thread, then requests the install permission and
 * launches the system installer. hasPermission is set from outside when the manifest declares
 * REQUEST_INSTALL_PACKAGES; without it, only "goto" proceeds.
 */
package com.seldenix.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ph.permissions.HPermissions;
import com.ph.permissions.OnPermissionCallback;
import com.seldenix.base.utils.HttpUtil;
import com.seldenix.base.utils.LogUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DownLoader {

    private static DownLoader instance = null;

    private Activity activity = null;
    private DownloadDialog downloadDialog = null;
    private JSONObject desc = null;
    private boolean hasPermission = false;

    public static DownLoader getInstance() {
        if (instance == null) {
            instance = new DownLoader();
        }
        return instance;
    }

    private DownLoader() {
    }

    public void setHasPermission() {
        hasPermission = true;
    }

    public void init(Activity a) {
        activity = a;
    }

    public void download(boolean forceUpgrade, String downloadType, String url, JSONObject desc) {
        if (!downloadType.equals("goto") && !hasPermission) {
            LogUtil.w("该包未设置 REQUEST_INSTALL_PACKAGES 权限，无法安装apk！");
            return;
        }
        // Kept for showDialog, which reads the dialog texts from its "downloadDlg" object.
        this.desc = desc;

        showDialog(forceUpgrade, new DownloadDialog.DownloadListener() {
            @Override
            public void onConfirm() {
                if (downloadType.equals("goto")) {
                    com.seldenix.base.utils.System.openUrl(activity, url);
                    // For a forced upgrade, the dialog reappears after the browser opens and
                    // reuses this same listener, so the user keeps facing it.
                    canceledDialog();
                    if (forceUpgrade)
                        showDialog(true, this);
                    return;
                }

                String apkPath = getDownloadFileName();
                // Removes any previous last.apk so the download writes a fresh file.
                deleteFile(apkPath);
                HttpUtil.download(url, apkPath, new HttpUtil.DownloadListener() {
                    @Override
                    public void onProgress(long recvSize, long size) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Percent of bytes received: 512 of 2048 gives 25.
                                downloadDialog.setProgress((int) (1.0f * recvSize / size * 100));
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        // 下载成功
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed first, on the UI thread, so the dialog is gone when
                                // the install flow begins.
                                canceledDialog();
                                // 安装apk
                                installApkO(apkPath);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String err) {
                        // 下载失败
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canceledDialog();
                                LogUtil.e(err);
                                Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    private void showDialog(boolean forceUpgrade, DownloadDialog.DownloadListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built only when none is visible; a dialog that is already
                // showing is left as is, and the listener passed here is not used.
                if (downloadDialog == null || !downloadDialog.isShowing()) {
                    downloadDialog = null;
                    try {
                        JSONObject dialogText = desc.optJSONObject("downloadDlg");
                        String lang = com.seldenix.base.utils.System.getLanguage();
                        // Each text tries the language-suffixed key first, then the plain key,
                        // then a default: for language "en" that is "title-en", then "title", then
                        // the built-in title.
                        String title = dialogText.optString("title-" + lang, dialogText.optString("title", "更新安装包"));
                        // This local desc holds the description text and hides the desc field for
                        // the rest of the try block; the field was needed only for dialogText
                        // above.
                        String desc = dialogText.optString("desc-" + lang, dialogText.optString("desc", ""));
                        String confirmBtn = dialogText.optString("confirm-" + lang, dialogText.optString("confirm", ""));
                        String cancelBtn = dialogText.optString("cancel-" + lang, dialogText.optString("cancel", ""));
                        if (forceUpgrade)
                            cancelBtn = "";
                        downloadDialog = new DownloadDialog(activity, title, desc, confirmBtn, cancelBtn, listener);
                    } catch (Exception e) {
                        // On any exception, such as a missing "downloadDlg" object, downloadDialog
                        // stays null and no dialog is shown.
                        e.printStackTrace();
                    }
                }

                if (downloadDialog != null && !downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
            }
        });
    }

    private void canceledDialog() {
        if (downloadDialog != null && downloadDialog.isShowing())
            downloadDialog.dismiss();
    }

    private String getDownloadFileName() {
        // The apk always goes to the same path under the app-specific external "download"
        // directory, so each download replaces the last one.
        return activity.getExternalFilesDir("download") + File.separator + "last.apk";
    }

    private void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    private void installApkO(String downloadApkPath) {
        HPermissions.with(activity)
                .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Installation starts only when the request reports every permission
                        // granted.
                        if (all) {
                            installApk(downloadApkPath);
                        }
                    }
                });
    }

    private void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        File apkFile = new File(apkPath);
        LogUtil.i("apk install path: " + apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//在android7.0以上，要使用内容content://xxxx （uri）
            // From Android 7.0, a file URI cannot be handed to another app, so FileProvider issues
            // a content URI; it needs a provider declared under the authority made of the package
            // name plus ".fydownloadapkprovider".
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fydownloadapkprovider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//重新设置下这个参数
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }
}
