package com.solnorix.plugin.loan.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.solnorix.host.standin.StandInHost;
import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    private static final String HOST = "com.wlqq4consignor";
    private static final String UPGRADE = "/app/user/check-android-need-upgrade";
    private static final String DIALOG = "com.solnorix.plugin.sdk.plugincenter.ui.ForceUpdateDialogActivity";

    private StandInLoanBackend backend;
    private Activity activity;

    @Before
    public void consignorHostOfVersion200() {
        backend = LoanTesting.backend();
        StandInHost.setHostPackageName(HOST);
        PackageInfo host = new PackageInfo();
        host.packageName = HOST;
        host.versionCode = 200;
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = HOST;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(host);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(HOST, DIALOG));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newerPluginVersionOnAHostNewEnoughOpensTheHostUpdateDialog() {
        backend.reply(UPGRADE, reply("19930", "150"));
        UpgradeChecker.checkUpgrade(activity);
        LoanTesting.awaitHttp();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DIALOG, started.getComponent().getClassName());
        assertEquals(19930, started.getIntExtra("version", 0));
        assertEquals("com.solnorix.phantom.plugin.loan", started.getStringExtra("packageName"));
    }

    @Test
    public void noUpgradeForTheCurrentVersionOrATooOldHost() {
        backend.reply(UPGRADE, reply("19921", "150"));
        UpgradeChecker.checkUpgrade(activity);
        LoanTesting.awaitHttp();
        assertNull(shadowOf(activity).getNextStartedActivity());

        backend.reply(UPGRADE, reply("19930", "300"));
        UpgradeChecker.checkUpgrade(activity);
        LoanTesting.awaitHttp();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, backend.requests(UPGRADE).size());
    }

    private static String reply(String upgradeVersion, String hcbMinimum) {
        return "{\"status\":0,\"msg\":\"\",\"data\":{\"isNeedUpgrade\":true,\"upgradeVersion\":\"" + upgradeVersion
                + "\",\"hostMinimumVersion\":{\"hcbVersion\":\"" + hcbMinimum + "\",\"ymmVersion\":\"" + hcbMinimum + "\"}}}";
    }
}
