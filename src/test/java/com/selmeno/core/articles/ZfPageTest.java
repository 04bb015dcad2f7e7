package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selmeno.core.fragment.MyUploadFragment;
import com.selmeno.core.fragment.UploadFragment;
import com.selmeno.core.fragment.ZFFragment;
import com.selmeno.core.model.event.EventChooseZfTab;
import com.selmeno.core.ui.zhuanfa.ZhuanFaFragment;
import com.zenreren.libcommon.utils.JkEventBus;

import org.junit.Test;

public class ZfPageTest extends ArticleTestBase {

    /** J20: the scene tabs named from /scene/list, the rules icon and dialog, a tab chosen by event. */
    @Test
    public void zfPageShowsItsSceneTabs() {
        backend.setNewUserRules("<p>新用户规则</p>");
        ZFFragment zf = host(new ZFFragment());
        await(() -> zf.listType1Text != null && zf.fragments.get(0).isAdded());
        assertEquals("文章", zf.listType1Text.getText().toString());
        assertEquals("我的上传", zf.listType5Text.getText().toString());
        assertEquals("上传文章", zf.listType6Text.getText().toString());
        assertEquals(View.INVISIBLE, zf.listType7Layout.getVisibility());
        assertTrue(zf.fragments.get(0) instanceof ZhuanFaFragment);

        await(() -> zf.newUserRulesView.getVisibility() == View.VISIBLE);
        click(zf.newUserRulesView);
        await(() -> zf.getChildFragmentManager().findFragmentByTag("newUserRuleDialog") != null);

        click(zf.listType5Layout);
        await(() -> zf.fragments.get(4).isVisible());
        assertTrue(zf.fragments.get(4) instanceof MyUploadFragment);

        JkEventBus.get().postEvent(new EventChooseZfTab(6));
        await(() -> zf.fragments.get(5).isVisible());
        assertTrue(zf.fragments.get(5) instanceof UploadFragment);
        assertTrue(!zf.fragments.get(4).isVisible());
    }
}
