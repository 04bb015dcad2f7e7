package app.common.base.listener;

import app.common.core.listener.ItemClickListener;

/**
 * app.listener.ItemTouchListener under the name ChannelManagerActivity uses.
 */
public interface ItemTouchListener extends ItemClickListener {
}
