package com.selmeno.core.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.core.BackendTestBase;

import org.junit.Before;

/** Signs the device in (the start's /login/token) before each test, and helpers for the hosted screens. */
public abstract class ArticleTestBase extends BackendTestBase {

    protected String userId;

    /** Like waitFor, but lets the main looper's clock run on, so delayed posts (lazy loads) run too. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
            return condition.getAsBoolean();
        });
    }

    @Before
    public void signIn() {
        // The stand-in preferences outlive a test: start without cached types or sources.
        app.helper.AppConfig.setCachedTypesJson("");
        app.helper.AppConfig.setSavedTypesJson("");
        app.helper.AppConfig.setArtSourceInfo("");
        userId = login().getUserid();
    }

    protected static void click(View view) {
        view.performClick();
    }

    /** Lays the screen out as a frame would, so pagers and lists create their pages and rows. */
    protected static void layout(Fragment fragment) {
        View root = fragment.requireActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the row at an adapter position, as a finger on the laid-out list would. */
    protected static void tapRow(Fragment fragment, int listId, int position) {
        layout(fragment);
        RecyclerView list = fragment.requireView().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen started is the article's detail page, for this article. */
    protected static void assertOpensDetail(Fragment fragment, String artId) {
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals("com.selmeno.core.ui.web.WebDetailActivity", next.getComponent().getClassName());
        assertEquals(artId, next.getStringExtra("artId"));
        assertTrue(next.getStringExtra("ctxData").startsWith("art:" + artId + ":"));
        assertTrue(next.hasExtra("artTypeId") && next.hasExtra("artClassify") && next.hasExtra("requestId"));
    }

    /** The number of rows a list screen's RecyclerView shows. */
    protected static int rows(Fragment fragment, int listId) {
        RecyclerView list = fragment.requireView().findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
