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
 * Views of one article row: the share image (a), description (b), reward (c), article image (d),
 * the row (e), the share strip (f) and the title (g). Variable: articleModel.
 */
public abstract class ItemArticleSmallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final JkImageView a;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final JkImageView d;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final TextView g;

  @Bindable
  protected ArticleModel mArticleModel;

  public ItemArticleSmallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JkImageView a, TextView b, TextView c, JkImageView d, LinearLayout e, LinearLayout f,
      TextView g) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  public abstract void a(@Nullable ArticleModel articleModel);

  @Nullable
  public ArticleModel getArticleModel() {
    return mArticleModel;
  }

  @NonNull
  public static ItemArticleSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ItemArticleSmallLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_small_layout,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
