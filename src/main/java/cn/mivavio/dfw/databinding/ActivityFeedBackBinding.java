/*
 * Gives typed access to one screen's RecyclerView and SpringView, which a subclass passes in once
 * at construction and which stay fixed afterwards.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;

/**
 * Holds the feedback list and its pull-to-refresh container. It declares no bindable variables.
 */
public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView feedBackListView;

  @NonNull
  public final SpringView feedBackSpringView;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and the two view arguments must be the
   * matching views from the inflated root.
   */
  public ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView feedBackListView, SpringView feedBackSpringView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackListView = feedBackListView;
    this.feedBackSpringView = feedBackSpringView;
  }
}
