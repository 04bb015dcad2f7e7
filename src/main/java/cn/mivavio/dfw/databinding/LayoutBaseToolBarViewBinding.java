package cn.mivavio.dfw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The toolbar included by other layouts: a centred title bound to the title variable.
 */
public abstract class LayoutBaseToolBarViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvToolBarTitle;

  @Bindable
  public String title;

  public LayoutBaseToolBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvToolBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvToolBarTitle = tvToolBarTitle;
  }

  public abstract void setTitle(@Nullable String title);
}
