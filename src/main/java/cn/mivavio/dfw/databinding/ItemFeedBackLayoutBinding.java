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
 * One feedback thread in the list: its text, date and status.
 */
public abstract class ItemFeedBackLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemFeedBackLayout;

  @NonNull
  public final TextView itemFeedBackDesc;

  @NonNull
  public final TextView itemFeedBackDate;

  @NonNull
  public final TextView itemFeedBackStatus;

  @Bindable
  public String feedback_desc;

  @Bindable
  public String feedback_date;

  @Bindable
  public String feedback_status;

  public ItemFeedBackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemFeedBackLayout, TextView itemFeedBackDesc, TextView itemFeedBackDate, TextView itemFeedBackStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFeedBackLayout = itemFeedBackLayout;
    this.itemFeedBackDesc = itemFeedBackDesc;
    this.itemFeedBackDate = itemFeedBackDate;
    this.itemFeedBackStatus = itemFeedBackStatus;
  }

  public abstract void setFeedback_desc(@Nullable String feedback_desc);

  public abstract void setFeedback_date(@Nullable String feedback_date);

  public abstract void setFeedback_status(@Nullable String feedback_status);

  @NonNull
  public static ItemFeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ItemFeedBackLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_back_layout,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
