/*
 * Builds a screen for writing either a new feedback entry or a reply to an existing one, with
 * optional text category and up to three attached images. onCreateAfter wires the views, the
 * view-model counters and the click handlers. The picker result fills tempSelectImageMap by slot
 * index. submit validates the text, then uploads each stored image; every upload result comes back
 * through UploadHandler to onUploadResult, which collects returned paths and calls postFeedback
 * once the count matches the map size. A category picked in FeedbackCategoryDialog arrives as an
 * EventBus event and is stored in mPrbCategory.
 */
package com.selmeno.core.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.mivavio.dfw.databinding.ActivityFeedBackPublishBinding
import com.google.android.material.button.MaterialButton
import com.lcw.library.imagepicker.ImagePicker
import com.selmeno.core.R
import com.selmeno.core.base.BaseActivity
import com.selmeno.core.base.MyApplication
import com.selmeno.core.dialog.FeedbackCategoryDialog
import com.selmeno.core.model.event.EventFeedbackCategorySelectResult
import com.selmeno.core.net.AppUrl
import com.selmeno.core.net.NetActionHelper
import com.selmeno.core.net.request.BaseRequestData
import com.selmeno.core.net.request.FeedbackAddRequest
import com.selmeno.core.net.response.BaseResponseData
import com.selmeno.core.net.response.FeedbackUploadImageResponse
import com.selmeno.core.ui.feedback.viewmodel.FeedbackPublishViewModel
import com.zenreren.libcommon.image.JkImageLoader
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libcommon.utils.JkToastUtils
import com.zenreren.libcommon.widget.JkImageView
import com.zenreren.libnetwork.callback.JkHttpCallback
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor
import app.listener.DebouncedClickListener
import app.log.logInfo
import app.helper.ImageLoaderAdapter
import app.helper.Navigator
import app.helper.RequestSigner
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileInputStream
import java.util.WeakHashMap

/**
 * Must be registered with JkEventBus while alive, because the category choice only reaches it
 * through eventFeedbackCategorySelect; onCreateAfter registers and onDestroy unregisters.
 */
class FeedBackPublishActivity : BaseActivity() {
    private lateinit var backLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var menuView: TextView
    private lateinit var binding: ActivityFeedBackPublishBinding
    private lateinit var viewModel: FeedbackPublishViewModel

    /*
    * 反馈图片的视图
    * */
    private lateinit var image01: JkImageView
    private lateinit var addImage01: JkImageView
    private lateinit var image02: JkImageView
    private lateinit var addImage02: JkImageView
    private lateinit var image03: JkImageView
    private lateinit var addImage03: JkImageView
    private lateinit var editContent: EditText
    private lateinit var commitButton: MaterialButton //提交按钮

    private lateinit var categoryLayout: LinearLayout //问题分类容器
    private lateinit var categoryContent: TextView //问题分类的content

    /**
     * A value of -1 means no category has been chosen; submit is blocked in that state when pid is
     * "-1", and the value is also passed as selectPos to the dialog and as the type value of the
     * request.
     */
    private var mPrbCategory = -1
    private lateinit var tipsText: TextView //提示说明

    /**
     * 当前选的是第几个图片 0,1,2
     */
    private var currentImageIndex = 0
    /**
     * Replaced in onCreateAfter by the "pid" extra, or "-1" when absent; "-1" selects the add
     * endpoint and the category requirement, any other value selects the reply endpoint.
     */
    private var pid = "0"
    /**
     * Forwarded unchanged to the request through setPostion; defaults to "config" when the intent
     * carries no "position" extra.
     */
    private var position = "config"

    /**
     * 选择的图片Map集合
     */
    private lateinit var tempSelectImageMap: MutableMap<Int, String>
    /**
     * Comma-separated list of server paths returned by image uploads, built with a trailing comma
     * that postFeedback strips; reset at the start of each submit.
     */
    private var imagePaths = ""
    /**
     * Number of upload results received for the current submit, compared against
     * tempSelectImageMap.size to decide when to post the text.
     */
    private var uploadedCount = 0

