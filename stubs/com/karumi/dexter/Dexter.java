// Stand-in for the Dexter permission helper's entry point and request builder: checks the permissions
// against the activity, asks the system for the missing ones through a headless framework fragment and
// tells the listener the outcome.
package com.karumi.dexter;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Dexter {
    private final Activity activity;
    private String[] permissions;
    private MultiplePermissionsListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    // All granted: reported at once. Otherwise the missing ones are asked for, after the listener's
    // rationale when the activity says one should be shown (the token then continues the request).
    public void check() {
        // Nothing blocks a second check() while one is pending, unlike Dexter, which reports an
        // ongoing request to an error listener.
        final List<String> missing = new ArrayList<>();
        List<PermissionRequest> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(new PermissionRequest(permission));
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionsChecked(new MultiplePermissionsReport(new ArrayList<PermissionDeniedResponse>()));
        } else if (rationale.isEmpty()) {
            request(missing);
        } else {
            listener.onPermissionRationaleShouldBeShown(rationale, new PermissionToken() {
                private boolean continued;

                @Override
                public void continuePermissionRequest() {
                    if (!continued) {
                        continued = true;
                        request(missing);
                    }
                }
            });
        }
    }

    private void request(List<String> missing) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Asks the system once it is added and receives the answer, so the activities need not override
     * onRequestPermissionsResult. A permission missing from the answer (an interrupted request) counts
     * as denied.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "dexter.request";
        String[] permissions;
        MultiplePermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener != null) {
                requestPermissions(permissions, 1);
            } else {
                // Recreated by the system after the request's owner is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> answered = Arrays.asList(names);
            List<PermissionDeniedResponse> denied = new ArrayList<>();
            for (String permission : permissions) {
                int at = answered.indexOf(permission);
                if (at < 0 || grantResults[at] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(new PermissionDeniedResponse(permission));
                }
            }
            listener.onPermissionsChecked(new MultiplePermissionsReport(denied));
        }
    }
}
