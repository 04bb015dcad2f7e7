/*
 * Builds a download prompt from the app-wide config bean in
 * MyApplication.mShareDownloadDialogBean, choosing the title, up to two styled buttons and an
 * optional "hide for today" row. The constructor inflates the layout and calls refreshContent.
 * refreshContent reads the bean, checks through PackageManager whether the target package is
 * installed and recent enough, and wires every click listener. Button clicks read the bean again
 * when tapped, pass the chosen entry's type and URL to the ShareDownloadListener, then dismiss; a
 * missing bean or entry goes to error() instead. The checkbox state lives in isChecked and is
 * saved through AppConfig.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.response.GuideDownloadAppPropBean;
import com.zenreren.libcommon.utils.JkPackageUtils;

import app.helper.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * refreshContent may be called again to rebuild the views; each call re-reads the shared bean and
 * replaces every click listener.
 */
public final class ShareDownloadDialog extends Dialog {
    /**
     * Flipped only by the today row and checkbox listeners and starts false; refreshContent never
     * resets it or sets the checkbox from it, so a refresh keeps the last toggled value.
     */
    public boolean isChecked;
    // True when the installed app is not newer than the required version code.
    public boolean appOutdated;
    /**
     * May be null; every callback site checks it first, so the dialog still dismisses when no
     * listener was given.
     */
    public ShareDownloadListener listener;

