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

/**
 * Views of the article content screen: refresh container, list, progress bar, upload-tips panel
 * with its text and button, and two image views. It declares no bindable variables.
 */
public abstract class FragmentArticleContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView changeArtSourceView;

  @NonNull
  public final ImageView goTopButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView uploadTipsButton;

  @NonNull
  public final TextView uploadTipsDescText;

  @NonNull
  public final LinearLayout uploadTipsLayout;

  @NonNull
  public final SpringView springRefreshView;

  public FragmentArticleContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView changeArtSourceView, ImageView goTopButton,
      RecyclerView listView, ProgressBar progressBar, TextView uploadTipsButton,
      TextView uploadTipsDescText, LinearLayout uploadTipsLayout, SpringView springRefreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeArtSourceView = changeArtSourceView;
    this.goTopButton = goTopButton;
    this.listView = listView;
    this.progressBar = progressBar;
    this.uploadTipsButton = uploadTipsButton;
    this.uploadTipsDescText = uploadTipsDescText;
    this.uploadTipsLayout = uploadTipsLayout;
    this.springRefreshView = springRefreshView;
  }

  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The root's layout_ attributes therefore get
    // no parent to apply to, and the caller must add the view itself.
    return (FragmentArticleContentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_article_content, null, false, component);
  }
}
