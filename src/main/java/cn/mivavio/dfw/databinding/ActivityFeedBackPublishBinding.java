/*
 * Declares the view fields for a feedback publish screen: a category row, an edit box with a
 * counter, an image counter, three image and add-image pairs, a commit button and a tips text.
 * There are no bindable variables. The concrete subclass supplies each view from its mapped
 * bindings array through the constructor. Screen code then reads and writes these views directly.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenreren.libcommon.widget.JkImageView;

public abstract class ActivityFeedBackPublishBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedBackPublishCategoryContent;

  @NonNull
  public final LinearLayout feedBackPublishCategoryLayout;

  @NonNull
  public final MaterialButton feedBackPublishCommitBtn;

  @NonNull
  public final TextView feedBackPublishContentNum;

  @NonNull
  public final EditText feedBackPublishEditContent;

  @NonNull
  public final TextView feedBackPublishImageNum;

  @NonNull
  public final TextView feedBackPublishTipsText;

  /**
   * The add-image and image views form pairs by number. The subclass fills each pair from
   * neighbouring slots, for example image01 from slot 6 and addImage01 from slot 7.
   */
  @NonNull
  public final JkImageView feedPublishAddImage01;

  @NonNull
  public final JkImageView feedPublishAddImage02;

  @NonNull
  public final JkImageView feedPublishAddImage03;

  @NonNull
  public final JkImageView feedPublishImage01;

  @NonNull
  public final JkImageView feedPublishImage02;

  @NonNull
  public final JkImageView feedPublishImage03;

  /**
   * The parameter order does not follow slot order: categoryContent is slot 2 but comes before
   * categoryLayout at slot 1. Callers must keep to this signature, not to the layout order.
   */
  public ActivityFeedBackPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView categoryContent, LinearLayout categoryLayout,
      MaterialButton commitButton, TextView contentNum, EditText editContent, TextView imageNum,
      TextView tipsText, JkImageView addImage01, JkImageView addImage02, JkImageView addImage03,
      JkImageView image01, JkImageView image02, JkImageView image03) {
    // Passing the local field count to the superclass sizes its observable-field tracking. The
    // subclass passes 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackPublishCategoryContent = categoryContent;
    this.feedBackPublishCategoryLayout = categoryLayout;
    this.feedBackPublishCommitBtn = commitButton;
    this.feedBackPublishContentNum = contentNum;
    this.feedBackPublishEditContent = editContent;
    this.feedBackPublishImageNum = imageNum;
    this.feedBackPublishTipsText = tipsText;
    this.feedPublishAddImage01 = addImage01;
    this.feedPublishAddImage02 = addImage02;
    this.feedPublishAddImage03 = addImage03;
    this.feedPublishImage01 = image01;
    this.feedPublishImage02 = image02;
    this.feedPublishImage03 = image03;
  }
}
