package app.common.core.listener;

/**
 * app.listener.ItemTouchListener under the name the channel adapters use.
 */
public interface ItemClickListener extends app.listener.ItemTouchListener {
}
