/*
 * Holds two counters for the feedback publish form as LiveData, so the screen can observe them.
 * Both start at 0. The form sets the text count directly and adds one image at a time.
 */
package com.selmeno.core.ui.feedback.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Counts for the publish form: images chosen (of 3) and characters typed (of 200).
 */
public final class FeedbackPublishViewModel extends ViewModel {

    private final MutableLiveData<Integer> imageNum = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> contentNum = new MutableLiveData<>(0);

    public LiveData<Integer> imageNumData() {
        return imageNum;
    }

    public LiveData<Integer> contentNumData() {
        return contentNum;
    }

    public void updateContentNum(int num) {
        // setValue must be called on the main thread.
        contentNum.setValue(num);
    }

    public void increaseImageNum() {
        Integer num = imageNum.getValue();
        // A null value counts as 0, so the first increase gives 1.
        imageNum.setValue(num == null ? 1 : num + 1);
    }
}
