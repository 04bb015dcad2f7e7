/*
 * Presents an app-update prompt built from a CheckVersionResponse and either opens an
 * already-installed package, sends the install URL to a browser, or downloads the APK in-app and
 * launches the system installer. A forced update (isforce == 1) makes the dialog non-cancelable,
 * swallows the back key and hides the close button. The in-app path runs startDownload, then
 * downloadApk, whose success callback calls installApk on the file at apkPath, so both steps
 * depend on that one path.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.helper.Navigator;
import app.helper.StoragePaths;

import com.selmeno.core.R;
import com.selmeno.core.net.response.CheckVersionResponse;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkDownloadCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import java.io.File;

/**
 * 检查版本更新弹框
 */
public class VersionUpdateDialog extends Dialog {

    public ImageView closeButton;
    public TextView contentView;
    public TextView updateButton;
    public final CheckVersionResponse versionInfo;
    public final Activity activity;
    public String tag = "CheckVersionDialog";
    /**
     * Created only in downloadStart; downloadLoading uses it directly, so progress callbacks rely
     * on downloadStart having run first.
     */
    public ProgressDialog progressDialog;
    /**
     * Fixed download target under the shared storage directory; downloadApk writes here and
     * installApk reads it back.
     */
    public String apkPath = StoragePaths.storageDir + "yunmi-update-mobile.apk";
    /**
     * True when the update package is already installed, switching the button from downloading to
     * opening that app.
     */
    public boolean installable = false;

    public VersionUpdateDialog(@NonNull Activity context, CheckVersionResponse versionInfo) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_check_version);
        this.activity = context;
        this.versionInfo = versionInfo;

        // Forced update: cancel, outside touch and the back key are all blocked so the dialog
        // cannot be skipped.
        if (versionInfo.getIsforce() == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new OnKeyListener() {
                /**
                 * 监听拦截返回键
                 */
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes only the back key; every other key passes on to
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        setupWindow();
        initViews();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * 通过下载得到apk
     */
    public final void downloadApk(String url) {

        JkHttpProcessor.getInstance().download(url, apkPath, new IJkDownloadCallback<File>() {
            @Override
            public void downloadWait() {
            }

            @Override
            public void downloadStart() {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("更新中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                // If the activity is finishing, the progress dialog is created but not shown and a
                // toast appears instead; later callbacks then find it not showing.
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.show();
                } else {
                    JkToastUtils.showCenterToast("正在更新中...");
                }


            }

            @Override
            public void downloadError(String exception) {
                JkToastUtils.showCenterToast("下载失败:" + exception);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void downloadLoading(long total, long current, boolean isDown) {
                JkLogUtils.e(tag, "onLoading..." + current + "/" + total);
                // Progress is tracked in KiB: for example current 2048 and total 10240 bytes give
                // progress 2 of max 10.
                progressDialog.setProgress(((int) current) / 1024);
                progressDialog.setMax(((int) total) / 1024);
            }

            @Override
            public void downloadSuccess(File data) {
                JkToastUtils.showCenterToast("下载成功");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Installation starts automatically after a successful download.
                installApk();

            }
        });

    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // A transparent window background lets the layout's own shape show instead of the
            // theme's window background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    public final void initViews() {
        contentView = findViewById(R.id.tv_update_content);
        closeButton = findViewById(R.id.iv_close);
        contentView.setText(versionInfo.getInstalldesc());
        updateButton = findViewById(R.id.btn_update_now);
        // An empty package name means there is no app to detect, so the button always downloads.
        if (TextUtils.isEmpty(versionInfo.getPkgName())) {
            installable = false;
            updateButton.setText("立即更新");
        } else {
            if (JkPackageUtils.checkApkExists(versionInfo.getPkgName())) {
                installable = true;
                updateButton.setText("已安装，点击打开");
            } else {
                installable = false;
                updateButton.setText("立即更新");
            }
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (installable) {
                    Navigator.getInstance().openAppFromContext(getContext(), versionInfo.getPkgName());
                } else {
                    String installurl = versionInfo.getInstallurl();

                    startDownload(installurl);

                }

            }
        });

        closeButton.setOnClickListener(v -> onCloseClick(v));

        // Hiding the close button matches the forced-update cancel blocking set in the
        // constructor.
        if (versionInfo.getIsforce() == 1) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 安装应用
     */
    public final void installApk() {
        JkToastUtils.showCenterToast("开始安装apk");
        try {
            File file = new File(apkPath);
            // A missing file ends with a toast and no intent.
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".ykkd_file_provider",
                            file);

                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");


                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }

                activity.startActivity(intent);
            } else {
                JkToastUtils.showCenterToast("没有找到安装文件");
            }

        } catch (Exception e) {
            // Any failure, such as an unknown provider authority, is logged and shown as an
            // install-failure toast rather than thrown.
            e.printStackTrace();
            JkLogUtils.e(tag, "installAPK: ========" + e.getMessage());
            JkToastUtils.showCenterToast("安装失败...");
        }

    }

    public final void startDownload(String installurl) {
        // Without write-storage permission the URL goes to the browser instead of a permission
        // request; with it, downType 1 also chooses the browser and any other value downloads
        // in-app.
        int checkPermStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermStatus == PackageManager.PERMISSION_GRANTED) {
            int downType = versionInfo.getDownType();
            if (downType == 1) {
                Navigator.getInstance().openBrowser(activity, installurl);
            } else {
                downloadApk(installurl);
            }
        } else {
            Navigator.getInstance().openBrowser(activity, installurl);
        }
    }
}
