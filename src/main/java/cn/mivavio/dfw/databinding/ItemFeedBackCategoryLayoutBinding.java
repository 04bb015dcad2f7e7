/*
 * Binds one feedback category row: a check box, a title and the row layout, all passed once to the
 * constructor, plus the FeedbackCategoryBean shown in them. The bean field is public and has no
 * getter here, so callers read it directly. setMCategoryBean is left to the subclass, which stores
 * the bean and schedules a rebind.
 */
package cn.mivavio.dfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmeno.core.R;
import com.selmeno.core.model.FeedbackCategoryBean;

/**
 * One feedback category row: its title and a check mark showing whether it is selected.
 */
public abstract class ItemFeedBackCategoryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox itemFeedBackCategoryCheck;

  @NonNull
  public final TextView itemFeedBackCategoryTitle;

  @NonNull
  public final LinearLayout itemLayout;

  @Bindable
  public FeedbackCategoryBean mCategoryBean;

  public ItemFeedBackCategoryLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox itemFeedBackCategoryCheck,
      TextView itemFeedBackCategoryTitle, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFeedBackCategoryCheck = itemFeedBackCategoryCheck;
    this.itemFeedBackCategoryTitle = itemFeedBackCategoryTitle;
    this.itemLayout = itemLayout;
  }

  /**
   * Matched in the subclass's setVariable by variable id BR.mCategoryBean, and it sets dirty bit
   * 0x1 there.
   */
  public abstract void setMCategoryBean(@Nullable FeedbackCategoryBean mCategoryBean);

  @NonNull
  public static ItemFeedBackCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.item_feed_back_category_layout with the default binding component and
    // casts the result to this type.
    return (ItemFeedBackCategoryLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_feed_back_category_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
