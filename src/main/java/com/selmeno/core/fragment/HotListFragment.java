/*
 * Shows a paged list of hot articles inside a SpringView that supports pull-to-refresh and
 * load-more. Every load goes through requestArticles, which posts a signed JSON request for one
 * page. On success it appends that page's articles to the list and notifies the adapter. The field
 * page holds the page most recently asked for: a refresh or re-showing the fragment resets it to 1
 * and clears the list first, while load-more advances it. Both callbacks compare their own pageNo
 * against page to drop a stale result or roll the page back.
 */
package com.selmeno.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.adapter.ArtListHotAdapter;
import com.selmeno.core.model.ArticleModel;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.ArtListRequest;
import com.selmeno.core.net.response.ArtListResponse;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.Navigator;
import app.helper.RequestSigner;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class HotListFragment extends Fragment {

    public TextView headerText;
    public RecyclerView recyclerView;
    public SpringView springView;
    public ArtListHotAdapter adapter;
    /**
     * Mutated in place by every load and reset, each change followed by
     * adapter.notifyDataSetChanged(); item clicks index into it directly.
     */
    public List<ArticleModel> articles = new ArrayList<>();
    /**
     * Page most recently requested, starting at 1; onReqSuccess and onReqFailed read it to judge
     * whether their response is still current.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_list, container, false);
        // Views and the adapter must exist before the first request, since its callbacks touch
        // springView, headerText and adapter.
        initViews(view);
        requestArticles(page);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reads isHidden() rather than the argument; each time the fragment becomes visible again,
        // the list restarts from page 1 with its old items cleared.
        if (!isHidden()){
            page = 1;
            articles.clear();
            adapter.notifyDataSetChanged();
            requestArticles(page);
        }
    }
    public final void initViews( View view) {
        headerText = (TextView) view.findViewById(R.id.tv_headerText);
        recyclerView = view.findViewById(R.id.rv_list);
        springView = (SpringView) view.findViewById(R.id.springView);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter told before the request, so the page-1
                // response fills an empty list instead of following the old items.
                page = 1;
                articles.clear();
                adapter.notifyDataSetChanged();
                requestArticles(page);
            }
            @Override
            public void onLoadmore() {
                // `page` is advanced before the request, so `pageNo` carries the page being
                // fetched. It is rolled back when the request fails, not when it returns nothing.
                page++;
                requestArticles(page);
            }
        });
        adapter = new ArtListHotAdapter(getActivity(), R.layout.item_article_common_layout, articles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions no longer backed by articles, such as after a clear.
                if (articles.size() > position) {
                    Navigator.getInstance().openWebDetail(getActivity(), articles.get(position).getArtId(), articles.get(position).getArtTypeId(),
                            articles.get(position).getArtClassify(), articles.get(position).getRequestId(), articles.get(position).getCtxData());

                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    public final void requestArticles(int pageNo) {
        ArtListRequest artListRequest = new ArtListRequest();
        // The page number is fixed in the request and captured as pageNo by both callbacks, so
        // later changes to page do not alter what this request asked for.
        artListRequest.setPageNo(pageNo);
        artListRequest.setSceneType("hot");
        String json = new Gson().toJson(artListRequest);
        // The signature over the request object travels in the sppid header, while the serialized
        // JSON goes in as the sole params entry.
        String signData = RequestSigner.signRequest(artListRequest);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", signData);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/article/list", header, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                // Ends the refresh or load-more animation before any early return, so even a
                // discarded response stops the spinner.
                springView.onFinishFreshAndLoad();
                // For example, load-more sends pageNo 3, then a pull-down sets page to 1; when
                // page 3 arrives, 3 > 1 and it is dropped rather than appended onto the fresh
                // list.
                if (pageNo > page) return; // a refresh has restarted the list since
                Log.e("Constraints", "文章列表suc: ==========================" + result);
                ArtListResponse response = new Gson().fromJson(result, ArtListResponse.class);
                // Only ret_code "1" is treated as data; any other code is handed with the whole
                // response to NetActionHelper.
                if ("1".equals(response.getRet_code())) {
                    // The header text only comes from the first page, and only when its
                    // description is non-empty; later pages never touch it.
                    if (pageNo == 1 && !TextUtils.isEmpty(response.getListDesc())) {
                        showHeaderText(response.getListDesc());
                    }
                    if (response.getArtlist() != null && response.getArtlist().size() > 0) {
                        articles.addAll(response.getArtlist());
                        adapter.notifyDataSetChanged();
                    } else {
                        JkToastUtils.showCenterToast("没有更多了！");
                    }
                } else {
                    NetActionHelper.getInstance().action(getActivity(), response);
                }
            }

            @Override
            public void onReqFailed(String error) {
                springView.onFinishFreshAndLoad();
                // Undoes the load-more increment so the next pull retries the same page: a failed
                // page 2 with page still 2 sets it back to 1. Page 1 is never decremented, and a
                // request overtaken by a refresh (page reset to 1) leaves page alone.
                if (pageNo > 1 && pageNo == page) page--;
                Log.e("Constraints", "文章列表onError: ==========================" + error);
            }
        });
    }

    public final void showHeaderText(String text) {
        // headerText is only ever made visible here; nothing shown hides it again, so a later
        // first page without a description keeps the earlier text.
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(text);
    }
}
