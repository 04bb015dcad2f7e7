/*
 * Shows one feedback item, found by the "pid" intent extra, with its title, date, status, up to
 * three images and a list of replies. onCreateAfter checks the pid, binds the views and attaches
 * an adapter to the shared replies list. Each onResume posts a signed request to /feedback/info. A
 * reply with ret_code "1" is drawn by renderFeedback, other codes go to NetActionHelper, and
 * failures are only logged. The reply button opens the publish screen for the same pid.
 */
package com.selmeno.core.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.dfw.databinding.ActivityFeedBackDetailBinding;

import com.google.android.material.button.MaterialButton;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.FeedbackInfoRequest;
import com.selmeno.core.net.response.FeedbackInfoResponse;
import com.selmeno.core.ui.feedback.adapter.FeedInfoReplyAdapter;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libcommon.widget.JkImageView;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.listener.DebouncedClickListener;
import app.log.LogKt;
import app.helper.Navigator;
import app.helper.RequestSigner;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class FeedBackDetailActivity extends BaseActivity {
    public LinearLayout backLayout;
    public TextView titleView;
    public JkImageView image1;
    public JkImageView image2;
    public JkImageView image3;
    public MaterialButton replyButton;
    public RecyclerView replyRecyclerView;
    public ActivityFeedBackDetailBinding binding;
    /**
     * Created once in onCreateAfter and handed to replyAdapter; renderFeedback refills this same
     * instance, so it must not be replaced.
     */
    public List<FeedbackInfoResponse.FeedbackReplyBean> replies;
    public FeedInfoReplyAdapter replyAdapter;

    /**
     * Overwritten from the intent in onCreateAfter; null then means the screen is finishing and no
     * request is made.
     */
    public String pid = "0";

    /**
     * 数据渲染到界面上.
     */
    public final void renderFeedback(FeedbackInfoResponse data) {
        //设置问题标题内容
        binding.setTitle(data.getTitle());
        //设置创建时间
        binding.setDate(data.getCreatetime());
        //设置状态
        binding.setStatus(data.getFdstatus());
        // Clearing and refilling the list the adapter already holds, then notifying, swaps the
        // replies without a new adapter; without the clear, each resume would append duplicates.
        replies.clear();
        replies.addAll(data.getReplys());
        replyAdapter.notifyDataSetChanged();
        //加载图片内容
        String images = data.getImages();
        // Images arrive as one comma-separated string. For example, "a.jpg,b.jpg" splits into 2
        // entries, so case 2 hides image3 and loads the other two.
        if (images.contains(",")) {
            List<String> imageList = StringsKt.split(images, new String[]{","}, false, 0);
            int imageCount = imageList.size();
            switch (imageCount) {
                case 0:  //没有图片展示
                    image1.setVisibility(View.INVISIBLE);
                    image2.setVisibility(View.INVISIBLE);
                    image3.setVisibility(View.INVISIBLE);
                    break;
                case 1: //展示一张图片
                    image2.setVisibility(View.INVISIBLE);
                    image3.setVisibility(View.INVISIBLE);
                    //展示第一张
                    JkImageLoader.getInstance().loadImageNet(image1, imageList.get(0));
                    break;
                case 2: //展示2张图片
                    image3.setVisibility(View.INVISIBLE);
                    JkImageLoader.getInstance().loadImageNet(image1, imageList.get(0));
                    JkImageLoader.getInstance().loadImageNet(image2, imageList.get(1));
                    break;
                // With more than three entries, only the first three are shown and the rest are
                // ignored.
                default: //展示3张图片
                    JkImageLoader.getInstance().loadImageNet(image1, imageList.get(0));
                    JkImageLoader.getInstance().loadImageNet(image2, imageList.get(1));
                    JkImageLoader.getInstance().loadImageNet(image3, imageList.get(2));
                    break;
            }

        } else {
            // Without a comma, an empty string hides all three views; any other value is loaded
            // whole as a single image URL into image1.
            if ("".equals(images)) {
                image1.setVisibility(View.INVISIBLE);
                image2.setVisibility(View.INVISIBLE);
                image3.setVisibility(View.INVISIBLE);
            } else {
                image2.setVisibility(View.INVISIBLE);
                image3.setVisibility(View.INVISIBLE);
                JkImageLoader.getInstance().loadImageNet(image1, images);
            }
        }
    }

    /**
     * 调用API 请求数据.
     */
    public final void loadFeedbackInfo(String pid) {
        // The request is serialized to JSON as the only body entry, and its signature travels in
        // the "sppid" header.
        FeedbackInfoRequest request = new FeedbackInfoRequest(pid);
        String requestParam = new JsonConvertImpl<FeedbackInfoRequest>().toJson(request);
        String sppid = RequestSigner.signRequest(request);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", requestParam);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/feedback/info", header, body, new JkHttpCallback<FeedbackInfoResponse>() {
            @Override
            public void onReqSuc(FeedbackInfoResponse data) {
                // A null response is dropped silently and the screen keeps what it showed before.
                if (data != null) {
                    // Only ret_code "1" counts as success; any other code is passed to
                    // NetActionHelper along with this activity.
                    if ("1".equals(data.getRet_code())) {
                        renderFeedback(data);
                    } else {
                        NetActionHelper.getInstance().action(FeedBackDetailActivity.this, data);
                    }
                }
            }

            @Override
            public void onReqFail(String data) {
                // Failures are only logged, so earlier content stays on screen.
                LogKt.logInfoActivity(FeedBackDetailActivity.this,"TAG","请求反馈详情失败:"+data);
            }
        });

    }

    @Override
    public int onLayoutView() {
        // The content view is set with DataBindingUtil.setContentView in onCreateAfter instead.
        return -1;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

        initStatusBar(android.R.color.transparent);
        // The list must exist before the adapter is built from it below.
        replies = new ArrayList<>();
        Intent intent = getIntent();
        // A missing intent or extra both give null, which shows a toast and finishes before any
        // view is inflated.
        pid = intent == null ? null : intent.getStringExtra("pid");
        if (pid == null) {
            JkToastUtils.showCenterToast("获取反馈数据失败:pid = null");
            finish();
            return;
        }
        //绑定数据
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back_detail);
        //返回
        backLayout = binding.getRoot().findViewById(R.id.ll_backLayout);
        //标题
        titleView = binding.getRoot().findViewById(R.id.tv_tool_bar_title);
        titleView.setText("问题详情");
        // The back area only closes this screen.
        backLayout.setOnClickListener(v -> {
            finish();
        });
        //绑定数据
        //问题描述：上传的图片
        image1 = binding.feedBackInfoUserPrbImage1;
        image2 = binding.feedBackInfoUserPrbImage2;
        image3 = binding.feedBackInfoUserPrbImage3;
        //回复按钮
        replyButton = binding.feedBackInfoReplyBtn;
        replyRecyclerView = binding.feedbackInfoReplyList;
        //点击跳转做回复页面:
        replyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Debounced, so a quick double tap opens the publish screen once. It is keyed by
                // the same pid, and onResume reloads the details when this screen comes back.
                Navigator.getInstance().openFeedBackPublish(FeedBackDetailActivity.this, pid);
            }
        });
        //给列表设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        replyRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        replyAdapter = new FeedInfoReplyAdapter(this, replies);
        replyRecyclerView.setAdapter(replyAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pid is required here, because every load and every reply is keyed by it; without one the
        // screen is already closing.
        if (pid == null) {
            return;
        }
        // Runs on every resume, not only the first, so the details are fetched again each time the
        // screen returns to the front.
        loadFeedbackInfo(pid);
    }
}
