/*
 * Installs a package whose label is a SpannableString instead of a plain String and checks that
 * ApkTool.scanLocalInstallAppList still lists it with the application name "Styled".
 */
package com.zenreren.jklib.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkToolTest {

    @Test
    public void appWithStyledLabelIsScanned() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.styled";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // String.equals in the assertion only matches if the scanned name comes out as a String
        // with the label's text, not as the spanned object.
        info.applicationInfo.nonLocalizedLabel = new SpannableString("Styled");
        // The shadow package manager adds the package, so the scan of this package manager sees
        // it.
        shadowOf(pm).installPackage(info);
        assertTrue(ApkTool.scanLocalInstallAppList(pm).stream().anyMatch(a -> "Styled".equals(a.getApplicationName())));
    }
}
