/*
 * Hosts a nationwide hot list and, when a city is chosen, a city hot list as child fragments in
 * one container. It switches between them by hiding the current child and then showing or creating
 * the other. showFragment keys each child by its fully qualified class name, which serves both as
 * the tag for lookup and as the name used to build it by reflection. mShowFragment remembers the
 * visible child so the next switch can hide it. The city tab appears only when MyApplication holds
 * a city type id other than -1 and a non-empty city name; either way HotListFragment is shown
 * first.
 */
package com.selmeno.core.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.zenreren.libcommon.utils.JkToastUtils;

/**
 * 热点榜单Fragment
 */
public final class HotListParentFragment extends Fragment {

    /**
     * Child currently shown in the content container; null until the first showFragment call.
     */
    public Fragment mShowFragment;

    public LinearLayout mCityLayout;
    public TextView mCountryText;
    public TextView mCityText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_list_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCityLayout = view.findViewById(R.id.hot_article_list_city_layout);
        mCountryText = view.findViewById(R.id.hot_article_list_country_text);
        mCityText = view.findViewById(R.id.hot_article_list_city_text);
        boolean cityShown;
        // Both conditions must hold for the two-tab layout; otherwise cityShown stays false and
        // the tab row is hidden.
        if (-1 != MyApplication.mCityTypeId) {
            CharSequence charSequence = MyApplication.mCityTypeName;
            // Assumes mCityTypeName is non-null whenever mCityTypeId is not -1, since length() is
            // called on it directly.
            boolean isCityValid = charSequence.length() > 0;
            //选择了有效的地区ID
            if (isCityValid) {
                mCityLayout.setVisibility(View.VISIBLE);
                mCityText.setText(String.valueOf(MyApplication.mCityTypeName));
                mCountryText.setText("全国排行");
                String name = HotListFragment.class.getName();
                showFragment(name);
                cityShown = true;
            } else {
                cityShown = false;
            }
        } else {
            cityShown = false;
        }
        if (!cityShown) {
            showDefaultFragment();
            mCityLayout.setVisibility(View.GONE);
        }
        //国内上榜按钮
        mCountryText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                String hotListFragmentName;
                // The selected tab gets #FF3432 text on white and the other gets #666666 on
                // #F3F0F0; the city listener below applies the mirror image.
                mCountryText.setTextColor(Color.parseColor("#FF3432"));
                mCountryText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mCityText.setTextColor(Color.parseColor("#666666"));
                mCityText.setBackgroundColor(Color.parseColor("#F3F0F0"));
                hotListFragmentName = HotListFragment.class.getName();
                showFragment(hotListFragmentName);
            }
        });
        //地区上榜按钮
        mCityText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                String hotListFragmentName;
                mCountryText.setTextColor(Color.parseColor("#666666"));
                mCountryText.setBackgroundColor(Color.parseColor("#F3F0F0"));
                mCityText.setTextColor(Color.parseColor("#FF3432"));
                mCityText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                hotListFragmentName = HotCityListFragment.class.getName();
                showFragment(hotListFragmentName);
            }
        });
    }

    public final void showDefaultFragment() {
        String name = HotListFragment.class.getName();
        showFragment(name);
    }

    public final void showFragment(String tag) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The hide goes into the same transaction as the show or add, so both take effect
            // together on commit.
            if (null != mShowFragment) {
                transaction.hide(mShowFragment);
            }
            // Reuses a child already added under this tag, so switching back restores the earlier
            // instance instead of creating a new one.
            mShowFragment = getChildFragmentManager().findFragmentByTag(tag);
            if (null != mShowFragment) {
                transaction.show(mShowFragment);
            } else {
                // tag为Fragment类名，通过反射创建
                Object fragment = Class.forName(tag).newInstance();
                if (!(fragment instanceof Fragment)) {
                    fragment = null;
                }
                mShowFragment = (Fragment) fragment;
                if (null != mShowFragment) {
                    transaction.add(R.id.hot_article_list_content_view, mShowFragment, tag);
                } else {
                    JkToastUtils.showCenterToast("获取页面失败...请重新打开app");
                }
            }
            // Unlike commit(), this does not throw when called after the host's state has been
            // saved, though the change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
