/*
 * Checks the forwarding page fragment, which keeps one child page per tab in its fragments list
 * and shows the page of the chosen tab. The first test covers the tab names from the scene list,
 * the rules icon and its dialog, a tab tap, and a tab chosen through the event bus. The second
 * detaches and re-attaches the fragment, then recreates its screen, and checks that the views are
 * bound again and that no tab gains a second page.
 */
package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selmeno.core.R;
import com.selmeno.core.fragment.MyUploadFragment;
import com.selmeno.core.fragment.UploadFragment;
import com.selmeno.core.fragment.ZFFragment;
import com.selmeno.core.model.event.EventChooseZfTab;
import com.selmeno.core.ui.zhuanfa.ZhuanFaFragment;
import com.zenreren.libcommon.utils.JkEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ZfPageTest extends ArticleTestBase {

    /** J20: the scene tabs named from /scene/list, the rules icon and dialog, a tab chosen by event. */
    @Test
    public void zfPageShowsItsSceneTabs() {
        // The rules HTML is set before the page is hosted, so the rules icon has content once its
        // request answers.
        backend.setNewUserRules("<p>新用户规则</p>");
        ZFFragment zf = host(new ZFFragment());
        // Both the tab texts and the first page depend on the scene list loading, so the test
        // waits for the texts to be bound and page 0 to be added.
        await(() -> zf.listType1Text != null && zf.fragments.get(0).isAdded());
        assertEquals("文章", zf.listType1Text.getText().toString());
        assertEquals("我的上传", zf.listType5Text.getText().toString());
        assertEquals("上传文章", zf.listType6Text.getText().toString());
        // With the scene list the backend returns, the seventh tab is INVISIBLE rather than GONE,
        // so it still keeps its space in the tab row.
        assertEquals(View.INVISIBLE, zf.listType7Layout.getVisibility());
        assertTrue(zf.fragments.get(0) instanceof ZhuanFaFragment);

        await(() -> zf.newUserRulesView.getVisibility() == View.VISIBLE);
        click(zf.newUserRulesView);
        await(() -> zf.getChildFragmentManager().findFragmentByTag("newUserRuleDialog") != null);

        click(zf.listType5Layout);
        // Tab layouts are numbered from 1 and pages from 0, so tab 5 shows the page at index 4.
        await(() -> zf.fragments.get(4).isVisible());
        assertTrue(zf.fragments.get(4) instanceof MyUploadFragment);

        // The event carries the tab number, so 6 selects the upload page at index 5, and the page
        // shown before, at index 4, must no longer be visible.
        JkEventBus.get().postEvent(new EventChooseZfTab(6));
        await(() -> zf.fragments.get(5).isVisible());
        assertTrue(zf.fragments.get(5) instanceof UploadFragment);
        assertTrue(!zf.fragments.get(4).isVisible());
    }

    /** Its view made again, or its screen recreated with the pages restored, the page keeps one page a tab. */
    @Test
    public void zfPageMadeAgainKeepsOnePageATab() {
        // A bare FragmentActivity lets the test add the fragment under its own tag and find it
        // again after recreate.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZFFragment(), "zf").commitNow();
            ZFFragment zf = (ZFFragment) screen.get().getSupportFragmentManager().findFragmentByTag("zf");
            await(() -> zf.listType1Text != null && zf.fragments.get(0).isAdded());
            // Detach followed by attach destroys and rebuilds the fragment's view while the
            // fragment itself stays, so the pages list must still hold exactly seven entries.
            zf.getParentFragmentManager().beginTransaction().detach(zf).commitNow();
            zf.getParentFragmentManager().beginTransaction().attach(zf).commitNow();
            assertEquals(7, zf.fragments.size());
            // The layout field must point at the view built after the attach; if it still held the
            // old view, the click below would go to a view no longer shown.
            await(() -> zf.listType5Layout == zf.requireView().findViewById(R.id.rl_listType5));  // bound again
            click(zf.listType5Layout);
            await(() -> zf.fragments.get(4).isVisible());

            // Recreate restores the child pages from saved state; a single ZhuanFaFragment among
            // the children shows that the restored page was reused instead of a second one being
            // added.
            screen.recreate();
            ZFFragment again = (ZFFragment) screen.get().getSupportFragmentManager().findFragmentByTag("zf");
            await(() -> again.listType1Text != null && again.fragments.get(0).isVisible());
            assertEquals(1, again.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ZhuanFaFragment).count());
            assertTrue(again.fragments.get(4).isHidden());
        } finally {
            // Closing the controller in finally tears the screen down even when an assertion
            // fails.
            screen.close();
        }
    }
}
