package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Working replacement for the runtime-permission library that the app imports from this package,
 * which is not served; written from its callers on Android's own permission APIs.
 * A headless fragment that asks Android for the permissions and hands the answer to the
 * interceptor. The activity must be a FragmentActivity.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;
    private ArrayList<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    public static void launch(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every name goes to requestPermissions, special ones included, while the library sends
        // special permissions such as MANAGE_EXTERNAL_STORAGE to their settings page instead.
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        if (requestCode != REQUEST_CODE) return;
        Activity activity = requireActivity();
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                never |= !shouldShowRequestPermissionRationale(names[i]);
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        interceptor.finishPermissionRequest(activity, permissions, denied.isEmpty(), callback);
    }
}
