/*
 * Declares the fields for a layout holding a ProgressBar and a WebView from com.tencent.smtt.sdk,
 * with a bindable title. It adds static inflate helpers that delegate to
 * ViewDataBinding.inflateInternal. setTitle is abstract; the subclass stores the title and
 * forwards it to an included tool bar binding.
 */
package cn.mivavio.dfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;
import com.selmeno.core.R;

public abstract class FragmentShoutuBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar shoutuProgressBar;

  @NonNull
  public final WebView shoutuWebView;

  /**
   * The subclass reads this title in executeBindings and passes it to the tool bar.
   */
  @Bindable
  public String title;

  public FragmentShoutuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shoutuProgressBar = progressBar;
    this.shoutuWebView = webView;
  }

  /**
   * Implementations must store the value and request a rebind for it to reach the views.
   */
  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static FragmentShoutuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default binding component from DataBindingUtil, and keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShoutuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, root must not be null so the inflated tree has a parent to join.
    return (FragmentShoutuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shoutu,
        root, attachToRoot, component);
  }
}
