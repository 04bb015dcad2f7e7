/*
 * Lets the user arrange channels in two grids: "my channels", loaded from the view model's cached
 * type list, and channels that can be added, loaded from its saved list. A long press moves an
 * entry between the two lists, a tap on any entry after the first starts a drag, and tapping a
 * channel's text posts a jump event and closes the screen. The edit button toggles delete markers
 * on every channel. On close or back, finishWithResult compares the current list with the snapshot
 * taken at start and returns the ordered channels and the remaining candidates as an activity
 * result.
 */
package com.selmeno.core.ui.zhuanfa.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.callback.ItemTouchCallBack;
import com.selmeno.core.model.ChannelBean;
import com.selmeno.core.model.event.EventClickChannelJump;
import com.selmeno.core.net.response.ArticleTypeResponse;
import com.selmeno.core.ui.zhuanfa.ZhuanFaViewModel;
import com.selmeno.core.ui.zhuanfa.channel.adapter.MyChannelAddAdapter;
import com.selmeno.core.ui.zhuanfa.channel.adapter.MyChannelListAdapter;
import com.zenreren.libcommon.utils.JkEventBus;

import app.listener.ItemTouchListener;
import app.log.LogKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChannelManagerActivity extends BaseActivity implements View.OnClickListener {

    public ZhuanFaViewModel zhuanFaViewModel;
    public TextView closeView; // 关闭
    public TextView editView; // 编辑
    public RecyclerView myListView;
    public RecyclerView addListView;
    /**
     * The user's channels in display order; channelAdapter renders this list and both listeners
     * edit it in place.
     */
    public List<ChannelBean> channelList;
    public MyChannelListAdapter channelAdapter;
    /**
     * Candidates not in the user's list; entries move between this list and channelList as the
     * same ChannelBean objects.
     */
    public List<ChannelBean> addList;
    public MyChannelAddAdapter addAdapter;

    // 用于判断是否有过编辑
    public List<ChannelBean> originalChannels;
    /**
     * When this is null, no adapters, listeners or click handlers are set and both grids stay
     * empty.
     */
    public ArticleTypeResponse articleTypes;
    public boolean changed;// 是否有更改。

    @Override
    public int onLayoutView() {
        return R.layout.activity_channel_manager;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        channelList = new ArrayList<>();
        addList = new ArrayList<>();
        originalChannels = new ArrayList<>();

        // The factory passes this activity to the view model, whose constructor also starts a
        // network refresh; only the locally stored lists are read here.
        zhuanFaViewModel = new ViewModelProvider(this, new ZhuanFaViewModel.ZhuanFaViewModelFactory(this)).get(ZhuanFaViewModel.class);
        ArticleTypeResponse savedTypes = zhuanFaViewModel.readSavedTypes();
        if (savedTypes != null) {
            List<ArticleTypeResponse.TypesBean> list = savedTypes.getTypes();
            for (int i = 0; i < list.size(); i++) {
                ArticleTypeResponse.TypesBean bean = list.get(i);
                ChannelBean channelBean = new ChannelBean();
                channelBean.setTypeBean(bean);
                addList.add(channelBean);
            }
        }

        articleTypes = zhuanFaViewModel.readCachedTypes();
        if (articleTypes != null) {
            List<ArticleTypeResponse.TypesBean> myList = articleTypes.getTypes();
            for (int i = 0; i < myList.size(); i++) {
                ArticleTypeResponse.TypesBean bean = myList.get(i);
                ChannelBean channelBean = new ChannelBean();
                channelBean.setTypeBean(bean);
                // Channels start without delete markers; the edit button turns them on.
                channelBean.setShowClose(false);
                channelList.add(channelBean);
            }
        }
        LogKt.logInfoActivity(this, "TAG", "查询本地：my = " + channelList.size() + " , noAdd = " + addList.size());

        // 关闭按钮
        closeView = findViewById(R.id.channel_manager_close);
        // 编辑
        editView = findViewById(R.id.channel_manager_edit);
        // 我的频道列表
        myListView = findViewById(R.id.channel_manager_my_list);
        // 添加列表
        addListView = findViewById(R.id.channel_manager_add_list);
        GridLayoutManager myManager = new GridLayoutManager(this, 3);
        GridLayoutManager addManager = new GridLayoutManager(this, 3);
        myListView.setLayoutManager(myManager);
        addListView.setLayoutManager(addManager);

        if (articleTypes != null) {
            // Copies the references into the snapshot, so a later reorder or removal in
            // channelList leaves it unchanged; finishWithResult compares against it.
            originalChannels.addAll(channelList);

            channelAdapter = new MyChannelListAdapter(this, channelList);
            final ItemTouchCallBack callBack = new ItemTouchCallBack();
            // The touch callback forwards drag events to channelAdapter.
            callBack.setListener(channelAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callBack);
            itemTouchHelper.attachToRecyclerView(myListView);
            channelAdapter.setListener(new ItemTouchListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View view, final int position) {
                    if (position != 0) {
                        // 第一个频道不可拖动
                        itemTouchHelper.startDrag(holder);
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder, View view, final int position) {
                    if (view != null && view.getId() == R.id.item_modify_channel_delete) {
                        // 移到待添加列表
                        addList.add(channelList.get(position));
                        addAdapter.notifyDataSetChanged();
                        channelList.remove(position);
                        channelAdapter.notifyDataSetChanged();
                    } else if (view != null && view.getId() == R.id.item_modify_channel_text) {
                        // 跳转到对应分类
                        int typeId = channelList.get(position).getTypeBean().getTypeid();
                        String typeName = channelList.get(position).getTypeBean().getTypename();
                        // The type id and name go out on the event bus and the screen closes
                        // without finishWithResult, so no result intent is set on this path.
                        JkEventBus.get().postEvent(new EventClickChannelJump(typeId, typeName));
                        finish();
                    }
                }
            });
            myListView.setAdapter(channelAdapter);
            addAdapter = new MyChannelAddAdapter(this, addList);
            addAdapter.setListener(new ItemTouchListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View view, final int position) {
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder, View view, final int position) {
                    ChannelBean msg = addList.get(position);
                    // The marker is cleared even in edit mode, so a newly added channel shows no
                    // delete marker until edit mode is entered again.
                    msg.setShowClose(false);
                    channelList.add(msg);
                    channelAdapter.notifyDataSetChanged();
                    // Removal by object, after the add, keeps each moved bean in only one of the
                    // two lists.
                    addList.remove(msg);
                    addAdapter.notifyDataSetChanged();
                }
            });
            addListView.setAdapter(addAdapter);
            // 点击事件
            editView.setOnClickListener(this);
            closeView.setOnClickListener(this);
        } else {
            LogKt.logDebugActivity(this, "TAG", "mTabConfig = null");
        }
    }

    @Override
    public void onClick(View v) {
        // The button text doubles as state: "删除" means markers are hidden, so a tap shows them and
        // switches the text to "完成"; any other text hides them.
        if (v != null && v.getId() == R.id.channel_manager_edit) {
            // 编辑
            if ("删除".equals(editView.getText())) {
                // 显示删除
                editView.setText("完成");
                for (int i = 0; i < channelList.size(); i++) {
                    ChannelBean msg = channelList.get(i);
                    msg.setShowClose(true);
                }
                channelAdapter.notifyDataSetChanged();
            } else {
                editView.setText("删除");
                for (int i = 0; i < channelList.size(); i++) {
                    ChannelBean msg = channelList.get(i);
                    msg.setShowClose(false);
                }
                channelAdapter.notifyDataSetChanged();
            }
        } else if (v != null && v.getId() == R.id.channel_manager_close) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // 比较分类数量或顺序是否改变
        if (channelList.size() != originalChannels.size()) {
            changed = true;
        } else {
            for (int i = 0; i < channelList.size(); i++) {
                if (!Objects.equals(channelList.get(i).getTypeBean(), originalChannels.get(i).getTypeBean())) {
                    changed = true;
                    break;
                }
            }
        }
        ArrayList<ArticleTypeResponse.TypesBean> result = new ArrayList<>(channelList.size());
        ArrayList<ArticleTypeResponse.TypesBean> noAdd = new ArrayList<>(addList.size());
        // When nothing changed, both lists are sent empty and the flag is false.
        if (changed) {
            for (ChannelBean bean : channelList) {
                result.add(bean.getTypeBean());
            }
            if (addList.size() != 0) {
                for (ChannelBean bean : addList) {
                    noAdd.add(bean.getTypeBean());
                }
            }
        } else {
            LogKt.logDebugActivity(this, "TAG", "没编辑");
        }
        Intent intent = new Intent();
        // 是否有更改
        intent.putExtra("edit", changed);
        intent.putExtra("result", result);
        intent.putExtra("add", noAdd);
        // Close and back both end here with RESULT_OK, so on both paths the caller gets the
        // "edit", "result" and "add" extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A back press skips the default handling and returns the result instead.
        finishWithResult();
    }
}
