/*
 * Holds a LiveData message that the constructor sets to a fixed placeholder string.
 */
package com.selmeno.core.ui.shoutu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ShouTuViewModel extends ViewModel {

    public final MutableLiveData<String> message = new MutableLiveData<>();

    public ShouTuViewModel() {
        message.setValue("This is shou tu Fragment");
    }

}
