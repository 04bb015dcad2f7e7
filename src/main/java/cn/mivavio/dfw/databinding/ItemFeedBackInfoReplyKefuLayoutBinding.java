/*
 * Exposes the two text views of a support reply row and the two strings shown in them. The string
 * fields are public and @Bindable, while their setters are left to the subclass, which stores each
 * value and flags only the matching view for the next bind.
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
 * A reply from support: its text and date.
 */
public abstract class ItemFeedBackInfoReplyKefuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemKfReplyData;

  @NonNull
  public final TextView itemKfReplyDate;

  @Bindable
  public String kf_reply_data;

  @Bindable
  public String kf_reply_date;

  public ItemFeedBackInfoReplyKefuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemKfReplyData, TextView itemKfReplyDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemKfReplyData = itemKfReplyData;
    this.itemKfReplyDate = itemKfReplyDate;
  }

  /**
   * In the subclass each of these setters has its own dirty bit, so setting the text does not
   * rewrite the date, and the other way round.
   */
  public abstract void setKf_reply_data(@Nullable String kf_reply_data);

  public abstract void setKf_reply_date(@Nullable String kf_reply_date);

  @NonNull
  public static ItemFeedBackInfoReplyKefuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.item_feed_back_info_reply_kefu_layout with the default binding component
    // and casts the result to this type.
    return (ItemFeedBackInfoReplyKefuLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_back_info_reply_kefu_layout,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
