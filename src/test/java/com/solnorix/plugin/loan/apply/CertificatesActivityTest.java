package com.solnorix.plugin.loan.apply;

import static com.solnorix.plugin.loan.apply.AuthFlowTest.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solnorix.host.standin.StandInLoanBackend;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.testing.LoanTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * iou_oc_info: certificate slots from the backend; a picked image is uploaded, the slots' image
 * ids are submitted, and the server's check locks or marks each slot.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesActivityTest {
    private StandInLoanBackend backend;

    @Before
    public void setUp() {
        backend = AuthFlowTest.start();
    }

    private static String slot(String field, String placeHolder, String controlValue) {
        return "{\"controlField\":\"" + field + "\",\"controlName\":\"" + field + "\",\"placeHolder\":\"" + placeHolder
                + "\",\"controlValue\":\"" + controlValue.replace("\"", "\\\"") + "\"}";
    }

    private Activity open(String... slots) {
        backend.reply("/app/user/query-certificate-info", "{\"status\":0,\"data\":[" + String.join(",", slots) + "]}");
        Activity activity = LoanTesting.openRoute("ymm://loan/iou_oc_info");
        LoanTesting.awaitHttp();
        return activity;
    }

    /** The row the grid shows for slot i. */
    private static View row(Activity activity, int i) {
        GridView grid = activity.findViewById(R.id.gridview);
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void pickedImageIsUploadedSubmittedAndAllPassedEndsOk() {
        Activity activity = open(slot("ID_FRONT", "请上传正面", "{\"mode\":1}"), slot("driverLicenseFront", "", "{\"mode\":3}"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_submit).getVisibility());
        row(activity, 0).findViewById(R.id.ll_content).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        backend.reply("/app/common/upload-image", "{\"status\":0,\"data\":\"IMG1\"}");
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        LoanTesting.awaitHttp();

        backend.reply("/app/user/submit-certificate-info", "{\"status\":0,\"data\":[]}");
        activity.findViewById(R.id.tv_submit).performClick();
        LoanTesting.awaitHttp();
        assertEquals("IMG1", param(backend, "/app/user/submit-certificate-info", "ID_FRONT"));
        assertNull(param(backend, "/app/user/submit-certificate-info", "driverLicenseFront"));
        assertEquals("证件信息已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void slotWithoutImageIsRefusedWithItsHint() {
        Activity activity = open(slot("ID_FRONT", "", "{\"mode\":0,\"imageId\":\"F1\"}"), slot("ID_BACK", "请上传反面", "{\"mode\":2}"));
        activity.findViewById(R.id.tv_submit).performClick();
        LoanTesting.awaitHttp();
        assertEquals("请上传反面", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/app/user/submit-certificate-info").isEmpty());
    }

    @Test
    public void rejectedSlotShowsItsErrorPassedSlotLocksAndBackAsks() {
        Activity activity = open(slot("ID_FRONT", "", "{\"mode\":0,\"imageId\":\"F1\"}"), slot("ID_BACK", "", "{\"mode\":0,\"imageId\":\"B1\"}"));
        backend.reply("/app/user/submit-certificate-info", "{\"status\":0,\"data\":[{\"controlField\":\"ID_FRONT\",\"errorMsg\":\"\"},"
                + "{\"controlField\":\"ID_BACK\",\"errorMsg\":\"照片模糊\"}]}");
        activity.findViewById(R.id.tv_submit).performClick();
        LoanTesting.awaitHttp();
        assertEquals("B1", param(backend, "/app/user/submit-certificate-info", "ID_BACK"));
        assertEquals("照片模糊", ((TextView) row(activity, 1).findViewById(R.id.tv_cdr_tip)).getText().toString());
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the route's own start
        }
        row(activity, 0).findViewById(R.id.ll_content).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_submit).getVisibility());
        assertTrue(shadowOf(activity).getResultCode() != Activity.RESULT_OK);

        activity.onBackPressed();
        LoanTesting.awaitHttp();
        assertTrue(ShadowDialog.getLatestDialog() != null && !activity.isFinishing());
    }
}
