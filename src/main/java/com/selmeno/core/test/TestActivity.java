/*
 * Test screen that only supplies its layout id to BaseActivity and does no further setup after
 * creation.
 */
package com.selmeno.core.test;

import android.os.Bundle;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;

/**
 * <pre>
 *     desc   : 测试页面
 * </pre>
 */
public final class TestActivity extends BaseActivity {
    @Override
    public int onLayoutView() {
        return R.layout.activity_test;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

    }
}
