/*
 * Touch callback for ItemTouchHelper that lets a RecyclerView's rows be dragged and, in list
 * layouts, swiped, passing each move and swipe to an ItemTouchListener that changes the data.
 * Long-press dragging is turned off, so a drag starts only when code calls
 * ItemTouchHelper.startDrag; the listener must be set before any move or swipe reaches onMove or
 * onSwiped.
 */
package com.selmeno.core.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenreren.libcommon.utils.JkLogUtils;

public class ItemTouchCallBack extends ItemTouchHelper.Callback{
    public ItemTouchListener listener;

    public void setListener(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        JkLogUtils.i("ItemTouchCallBack", "clearView");
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        JkLogUtils.i("ItemTouchCallBack", "getMovementFlags");

        // Grid and staggered grid layouts allow dragging in all four directions and no swipe; any
        // other layout allows dragging up and down and swiping right.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.UP;
            return makeMovementFlags(dragFlag, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        JkLogUtils.i("ItemTouchCallBack", "onMove");

        // getAdapterPosition can return RecyclerView.NO_POSITION, which is passed on to the
        // listener unchanged.
        final int fromPosition = viewHolder.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();

        listener.onItemMove(fromPosition,toPosition);
        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // new spot; the listener has to move the item in the adapter data for the rows to match.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        JkLogUtils.i("ItemTouchCallBack","onSelectedChanged actionState = "+actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        JkLogUtils.i("ItemTouchCallBack","onSwiped");
        final int adapterPosition = viewHolder.getAdapterPosition();
        // ItemTouchHelper does not remove the swiped row itself; the listener must remove the item
        // at this position.
        listener.onItemDismiss(adapterPosition);
    }

    public interface ItemTouchListener{
        void onItemMove(int fromPos,int toPos);
        void onItemDismiss(int pos);
    }
}
