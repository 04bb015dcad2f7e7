/*
 * Runs an SMS-verified account cancellation screen: on creation it shows the masked stored phone
 * number and requests a code for it, and the button asks for confirmation before posting the
 * entered code to the unsubscribe endpoint. Both requests are serialized with Gson and signed by
 * RequestSigner, and the signature goes in the "sppid" header. The caller learns the outcome from
 * the "result" extra set by finishWithResult, not from the result code.
 */
package com.selmeno.core.ui.zhuxiao

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.selmeno.core.R
import com.selmeno.core.base.BaseActivity
import com.selmeno.core.net.AppUrl
import com.selmeno.core.net.request.PhoneCodeRequest
import com.selmeno.core.net.request.ZhuXiaoRequest
import com.selmeno.core.net.response.BaseResponseData
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor

import app.dialog.NoticeDialog
import app.helper.RequestSigner
import app.helper.UserManager
import app.listener.DebouncedClickListener
import app.log.logInfoActivity

import java.util.WeakHashMap

class ZhuXiaoSmsVer : BaseActivity() {
    private var confirmDialog: NoticeDialog? = null
    private lateinit var mNavBackView: LinearLayout
    private lateinit var mNavTitleView: TextView
    private lateinit var mText: TextView
    private lateinit var mInput: EditText
    private lateinit var mBtn: MaterialButton

    /**
     * The result code is always RESULT_OK, so callers must read the "result" extra: it is 1 only
     * after a successful unsubscribe and 0 for every cancel or failure.
     */
    private fun finishWithResult(result: Int) {
        val intent = Intent()
        intent.putExtra("result", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Called once on screen creation for the stored phone number; SendCodeCallback only reports
     * the outcome by toast.
     */
    private fun sendCode() {
        val req = PhoneCodeRequest()
        req.token = UserManager.getInstance().token
        req.userid = UserManager.getInstance().userId
        req.codetype = "3"
        req.mobile = UserManager.getInstance().userPhone
        val json = Gson().toJson(req)
        val sign = RequestSigner.signRequest(req)
        val header = WeakHashMap<String, String>()
        header["sppid"] = sign
        val map = WeakHashMap<String, String>()
        map[""] = json
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/smscode", header, map, SendCodeCallback())
    }

    /**
     * Runs only from the dialog's confirm button, and this request is given only the SMS code,
     * with no token or user id set here.
     */
    private fun submitZhuXiao() {
        val code = mInput.text.toString()
        // An empty code shows a toast and returns before any request is made, so the screen stays
        // open for another try.
        if (TextUtils.isEmpty(code)) {
            JkToastUtils.showCenterToast("验证码不能为空")
            return
        }
        val req = ZhuXiaoRequest()
        req.smscode = code
        val json = Gson().toJson(req)
        val sign = RequestSigner.signRequest(req)
        val header = WeakHashMap<String, String>()
        header["sppid"] = sign
        val map = WeakHashMap<String, String>()
        map[""] = json
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/userinfo/unsubscribe", header, map, object : JkHttpCallback<BaseResponseData>() {
            override fun onReqSuc(data: BaseResponseData?) {
                if (data != null) {
                    // Only ret_code "1" counts as success; any other code or a null body still
                    // closes the screen and reports 0.
                    if ("1" == data.ret_code) {
                        finishWithResult(1)
                    } else {
                        finishWithResult(0)
                    }
                } else {
                    finishWithResult(0)
                }
            }

            // A transport failure is only logged, so the screen stays open and the user can
            // confirm again.
            override fun onReqFail(error: String?) {
                logInfoActivity(this@ZhuXiaoSmsVer, "TAG", "error : $error")
            }
        })
    }

    override fun onLayoutView(): Int {
        return R.layout.activity_zhuxiao_sms_ver
    }

    /**
     * A back press reports 0 through finishWithResult instead of using the default back handling.
     */
    override fun onBackPressed() {
        finishWithResult(0)
    }

    override fun onCreateAfter(bundle: Bundle?) {
        initStatusBar(android.R.color.transparent);
        mNavBackView = findViewById(R.id.ll_backLayout)
        mNavTitleView = findViewById(R.id.tv_tool_bar_title)
        mNavBackView.setVisibility(View.VISIBLE);
        mNavTitleView.setText("账号注销");
        mText = findViewById(R.id.zhuxiao_sms_text)
        mInput = findViewById(R.id.zhuxiao_sms_input)
        mBtn = findViewById(R.id.zhuxiao_sms_btn)
        mNavBackView.setOnClickListener(View.OnClickListener {
            finishWithResult(0)
        })
        mBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                confirmDialog = NoticeDialog(
                    this@ZhuXiaoSmsVer,
                    "是否确定注销账号?",
                    "确定",
                    "取消",
                    object : NoticeDialog.NoticeCallback {
                        // The left button carries the confirm label, so confirming dismisses the
                        // dialog and then submits the code.
                        override fun onLeftClick() {
                            confirmDialog?.dismiss()
                            submitZhuXiao()
                        }

                        override fun onRightClick() {
                            confirmDialog?.dismiss()
                        }
                    }
                )
                confirmDialog?.show()
            }
        })
        val phone = UserManager.getInstance().userPhone
        // Only an 11-digit number is masked and used. Anything else, including null, ends the
        // screen with a plain finish(), so no result is set and the caller receives
        // RESULT_CANCELED.
        if (phone != null && phone.length == 11) {
            // hide the middle four digits of the phone number
            val phoneMask = UserManager.getInstance().userPhone.replaceRange(3, 7, "****")
            // For example, 12345678901 becomes 123****8901, because replaceRange swaps out indices
            // 3 through 6.
            mText.text = "验证码已发生至手机${phoneMask}"
            sendCode()
        } else {
            JkToastUtils.showCenterToast("获取手机号异常....")
            finish()
        }
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the activity and can
     * only show toasts.
     */
    class SendCodeCallback() : JkHttpCallback<BaseResponseData>() {
        override fun onReqSuc(data: BaseResponseData?) {
            if (data != null) {
                if ("1" == data.ret_code) {
                    JkToastUtils.showCenterToast("发送验证码成功")
                } else {
                    // On a non-success code, the server's msg_desc text is shown as it is.
                    JkToastUtils.showCenterToast("${data.msg_desc}")
                }
            } else {
                JkToastUtils.showCenterToast("发送验证码失败,请退出重新打开!")
            }
        }

        override fun onReqFail(error: String?) {
            JkToastUtils.showCenterToast("发送验证码失败,请退出重新打开!")
        }
    }
}
