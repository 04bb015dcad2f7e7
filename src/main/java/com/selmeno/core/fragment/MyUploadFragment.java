/*
 * Lists the user's uploaded articles, fetching pages through MyUploadLisViewModel and rendering
 * the batches it publishes as LiveData. Refresh, load-more, the first load and re-showing the
 * fragment all call loadUploadList with the current page and a refresh flag. The observer passes
 * each delivered batch to updateList, which replaces or extends articles and advances page.
 * Tapping an item opens the article only once it has passed review, and tapping the empty-state
 * view starts a new refresh.
 */
package com.selmeno.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.adapter.ArtListHotAdapter;
import com.selmeno.core.base.BaseFragment;
import com.selmeno.core.fragment.viewmodel.MyUploadLisViewModel;
import com.selmeno.core.model.ArticleModel;
import com.selmeno.core.model.MyUploadListModel;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.helper.Navigator;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import java.util.ArrayList;
import java.util.List;

public class MyUploadFragment extends BaseFragment implements SpringView.OnFreshListener {

    public SpringView springView;
    public RecyclerView recyclerView;
    public ArtListHotAdapter adapter;
    /**
     * Created in onCreate, before onViewCreated hands it to the adapter; updateList mutates it in
     * place.
     */
    public List<ArticleModel> articles;
    public LinearLayout emptyView;
    /**
     * Next page to fetch: reset to 1 for a refresh and incremented only when a non-empty batch
     * arrives. For example, page 1 returning items makes it 2, and the next load-more asks for 2.
     */
    public int page = 1;
    public MyUploadLisViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        springView = view.findViewById(R.id.fragment_my_upload_list_spring_view);
        recyclerView = view.findViewById(R.id.fragment_my_upload_list_view);
        ProgressBar progressView = view.findViewById(R.id.fragment_my_upload_list_progress);
        emptyView = view.findViewById(R.id.fragment_my_upload_list_empty);
        emptyView.setOnClickListener(this::onEmptyClick);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(this);
        adapter = new ArtListHotAdapter(getActivity(), R.layout.item_article_common_layout, articles);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            JkLogUtils.i("TAG", "点击了 " + position);
            if (articles.size() > position) {
                ArticleModel articleModel = articles.get(position);
                // artStatus：0待审核，1审核通过，2驳回
                int artStatus = articleModel.getArtstatus();
                // Status 1 opens the detail page, 2 and 0 only show a toast, and any other value
                // does nothing.
                if (1 == artStatus) {
                    Navigator.getInstance().openWebDetail(getActivity(), articles.get(position).getArtId(), articles.get(position).getArtTypeId(),
                            articles.get(position).getArtClassify(), articles.get(position).getRequestId(), articles.get(position).getCtxData());
                } else if (2 == artStatus) {
                    JkToastUtils.showCenterToast("文章审核失败");
                } else {
                    if (artStatus == 0) {
                        JkToastUtils.showCenterToast("文章正在审核中...");
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //下拉刷新或上拉加载更多得到数据时触发
        viewModel.getUploadListData().observe(getViewLifecycleOwner(), data -> {
            JkLogUtils.i("TAG", "收到了获取我的上传列表值变化:" + data);
            springView.onFinishFreshAndLoad();
            List<ArticleModel> articleModelList = data.getArticleModelList();
            // A null list is swapped for an empty one, so updateList never gets null from this
            // path.
            if (null == data.getArticleModelList()) {
                articleModelList = new ArrayList<>();
            }
            updateList(data.isRefresh(), articleModelList);
        });
        //延迟加载首页数据
        springView.postDelayed(()->{
            loadInitialData();
        },50);
    }

    private void onEmptyClick(View view) {
        emptyView.setVisibility(View.GONE);
        // After hiding the empty view, waits 50 ms and then starts a refresh through springView's
        // callFresh.
        springView.postDelayed(()->{
            refreshLayout();
        },50);
    }

    private void refreshLayout() {
        springView.callFresh();
    }

    private void loadInitialData() {
        // Uses the current page, which is 1 on first creation, with refresh set to true.
        viewModel.loadUploadList(page, true);
    }

    public final void updateList(boolean refresh,List<ArticleModel> list) {
        // The empty state appears only when nothing is listed and nothing arrived; an empty batch
        // while items are already listed changes nothing, not even page.
        if (articles.size() == 0 && (list == null || list.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (list.size() != 0) {
            //有效数据
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
            JkLogUtils.i("TAG", "else ---> " + list.size());
            // Advances before the refresh check, so a refresh that loaded page 1 leaves page at 2
            // for the next load-more.
            page += 1;
            if (refresh) {
                // Refresh batches replace the old items; other batches are appended.
                articles.clear();
            }
            articles.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        JkLogUtils.i("TAG", "我的上传 hidden = " + hidden);
        //显示状态
        if (!hidden) {
            // Each time the fragment is shown it reloads page 1 as a refresh; the old items stay
            // on screen until a non-empty batch replaces them.
            page = 1;
            viewModel.loadUploadList(page, true);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articles = new ArrayList<>();
        // Obtained here, before onViewCreated registers its observer, and scoped to this fragment.
        viewModel = new ViewModelProvider(this).get(MyUploadLisViewModel.class);
    }

    @Override
    public void onRefresh() {
        page = 1;
        viewModel.loadUploadList(page, true);
    }

    @Override
    public void onLoadmore() {
        // Does not advance page itself; updateList does that once the batch arrives, so repeated
        // pulls before a reply ask for the same page.
        viewModel.loadUploadList(page, false);
    }
}
