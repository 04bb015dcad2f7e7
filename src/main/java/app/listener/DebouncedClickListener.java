/*
 * Drops clicks arriving within two seconds of the last accepted click.
 */
package app.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DELAY_TIME = 2000;//多次点击的间隔时间限制
    public long lastClickTime = 0;//上次点击的时间

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last accepted at 5000 ms, a click at 6500 is dropped and one at 7000 passes;
        // the initial 0 lets the first click through.
        if (currentTimeMillis - lastClickTime >= DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);

}
