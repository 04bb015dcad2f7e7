/*
 * Bottom dialog that shows seven fixed feedback categories in a list and lets the user pick one.
 * mSelectId holds the chosen category id, -1 for none; the categories get ids 1 to 7 in list
 * order, so the code finds a category's row as id minus 1. onCreate builds the list and marks the
 * id passed in the arguments, onViewCreated wires the list and its tap handler, and the finish
 * button posts the chosen id and title on JkEventBus before dismissing.
 */
package com.selmeno.core.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selmeno.core.R;
import com.selmeno.core.dialog.adapter.FeedbackCategoryAdapter;
import com.selmeno.core.model.FeedbackCategoryBean;
import com.selmeno.core.model.event.EventFeedbackCategorySelectResult;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkPixUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import org.jetbrains.annotations.NotNull;

import app.listener.ViewPositionListener;
import app.listener.DebouncedClickListener;
import app.log.LogKt;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackCategoryDialog extends DialogFragment {

    public List<FeedbackCategoryBean> mList;
    public int mSelectId;
    public FeedbackCategoryAdapter mAdapter;
    public RecyclerView mListView;
    public MaterialButton mFinishBtn;

    public FeedbackCategoryDialog() {
        // -1 means no category is chosen; the finish button will not close the dialog while it
        // stays -1.
        mSelectId = -1;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = this.getArguments();
            // The int under "selectPos" is compared with category ids, not list positions; a
            // missing key leaves -1.
            mSelectId = arguments.getInt("selectPos", -1);
        }

        mList = new ArrayList<>();

        mList.add(new FeedbackCategoryBean(1, "提现问题", false));
        mList.add(new FeedbackCategoryBean(2, "收徒问题", false));
        mList.add(new FeedbackCategoryBean(3, "产品意见", false));
        mList.add(new FeedbackCategoryBean(4, "实名认证问题", false));
        mList.add(new FeedbackCategoryBean(5, "封号问题", false));
        mList.add(new FeedbackCategoryBean(6, "登录问题", false));
        mList.add(new FeedbackCategoryBean(7, "其他问题", false));

        // Only the bean whose id equals mSelectId is marked; an id outside 1 to 7 marks nothing
        // but still stays in mSelectId.
        if (-1 != mSelectId) {

            for (FeedbackCategoryBean it : mList) {
                if (mSelectId == it.getId()) {
                    LogKt.logInfoFragment(this,"TAG","要选中:" + mSelectId);
                    it.setSelect(true);
                }
            }
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_feedback_category_layout, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog's window exists by onStart, so its position, animation, background and size
        // are set here.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(params);

        // A transparent colour removes the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();


        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Full width. The height is half the screen, e.g. a 1920 px screen
        // gives 960 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,JkPixUtils.getScreenHeight() / 2);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFinishBtn = view.findViewById(R.id.feed_back_category_finish_btn);

        mListView = view.findViewById(R.id.feed_back_category_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());

        mListView.setLayoutManager(layoutManager);

        // The vertical orientation draws a divider between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
        // The drawable replaces the default divider drawn between rows.
        decoration.setDrawable(this.getResources().getDrawable(R.drawable.drawable_divider_item_shape));

        mListView.addItemDecoration(decoration);

        mAdapter = new FeedbackCategoryAdapter(this.getContext(), mList);
        mAdapter.setClickListener(new ViewPositionListener() {
            @Override
            public final void onItemSelected(View view,int position) {
                LogKt.logInfoFragment(FeedbackCategoryDialog.this,"TAG","select : " + mSelectId + " 点击的位置:" + position + " , data = " + mList.get(position));

                // Any exception in the tap handler is caught and printed instead of crashing the
                // dialog.
                try {
                    // Clears the previously chosen row at index mSelectId-1; e.g. with id 3 chosen
                    // and position 5 tapped, row 2 is cleared, mSelectId becomes 6 and row 5 is
                    // marked, each redrawn through notifyItemChanged.
                    if( -1 != mSelectId && mList!=null && mList.size()>mSelectId-1){
                        mList.get(mSelectId-1).setSelect(false);
                        mAdapter.notifyItemChanged(mSelectId-1);
                    }

                    mSelectId = mList.get(position).getId();
                    if(mList!=null && mList.size()>position){

                        // Tapping the already chosen row clears it above and marks it again here,
                        // so it stays selected.
                        mList.get(position).setSelect(true);

                        for(FeedbackCategoryBean in : mList){
                            LogKt.logInfoFragment(FeedbackCategoryDialog.this,"TAG","点击遍历:" + in);
                        }

                        mAdapter.notifyItemChanged(position);
                    }else { LogKt.logInfoFragment(FeedbackCategoryDialog.this,"TAG","《？》");}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mListView.setAdapter(mAdapter);

        mFinishBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // With nothing chosen the toast shows and the dialog stays open.
                if(mSelectId == -1){
                    JkToastUtils.showCenterToast("还没有选择分类");
                }else {

                    // The row is found as mSelectId-1; e.g. an argument id of 10 with no tap fails
                    // 7 > 9, shows the error toast, and the dialog still closes below.
                    if(mList.size() > mSelectId-1 ){
                        FeedbackCategoryBean mData = mList.get(mSelectId-1);
                        if(mData != null ){
                            JkEventBus.get().postEvent(new EventFeedbackCategorySelectResult(mData.getId(),mData.getTitle()));
                        }
                    }else {
                        JkToastUtils.showCenterToast("选中的数据异常...请重试");
                    }

                    // dismissAllowingStateLoss closes the dialog even if the host's state has
                    // already been saved.
                    dismissAllowingStateLoss();
                }
            }
        });
    }

}
