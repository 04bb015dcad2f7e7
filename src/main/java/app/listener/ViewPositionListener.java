/*
 * Callback reporting a selected view together with its position.
 */
package app.listener;

import android.view.View;

public interface ViewPositionListener {


    void onItemSelected(View view, int position);
}
