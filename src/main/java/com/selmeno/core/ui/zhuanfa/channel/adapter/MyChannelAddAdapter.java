/*
 * Shows a list of ChannelBean entries as text items, one per list element, labelled with each
 * entry's type name. The list given to the constructor is stored by reference, so the item count
 * and labels follow whatever that list holds when rows are bound. A tap on an item's text goes to
 * the ItemTouchListener set through setListener, as onItemLongClick with the holder, the tapped
 * view and the bound position. If no listener is set, taps do nothing.
 */
package com.selmeno.core.ui.zhuanfa.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.core.R;
import com.selmeno.core.model.ChannelBean;

import app.listener.ItemTouchListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * @description: 首页频道 下面更多频道
 */
public final class MyChannelAddAdapter
    extends RecyclerView.Adapter<MyChannelAddAdapter.MyChannelAddHolder> {
  public LayoutInflater inflater;
  public List<ChannelBean> channelList;

  /**
   * Stays null until setListener is called; the click handler checks for that before calling it.
   */
  public ItemTouchListener listener;

  public MyChannelAddAdapter(Context context, List<ChannelBean> list) {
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
    return channelList.size();
  }

  @Override
  public void onBindViewHolder(final MyChannelAddHolder holder, final int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    holder.getChannelAddText().setText(channelList.get(position).getTypeBean().getTypename());

    holder.getChannelAddText().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Read into a local once, so the null check and the call use the same listener even if
        // setListener runs in between.
        ItemTouchListener lis = listener;
        if (lis != null) {
          // The position passed is the one captured when this row was bound, not re-read from the
          // holder at click time.
          lis.onItemLongClick(holder, v, position);
        }
      }
    });
  }

  @Override
  public MyChannelAddHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View itemView = inflater.inflate(R.layout.item_channel_modify_add_layout, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(itemView,
        "mInflater.inflate(\n     \u2026      false\n            )");
    return new MyChannelAddHolder(itemView);
  }

  public final class MyChannelAddHolder extends RecyclerView.ViewHolder {
    public TextView channelAddText;

    /**
     * Throws if the field is null; the constructor assigns it from a lookup that Intrinsics has
     * already checked is non-null.
     */
    public final TextView getChannelAddText() {
      TextView channelText = channelAddText;
      if (channelText == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mChannelAddText");
      }

      return channelText;
    }

    public MyChannelAddHolder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
      View findViewById = view.findViewById(R.id.item_modify_channel_add_text);
      Intrinsics.checkExpressionValueIsNotNull(findViewById,
          "view.findViewById(R.id.i\u2026_modify_channel_add_text)");
      this.channelAddText = (TextView) findViewById;
    }
  }
}
