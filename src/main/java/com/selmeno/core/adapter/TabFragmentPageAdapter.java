/*
 * Supplies one article-list fragment per type entry to a ViewPager, using each entry's type name
 * as the tab title. The fragment manager keeps page state, and new fragments are built from the
 * type list on demand.
 */
package com.selmeno.core.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selmeno.core.net.response.ArticleTypeResponse;
import com.selmeno.core.ui.content.ArticleFragmentContent;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPageAdapter extends FragmentStatePagerAdapter {
    /**
     * List of tab entries; the constructor never stores null, but the field is public and can be
     * reassigned.
     */
    public List<ArticleTypeResponse.TypesBean> types;

    /**
     * Builds a new fragment from the entry's type id, classify and artsource; position must be
     * below getCount.
     */
    public final Fragment createFragment(int position) {
        return ArticleFragmentContent.Companion.newInstance(types.get(position).getTypeid(), types.get(position).getClassify(), types.get(position).getArtsource());
    }

    public TabFragmentPageAdapter(FragmentManager fm, List<ArticleTypeResponse.TypesBean> types) {
        super(fm);
        // A null list is replaced with an empty one, so getCount returns 0 and no page is
        // requested.
        if (types != null) {
            this.types = types;
        } else {
            this.types = new ArrayList<>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }


    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the list directly, so position must lie within the list.
        return types.get(position).getTypename();
    }
}
