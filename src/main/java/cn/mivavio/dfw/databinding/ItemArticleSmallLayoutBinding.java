/*
 * Holds typed references to the seven views of one article row and the ArticleModel bound to them,
 * with the views fixed once at construction. Setting the model goes through the abstract
 * setArticleModel, which a subclass implements to store it and schedule a rebind. getArticleModel
 * returns the last stored model, or null before any set.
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
import com.selmeno.core.model.ArticleModel;
import com.zenreren.libcommon.widget.JkImageView;

/**
 * Views of one article row: the share image, description, reward, article image, the row, the
 * share strip and the title. Variable: articleModel.
 */
public abstract class ItemArticleSmallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final JkImageView itemArticleSmallShareImage;

  @NonNull
  public final TextView itemArticleSmallShareDes;

  @NonNull
  public final TextView itemArticleSmallShareReward;

  @NonNull
  public final JkImageView itemArticleSmallImage;

  @NonNull
  public final LinearLayout itemArticleSmallLayout;

  @NonNull
  public final LinearLayout itemArticleSmallShareLayout;

  @NonNull
  public final TextView itemArticleSmallTitle;

  /**
   * Protected so the subclass setter can assign it, while getArticleModel only reads it.
   */
  @Bindable
  protected ArticleModel mArticleModel;

  public ItemArticleSmallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JkImageView itemArticleSmallShareImage, TextView itemArticleSmallShareDes,
      TextView itemArticleSmallShareReward, JkImageView itemArticleSmallImage,
      LinearLayout itemArticleSmallLayout, LinearLayout itemArticleSmallShareLayout,
      TextView itemArticleSmallTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemArticleSmallShareImage = itemArticleSmallShareImage;
    this.itemArticleSmallShareDes = itemArticleSmallShareDes;
    this.itemArticleSmallShareReward = itemArticleSmallShareReward;
    this.itemArticleSmallImage = itemArticleSmallImage;
    this.itemArticleSmallLayout = itemArticleSmallLayout;
    this.itemArticleSmallShareLayout = itemArticleSmallShareLayout;
    this.itemArticleSmallTitle = itemArticleSmallTitle;
  }

  /**
   * ItemArticleSmallLayoutBindingImpl implements this by storing the model, setting dirty bit 0x1
   * and requesting a rebind, so the text views change later, not inside the call.
   */
  public abstract void setArticleModel(@Nullable ArticleModel articleModel);

  @Nullable
  public ArticleModel getArticleModel() {
    return mArticleModel;
  }

  @NonNull
  public static ItemArticleSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.item_article_small_layout with the default binding component, hands root
    // and attachToRoot through as for LayoutInflater.inflate, and casts the result to this type.
    return (ItemArticleSmallLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_small_layout,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
