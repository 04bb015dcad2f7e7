/*
 * Adapter for the editable channel list: it binds ChannelBean entries to a text label and a delete
 * icon. It implements ItemTouchCallBack.ItemTouchListener, so drag and swipe gestures reorder or
 * remove entries directly in the list given to the constructor. Row 0 is styled apart: its close
 * flag is cleared on each bind, which keeps its delete icon hidden, and it gets a red label with a
 * different background. Taps on the label or the delete icon reach the outside ItemTouchListener
 * as onItemLongClick, and a long press on the label reaches it as onItemClick, each with the
 * holder's current adapter position.
 */
package com.selmeno.core.ui.zhuanfa.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.core.R;
import com.selmeno.core.callback.ItemTouchCallBack;
import com.selmeno.core.model.ChannelBean;

import app.listener.ItemTouchListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

/**
 * @description: 首页频道 可编辑的频道
 */
public final class MyChannelListAdapter extends RecyclerView.Adapter<MyChannelListAdapter.MChannelListHolder>
 implements ItemTouchCallBack.ItemTouchListener {

  public LayoutInflater inflater;
  public List<ChannelBean> channelList;
  public ItemTouchListener listener;

  public MyChannelListAdapter(Context context, List<ChannelBean> list) {
    super();
    inflater = LayoutInflater.from(context);
    channelList = list;
  }

  public final void setListener(ItemTouchListener listener) {
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return this.channelList.size();
  }

  @Override
  public void onItemDismiss(int position) {
    // Removes from the shared list before notifying, so the RecyclerView sees a count that already
    // matches; position must be a valid index or remove throws.
    channelList.remove(position);
    this.notifyItemRemoved(position);
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition) {
    // Moves the item by adjacent swaps, which shifts every item in between by one; moving down,
    // e.g. from 1 to 3, does swap(1,2) then swap(2,3), so the item ends at 3.
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; ++i) {
        Collections.swap(channelList, i, i + 1);
      }
    } else if (fromPosition >= toPosition + 1) {
      // Moving up, e.g. from 4 to 1: swap(4,3), then the loop swaps (3,2) and (2,1) and stops once
      // j reaches 2. Equal positions skip both branches, but notifyItemMoved still runs.
      int j = fromPosition;

      Collections.swap(channelList, j, j - 1);
      while (j != toPosition + 1) {
        --j;
        Collections.swap(channelList, j, j - 1);
      }
    }

    notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public void onBindViewHolder(final MChannelListHolder holder,  final int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    holder.getChannelText().setText(channelList.get(position).getTypeBean().getTypename());
    // Overwrites the bean's flag so that the visibility check below hides the delete icon for the
    // first row.
    if (position == 0) {
      channelList.get(position).setShowClose(false);
      holder.getChannelDelete().setVisibility(View.GONE);
      holder.getChannelText().setTextColor(Color.parseColor("#FA464F"));
      holder.getChannelText().setBackgroundResource(R.drawable.drawable_modify_channel_no_bg_shape);
    }else{
      // Other rows reset colour and background because holders are reused; a holder last bound as
      // row 0 would otherwise keep the red style.
      holder.getChannelText().setTextColor(Color.parseColor("#666666"));
      holder.getChannelText().setBackgroundResource(R.drawable.drawable_modify_channel_bg_shape);
    }

    // Delete icon visibility follows the bean's showClose flag, which for row 0 was just forced
    // off.
    if (channelList.get(position).isShowClose()){
      holder.getChannelDelete().setVisibility(View.VISIBLE);
    }else {
      holder.getChannelDelete().setVisibility(View.GONE);
    }

    holder.getChannelText().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ItemTouchListener lis = listener;
        if (lis != null) {
          // getAdapterPosition is read at click time, so the position reflects moves or removals
          // made after this bind.
          lis.onItemLongClick(holder, v, holder.getAdapterPosition());
        }
      }
    });

    holder.getChannelDelete().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ItemTouchListener lis = listener;
        if (lis != null) {
          lis.onItemLongClick(holder, v, holder.getAdapterPosition());
        }
      }
    });

    holder.getChannelText().setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        ItemTouchListener lis = listener;
        if (lis != null) {
          lis.onItemClick(holder, v, holder.getAdapterPosition());
        }

        // Returning true consumes the long press, so the label's click listener does not also fire
        // for the same gesture.
        return true;
      }
    });
  }

  @Override
  public MChannelListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View itemView = inflater.inflate(R.layout.item_channel_modify_my_layout, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(itemView,
        "mInflater.inflate(\n     \u2026      false\n            )");
    return new MChannelListHolder(itemView);
  }

  public final class MChannelListHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public TextView channelText;
    public ImageView channelDelete;

    public final TextView getChannelText() {
      TextView channelText = this.channelText;
      if (channelText == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mChannelText");
      }

      return channelText;
    }

    public final ImageView getChannelDelete() {
      ImageView channelDelete = this.channelDelete;
      if (channelDelete == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mChannelDelete");
      }

      return channelDelete;
    }

    public MChannelListHolder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
      rootView = view;
      View findViewById = view.findViewById(R.id.item_modify_channel_text);
      Intrinsics.checkExpressionValueIsNotNull(findViewById,
          "view.findViewById(cn.zfz\u2026item_modify_channel_text)");
      this.channelText = ((TextView)findViewById);
      View findViewById2 = view.findViewById(R.id.item_modify_channel_delete);
      Intrinsics.checkExpressionValueIsNotNull(findViewById2,
          "view.findViewById(cn.zfz\u2026em_modify_channel_delete)");
      this.channelDelete = ((ImageView)findViewById2);
    }
  }
}
