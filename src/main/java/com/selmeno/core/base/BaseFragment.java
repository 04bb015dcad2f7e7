/*
 * Fragment base that sizes a status-bar placeholder view and triggers onLazyLoadData 50 ms after
 * the fragment is marked visible to the user. The isFirstLoadData flag, changed only through
 * setFirstLoadData, decides whether a visible fragment loads again; a subclass must set it once
 * its data is loaded, or every new visible hint loads once more.
 */
package com.selmeno.core.base;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenreren.libcommon.utils.StatusBarUtils;

import app.log.LogKt;

public abstract class BaseFragment extends Fragment {



    private boolean isFragmentVisUser,isFirstLoadData;

    public final boolean isFirstLoadData() {
        return isFirstLoadData;
    }

    public final void setFirstLoadData(boolean firstLoadData) {
        isFirstLoadData = firstLoadData;
    }

    public final void setStatusBar(View view) {
        // A null view, or one with no layout params, is left unchanged; otherwise it becomes full
        // width and exactly the status bar height.
        ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = StatusBarUtils.getStatusBarHeight();
        }
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint会在onCreateView前执行
        if (isVisibleToUser && !isFirstLoadData ) {
            isFragmentVisUser = true;
            //第一次加载数据
            LogKt.logInfoFragment(this,"BaseFragment","可以懒加载");
            // 延迟50ms后懒加载数据
            new  Handler().postDelayed(new Runnable() {
                @Override
                public  void run() {
                    onLazyLoadData();
                }
            }, 50);
        } else {
            isFragmentVisUser = false;
            LogKt.logInfoFragment(this,"BaseFragment","不可以懒加载");
        }
    }
    /**
     * 注意：最好要先判断ViewPager加载已经初始化完毕的状态
     */
    public  void onLazyLoadData() {
        //子类实现
    }
}
