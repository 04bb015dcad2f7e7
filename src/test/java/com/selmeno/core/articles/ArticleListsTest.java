/*
 * Exercises the article list screens (type tabs, paged article lists, hot and city lists, shares,
 * collections and uploads) by hosting their fragments under Robolectric against the test backend,
 * signed in by the base class before each test. Screens are driven through their views and
 * SpringView listeners, and await polls while advancing the main looper's clock, since lists load
 * asynchronously and some loads are posted with delays. layout measures the decor view at
 * 1080x1920 so RecyclerViews and pagers create the view holders that tapRow and
 * findViewHolderForAdapterPosition need. Expected row counts follow the backend's seeded articles.
 * Tests that set static MyApplication fields restore them in finally, because those statics
 * outlive a test.
 */
package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.fragment.CollectListFragment;
import com.selmeno.core.fragment.HotListParentFragment;
import com.selmeno.core.fragment.MyUploadFragment;
import com.selmeno.core.fragment.ShareListFragment;
import com.selmeno.core.fragment.UploadFragment;
import com.selmeno.core.fragment.ZFFragment;
import com.selmeno.core.model.event.EventGuideShow;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.model.event.EventClickChannelJump;
import com.selmeno.core.net.request.CollectArtRequest;
import com.selmeno.core.net.request.ShareInfoRequest;
import com.selmeno.core.net.request.UploadArticleRequest;
import com.selmeno.core.ui.content.ArticleFragmentContent;
import com.selmeno.core.ui.zhuanfa.ZhuanFaFragment;
import com.selmeno.core.ui.zhuanfa.channel.ChannelManagerActivity;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppConfig;

public class ArticleListsTest extends ArticleTestBase {

    /**
     * Reads the tab titles from the magic indicator's view tree, so they come back in the order
     * the tabs are laid out.
     */
    private static List<String> tabs(ZhuanFaFragment page) {
        List<String> titles = new ArrayList<>();
        collectTitles(page.requireView().findViewById(R.id.magic_indicator), titles);
        return titles;
    }

    /**
     * Depth-first walk: a ScaleTransitionPagerTitleView counts as one tab and is not searched
     * further; other ViewGroups are descended in child order, and plain views are ignored.
     */
    private static void collectTitles(View view, List<String> titles) {
        if (view instanceof ScaleTransitionPagerTitleView) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTitles(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    /**
     * Hosts the type page and waits until all five seeded types show as tabs, the state the tests
     * below start from.
     */
    private static ZhuanFaFragment openZhuanFa() {
        ZhuanFaFragment page = host(new ZhuanFaFragment());
        await(() -> tabs(page).size() == 5);
        return page;
    }

    /**
     * Among the page's child fragments, the ArticleFragmentContent whose user-visible hint is set
     * is the one the pager shows; null while none is shown yet.
     */
    private static ArticleFragmentContent shownList(ZhuanFaFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ArticleFragmentContent && f.getUserVisibleHint()) return (ArticleFragmentContent) f;
        }
        return null;
    }

    /** The shown list, once (the page laid out) it has its first page of 10 rows. */
    private static ArticleFragmentContent firstPage(ZhuanFaFragment page) {
        // Layout runs inside the poll because the pager creates its list fragment only once laid
        // out, and the rows appear only after that list's request returns; 10 is the first page's
        // size.
        await(() -> { layout(page); return shownList(page) != null && rows(shownList(page), R.id.article_content_list_view) == 10; });
        return shownList(page);
    }

    private static SpringView spring(Fragment list) {
        return list.requireView().findViewById(R.id.spring_refresh_view);
    }

