/*
 * A single shared click listener that only posts EventChooseZfTab(6) on the event bus.
 */
package com.selmeno.core.ui.content

import android.view.View
import com.selmeno.core.model.event.EventChooseZfTab
import com.zenreren.libcommon.utils.JkEventBus

object ChooseZfTabClickListener : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        JkEventBus.get().postEvent(EventChooseZfTab(6))
    }

}
