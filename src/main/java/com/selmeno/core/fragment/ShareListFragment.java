/*
 * Shows a paged, pull-to-refresh list of shared articles and reloads it from the first page on
 * refresh or whenever the fragment is shown again. requestArticles posts a signed JSON request for
 * one page, and its callback appends the returned articles to the articles list, which the adapter
 * displays. After each append, markShareDateVisibility reruns over the whole list. The pageNo
 * field is shared by the refresh, load-more and response handlers: it is reset, advanced or
 * stepped back so that late or failed responses do not corrupt the list. initViews must run before
 * any request, because the callbacks use springView, adapter, emptyView and headerView.
 */
package com.selmeno.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.Navigator;
import app.helper.RequestSigner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.adapter.ArtListShareAdapter;
import com.selmeno.core.model.ArticleModel;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.ArtListRequest;
import com.selmeno.core.net.response.ArtListResponse;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShareListFragment extends Fragment {


    public RecyclerView recyclerView;
    public SpringView springView;
    /**
     * Page most recently requested, starting at 1; refresh and re-show reset it, load-more
     * increments it, and a failed load-more decrements it.
     */
    public int pageNo = 1;
    public ArtListShareAdapter adapter;
    public ImageView emptyView;
    public View headerView;
    public TextView headerText;

    /**
     * Handed to the adapter when it is built; the code only mutates this list in place and then
     * calls notifyDataSetChanged.
     */
    public List<ArticleModel> articles = new ArrayList<>();


    public ShareListFragment() {
    }

    public final void initViews(View root) {
        recyclerView = root.findViewById(R.id.rv_list);
        emptyView = root.findViewById(R.id.iv_empty);


        springView = root.findViewById(R.id.springView);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
//设置样式
        springView.setType(SpringView.Type.FOLLOW);
//设置可执行刷新和加载
        springView.setGive(SpringView.Give.BOTH);
//设置监听器
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing at once removes the old rows before the response arrives; with pageNo
                // back at 1, any later response for a higher page is dropped in onReqSuccess.
                pageNo = 1;
                articles.clear();
                adapter.notifyDataSetChanged();
                requestArticles(pageNo);
            }

            @Override
            public void onLoadmore() {
                // Advances before the request, so the next response is appended as the following
                // page. A failed request steps it back, so the same page is asked for again.
                pageNo++;
                requestArticles(pageNo);
            }


        });

        adapter = new ArtListShareAdapter(getActivity(), R.layout.item_article_share_layout, articles);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only articles whose canClick is exactly "1" open a detail screen; the size check
                // keeps get from throwing for a position outside the list.
                if (articles.size() > position && !TextUtils.isEmpty(articles.get(position).getCanClick()) && "1".equals(articles.get(position).getCanClick())) {
                    Navigator.getInstance().openWebDetail(getActivity(), articles.get(position).getArtId(), articles.get(position).getArtTypeId(), articles.get(position).getArtClassify(), articles.get(position).getRequestId(), articles.get(position).getCtxData());

                }
            }
        });
        //头部
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hot_list, null, false);
        headerText = headerView.findViewById(R.id.tv_headerText);
        adapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share_list, container, false);
        initViews(root);
        requestArticles(pageNo);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it discards the current rows and reloads
        // page 1, just as a pull-to-refresh does.
        if (!isHidden()) {
            pageNo = 1;
            articles.clear();
            adapter.notifyDataSetChanged();
            requestArticles(pageNo);
        }

    }


    /**
     * 设置最近分享日期显示
     */
    public final void markShareDateVisibility() {

        // Sets the flag only on the first article of each run of equal, non-empty share dates and
        // never clears a flag. For example, dates A, A, B flag positions 0 and 2, and position 1
        // is left as it was.
        if (articles == null || articles.size() == 0) {
            return;
        }
        for (int i = 0; i < articles.size(); i++) {
            if (i == 0) {
                if (!TextUtils.isEmpty(articles.get(0).getShareDate())) {
                    articles.get(0).setShowShareDate(true);
                }

            } else {
                if (!TextUtils.isEmpty(articles.get(i).getShareDate())) {
                    if (!articles.get(i).getShareDate().equals(articles.get(i - 1).getShareDate())) {
                        articles.get(i).setShowShareDate(true);
                    }
                }


            }
        }
    }

    /**
     * 请求文章
     */

    public final void requestArticles(int pageNo) {
        // The page number parameter shadows the field; the callbacks compare the two to tell which
        // page this response belongs to.
        ArtListRequest artListRequest = new ArtListRequest();
        artListRequest.setPageNo(pageNo);
        artListRequest.setSceneType("share");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(artListRequest);
        // The signature is computed from the request object and sent in the "sppid" header,
        // alongside the JSON body.
        String sign = RequestSigner.signRequest(artListRequest);
        WeakHashMap headers = new WeakHashMap<>();
        headers.put("sppid", sign);
        WeakHashMap params = new WeakHashMap<>();
        params.put("", jsonStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/article/list", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                // The refresh or load spinner is stopped before any other check, so it also stops
                // for responses that are then discarded.
                springView.onFinishFreshAndLoad();
                // Example: after loading page 3, the user pulls to refresh and the field becomes
                // 1; the late page-3 response has 3 > 1 and is ignored instead of being appended
                // to the fresh list.
                if (pageNo > ShareListFragment.this.pageNo) return; // a refresh has restarted the list since
                Log.e("Constraints", "文章列表suc: ==========================" + result);
                ArtListResponse artListResponse = new Gson().fromJson(result, ArtListResponse.class);
                // Only ret_code "1" counts as success; any other code is passed to NetActionHelper
                // together with the activity.
                if ("1".equals(artListResponse.getRet_code())) {
                    if (!TextUtils.isEmpty(artListResponse.getListDesc())) {
                        //提示
                        showHeader(artListResponse.getListDesc());
                    } else {
                        hideHeader();
                    }
                    // An empty page shows the toast and leaves the list unchanged; a non-empty
                    // page is appended after the existing rows.
                    if (artListResponse.getArtlist() != null && artListResponse.getArtlist().size() > 0) {
                        //数据
                        articles.addAll(artListResponse.getArtlist());
                        markShareDateVisibility();
                        adapter.notifyDataSetChanged();
                    } else {
                        JkToastUtils.showCenterToast("没有更多了！");
                    }
                    // Checked after every successful response, so an empty first page (for
                    // example, after a refresh) shows the placeholder image.
                    if (articles == null || articles.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        //有数据了的话隐藏缺省图
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    NetActionHelper.getInstance().action(getActivity(), artListResponse);

                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                springView.onFinishFreshAndLoad();
                // Steps back only when this request is still the current page and is above 1.
                // Example: a load-more to page 4 fails and the field becomes 3, so the next
                // load-more asks for page 4 again; a failed page 1 stays at 1.
                if (pageNo > 1 && pageNo == ShareListFragment.this.pageNo) ShareListFragment.this.pageNo--;
                Log.e("Constraints", "文章列表onError: ==========================" + errorMsg);
            }
        });
    }

    public final void hideHeader() {
        headerView.setVisibility(View.GONE);

    }

    public final void showHeader(String header) {
        headerView.setVisibility(View.VISIBLE);
        headerText.setText(header);
    }
}
