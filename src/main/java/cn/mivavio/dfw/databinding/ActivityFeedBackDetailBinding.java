/*
 * Declares the view fields and bindable values for a feedback detail screen: a reply button, three
 * JkImageView images and a reply list, plus title, date and status. A concrete subclass supplies
 * the views from its mapped bindings array and implements the three setters. Each setter stores
 * its value, flags it dirty and asks for a rebind.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.zenreren.libcommon.widget.JkImageView;

public abstract class ActivityFeedBackDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton feedBackInfoReplyBtn;

  @NonNull
  public final JkImageView feedBackInfoUserPrbImage1;

  @NonNull
  public final JkImageView feedBackInfoUserPrbImage2;

  @NonNull
  public final JkImageView feedBackInfoUserPrbImage3;

  @NonNull
  public final RecyclerView feedbackInfoReplyList;

  /**
   * The subclass writes this title to its title TextView during executeBindings.
   */
  @Bindable
  public String title;

  @Bindable
  public String date;

  /**
   * A null status is unboxed as 0 during binding, so it behaves like any status other than 2.
   */
  @Bindable
  public Integer status;

  /**
   * The subclass passes bindings[3] through bindings[7] in exactly this parameter order. If the
   * order changes, each view lands in the wrong field or fails its cast.
   */
  public ActivityFeedBackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, JkImageView image1, JkImageView image2, JkImageView image3,
      RecyclerView replyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackInfoReplyBtn = actionButton;
    this.feedBackInfoUserPrbImage1 = image1;
    this.feedBackInfoUserPrbImage2 = image2;
    this.feedBackInfoUserPrbImage3 = image3;
    this.feedbackInfoReplyList = replyList;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setDate(@Nullable String date);

  public abstract void setStatus(@Nullable Integer status);
}
