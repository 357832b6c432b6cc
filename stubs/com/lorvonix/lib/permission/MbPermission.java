// Stand-in for the permission library: checks and asks Android's runtime permissions through androidx
// (ContextCompat, a headless Fragment's permission request) and reports Android's real answer.
package com.lorvonix.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MbPermission {

    private final Activity activity;

    private MbPermission(Activity activity) {
        this.activity = activity;
    }

    /** True if every permission is granted; asks nothing. */
    public static boolean checkWithOutRequest(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static MbPermission with(Activity activity) {
        return new MbPermission(activity);
    }

    /** Asks for the permissions not granted yet; the answer reaches result (at once if all are granted). */
    public void request(RequestResult result, String... permissions) {
        if (checkWithOutRequest(activity, permissions)) {
            result.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // no way to receive Android's answer here: report what is not granted as denied
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            result.onDenied(denied, new ArrayList<String>());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.result = result;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName())
                .commitNowAllowingStateLoss();
    }

    /** Headless fragment that asks Android and hands the answer on. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        RequestResult result;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || result == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), asked[i])) {
                    denied.add(asked[i]);
                } else {
                    deniedForever.add(asked[i]);
                }
            }
            RequestResult r = result;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (r == null) {
                return;
            }
            if (denied.isEmpty() && deniedForever.isEmpty()) {
                r.onGranted(granted);
            } else {
                r.onDenied(denied, deniedForever);
            }
        }
    }
}