    /** J21: the type tabs, the channel manager's edit coming back, and a jump to a channel. */
    @Test
    public void typeTabsFollowTheChannelManager() {
        ZhuanFaFragment page = openZhuanFa();
        assertEquals(List.of("推荐", "健康", "情感", "财经", "本地"), tabs(page));

        // The share_image button opens the channel manager for a result; the intent is kept so the
        // result can be answered to that same request below.
        click(page.requireView().findViewById(R.id.share_image));
        Intent open = shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent;
        ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class, open).setup().get();
        click(manager.editView);
        // Measured and laid out by hand so the holder at adapter position 1, the second channel,
        // exists with its delete button.
        manager.myListView.measure(0, 0);
        manager.myListView.layout(0, 0, 1080, 1920);
        click(manager.myListView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_modify_channel_delete));
        click(manager.closeView);
        // Hands the manager's result intent back to the page as the answer to its request, as the
        // framework would after the manager finishes.
        shadowOf(page.requireActivity()).receiveResult(open, Activity.RESULT_OK, shadowOf(manager).getResultIntent());

        await(() -> tabs(page).size() == 4);
        assertEquals(List.of("推荐", "情感", "财经", "本地"), tabs(page));
        // The saved types JSON still contains the removed channel's name, so it records more than
        // the tabs now shown.
        assertTrue(AppConfig.getSavedTypesJson().contains("健康"));

        // A jump event for type id 4 selects that type's tab, which after the deletion sits at
        // pager index 2; the page's current type id follows it.
        JkEventBus.get().postEvent(new EventClickChannelJump(4, "财经"));
        await(() -> ((ViewPager) page.requireView().findViewById(R.id.view_pager)).getCurrentItem() == 2);
        assertEquals(4, page.getCurrentTypeId());
    }

    /** J22: first page, load more to the last page, pull down for new items, open a row, change source. */
    @Test
    public void articleListPagesRefreshesAndChangesSource() {
        ZhuanFaFragment page = openZhuanFa();
        ArticleFragmentContent list = firstPage(page);
        await(() -> list.requireView().findViewById(R.id.article_content_upload_tips_layout).getVisibility() == View.VISIBLE);

        // Load more is called on the SpringView listener directly; the second page brings the list
        // to 12 rows.
        spring(list).getListener().onLoadmore();
        await(() -> rows(list, R.id.article_content_list_view) == 12);
        // A further load more past the end must add nothing: the looper runs a second forward and
        // the count stays 12.
        spring(list).getListener().onLoadmore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(12, rows(list, R.id.article_content_list_view));

        // An article added to type 1 after the list loaded; the pull-down refresh must bring it in
        // at the top, so row 0 opens it.
        String fresh = backend.addArticle(1, "刚发布的文章");
        spring(list).getListener().onRefresh();
        await(() -> rows(list, R.id.article_content_list_view) == 13);
        tapRow(list, R.id.article_content_list_view, 0);
        assertOpensDetail(list, fresh);

        // Tapping the change-source view switches the source: it toasts, reloads to the other
        // source's 6 rows, stores the source in AppConfig and renames the first tab.
        View change = list.requireView().findViewById(R.id.article_content_change_art_source_view);
        assertEquals(View.VISIBLE, change.getVisibility());
        click(change);
        await(() -> "已切换到精选".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows(list, R.id.article_content_list_view) == 6);
        assertTrue(AppConfig.getArtSourceInfo().contains("精选"));
        assertEquals("精选", tabs(page).get(0));
    }

    /** J22: the once-a-day guide over a row (tapped: opens it, goes away), back to top, the upload tips' jump. */
    @Test
    public void articleListGuideGoTopAndUploadTips() {
        // These statics switch the guide on and name its mask images; they are set before any
        // screen is hosted and reset in finally, since they outlive the test.
        MyApplication.showArticleListGuide = 1;
        MyApplication.showArticleListGuideMaskTopPic = AppUrl.getHOST() + "/top.png";
        MyApplication.showArticleListGuideMaskBottomPic = AppUrl.getHOST() + "/bottom.png";
        try {
            // ZFFragment holds the type page as its first fragment; the wait covers both its
            // header text and that fragment being added.
            ZFFragment zf = host(new ZFFragment());
            await(() -> zf.listType1Text != null && zf.fragments.get(0).isAdded());
            ZhuanFaFragment page = (ZhuanFaFragment) zf.fragments.get(0);
            ArticleFragmentContent list = firstPage(page);
            ViewGroup decor = (ViewGroup) page.requireActivity().getWindow().getDecorView();
            // The guide is added as the decor view's last child; a class name containing
            // Controller is how the poll tells it from the screen's own views.
            await(() -> { layout(page); return decor.getChildAt(decor.getChildCount() - 1).getClass().getName().contains("Controller"); });
            View guide = decor.getChildAt(decor.getChildCount() - 1);
            layout(page);
            RecyclerView rv = list.requireView().findViewById(R.id.article_content_list_view);
            int y = ((View) guide.findViewById(R.id.guide_image_01).getParent()).getBottom() + 15;  // the lit row, under its tip
            // A single ACTION_UP at that point is the tap the guide reacts to: it starts a type 1
            // article's detail and removes the guide from the decor.
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
            Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
            assertTrue(backend.articleIds(1).contains(opened.getStringExtra("artId")));
            assertNull(guide.getParent());
            JkEventBus.get().postEvent(new EventGuideShow(2));  // once a day: not again today
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // The last decor child is not the guide's class, so the second show event on the same
            // day added nothing.
            assertNotEquals(guide.getClass(), decor.getChildAt(decor.getChildCount() - 1).getClass());

            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            // Scrolled down and laid out so the first visible row is past 0; the go-top view must
            // bring it back to 0 after the next layout.
            rv.scrollToPosition(9);
            layout(page);
            assertTrue(lm.findFirstVisibleItemPosition() > 0);
            click(list.requireView().findViewById(R.id.article_content_go_top));
            layout(page);
            assertEquals(0, lm.findFirstVisibleItemPosition());

            // The upload tips button switches ZFFragment to its sixth fragment, the upload page.
            click(list.requireView().findViewById(R.id.article_content_upload_tips_button));
            await(() -> zf.fragments.get(5).isVisible());
            assertTrue(zf.fragments.get(5) instanceof UploadFragment);
        } finally {
            MyApplication.showArticleListGuide = 0;
            MyApplication.showArticleListGuideMaskTopPic = "";
            MyApplication.showArticleListGuideMaskBottomPic = "";
        }
    }

    /** A failed list request, a change of source that fails, and a type with no articles. */
    @Test
    public void articleListKeepsItsRowsWhenRequestsFail() {
        ZhuanFaFragment page = openZhuanFa();
        ArticleFragmentContent list = firstPage(page);
        // With the first page loaded the backend is stopped, so both the refresh and the source
        // change below fail.
        backend.stop();
        spring(list).getListener().onRefresh();
        click(list.requireView().findViewById(R.id.article_content_change_art_source_view));
        // String.valueOf turns a missing toast, returned as null, into text, so startsWith does
        // not throw while waiting.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("切换文章源失败"));
        // After both failures the list still has its 10 rows and no source was stored.
        assertEquals(10, rows(list, R.id.article_content_list_view));
        assertTrue(AppConfig.getArtSourceInfo().isEmpty());
    }

    /** A list whose view is made again shows its progress bar, and a load more adds its rows once. */
    @Test
    public void articleListViewMadeAgainLoadsOnce() {
        // Hosted on its own for type 1 with no pager, so the visible hint is set by hand to start
        // the load.
        ArticleFragmentContent list = host(ArticleFragmentContent.Companion.newInstance(1, 0, ""));
        list.setUserVisibleHint(true);
        await(() -> rows(list, R.id.article_content_list_view) == 10);
        // Detach then attach destroys and recreates the fragment's view while the fragment and its
        // data stay; the new view starts with the progress bar shown.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
        View progress = list.requireView().findViewById(R.id.article_content_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Setting the hint again loads into the new view; the count must end at 10, not 20, so the
        // old rows were not added a second time.
        list.setUserVisibleHint(true);
        await(() -> progress.getVisibility() == View.GONE && rows(list, R.id.article_content_list_view) == 10);
        spring(list).getListener().onLoadmore();
        // Waiting for at least 12 and then asserting exactly 12 catches a second page added twice.
        await(() -> rows(list, R.id.article_content_list_view) >= 12);
        assertEquals(12, rows(list, R.id.article_content_list_view));
    }

    @Test
    public void emptyTypeShowsNoRowsButTheUploadTips() {
        // A new type 9 that has no articles on the backend.
        backend.addType(9, "空分类", "空分类");
        ArticleFragmentContent list = host(ArticleFragmentContent.Companion.newInstance(9, 0, ""));
        list.setUserVisibleHint(true);
        // Even with zero rows the upload tips appear, while the change-source view stays hidden.
        await(() -> list.requireView().findViewById(R.id.article_content_upload_tips_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list, R.id.article_content_list_view));
        assertEquals(View.GONE, list.requireView().findViewById(R.id.article_content_change_art_source_view).getVisibility());
        assertTrue(((TextView) list.requireView().findViewById(R.id.article_content_upload_tips_desc_text)).getText().toString().contains("3"));
    }

    /** J23: the national hot list, then the city list for the located city. */
    @Test
    public void hotListAndCityHotList() {
        // The located city is given through static fields set before the fragment is hosted, and
        // put back in finally because they outlive the test.
        MyApplication.mCityTypeId = 801;
        MyApplication.mCityTypeName = "本地";
        try {
            HotListParentFragment parent = host(new HotListParentFragment());
            // mShowFragment is the list being shown; at first it is the national list, and 10 rows
            // mean its first page came back.
            await(() -> parent.mShowFragment != null && parent.mShowFragment.getView() != null
                    && rows(parent.mShowFragment, R.id.rv_list) == 10);
            TextView header = parent.mShowFragment.requireView().findViewById(R.id.tv_headerText);
            assertEquals("按全站分享热度排序，分享热门文章收益更高", header.getText().toString());
            List<String> cityIds = backend.articleIds(801);

            // Tapping the city label swaps mShowFragment for the city list, whose row count must
            // equal all of the backend's type 801 articles.
            click(parent.mCityText);
            await(() -> parent.mShowFragment.getView() != null && rows(parent.mShowFragment, R.id.rv_list) == cityIds.size());
            tapRow(parent.mShowFragment, R.id.rv_list, 0);
            Intent next = shadowOf(parent.requireActivity()).getNextStartedActivity();
            assertTrue(cityIds.contains(next.getStringExtra("artId")));
        } finally {
            MyApplication.mCityTypeId = -1;
            MyApplication.mCityTypeName = "";
        }
    }

    /** Shares the article to a friend, as a row's share does. */
    private static void share(String artId) {
        // Posted straight to the share endpoint, so the share list below has entries without going
        // through the share UI.
        ShareInfoRequest share = new ShareInfoRequest();
        share.setShareArtId(artId);
        share.setShareType("article");
        share.setShareTarget("timegroup");
        share.setShareExtra("");
        post("/share/info", share, null);
    }

    /** J24: my shares with date and counts; a row whose article was withdrawn only toasts its text. */
    @Test
    public void shareListShowsMySharesAndItsRules() {
        // Two type 2 articles are shared, then the first gets upload status 2, the withdrawn state
        // this test checks.
        List<String> ids = backend.articleIds(2);
        ids.subList(0, 2).forEach(ArticleListsTest::share);
        backend.setUploadStatus(ids.get(0), 2);

        ShareListFragment shares = host(new ShareListFragment());
        await(() -> rows(shares, R.id.rv_list) == 3);  // the header and two shares
        layout(shares);
        // Position 0 is the header, so position 1 is the newest share, the second article shared.
        View newest = ((androidx.recyclerview.widget.RecyclerView) shares.requireView().findViewById(R.id.rv_list))
                .findViewHolderForAdapterPosition(1).itemView;
        assertEquals("阅读0次", ((TextView) newest.findViewById(R.id.tv_watchCount)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.tv_shareDate)).getText().length() > 0);

        tapRow(shares, R.id.rv_list, 1);
        assertOpensDetail(shares, ids.get(1));
        // Row 2 is the withdrawn article: tapping it starts nothing, and its share button only
        // toasts.
        tapRow(shares, R.id.rv_list, 2);
        assertNull(shadowOf(shares.requireActivity()).getNextStartedActivity());
        click(((androidx.recyclerview.widget.RecyclerView) shares.requireView().findViewById(R.id.rv_list))
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_share));
        assertEquals("分享给好友", ShadowToast.getTextOfLatestToast());
    }

    /** A load more that fails is asked for again by the next one, so no page is skipped. */
    @Test
    public void shareListRetriesAFailedPage() {
        // All 18 type 1 articles are shared, so the list needs a second page.
        backend.articleIds(1).forEach(ArticleListsTest::share);
        ShareListFragment shares = host(new ShareListFragment());
        await(() -> rows(shares, R.id.rv_list) == 11);  // the header and the first 10 of 18
        // The port is kept so the backend can be started again at the same URL the app uses.
        int port = java.net.URI.create(backend.url()).getPort();
        backend.stop();
        shares.springView.getListener().onLoadmore();
        // pageNo is 1 after the failed load more, so the next one asks for the same next page and
        // its 8 rows arrive: 19 with the header.
        await(() -> shares.pageNo == 1);
        backend.start(port);
        shares.springView.getListener().onLoadmore();
        await(() -> rows(shares, R.id.rv_list) == 19);
    }

    /** J25: collected articles; an empty collection shows the empty image. */
    @Test
    public void collectListShowsCollectedArticles() {
        // With nothing collected the list toasts its no-more text and shows the empty image.
        CollectListFragment empty = host(new CollectListFragment());
        await(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, empty.requireView().findViewById(R.id.iv_empty).getVisibility());

        String id = backend.articleIds(3).get(0);
        CollectArtRequest store = new CollectArtRequest();
        store.setArtId(id);
        store.setStore(0);  // the state the app holds: not collected yet
        post("/article/store", store, null);
        CollectListFragment collected = host(new CollectListFragment());
        await(() -> rows(collected, R.id.rv_list) == 1);
        tapRow(collected, R.id.rv_list, 0);
        assertOpensDetail(collected, id);
    }

    /** J29: my uploads; approved ones open, the others toast their review state. */
    @Test
    public void myUploadsOpenApprovedOnesOnly() {
        // Three article links are uploaded; the backend lists them under the signed-in user's id.
        for (String tail : new String[]{"one111", "two222", "three333"}) {
            post("/article/upload", new UploadArticleRequest("https://mp.weixin.qq.com/s/" + tail), null);
        }
        List<String> ups = backend.uploadsOf(userId);
        // Status 1 marks the first upload approved and 2 the second failed; the third keeps its
        // first status, which toasts as under review.
        backend.setUploadStatus(ups.get(0), 1);
        backend.setUploadStatus(ups.get(1), 2);

        MyUploadFragment mine = host(new MyUploadFragment());
        await(() -> rows(mine, R.id.fragment_my_upload_list_view) == 3);
        // The list's order may differ from the upload order, so each upload's row is found by its
        // article id in the fragment's own list.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) shown.add(mine.articles.get(i).getArtId());
        tapRow(mine, R.id.fragment_my_upload_list_view, shown.indexOf(ups.get(0)));
        assertOpensDetail(mine, ups.get(0));
        tapRow(mine, R.id.fragment_my_upload_list_view, shown.indexOf(ups.get(1)));
        assertEquals("文章审核失败", ShadowToast.getTextOfLatestToast());
        tapRow(mine, R.id.fragment_my_upload_list_view, shown.indexOf(ups.get(2)));
        assertEquals("文章正在审核中...", ShadowToast.getTextOfLatestToast());
    }
}
