/*
 * Lets the user enter an inviter ("teacher") code and bind it to their account. onCreateAfter
 * reads the newTeacher extra, which only changes the prompt text. Confirm with a non-empty code
 * opens a NoticeDialog. Its left "确定" button dismisses the dialog and calls requestBindTeacher,
 * which serializes and signs a BindTeacherRequest and posts it. On ret_code "1" the activity shows
 * a toast, sets MyApplication.changeTeacher to "1" and finishes. Other codes go to
 * NetActionHelper.
 */
package com.selmeno.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BindTeacherRequest;
import com.selmeno.core.net.response.BaseResponseData;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.dialog.NoticeDialog;
import app.helper.RequestSigner;

import java.util.WeakHashMap;

public class BindTeacherActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public EditText teacherCodeEditText;
    public TextView teacherCodeTitleView;
    public TextView confirmButton;

    /**
     * Taken from the "newTeacher" int extra with default 0. Only 1 switches the prompt to the
     * new-teacher wording.
     */
    public int newTeacher = 0;//1表示绑定新师父

    @Override
    public int onLayoutView() {
        return R.layout.activity_bind_teacher;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        newTeacher = getIntent().getIntExtra("newTeacher", 0);
        initViews();
    }

    public final void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tv_tool_bar_title);
        teacherCodeTitleView = findViewById(R.id.et_teacherCodeTitleView);
        titleView.setText("填写邀请码");
        teacherCodeEditText = findViewById(R.id.et_teacherCode);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        if (1 == newTeacher){
            teacherCodeTitleView.setText("输入新师父邀请码");
        }else {
            teacherCodeTitleView.setText("输入师父邀请码");
        }

    }

    /**
     * Kept in a field so the anonymous callback can dismiss the dialog that invoked it.
     */
    public NoticeDialog confirmDialog = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_confirm:
                String teacherCode = teacherCodeEditText.getText().toString().trim();
                // A code that trims to empty does nothing at all: no toast and no dialog.
                if (!TextUtils.isEmpty(teacherCode)) {
                    confirmDialog = new NoticeDialog(this, "确认绑定" + teacherCode + "为新师傅吗？", "确定", "取消", new NoticeDialog.NoticeCallback() {
                        @Override
                        public void onLeftClick() {
                                // Both buttons dismiss the dialog only if it is still showing. The
                                // left button then sends the trimmed code captured when confirm
                                // was tapped.
                                if (confirmDialog != null) {
                                    if (confirmDialog.isShowing()) {
                                        confirmDialog.dismiss();
                                    }
                                }
                                requestBindTeacher(teacherCode);
                        }

                        @Override
                        public void onRightClick() {
                                if (confirmDialog != null) {
                                    if (confirmDialog.isShowing()) {
                                        confirmDialog.dismiss();
                                    }
                                }
                        }
                    });
                    confirmDialog.show();
                }
                break;
            default:
                break;
        }
    }

    public final void requestBindTeacher(String upUserCode) {
        BindTeacherRequest bindTeacherRequest = new BindTeacherRequest();
        // The request carries only the inviter code. No session fields are set here.
        bindTeacherRequest.setUpUsercode(upUserCode);
        String dataStr = new Gson().toJson(bindTeacherRequest);
        // The signer's result goes in the "sppid" header, and the JSON string is the single params
        // entry.
        String sppid = RequestSigner.signRequest(bindTeacherRequest);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", dataStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/userinfo/bindTeacher", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String s) {
                BaseResponseData baseResponseData = new Gson().fromJson(s, BaseResponseData.class);
                // "1" is the success code. changeTeacher is set to the text "1" before finish.
                if ("1".equals(baseResponseData.getRet_code())) {
                    JkToastUtils.showCenterToast("绑定成功");
                    MyApplication.changeTeacher = "1";
                    finish();
                } else {
                    NetActionHelper.getInstance().action(BindTeacherActivity.this, baseResponseData);
                }
            }

            @Override
            public void onReqFailed(String s) {

            }
        });
    }
}
