/*
 * Holds a single observable string for MineFragment, seeded with a fixed starting value when the
 * model is built.
 */
package com.selmeno.core.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MineViewModel extends ViewModel {
    public MutableLiveData<String> content;
    public final MutableLiveData<String> getContent() {
        return this.content;
    }

    public MineViewModel() {
        this.content = new MutableLiveData<>();
        // setValue is used, so the model must be constructed on the main thread, as
        // ViewModelProvider does when called from a fragment.
        this.content.setValue("init -value");
    }
}
