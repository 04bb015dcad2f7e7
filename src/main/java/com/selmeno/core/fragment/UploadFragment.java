/*
 * Lets the user submit a public-account article address for upload and shows the daily limit, tips
 * and the upload result. Data comes from an UploadArticleViewModel whose LiveData values are
 * observed in onViewCreated; submitUpload hands the trimmed address to it, and showUploadResult
 * resets the form and opens a result dialog. The fragment is registered on the event bus from
 * onCreate to onDestroy, so an address sent from another screen can fill the input field. It also
 * asks for location permissions when they are not already granted.
 */
package com.selmeno.core.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.helper.Navigator;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseFragment;
import com.selmeno.core.dialog.UploadArticleResultDialog;
import com.selmeno.core.fragment.viewmodel.UploadArticleViewModel;
import com.selmeno.core.model.UploadArticleResult;
import com.selmeno.core.model.event.EventSGWxArtUrl;
import com.zenreren.libcommon.permission.JkCheckPermissionUtil;
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;
import com.zenreren.libcommon.utils.JkClipboardUtils;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libcommon.widget.ClearEditText;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UploadFragment extends BaseFragment {

    public TextView pasteHintView;
    public ProgressBar progressBar;
    public ClearEditText urlEditText;
    public TextView submitButton;

    public TextView wxArtButton;  //微信文章按钮

    /**
     * Obtained in onCreate with ViewModelProvider(this), so it exists before onViewCreated
     * observes it and is kept across configuration changes.
     */
    public UploadArticleViewModel viewModel;

    public TextView note1View;

    public TextView note2View;

    public TextView note3View;

    public LinearLayout tipsLayout;

    public TextView tipsText;

    public UploadFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(UploadArticleViewModel.class);
        // Registration spans the whole fragment lifetime, not just the view's, so events can
        // arrive while no view exists; receiveSGWxUrl checks for that case.
        JkEventBus.get().registerEvent(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload, container, false);
    }

    /**
     * An empty clipboard leaves the field unchanged; setting text fires the TextWatcher, which
     * enables the submit button.
     */
    private void pasteClipboard(View view) {
        final String clipboardContent = JkClipboardUtils.get().getClipboardContent();
        if (!TextUtils.isEmpty(clipboardContent)) {
            urlEditText.requestFocus();
            urlEditText.setText(clipboardContent + "");
        }
    }

    private void openWxPlatform(View view) {
        Navigator.getInstance().openUploadSgArticle(requireActivity());
    }

    /**
     * Whitespace-only input trims to empty and is rejected with a toast before any request is
     * made.
     */
    private void submitUpload(View view) {
        //开始上传文章
        String url = urlEditText.getText().toString().trim();

        if (TextUtils.isEmpty(url)) {
            JkToastUtils.showCenterToast("文章地址不能是空,请重新粘贴要上传的文章地址");
            return;
        }

        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The button stays disabled until showUploadResult re-enables it, which blocks a second
        // submission while one is pending.
        submitButton.setEnabled(false);

        viewModel.uploadArticle(url);
    }

    private void showCount(Integer count) {
        JkLogUtils.i("TAG", "观察到值变化了 :" + count);
        note3View.setText(buildLimitText(count + ""));
    }

    private void showTips(String value) {
        if (TextUtils.isEmpty(value)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(value);
        }
    }

    /**
     * Clearing the field fires afterTextChanged, which disables the button; enabling it on the
     * next line therefore leaves it enabled over an empty field. The dialog is added through the
     * child fragment manager with commitAllowingStateLoss, so a commit after state has been saved
     * does not throw; any exception, including a null result, is caught and only printed.
     */
    private void showUploadResult(UploadArticleResult value) {
        JkLogUtils.i("TAG", "观察到上传结果值变化了 :" + value);
        try {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            urlEditText.setText("");
            submitButton.setEnabled(true);
            Bundle bundle = new Bundle();
            bundle.putInt("status", value.getStatus());
            bundle.putString("msg", value.getMsg());
            Fragment fragment = new UploadArticleResultDialog();
            fragment.setArguments(bundle);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment, "uploadArticleResultDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pasteHintView = view.findViewById(R.id.fragment_upload_cp);
        progressBar = view.findViewById(R.id.fragment_upload_progress);
        urlEditText = view.findViewById(R.id.fragment_upload_edit_text);
        submitButton = view.findViewById(R.id.fragment_upload_button);
        wxArtButton = view.findViewById(R.id.fragment_sg_wx_art_button);
        note1View = view.findViewById(R.id.fragment_upload_note_1);
        note2View = view.findViewById(R.id.fragment_upload_note_2);
        note3View = view.findViewById(R.id.fragment_upload_note_3);
        tipsLayout = view.findViewById(R.id.fragment_upload_tips_layout);
        tipsText = view.findViewById(R.id.fragment_upload_tips_text);
        try {
            // Both location permissions are checked together and requested only when the check
            // fails; the empty callbacks mean the outcome does not change this screen.
            if (!JkCheckPermissionUtil.checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                JkCheckPermissionUtil.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new IJkPermissionCallback() {
                    @Override
                    public void onReqGranted() {

                    }

                    @Override
                    public void onReqDenied() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views are found and given their listeners before the observers are attached, because the
        // first LiveData values may arrive immediately and write to note3View and tipsLayout.
        initListeners();
        // Observing with the view's lifecycle owner stops delivery at onDestroyView and reattaches
        // to the new view when it is recreated; loadUploadInfo then starts the fetch that fills
        // the limit and tips.
        viewModel.getUploadLimit().observe(getViewLifecycleOwner(), this::showCount);
        viewModel.getTips().observe(getViewLifecycleOwner(), this::showTips);
        viewModel.getUploadResult().observe(getViewLifecycleOwner(), this::showUploadResult);
        viewModel.loadUploadInfo();
    }

    /**
     * The span offsets are fixed character positions in this exact text: 10 to 14 covers "正式发布"
     * and 22 to 28 covers "“预览”状态". Editing the text requires recomputing them; an out-of-range
     * offset throws and is caught, leaving the text without color.
     */
    public final SpannableString buildRule1Text() {
        SpannableString spb = new SpannableString("①.只能传微信公众号正式发布的文章，不能上传“预览”状态的公众号文章;");
        try {
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            spb.setSpan(colorSpan1, 10, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spb.setSpan(colorSpan2, 22, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spb;
    }

    /**
     * Offsets 14 to 18 color "【原创】", including its brackets, and must change with the text.
     */
    public final SpannableString buildRule2Text() {
        SpannableString spb = new SpannableString("②.不支持上传被公众号标记为【原创】的文章；");
        try {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            spb.setSpan(colorSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spb;
    }

    /**
     * The span is found by locating the inserted value. Example: "5" gives "③.每天最多上传5篇文章。",
     * indexOf returns 8 and the span covers 8 to 9; it is the first occurrence of the value that
     * gets colored.
     */
    public final SpannableString buildLimitText(String value) {
        String target = "③.每天最多上传%s篇文章。";
        String sourceTarget = target.replace("%s", value);
        SpannableString spb = new SpannableString(sourceTarget);
        try {
            int startIndex = sourceTarget.indexOf(value);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA464F"));
            spb.setSpan(colorSpan, startIndex, startIndex + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spb;
    }

    /**
     * There is no try here, so the offsets must stay valid: 17 to 23 covers "(点我粘贴)", and 23 is
     * the string's full length.
     */
    public final SpannableString buildPasteHint() {
        String value = "请将公众号文章地址复制并粘贴在这里(点我粘贴)";
        SpannableString spb = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA464F"));
        spb.setSpan(colorSpan, 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spb;
    }

    public final void initListeners() {
        pasteHintView.setText(buildPasteHint());
        note1View.setText(buildRule1Text());
        note2View.setText(buildRule2Text());
        wxArtButton.setOnClickListener(this::openWxPlatform);
        pasteHintView.setOnClickListener(this::pasteClipboard);

        urlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables the button, including whitespace only, which
                // submitUpload then rejects after trimming.
                submitButton.setEnabled(!TextUtils.isEmpty(editable));
            }
        });
        submitButton.setOnClickListener(this::submitUpload);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkEventBus.get().unRegisterEvent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Delivered on the main thread, so it can write to the view directly. Without a view there is
     * no field to write to, and the address is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSGWxUrl(EventSGWxArtUrl event) {
        if (!TextUtils.isEmpty(event.getWxUrl()) && getView() != null) {
            urlEditText.setText(event.getWxUrl());
        }
    }
}
