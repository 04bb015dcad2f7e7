/*
 * Builds the bottom navigation menu from the bottom-bar config in NavConfig.loader. A first pass
 * adds one menu item per enabled tab whose page URL maps to a destination, using that
 * destination's id as the item id. A second pass over the same tabs sets each item view's icon
 * size and gives untitled tabs a solid tint. Last, it posts the selection of the configured
 * default tab. The tab list and the destination map both come from NavConfig.loader, so both must
 * be loaded before this view is constructed.
 */
package com.selmeno.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.selmeno.core.R;
import com.selmeno.core.model.BottomBar;
import com.selmeno.core.model.Destination;

import app.helper.NavConfig;

public class AppBottomBar extends BottomNavigationView {

    private BottomBar config;

    @SuppressLint("RestrictedApi")
    public AppBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        config = NavConfig.loader.getBottomBar();
        // Passing null turns off the single shared tint, so each item shows its drawable in its
        // own colours.
        setItemIconTintList(null);
        setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        for (BottomBar.Tabs tab : config.getTabs()) {
            if (tab.isEnable()) {
                int id = getItemId(tab.getPageUrl());
                if (id < 0) continue;
                // The tab index is the item's order in the menu, so items are sorted by tab index
                // rather than by their place in the config list.
                MenuItem item = getMenu().add(0, id, tab.getIndex(), tab.getTitle());
                // Only indexes 0, 1 and 2 get a drawable; a tab with any other index is added with
                // no icon.
                if (tab.getIndex() == 0) {
                    item.setIcon(getResources().getDrawable(R.drawable.drawable_main_tabs_0));
                } else if (tab.getIndex() == 1) {
                    item.setIcon(getResources().getDrawable(R.drawable.drawable_main_tabs_1));
                } else if (tab.getIndex() == 2) {
                    item.setIcon(getResources().getDrawable(R.drawable.drawable_main_tabs_2));
                }
            }
        }

        // Apply icon size and, for tabs without a title, the tint color
        int index = 0;
        for (BottomBar.Tabs tab : config.getTabs()) {
            if (tab.isEnable()) {
                int id = getItemId(tab.getPageUrl());
                if (id < 0) continue;
                // Worked example: a size of 24 dp at density 2.75 gives 66.5, which truncates to
                // 66 px.
                int iconSize = dp2Px(tab.getSize());

                // The menu view is the first child of BottomNavigationView, and it holds one item
                // view per menu item.
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);

                // index goes up only for enabled tabs with a known page URL, so it counts the same
                // tabs that got an item in the first pass.
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(index);
                itemView.setIconSize(iconSize);

                if (TextUtils.isEmpty(tab.getTitle())) {
                    // An untitled tab with no tint colour falls back to a fixed pink; a malformed
                    // colour string makes parseColor throw here.
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(TextUtils.isEmpty(tab.getTintColor())?"#ff678f":tab.getTintColor()));
                    itemView.setIconTintList(colorStateList);
                    itemView.setShifting(false);
                }
                index++;
            }
        }

        // Select the configured default tab once the view has been laid out
        if (config.getSelectTab() != 0) {
            // getSelectTab is a position in the tab list, not a menu item id; a value of 0 skips
            // this step and leaves the view's initial selection.
            BottomBar.Tabs selectedTab = config.getTabs().get(config.getSelectTab());
            if (selectedTab.isEnable()) {
                int itemId = getItemId(selectedTab.getPageUrl());
                // Posting defers the selection until after the views queued for this frame have
                // been laid out; the item id is captured now.
                post(() -> selectTab(itemId));
            }
        }
    }

    private void selectTab(int itemId) {
        setSelectedItemId(itemId);
    }


    private int dp2Px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of always truncating.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Maps a page URL to its destination id, or returns -1 when the URL is not in the destination
     * map; both loops skip tabs that give a negative id.
     */
    private int getItemId(String pageUrl) {
        Destination destination = NavConfig.loader.getDestinationMap().get(pageUrl);
        if (destination == null) {
            return -1;
        }
        return destination.getId();
    }

    public AppBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBottomBar(@NonNull Context context) {
        this(context, null);
    }
}