    public ShareDownloadDialog(Context context, ShareDownloadListener shareDownloadListener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_share_download_layout);
        // Assigned before refreshContent so that a bean missing at construction time can already
        // reach error().
        this.listener = shareDownloadListener;
        refreshContent();
    }

    public final void refreshContent() {
        // With no config there is nothing to show: error() is reported and dismiss() is called at
        // once, also when reached from the constructor before any show().
        if (MyApplication.mShareDownloadDialogBean == null) {
            ShareDownloadListener shareDownloadListener = this.listener;
            if (shareDownloadListener != null) {
                shareDownloadListener.error();
            }
            dismiss();
            return;
        }
        // Today's date as an 8-digit year-month-day string, computed once per refresh and captured
        // by both toggle listeners, so a toggle made after midnight still saves the day of the
        // last refresh.
        final String format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        final TextView titleView = findViewById(R.id.share_download_title_view);
        final TextView firstButtonView = findViewById(R.id.share_download_1_view);
        final TextView secondButtonView = findViewById(R.id.share_download_2_view);
        final LinearLayout bottomLayout = findViewById(R.id.share_download_bottom_layout);
        final CheckBox todayCheckBox = findViewById(R.id.share_download_cb_view);
        final TextView todayHintView = findViewById(R.id.share_download_cb_text_view);
        // An absent package shows prop_hint. An installed one whose versionCode is at or below
        // app_versioncode (installed 12, required 12) is marked outdated and shows the upgrade
        // prompt. An installed package newer than required leaves the title as the layout sets it.
        if (!JkPackageUtils.isAppInstalled(MyApplication.mShareDownloadDialogBean.getApp_package_name())) {
            titleView.setText(MyApplication.mShareDownloadDialogBean.getProp_hint());
        } else {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            try {
                if (packageManager != null
                        && packageManager.getPackageInfo(MyApplication.mShareDownloadDialogBean.getApp_package_name(), 0).versionCode
                        <= MyApplication.mShareDownloadDialogBean.getApp_versioncode()) {
                    // This is the only place appOutdated is set, and it is never set back to false. A
                    // later refresh keeps it true even after an upgrade.
                    this.appOutdated = true;
                    titleView.setText("APP版本过低，请升级");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Reached if the package cannot be found at lookup despite the install check; the
                // checked NameNotFoundException escapes refreshContent unchecked and the rest of
                // the setup is skipped.
                throw sneakyThrow(e);
            }
        }
        todayHintView.setText(MyApplication.mShareDownloadDialogBean.getToday_hint());
        Integer is_today_hint_show = MyApplication.mShareDownloadDialogBean.getIs_today_hint_show();
        Integer is_constraint;
        // The today row shows only when is_today_hint_show is 1 and is_constraint is 0; a null in
        // either hides it. Because of short-circuit evaluation, is_constraint is read only after
        // the first test passes.
        if (is_today_hint_show != null && is_today_hint_show.intValue() == 1
                && (is_constraint = MyApplication.mShareDownloadDialogBean.getIs_constraint()) != null
                && is_constraint.intValue() == 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // Only lists of exactly one or two entries change the buttons. An empty list, or one with
        // three or more entries, leaves both views as the layout defines them, while the click
        // handlers below still act on entries 0 and 1.
        if (MyApplication.mShareDownloadDialogBean.getButtons() != null) {
            List<GuideDownloadAppPropBean.DialogButtonBean> buttons = MyApplication.mShareDownloadDialogBean.getButtons();
            if (buttons.size() == 1) {
                GuideDownloadAppPropBean.DialogButtonBean dialogButtonBean = MyApplication.mShareDownloadDialogBean.getButtons().get(0);
                // A null single entry leaves both views untouched.
                if (dialogButtonBean != null) {
                    firstButtonView.setVisibility(View.VISIBLE);
                    secondButtonView.setVisibility(View.GONE);
                    // With one button, an outdated app replaces its text whatever default_check
                    // says.
                    if (this.appOutdated) {
                        firstButtonView.setText("点击更新");
                    } else {
                        firstButtonView.setText(dialogButtonBean.getBtn_text());
                    }
                    Integer default_check = dialogButtonBean.getDefault_check();
                    // Style rule used for every button: default_check null or any value but 0
                    // gives white text on the yes shape; only 0 gives grey text on the no shape.
                    if (default_check == null || default_check.intValue() != 0) {
                        firstButtonView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_FFFFFF, null));
                        firstButtonView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawable_share_download_btn_yes_shape, null));
                    } else {
                        firstButtonView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_999999, null));
                        firstButtonView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawable_share_download_btn_no_shape, null));
                    }
                }
            } else {
                List<GuideDownloadAppPropBean.DialogButtonBean> allButtons = MyApplication.mShareDownloadDialogBean.getButtons();
                if (allButtons.size() == 2) {
                    GuideDownloadAppPropBean.DialogButtonBean dialogButtonBean2 = MyApplication.mShareDownloadDialogBean.getButtons().get(0);
                    GuideDownloadAppPropBean.DialogButtonBean dialogButtonBean3 = MyApplication.mShareDownloadDialogBean.getButtons().get(1);
                    if (dialogButtonBean2 != null) {
                        firstButtonView.setVisibility(View.VISIBLE);
                        Integer default_check2 = dialogButtonBean2.getDefault_check();
                        // With two buttons, only an entry whose default_check is 1 becomes the
                        // update button. If both entries are 1, both show it; if neither is,
                        // neither does.
                        if (default_check2 != null && default_check2.intValue() == 1 && this.appOutdated) {
                            firstButtonView.setText("点击更新");
                        } else {
                            firstButtonView.setText(dialogButtonBean2.getBtn_text());
                        }
                        Integer default_check3 = dialogButtonBean2.getDefault_check();
                        if (default_check3 == null || default_check3.intValue() != 0) {
                            firstButtonView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_FFFFFF, null));
                            firstButtonView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawable_share_download_btn_yes_shape, null));
                        } else {
                            firstButtonView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_999999, null));
                            firstButtonView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawable_share_download_btn_no_shape, null));
                        }
                    } else {
                        // A null entry hides its own view but not the other one.
                        firstButtonView.setVisibility(View.GONE);
                    }
                    if (dialogButtonBean3 != null) {
                        secondButtonView.setVisibility(View.VISIBLE);
                        Integer default_check4 = dialogButtonBean3.getDefault_check();
                        if (default_check4 != null && default_check4.intValue() == 1 && this.appOutdated) {
                            secondButtonView.setText("点击更新");
                        } else {
                            secondButtonView.setText(dialogButtonBean3.getBtn_text());
                        }
                        Integer default_check5 = dialogButtonBean3.getDefault_check();
                        if (default_check5 == null || default_check5.intValue() != 0) {
                            secondButtonView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_FFFFFF, null));
                            secondButtonView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawable_share_download_btn_yes_shape, null));
                        } else {
                            secondButtonView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_999999, null));
                            secondButtonView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawable_share_download_btn_no_shape, null));
                        }
                    } else {
                        secondButtonView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The click overrides the checkbox's own toggle with an explicit setChecked from
        // isChecked, so the view always follows the field. Checking saves today's date; unchecking
        // saves an empty string to clear it.
        todayCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ShareDownloadDialog.this.isChecked) {
                    ShareDownloadDialog.this.isChecked = false;
                    todayCheckBox.setChecked(false);
                    AppConfig.saveTodayHintDate("");
                } else {
                    ShareDownloadDialog.this.isChecked = true;
                    todayCheckBox.setChecked(true);
                    AppConfig.saveTodayHintDate(format);
                }
            }
        });
        // Tapping anywhere on the row does the same as tapping the checkbox, so the two listeners
        // must stay identical.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ShareDownloadDialog.this.isChecked) {
                    ShareDownloadDialog.this.isChecked = false;
                    todayCheckBox.setChecked(false);
                    AppConfig.saveTodayHintDate("");
                } else {
                    ShareDownloadDialog.this.isChecked = true;
                    todayCheckBox.setChecked(true);
                    AppConfig.saveTodayHintDate(format);
                }
            }
        });
        // The first button always maps to entry 0 while the list is non-empty. A null entry is
        // reported as error(), like a missing config; btn_type is never null (its getter gives 0).
        firstButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The bean is read again when the button is tapped, so a change to the shared
                // config after the refresh decides what is reported.
                if (MyApplication.mShareDownloadDialogBean != null) {
                    GuideDownloadAppPropBean guideDownloadAppPropBean = MyApplication.mShareDownloadDialogBean;
                    if (guideDownloadAppPropBean.getButtons() != null && MyApplication.mShareDownloadDialogBean.getButtons().size() > 0
                            && MyApplication.mShareDownloadDialogBean.getButtons().get(0) != null) {
                        GuideDownloadAppPropBean.DialogButtonBean dialogButtonBean = MyApplication.mShareDownloadDialogBean.getButtons().get(0);
                        ShareDownloadListener listener = ShareDownloadDialog.this.listener;
                        if (listener != null) {
                            Integer btn_type = dialogButtonBean.getBtn_type();
                            int intValue = btn_type.intValue();
                            String btn_url = dialogButtonBean.getBtn_url();
                            listener.onBtn1Click(intValue, btn_url);
                        }
                        // The dialog is dismissed after the callback whether or not a listener is
                        // set.
                        ShareDownloadDialog.this.dismiss();
                        return;
                    }
                }
                // Every failed check above ends here: no bean, no list, an empty list or a null
                // entry 0.
                ShareDownloadListener errorListener = ShareDownloadDialog.this.listener;
                if (errorListener != null) {
                    errorListener.error();
                }
                ShareDownloadDialog.this.dismiss();
            }
        });
        secondButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (MyApplication.mShareDownloadDialogBean != null) {
                    GuideDownloadAppPropBean guideDownloadAppPropBean = MyApplication.mShareDownloadDialogBean;
                    // The second button needs at least two entries and maps to entry 1, checked like entry 0.
                    if (guideDownloadAppPropBean.getButtons() != null && MyApplication.mShareDownloadDialogBean.getButtons().size() > 1
                            && MyApplication.mShareDownloadDialogBean.getButtons().get(1) != null) {
                        GuideDownloadAppPropBean.DialogButtonBean dialogButtonBean = MyApplication.mShareDownloadDialogBean.getButtons().get(1);
                        ShareDownloadListener listener = ShareDownloadDialog.this.listener;
                        if (listener != null) {
                            Integer btn_type = dialogButtonBean.getBtn_type();
                            int intValue = btn_type.intValue();
                            String btn_url = dialogButtonBean.getBtn_url();
                            listener.onBtn2Click(intValue, btn_url);
                        }
                        ShareDownloadDialog.this.dismiss();
                        return;
                    }
                }
                // A list with only one entry also lands here, so the second button reports error()
                // rather than reusing entry 0.
                ShareDownloadListener errorListener = ShareDownloadDialog.this.listener;
                if (errorListener != null) {
                    errorListener.error();
                }
                ShareDownloadDialog.this.dismiss();
            }
        });
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, and the unchecked cast lets the original exception propagate unchanged. The
        // RuntimeException return type lets callers write throw, which ends the branch for the
        // compiler.
        throw (T) thrown;
    }

    /**
     * error() is the outcome for a missing config or button entry; the two click callbacks carry
     * that entry's btn_type and btn_url, as read at the time of the click.
     */
    public interface ShareDownloadListener {
        void error();

        void onBtn1Click(int btnType, String btnUrl);

        void onBtn2Click(int btnType, String btnUrl);
    }
}
