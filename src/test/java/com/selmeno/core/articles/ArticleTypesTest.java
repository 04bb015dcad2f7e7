/*
 * Tests the article type list: how ZhuanFaViewModel chooses between the cached types and the
 * server's, and what ChannelManagerActivity returns after edits. loadTypes builds a bare activity
 * only to own the view model and polls its LiveData until the types arrive. editChannels loads the
 * types before the manager opens, so the manager shows all five, then switches it to delete mode
 * and lays out its list so holders exist. The result carries the kept order in "result", the
 * removed channels in "add", and "edit" set true.
 */
package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.core.R;
import com.selmeno.core.callback.ItemTouchCallBack;
import com.selmeno.core.net.response.ArticleTypeResponse;
import com.selmeno.core.ui.zhuanfa.ZhuanFaViewModel;
import com.selmeno.core.ui.zhuanfa.channel.ChannelManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppConfig;

public class ArticleTypesTest extends ArticleTestBase {

    /**
     * A new model each call, so each call runs its own load against the current cache and backend.
     */
    private ArticleTypeResponse loadTypes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZhuanFaViewModel model = new ZhuanFaViewModel(activity);
        waitFor(() -> model.getTypesLiveData().getValue() != null);
        return model.getTypesLiveData().getValue();
    }

    /** The channel manager over the loaded types, in its delete mode, its list laid out. */
    private ChannelManagerActivity editChannels() {
        // Loaded first so the manager opens over the full type list; the returned value is not
        // needed here.
        loadTypes();
        ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class).setup().get();
        click(manager.editView);
        manager.myListView.measure(0, 0);
        manager.myListView.layout(0, 0, 1080, 1920);
        return manager;
    }

    /** A cached type list is used while its version matches; a new version replaces it. */
    @Test
    public void cachedTypesFollowTheServerVersion() {
        // Cache version 1 with one type: getting one type back shows the cache was used, which
        // needs the server's version to be 1 as well.
        AppConfig.setCachedTypesJson("{\"version\":\"1\",\"displayindex\":0,\"types\":[{\"typeid\":2,\"typename\":\"健康\",\"classify\":0}]}");
        assertEquals(1, loadTypes().getTypes().size());

        // Version 0 no longer matches, so the model fetches the server's five types and writes
        // them back to the cache.
        AppConfig.setCachedTypesJson("{\"version\":\"0\",\"displayindex\":0,\"types\":[{\"typeid\":2,\"typename\":\"健康\",\"classify\":0}]}");
        ArticleTypeResponse fresh = loadTypes();
        assertEquals("1", fresh.getVersion());
        assertEquals(5, fresh.getTypes().size());
        assertTrue(AppConfig.getCachedTypesJson().contains("\"推荐\""));
    }

    /** J21 channel manager: delete a channel, and the result carries the new order and the removed one. */
    @Test
    public void channelManagerReturnsTheEditedChannels() {
        ChannelManagerActivity manager = editChannels();
        RecyclerView list = manager.myListView;
        // Position 1 is the second channel in the loaded order, the one later found in the removed
        // list.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_modify_channel_delete));
        click(manager.closeView);

        Intent result = shadowOf(manager).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertTrue(result.getBooleanExtra("edit", false));
        // The extras are serializable ArrayLists of TypesBean; the casts are unchecked.
        List<ArticleTypeResponse.TypesBean> kept = (ArrayList<ArticleTypeResponse.TypesBean>) result.getSerializableExtra("result");
        List<ArticleTypeResponse.TypesBean> removed = (ArrayList<ArticleTypeResponse.TypesBean>) result.getSerializableExtra("add");
        assertEquals(4, kept.size());
        assertEquals("健康", removed.get(0).getTypename());
        // The removed channel is not among the kept ones, so no channel lands in both lists.
        assertFalse(kept.contains(removed.get(0)));
    }

    /** A channel dragged to a new place and then deleted there is the one removed. */
    @Test
    public void channelDeletedAfterADragIsTheDraggedOne() {
        ChannelManagerActivity manager = editChannels();
        RecyclerView list = manager.myListView;
        ((ItemTouchCallBack.ItemTouchListener) list.getAdapter()).onItemMove(1, 3);  // 健康 dragged past 情感 and 财经
        // Laid out again so the holders match the moved order before position 3 is looked up.
        list.layout(0, 0, 1080, 1920);
        // Deleting at position 3, where the drag put the channel, must remove that channel, so the
        // adapter's data moved with the drag.
        click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_modify_channel_delete));
        click(manager.closeView);
        List<ArticleTypeResponse.TypesBean> removed = (ArrayList<ArticleTypeResponse.TypesBean>) shadowOf(manager).getResultIntent().getSerializableExtra("add");
        assertEquals("健康", removed.get(0).getTypename());
    }
}