    override fun onCreateAfter(savedInstanceState: Bundle?) {
        initStatusBar(android.R.color.transparent)
        JkEventBus.get().registerEvent(this)
        viewModel = ViewModelProvider(this)[FeedbackPublishViewModel::class.java]
        tempSelectImageMap = mutableMapOf<Int, String>()
        // Overwrites the field default, so every later pid check sees either the extra or "-1".
        pid = intent?.getStringExtra("pid") ?: "-1"
        position = intent?.getStringExtra("position") ?: "config"
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_feed_back_publish)
        backLayout = binding.root.findViewById(R.id.ll_backLayout)
        titleView = binding.root.findViewById(R.id.tv_tool_bar_title)
        menuView = binding.root.findViewById(R.id.text_tool_bar_menu2)
        menuView.text = "常见问题"
        menuView.visibility = View.VISIBLE
        titleView.text = "发表客服反馈"
        backLayout.visibility = View.VISIBLE
        backLayout.setOnClickListener {
            finish()
        }
        menuView.setOnClickListener {
            Navigator.getInstance().openDoWebView(this, AppUrl.getHOST() + "/agreement/problem")
        }

        //图片选择框
        image01 = binding.feedPublishImage01
        addImage01 = binding.feedPublishAddImage01
        image02 = binding.feedPublishImage02
        addImage02 = binding.feedPublishAddImage02
        image03 = binding.feedPublishImage03
        addImage03 = binding.feedPublishAddImage03
        //内容
        editContent = binding.feedBackPublishEditContent
        //提交按钮
        commitButton = binding.feedBackPublishCommitBtn

        categoryLayout = binding.feedBackPublishCategoryLayout
        categoryContent = binding.feedBackPublishCategoryContent
        tipsText = binding.feedBackPublishTipsText
        if (MyApplication.feedback_desc.isEmpty()) {
            tipsText.visibility = View.GONE
        } else {
            tipsText.visibility = View.VISIBLE
            tipsText.text = MyApplication.feedback_desc
        }
        // In reply mode (pid not "-1") the category row is hidden and no category is required at
        // submit.
        if (pid != "-1") {
            categoryLayout.visibility = View.GONE
        } else {
            categoryLayout.visibility = View.VISIBLE
        }

        /*
        * 监听图片数量来刷新图片计数
        * */
        viewModel.imageNumData().observe(this, Observer { integer ->
            binding.feedBackPublishImageNum.text = "${integer}/3"
        })
        // The view model only holds the counts; the "/3" and "/200" limits are fixed in these
        // observers and match the three image slots and MaxLengthFilter(200).
        viewModel.contentNumData().observe(this, Observer { integer ->
            binding.feedBackPublishContentNum.text = "${integer}/200"
        })
        // Kept in a field so onDestroy can detach it; each text change pushes the current length
        // to the view model, which feeds the "n/200" counter.
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s!!.length
                viewModel.updateContentNum(length)
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        editContent.addTextChangedListener(textWatcher)
        // Caps input at 200 characters, so the counter never exceeds 200/200.
        editContent.filters = arrayOf<InputFilter>(MaxLengthFilter(200))

        image01.setOnClickListener {
            openImagePicker(0)
        }
        image02.setOnClickListener {
            openImagePicker(1)
        }
        image03.setOnClickListener {
            openImagePicker(2)
        }

        categoryLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showCategoryDialog()
            }

        })

        // Debounced so rapid taps do not start several submissions; with pid "-1" a category must
        // be chosen first, otherwise submit runs directly.
        commitButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (pid != "-1") {
                    submit()
                } else {
                    logInfo("TAG", " 上传--> $mPrbCategory")
                    if (-1 == mPrbCategory) {
                        JkToastUtils.showCenterToast("请先选择问题分类!")
                    } else {
                        submit()
                    }
                }
            }
        })
    }


    /**
     * Records the slot (0, 1 or 2) before launching the picker, because onActivityResult has no
     * other way to know which slot the chosen image belongs to; the picker allows a single image,
     * so only index 0 of the result list is read.
     */
    private fun openImagePicker(curIndex: Int) {
        try {
            currentImageIndex = curIndex
            /*
            * 调用图片选择器
            * */
            ImagePicker.getInstance()
                .setTitle("选择图片")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(ImageLoaderAdapter())
                .start(this@FeedBackPublishActivity, SELECT_IMAGE_REQUEST_CODE)
        } catch (e: Exception) {
        }
    }

    /**
     * 这里的tempSelectImageMap map集合的key代表第几个图片的角标,就是与currentImageIndex对于,而当前的currentImageIndex
     * 代表的就是第几个图片(0,1,2)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for SELECT_IMAGE_REQUEST_CODE that the picker reports as RESULT_OK are
        // handled; cancelled picks leave the slot unchanged.
        if (requestCode == SELECT_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            /*
            * 这里开始监听图片选择的返回值 currentImageIndex
            * */
            val stringArrayList = data?.getStringArrayListExtra("selectItems")
            if (stringArrayList != null) {
                logInfo("TAG", "选择的图片地址:" + stringArrayList[0])
                val file = File(stringArrayList[0])
                if (file.exists()) {
                    val fileInputStream = FileInputStream(file)
                    // The size is the byte count reported by available() on a fresh stream; use
                    // closes the stream right after reading it.
                    val size = fileInputStream.use { it.available() }
                    logInfo("TAG", "获取到选中的图片大小:$size")
                    // 1024 * 1024 * 5 = 5242880 bytes; a file of that size or larger is rejected
                    // with a toast and no slot changes.
                    if (size < 1024 * 1024 * 5) {
                        // Distinguishes replacing an image from adding one: if the slot already
                        // has an entry its path is overwritten and the image count stays the same;
                        // otherwise the count is increased. Example: picking slot 1 twice keeps
                        // the counter at 1/3.
                        val indexList = mutableListOf<Int>()
                        tempSelectImageMap.forEach {
                            if (it.key == currentImageIndex) {
                                indexList.add(it.key)
                            }
                        }
                        if (indexList.size > 0) {
                            tempSelectImageMap[indexList[0]] = stringArrayList[0]
                        } else {
                            viewModel.increaseImageNum()
                            tempSelectImageMap[currentImageIndex] = stringArrayList[0]
                        }
                        /*
                        * 选择图片成功后判断当前图片索引
                        * */
                        when (currentImageIndex) {
                            // Hides the slot's add icon and shows the chosen local file in its
                            // image view; the path is passed to loadImageNet as is.
                            0 -> {
                                addImage01.visibility = View.GONE
                                JkImageLoader.getInstance().loadImageNet(image01, stringArrayList[0])
                            }

                            1 -> {
                                addImage02.visibility = View.GONE
                                JkImageLoader.getInstance().loadImageNet(image02, stringArrayList[0])
                            }

                            2 -> {
                                addImage03.visibility = View.GONE
                                JkImageLoader.getInstance().loadImageNet(image03, stringArrayList[0])
                            }
                        }
                    } else {
                        JkToastUtils.showLongCenterToast("选中图片大于5M，请使用手机截图之后再上传!")
                    }
                } else {
                    JkToastUtils.showCenterToast("选中的图片不存在...")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            JkEventBus.get().unRegisterEvent(this)
            // Drops pending upload messages and any delayed finish posted after a successful send,
            // so neither runs after destruction.
            uploadHandler.removeCallbacksAndMessages(null)
            textWatcher?.let {
                editContent.removeTextChangedListener(it)
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * 问题分类选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventFeedbackCategorySelect(event: EventFeedbackCategorySelectResult) {

        // Runs on the main thread because of ThreadMode.MAIN, so the text view can be updated
        // directly.
        mPrbCategory = event.id
        categoryContent.text = "${event.title}"
    }

    private fun showCategoryDialog() {
        val dialogFragment = FeedbackCategoryDialog()
        val bundle = Bundle()
        // Passes the current category id, -1 when none, so the dialog can mark the existing
        // choice.
        bundle.putInt("selectPos", mPrbCategory)
        dialogFragment.arguments = bundle
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(dialogFragment, "categoryDialog")
        // The dialog is added as a fragment without a container; commitAllowingStateLoss lets the
        // commit proceed even if the activity state has already been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 提交表单
     */
    private fun submit() {
        // Empty or whitespace-only text stops submission before any image is uploaded.
        val content = editContent.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            JkToastUtils.showCenterToast("内容不能为空")
            return
        }
        val requestData = BaseRequestData()
        val toJson = JsonConvertImpl<Any>().toJson(requestData)
        val sppid = RequestSigner.signRequest(requestData)
        val header = WeakHashMap<String, String>()
        header["sppid"] = sppid
        val params = WeakHashMap<String, Any>()
        params[""] = toJson
        // Each selected image is uploaded in its own request. postFeedback is not called here; it
        // runs from onUploadResult once every upload has reported back. A new submission starts
        // with no collected paths and no counted uploads.
        imagePaths = ""
        uploadedCount = 0
        // Example: with slots 0 and 2 filled, two uploads start and the text is posted only after
        // both have reported back.
        if (tempSelectImageMap.size > 0) {
            //有需要上传的图片
            val file = WeakHashMap<String, File>()
            val set = tempSelectImageMap.iterator()
            while (set.hasNext()) {
                val map = set.next()
                file.clear()
                file["image"] = File(map.value)
                uploadImage(header, file)
            }
        } else {
            logInfo("TAG", "220去发布")
            postFeedback()
        }
    }

    /**
     * Called either directly from submit when no images are selected or from onUploadResult once
     * all uploads have reported; it re-checks the text because the field can change while uploads
     * are running.
     */
    private fun postFeedback() {
        val sendContent = editContent.text.toString().trim()

        if (TextUtils.isEmpty(sendContent)) {
            JkToastUtils.showCenterToast("内容不能为空")
            return
        }
        // Removes the trailing comma added by onUploadResult, e.g. "a.jpg,b.jpg," becomes
        // "a.jpg,b.jpg".
        if (imagePaths != "" && imagePaths.length > 1) {
            imagePaths = imagePaths.dropLast(1)
        }
        var url = ""
        // pid "-1" posts to /feedback/add; any other pid posts to /feedback/reply.
        if (pid == "-1") {
            url = AppUrl.getHOST() + "/feedback/add"
        } else {
            url = AppUrl.getHOST() + "/feedback/reply"
        }
        // The same request type is used for both modes; the text goes in the second constructor
        // argument for a new entry and in the third for a reply, with the other left empty.
        val request = if (pid == "-1") {
            FeedbackAddRequest(pid, sendContent, "", imagePaths)
        } else {
            FeedbackAddRequest(pid, "", sendContent, imagePaths)
        }
        logInfo("TAG", "mPrbCategory --> $mPrbCategory")
        request.setTypevalue(mPrbCategory)
        request.setPostion(position)
        val toJson = JsonConvertImpl<Any>().toJson(request)
        val sppid = RequestSigner.signRequest(request)
        val header = WeakHashMap<String, String>()
        header["sppid"] = sppid
        val params = WeakHashMap<String, Any>()
        params[""] = toJson
        // The request is signed and the signature is sent in the sppid header; a ret_code of "1"
        // counts as success, and any other code is passed to NetActionHelper with this activity.
        JkHttpProcessor.getInstance()
            .post(url, header, params, object : JkHttpCallback<BaseResponseData>() {
                override fun onReqSuc(t: BaseResponseData?) {
                    logInfo("TAG", "发布成功 : " + t?.getRet_code())
                    if (t != null) {
                        try {
                            if ("1" == t.getRet_code()) {
                                if (pid == "-1") {
                                    JkToastUtils.showCenterToast("提交反馈成功!")
                                } else {
                                    JkToastUtils.showCenterToast("提交回复成功!")
                                }
                                // Finishing is delayed 500 ms through uploadHandler so the toast
                                // can show first, and onDestroy can cancel it; isFinishing guards
                                // against finishing twice.
                                uploadHandler.postDelayed({ ->
                                    if (!isFinishing) {
                                        finish()
                                    }
                                }, 500)
                            } else {
                                NetActionHelper.getInstance().action(this@FeedBackPublishActivity, t)
                            }
                        } catch (exception: Exception) {
                        }
                    }

                }

                // Only a toast is shown on failure; imagePaths and uploadedCount keep their values
                // until the next submit resets them.
                override fun onReqFail(msg: String?) {
                    logInfo("TAG", "发布失败: " + msg.toString())
                    if (pid == "-1") {
                        JkToastUtils.showCenterToast("意见反馈提交失败:${msg.toString()}")
                    } else {
                        JkToastUtils.showCenterToast("回复反馈提交失败:${msg.toString()}")
                    }
                }

            })
    }

    companion object {
        private const val WHAT_MESSAGE_UPLOAD_IMAGE_SUCCESS = 0x01
        private const val WHAT_MESSAGE_UPLOAD_IMAGE_FAIL = 0x02
        /**
         * Must match the code checked in onActivityResult, otherwise picker results are ignored.
         */
        private const val SELECT_IMAGE_REQUEST_CODE = 1024
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so it uses
     * that thread's Looper; network callbacks send messages here, and onUploadResult therefore
     * runs on that thread, one result at a time.
     */
    private inner class UploadHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_MESSAGE_UPLOAD_IMAGE_SUCCESS -> {
                    val imagePath = msg.obj as String
                    onUploadResult(1, imagePath)
                }

                WHAT_MESSAGE_UPLOAD_IMAGE_FAIL -> {
                    onUploadResult(0, "")
                    JkToastUtils.showCenterToast("上传图片失败")
                }
            }
        }
    }

    override fun onLayoutView(): Int {
        return -1
    }

    /**
     * 输入内容的最大长度限制Filter
     */
    class MaxLengthFilter : InputFilter.LengthFilter {
        /**
         * Behaves exactly like InputFilter.LengthFilter with the given maximum character count.
         */
        constructor(max: Int) : super(max)
    }

    /**
     * Posts one image under the "image" key; every outcome (success code, other code, null body,
     * request failure) results in exactly one message to uploadHandler, which keeps
     * onUploadResult's count in step with the number of uploads.
     */
    private fun uploadImage(head: WeakHashMap<String, String>, file: WeakHashMap<String, File>) {
        val url = AppUrl.getHOST() + "/feedback/image"
        JkHttpProcessor.getInstance()
            .postWithFile(url, head, file, object : JkHttpCallback<FeedbackUploadImageResponse>() {
                override fun onReqSuc(t: FeedbackUploadImageResponse?) {
                    val data = t
                    if (data != null) {
                        if ("1" == data.getRet_code()) {
                            val uploadFileUrl = data.getImagepath()
                            // 图片路径
                            val message = Message()
                            message.what = WHAT_MESSAGE_UPLOAD_IMAGE_SUCCESS
                            message.obj = uploadFileUrl
                            uploadHandler.sendMessage(message)
                        } else {
                            val message = Message()
                            message.what = WHAT_MESSAGE_UPLOAD_IMAGE_FAIL
                            uploadHandler.sendMessage(message)
                        }
                    } else {
                        val message = Message()
                        message.what = WHAT_MESSAGE_UPLOAD_IMAGE_FAIL
                        uploadHandler.sendMessage(message)
                    }
                }

                override fun onReqFail(msg: String?) {
                    logInfo("TAG", "上传文件失败:" + msg.toString())
                    val message = Message()
                    message.what = WHAT_MESSAGE_UPLOAD_IMAGE_FAIL
                    uploadHandler.sendMessage(message)
                }

            })
    }

    /**
     * Successful uploads add their path to imagePaths and failed ones add nothing, but both are
     * counted, so the text is still posted when some images fail. Example with two images where
     * the second fails: first call gives "u1," and count 1; second gives count 2, which equals the
     * map size, so postFeedback sends "u1".
     */
    private fun onUploadResult(responseCode: Int, destUrl: String) {
        if (uploadedCount >= tempSelectImageMap.size) {
            uploadedCount = tempSelectImageMap.size
            postFeedback()
            logInfo("TAG", "100图片全部上传完成需要进行下一步，提交内容了:" + imagePaths.dropLast(1))
            return
        }
        // A responseCode of 1 marks a successful upload; 0 is used for failures and adds no path.
        if (1 == responseCode) {
            imagePaths += destUrl
            imagePaths += ","
        }
        // The count is clamped to the map size before posting so that later comparisons against
        // the size stay consistent.
        uploadedCount++
        if (uploadedCount >= tempSelectImageMap.size) {
            uploadedCount = tempSelectImageMap.size
            postFeedback()
            logInfo("TAG", "109图片全部上传完成需要进行下一步，提交内容了:" + imagePaths.dropLast(1))
        }

    }

    /**
     * Null until onCreateAfter assigns it; onDestroy only detaches it when it was set.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Initialized at construction, so it already exists when onDestroy or any upload callback uses
     * it.
     */
    private val uploadHandler = UploadHandler()
}
