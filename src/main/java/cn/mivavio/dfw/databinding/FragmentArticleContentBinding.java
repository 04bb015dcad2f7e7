/*
 * Declares the view fields for an article content layout: a SpringView wrapping a RecyclerView, a
 * progress bar, an upload tips block and two image views. It adds static helpers that inflate that
 * layout. inflate either takes a component or uses the default one from DataBindingUtil. It
 * delegates to ViewDataBinding.inflateInternal and casts the result to this type.
 */
package cn.mivavio.dfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.selmeno.core.R;

public abstract class FragmentArticleContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView articleContentChangeArtSourceView;

  @NonNull
  public final ImageView articleContentGoTop;

  @NonNull
  public final RecyclerView articleContentListView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView articleContentUploadTipsButton;

  @NonNull
  public final TextView articleContentUploadTipsDescText;

  @NonNull
  public final LinearLayout articleContentUploadTipsLayout;

  @NonNull
  public final SpringView springRefreshView;

  /**
   * The subclass passes its slots in this parameter order (7, 8, 2, 6, 5, 4, 3, 1). Reordering the
   * parameters would put views into the wrong fields.
   */
  public FragmentArticleContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView articleContentChangeArtSourceView, ImageView articleContentGoTop,
      RecyclerView articleContentListView, ProgressBar progressBar, TextView articleContentUploadTipsButton,
      TextView articleContentUploadTipsDescText, LinearLayout articleContentUploadTipsLayout, SpringView springRefreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleContentChangeArtSourceView = articleContentChangeArtSourceView;
    this.articleContentGoTop = articleContentGoTop;
    this.articleContentListView = articleContentListView;
    this.progressBar = progressBar;
    this.articleContentUploadTipsButton = articleContentUploadTipsButton;
    this.articleContentUploadTipsDescText = articleContentUploadTipsDescText;
    this.articleContentUploadTipsLayout = articleContentUploadTipsLayout;
    this.springRefreshView = springRefreshView;
  }

  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component from DataBindingUtil may be null. inflateInternal accepts that.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload lets a caller pass its own binding component. It is marked deprecated, so new
   * code should use the single-argument form.
   */
  @Deprecated
  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and attachToRoot false returns an unattached tree. The root's
    // layout parameters from the XML are not resolved against any parent.
    return (FragmentArticleContentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_article_content, null, false, component);
  }
}
