/*
 * Shows a paged list of saved articles, fetched with scene type "store", with pull-to-refresh and
 * load-more through a SpringView. The refresh listener, onHiddenChanged and the network callbacks
 * share pageNo and articles. A refresh resets pageNo to 1, empties the list and requests page 1.
 * Load-more raises pageNo and appends the next page's results. Tapping a row opens the article's
 * web detail page, and an empty image appears when a successful load leaves the list empty.
 */
package com.selmeno.core.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.adapter.ArtListStoreAdapter;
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

public class CollectListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public ArtListStoreAdapter storeAdapter;
    /**
     * The page last requested. It starts at 1 and is lowered again when a later page fails to
     * load.
     */
    public int pageNo = 1;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<ArticleModel> articles = new ArrayList<>();
    public SpringView springView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collect_list,container,false);
        initViews(v);
        // initViews must run first because the callbacks use springView, storeAdapter and
        // emptyImage.
        loadArticles(pageNo);
        return v;
    }

    public final void initViews(View v) {
        recyclerView = v.findViewById(R.id.rv_list);
        emptyImage =  v.findViewById(R.id.iv_empty);
        springView = v.findViewById(R.id.springView);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Clearing and notifying before the request empties the list on screen at once, so
                // page 1 is not appended after the old rows.
                articles.clear();
                storeAdapter.notifyDataSetChanged();
                loadArticles(pageNo);
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                loadArticles(pageNo);
            }
        });

        storeAdapter = new ArtListStoreAdapter(getActivity(),R.layout.item_article_common_layout,articles);
        storeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到文章详情页面
                if(articles.size() > position) {
                    // The size check ignores a position that is no longer in the list, such as
                    // right after a refresh has cleared it.
                    Navigator.getInstance().openWebDetail(getActivity(),articles.get(position).getArtId(),articles.get(position).getArtTypeId(),
                            articles.get(position).getArtClassify(),articles.get(position).getRequestId(),articles.get(position).getCtxData());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(storeAdapter);
    }

    public final void loadArticles(int pageNo){
        ArtListRequest artListRequest = new ArtListRequest();
        artListRequest.setPageNo(pageNo);
        artListRequest.setSceneType("store");
        String body = new Gson().toJson(artListRequest);
        // The sppid header is computed from the same request object that was serialized into the
        // body.
        String sppId = RequestSigner.signRequest(artListRequest);
        WeakHashMap<String, String> headParams = new WeakHashMap<>();
        headParams.put("sppid", sppId);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("",body);

        String url = AppUrl.getHOST() + "/article/list";

        JkHttpProcessor.getInstance()
                .post(url, headParams, params, new IJkHttpCallback() {
                    @Override
                    public void onReqSuccess(String json) {

                        //收起刷新控件
                        springView.onFinishFreshAndLoad();
                        // Drops a response that a refresh has overtaken. If page 3 was in flight
                        // when a refresh set pageNo back to 1, then 3 > 1 and its articles are not
                        // appended. The spring view is closed first either way.
                        if (pageNo > CollectListFragment.this.pageNo) return; // a refresh has restarted the list since

                        Log.e("Constraints","文章列表suc: =========================="+ json);
                        ArtListResponse artListResponse = new Gson().fromJson(json,ArtListResponse.class);


                        if("1".equals(artListResponse.getRet_code())){
                            if(artListResponse.getArtlist() != null && artListResponse.getArtlist().size() > 0){
                                articles.addAll(artListResponse.getArtlist());
                                storeAdapter.notifyDataSetChanged();
                            }else{
                                JkToastUtils.showCenterToast("没有更多了！");
                            }
                            // This runs only for a successful response, so the empty image
                            // reflects the list after this page was added. A failed request leaves
                            // the image as it was.
                            if(articles == null || articles.size() == 0){
                                emptyImage.setVisibility(View.VISIBLE);
                            }else{
                                emptyImage.setVisibility(View.GONE);
                            }
                        }else{
                            // Any ret_code other than "1" is passed to NetActionHelper together
                            // with the hosting activity, and the list stays unchanged.
                            NetActionHelper.getInstance().action(getActivity(),artListResponse);
                        }

                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                        //收起刷新控件
                        springView.onFinishFreshAndLoad();
                        // Steps pageNo back only when the failed page is the current one and is
                        // not page 1, so the next load-more asks for the same page again. For
                        // example, if page 4 fails, pageNo returns to 3 and the next swipe
                        // requests 4.
                        if (pageNo > 1 && pageNo == CollectListFragment.this.pageNo) CollectListFragment.this.pageNo--;

                        Log.e("Constraints","文章列表onError: =========================="+ errorMsg);
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it restarts from page 1 with an emptied list, the
        // same as a pull-to-refresh.
        if(!this.isHidden()){
            pageNo = 1;
            articles.clear();
            storeAdapter.notifyDataSetChanged();
            loadArticles(pageNo);
        }
    }
}
