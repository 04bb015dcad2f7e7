/*
 * Callback for taps and long presses on a RecyclerView item, passing its holder, the touched view
 * and the position.
 */
package app.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener {

    void onItemClick(RecyclerView.ViewHolder viewHolder, View touchView, int position);


    void onItemLongClick(RecyclerView.ViewHolder viewHolder, View touchView, int position);
}
