package cn.mivavio.dfw.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenreren.libcommon.widget.JkImageView;

/**
 * Holds the publish form's views: category picker, content editor and its counter, three image
 * slots each with an add-image view, commit button and tips text. It declares no bindable
 * variables.
 */
public abstract class ActivityFeedBackPublishBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryContent;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final MaterialButton commitButton;

  @NonNull
  public final TextView contentNum;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView imageNum;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final JkImageView addImage01;

  @NonNull
  public final JkImageView addImage02;

  @NonNull
  public final JkImageView addImage03;

  @NonNull
  public final JkImageView image01;

  @NonNull
  public final JkImageView image02;

  @NonNull
  public final JkImageView image03;

  /**
   * The parameter order is fixed. The subclass passes array slots in exactly this order, so
   * reordering here means reordering its casts.
   */
  public ActivityFeedBackPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView categoryContent, LinearLayout categoryLayout,
      MaterialButton commitButton, TextView contentNum, EditText editContent, TextView imageNum,
      TextView tipsText, JkImageView addImage01, JkImageView addImage02, JkImageView addImage03,
      JkImageView image01, JkImageView image02, JkImageView image03) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryContent = categoryContent;
    this.categoryLayout = categoryLayout;
    this.commitButton = commitButton;
    this.contentNum = contentNum;
    this.editContent = editContent;
    this.imageNum = imageNum;
    this.tipsText = tipsText;
    this.addImage01 = addImage01;
    this.addImage02 = addImage02;
    this.addImage03 = addImage03;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
  }
}
