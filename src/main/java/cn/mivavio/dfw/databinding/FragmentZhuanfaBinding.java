/*
 * Declares the view fields for a layout holding a MagicIndicator, a ViewPager and a share
 * ImageView, with no bindable variables. The static inflate helpers either use the default binding
 * component or take one from the caller. They delegate to ViewDataBinding.inflateInternal and cast
 * the result to this type.
 */
package cn.mivavio.dfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selmeno.core.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentZhuanfaBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView shareImage;

  /**
   * The local field count is passed through to the superclass. The views are kept in final fields,
   * so they are fixed once the binding is built.
   */
  public FragmentZhuanfaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager viewPager, ImageView shareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.shareImage = shareImage;
  }

  @NonNull
  public static FragmentZhuanfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil is used, and the parent and attach choice are
    // passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZhuanfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the layout is bound to a subclass of this type. A null root with
    // attachToRoot false gives an unattached view tree.
    return (FragmentZhuanfaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_zhuanfa,
        root, attachToRoot, component);
  }
}
