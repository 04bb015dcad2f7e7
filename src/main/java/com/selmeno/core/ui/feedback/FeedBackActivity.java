/*
 * Lists the user's feedback threads in a pull-to-refresh RecyclerView and routes to creating or
 * viewing them. onCreateAfter binds the layout through data binding and sets up the toolbar, the
 * SpringView and the adapter, which shares the mListData list with this activity. Each onResume
 * and each pull-down refresh posts a signed request to /feedback/list. A successful response
 * replaces the list contents, an empty list sends the user straight to the publish screen, and
 * other return codes go to NetActionHelper. A long press on an item opens its detail screen by
 * pid.
 */
package com.selmeno.core.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.dfw.databinding.ActivityFeedBackBinding;

import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.FeedbackListResponse;
import com.selmeno.core.ui.feedback.adapter.FeedBackListAdapter;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import app.helper.Navigator;
import app.helper.RequestSigner;
import app.listener.ItemTouchListener;
import app.log.LogKt;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * <pre>
 *     desc   : 意见反馈入口
 * </pre>
 */
public final class FeedBackActivity extends BaseActivity implements SpringView.OnFreshListener, ItemTouchListener {
    /**
     * The same list object is handed to the adapter, so it must be changed in place and followed
     * by a notify call rather than reassigned.
     */
    public List<FeedbackListResponse.FeedbackBean> mListData;
    public FeedBackListAdapter mAdapter;

    public ActivityFeedBackBinding mFeedbackBinding;

    public LinearLayout mNavBackView;
    public TextView mNavTitleView;
    public TextView mNavRightMenu;

    public RecyclerView mRecyclerView;
    public SpringView mSpringView;

    @Override
    public int onLayoutView() {
        // No layout id is given here; the content view is set through DataBindingUtil in
        // onCreateAfter instead.
        return -1;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        mListData = new ArrayList<>();
        // DataBindingUtil.setContentView both sets the content and returns the binding, whose root
        // is searched for the toolbar views.
        mFeedbackBinding = DataBindingUtil.setContentView(FeedBackActivity.this, R.layout.activity_feed_back);
        mNavBackView = mFeedbackBinding.getRoot().findViewById(R.id.ll_backLayout);
        mNavTitleView = mFeedbackBinding.getRoot().findViewById(R.id.tv_tool_bar_title);
        mNavRightMenu = mFeedbackBinding.getRoot().findViewById(R.id.text_tool_bar_menu2);

        mNavRightMenu.setVisibility(View.VISIBLE);
        mNavTitleView.setText("意见反馈");
        mNavRightMenu.setText("新建问题");
        mNavBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNavRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
            }
        });

        mSpringView = mFeedbackBinding.feedBackSpringView;
        mRecyclerView = mFeedbackBinding.feedBackListView;
        // A footer is still installed but disabled below, so only the pull-down header triggers
        // onRefresh and onLoadmore is never reached.
        mSpringView.setFooter(new DefaultFooter(FeedBackActivity.this));
        mSpringView.setHeader(new DefaultHeader(FeedBackActivity.this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setGive(SpringView.Give.TOP);
        mSpringView.setEnableFooter(false);
        mSpringView.setListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.drawable_divider_item_shape));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new FeedBackListAdapter(this, mListData);
        // Registers this activity as the item touch listener, so taps arrive in onItemClick and
        // onItemLongClick.
        mAdapter.setItemTouchListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reloading here also refreshes the list after returning from the publish or detail screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFeedbackList();
    }

    public void loadFeedbackList() {

        // The request carries a default BaseRequestData serialised to JSON as its only parameter,
        // with the signature of that same object sent in the sppid header.
        BaseRequestData baseRequestData = new BaseRequestData();
        String json = new JsonConvertImpl<BaseRequestData>().toJson(baseRequestData);
        String signature = RequestSigner.signRequest(baseRequestData);

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid"/* 签名 */, signature);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put(""/* json数据 */, json);
        JkHttpProcessor.getInstance()
                .post(
                        AppUrl.getHOST() + "/feedback/list",
                        headers,
                        params,
                        new JkHttpCallback<FeedbackListResponse>() {

                            @Override
                            public void onReqSuc(FeedbackListResponse data) {

                                if (data != null) {
                                    // Only return code "1" is treated as success; for example a
                                    // response with code "1" and three items replaces the list,
                                    // while code "1" with an empty or null list opens the publish
                                    // screen and closes this one.
                                    if ("1".equals(data.getRet_code())) {
                                        if (data.getList() != null && data.getList().size() > 0) {
                                            mListData.clear();
                                            mListData.addAll(data.getList());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
                                            finish();
                                        }
                                    } else {
                                        // Any other code is passed to NetActionHelper to handle.
                                        NetActionHelper.getInstance().action(FeedBackActivity.this, data);
                                    }
                                }
                                // Runs for every successful response, including a null body, so
                                // the refresh header never stays spinning.
                                mSpringView.onFinishFreshAndLoad();
                            }

                            @Override
                            public void onReqFail(String msg) {
                                LogKt.logInfoActivity(FeedBackActivity.this, "TAG", "意见列表返回失败:" + msg);
                                // Failures are only logged; the list keeps its previous contents.
                                mSpringView.onFinishFreshAndLoad();
                            }
                        });
    }

    @Override
    public void onRefresh() {
        loadFeedbackList();
    }

    @Override
    public void onLoadmore() {
        //底部加载已关闭
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Guards against a position past the end of the list, for example a stale position after
        // the list was replaced.
        if (mListData.size() > position) {
            FeedbackListResponse.FeedbackBean itemData = mListData.get(position);
            Navigator.getInstance().openFeedBackDetail(this, itemData.getPid());
        }
    }
}
