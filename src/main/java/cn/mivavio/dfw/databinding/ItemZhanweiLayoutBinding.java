package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The placeholder row: no views with ids and no variables.
 */
public abstract class ItemZhanweiLayoutBinding extends ViewDataBinding {
  public ItemZhanweiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
