/*
 * Shows a paged list of hot articles for the city type stored in MyApplication.mCityTypeId, with
 * pull-to-refresh and load-more through a SpringView. A tips banner above the list gets its
 * visibility and text from each successful response. The refresh listener, onHiddenChanged and the
 * network callbacks share pageNo and articles. Refreshing or showing the fragment again restarts
 * at page 1 with an emptied list, while load-more requests the next page and appends it. Row taps
 * open the web detail page.
 */
package com.selmeno.core.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.adapter.ArtListHotAdapter;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.model.ArticleModel;
import com.selmeno.core.model.event.EventChooseZfTab;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.ArtListRequest;
import com.selmeno.core.net.response.ArtListResponse;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;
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

public class HotCityListFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout tipsLayout;
    public TextView tipsDescText;
    public SpringView springView;
    public ArtListHotAdapter hotAdapter;
    public int pageNo = 1;
    /**
     * hotAdapter holds this same list, so the list is only changed in place and then notified.
     */
    public List<ArticleModel> articles = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hot_list,container,false);
        initViews(v);
        loadArticles(pageNo);
        return v;
    }

    public final void initViews(View v) {
        recyclerView = v.findViewById(R.id.rv_list);
        springView = v.findViewById(R.id.springView);
        tipsLayout = v.findViewById(R.id.article_hot_city_upload_tips_layout);
        tipsDescText = v.findViewById(R.id.article_hot_city_upload_tips_desc_text);
        // Posts an EventChooseZfTab carrying 6 on the app event bus. Any reaction to the tap comes
        // from its subscribers; this fragment does nothing else.
        v.findViewById(R.id.article_hot_city_upload_tips_button).setOnClickListener(view -> {
            JkEventBus.get().postEvent(new EventChooseZfTab(6));
        });

        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // The list is emptied on screen before page 1 is requested, so the new results are
                // not appended after the old rows.
                articles.clear();
                hotAdapter.notifyDataSetChanged();
                loadArticles(pageNo);
            }

            @Override
            public void onLoadmore() {
                // pageNo is raised before the request, and onReqFailed steps it back if this page
                // fails.
                pageNo++;
                loadArticles(pageNo);
            }
        });

        hotAdapter = new ArtListHotAdapter(getActivity(),R.layout.item_article_common_layout,articles);
        hotAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到文章详情页面
                if(articles.size() > position) {
                    // The size check ignores a position outside the current list, for example
                    // after a refresh has cleared it.
                    Navigator.getInstance().openWebDetail(getActivity(), articles.get(position).getArtId(), articles.get(position).getArtTypeId(),
                            articles.get(position).getArtClassify(), articles.get(position).getRequestId(), articles.get(position).getCtxData());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(hotAdapter);

    }

    public final void loadArticles(int pageNo){
        ArtListRequest artListRequest = new ArtListRequest();
        artListRequest.setPageNo(pageNo);
        // The city type is read from the static field when each request is built, so a change
        // there affects the next page or refresh.
        artListRequest.setTypeid(MyApplication.mCityTypeId);

        artListRequest.setSceneType("hot");
        String body = new Gson().toJson(artListRequest);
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
                        // A response for a page beyond the current pageNo belongs to a list that a
                        // refresh has since reset. If page 2 was still loading when pageNo went
                        // back to 1, then 2 > 1 and the response is dropped after the spring view
                        // closes.
                        if (pageNo > HotCityListFragment.this.pageNo) return; // a refresh has restarted the list since

                        JkLogUtils.e("Constraints","文章列表suc: =========================="+ json);
                        ArtListResponse artListResponse = new Gson().fromJson(json,ArtListResponse.class);


                        if("1".equals(artListResponse.getRet_code())){
                            // The banner is shown only when showup equals 1, with showupMsg as its
                            // text, and any other value hides it. This check runs on every
                            // successful page, load-more pages included.
                            if(1 == artListResponse.getShowup()){
                                tipsLayout.setVisibility(View.VISIBLE);
                                tipsDescText.setText(artListResponse.getShowupMsg());
                            }else{
                                tipsLayout.setVisibility(View.GONE);
                            }
                            if(artListResponse.getArtlist() != null && artListResponse.getArtlist().size() > 0){
                                articles.addAll(artListResponse.getArtlist());
                                hotAdapter.notifyDataSetChanged();
                            }else{
                                // An empty or missing artlist leaves the list and the adapter
                                // untouched and only shows a centered toast saying there is
                                // nothing more.
                                JkToastUtils.showCenterToast("没有更多了！");
                            }
                        }else{
                            // Any ret_code other than "1" goes to NetActionHelper with the hosting
                            // activity, and neither the banner nor the list changes.
                            NetActionHelper.getInstance().action(getActivity(),artListResponse);
                        }

                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                        //收起刷新控件
                        springView.onFinishFreshAndLoad();
                        // Only a failed later page that is still the current one is undone. If
                        // page 3 fails, pageNo returns to 2 and the next load-more asks for 3
                        // again. A failure on page 1 never lowers pageNo.
                        if (pageNo > 1 && pageNo == HotCityListFragment.this.pageNo) HotCityListFragment.this.pageNo--;

                        Log.e("Constraints","文章列表onError: =========================="+ errorMsg);
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again restarts from page 1, and the new response also refreshes the
        // banner.
        if(!this.isHidden()){
            pageNo = 1;
            articles.clear();
            hotAdapter.notifyDataSetChanged();
            loadArticles(pageNo);
        }
    }
}
