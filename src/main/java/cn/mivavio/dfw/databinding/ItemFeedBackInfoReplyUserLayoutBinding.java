/*
 * Exposes the two text views of a user reply row and the two strings bound to them. Both strings
 * are public @Bindable fields, and their setters are implemented by the subclass, which stores
 * each value and marks only its own view for rewriting at the next bind.
 */
package cn.mivavio.dfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmeno.core.R;

/**
 * A reply from the user: its text and date.
 */
public abstract class ItemFeedBackInfoReplyUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemUserReplyData;

  @NonNull
  public final TextView itemUserReplyDate;

  @Bindable
  public String feed_back_user_reply_data;

  @Bindable
  public String feed_back_user_reply_date;

  public ItemFeedBackInfoReplyUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemUserReplyData, TextView itemUserReplyDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemUserReplyData = itemUserReplyData;
    this.itemUserReplyDate = itemUserReplyDate;
  }

  /**
   * The subclass gives this setter dirty bit 0x1 and the date setter 0x2, so each one refreshes
   * only its own view.
   */
  public abstract void setFeed_back_user_reply_data(@Nullable String feed_back_user_reply_data);

  public abstract void setFeed_back_user_reply_date(@Nullable String feed_back_user_reply_date);

  @NonNull
  public static ItemFeedBackInfoReplyUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.item_feed_back_info_reply_user_layout with the default binding component
    // and casts the result to this type.
    return (ItemFeedBackInfoReplyUserLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_back_info_reply_user_layout,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
