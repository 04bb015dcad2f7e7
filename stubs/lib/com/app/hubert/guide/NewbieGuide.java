// Stand-in for NewbieGuide (com.app.hubert.guide), which is not served on Maven Central. Written
// from the app's calls: a dimmed overlay over the activity that leaves chosen views lit.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
