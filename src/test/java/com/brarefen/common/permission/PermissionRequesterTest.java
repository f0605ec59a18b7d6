/*
 * Exercises PermissionRequester end to end under Robolectric, from an already held permission
 * through the confirm dialog, the system request and its answer, to the settings dialog. Every
 * callback outcome lands in results, so comparing the whole list checks both the value and that
 * the callback fired exactly once. A denial leaves a date under the permission's name in
 * PreferenceStore. While that record is live, later requests go to a settings dialog and no new
 * system prompt is sent. The helpers must be called in the order the flow reaches them: click for
 * a dialog button first, then answer for the pending system request.
 */
package com.brarefen.common.permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarefen.common.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private FragmentActivity activity;
    /**
     * Callback outcomes in arrival order; each test starts with a new instance because JUnit
     * creates a fresh test object per method.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final PermissionRequester.ResultCallback callback = results::add;

    @Before
    public void setUp() {
        // setup() drives the activity to resumed, so the requester can show dialogs and send
        // permission requests from it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void click(int button) {
        // Works only on the newest AlertDialog; the looper is drained afterwards so work the
        // button listener posts has run before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Answers the pending system request as the user would. */
    private void answer(boolean grant) {
        // Reads the request the activity last sent; with none pending this is null and the next
        // line throws, so call it only once the flow has reached the system request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // Granting in the shadow application first makes later permission checks agree with
            // the answer delivered below.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all set to the same value.
        int[] grants = new int[request.requestedPermissions.length];
        Arrays.fill(grants, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants);
        // Uses the key the platform Activity uses for its own requestPermissions results, so
        // dispatch routes this to the activity's permission-result handling as a real system
        // answer would.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void heldPermissionGivesTrueWithNoDialog() {
        // With the permission already held, the callback fires synchronously with true and no
        // dialog is ever built.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionRequester.requestWithDialog(activity, true, "title", "message", callback, CAMERA);
        assertEquals(Collections.singletonList(true), results);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmThenGrantGivesTrueAndNoRecord() {
        // Nothing is held yet, so the first visible step is the confirm dialog; no system request
        // exists until the positive button is pressed.
        PermissionRequester.requestWithDialog(activity, true, "title", "message", callback, CAMERA);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        answer(true);
        assertEquals(Collections.singletonList(true), results);
        // A grant leaves no denial record behind.
        assertEquals("", PreferenceStore.getString(activity, CAMERA));
    }

    @Test
    public void decliningTheDialogGivesFalseWithNoSystemRequest() {
        PermissionRequester.requestWithDialog(activity, false, "title", "message", callback, CAMERA);
        // The negative button settles the request with false before any system request is sent.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList(false), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void denialGivesFalseAndARecordTwoDaysAhead() {
        // Skips the confirm dialog and turns the description popup off, so the system request is
        // pending as soon as this returns.
        PermissionRequester.requestPermissions(activity, false, false, null, null, false, null, callback, CAMERA);
        answer(false);
        assertEquals(Collections.singletonList(false), results);
        // The record is the ISO-8601 text of the date two days after today, as LocalDate.toString
        // gives it.
        assertEquals(LocalDate.now().plusDays(2).toString(), PreferenceStore.getString(activity, CAMERA));
        // A later delayed request goes to the settings dialog instead of asking again.
        PermissionRequester.requestWithDialog(activity, true, "title", "message", callback, CAMERA);
        // The settings dialog's message is the warning string formatted with the display name the
        // requester uses for CAMERA.
        assertEquals(activity.getString(R.string.common_warn_permission_01, "相机"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void liveRecordLeadsToTheSettingsDialog() {
        // markRequested alone produces the same live record that a real denial leaves.
        PermissionRequester.markRequested(activity, CAMERA);
        assertTrue(PermissionRequester.isPermanentlyDenied(activity, CAMERA));
        PermissionRequester.requestWithDialog(activity, true, "title", "message", callback, CAMERA);
        assertEquals(activity.getString(R.string.common_warn_permission_01, "相机"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button opens this app's details screen in Settings and does not invoke the
        // callback.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(results.isEmpty());

        // MANAGE_EXTERNAL_STORAGE is not a runtime permission; its state comes from the app-op,
        // set to errored here, and with a live record the positive button leads to the
        // all-files-access screen instead of app details.
        String storage = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        PermissionRequester.markRequested(activity, storage);
        assertTrue(PermissionRequester.handleDenied(activity, true, callback, storage));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // true means handleDenied took over the request by showing the settings dialog; here the
        // negative button then reports false.
        assertTrue(PermissionRequester.handleDenied(activity, true, callback, CAMERA));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList(false), results);

        // A permission held by now loses its record and blocks nothing.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Once the permission is held, handleDenied returns false and clears the record as a side
        // effect.
        assertFalse(PermissionRequester.handleDenied(activity, true, callback, CAMERA));
        assertEquals("", PreferenceStore.getString(activity, CAMERA));
    }

    private PopupWindow popupAfter(long millis) {
        // Advances the main looper clock; calls accumulate, so popupAfter(200) followed by
        // popupAfter(150) checks the state at 350 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void descriptionPopupShowsAtTheTopWhileTheRequestRuns() {
        PermissionRequester.requestPermissions(activity, false, false, null, null, true,
                Collections.singletonMap(CAMERA, "custom text"), callback, CAMERA);
        // No popup at 200 ms but one by 350 ms, so the delayed description popup is posted
        // somewhere between the two.
        assertNull(popupAfter(200));
        PopupWindow popup = popupAfter(150);
        assertTrue(popup.isShowing());
        TextView message = popup.getContentView().findViewById(R.id.tv_permission_description_message);
        assertEquals("custom text", message.getText().toString());
        // The gravity is read from the popup window's own layout params, which sit on the
        // content's root view.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity);
        // Answering the request dismisses the popup, and the callback still receives the result.
        answer(true);
        assertFalse(popup.isShowing());
        assertEquals(Collections.singletonList(true), results);

        // Without a custom text the generic message names the permissions not yet held.
        String audio = Manifest.permission.RECORD_AUDIO;
        // An empty map gives no custom text, so the generic message is formatted with the display
        // names of the permissions not yet held, here only RECORD_AUDIO.
        PermissionRequester.requestPermissions(activity, false, false, null, null, true,
                Collections.emptyMap(), callback, audio);
        // 400 ms is past the delay measured above.
        popup = popupAfter(400);
        message = popup.getContentView().findViewById(R.id.tv_permission_description_message);
        assertEquals(activity.getString(R.string.common_permission_message, "麦克风"), message.getText().toString());
        answer(false);
        assertFalse(popup.isShowing());
    }

    @Test
    public void fragmentVariantRequestsThroughItsActivity() {
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it already has its host activity when
        // the request is made.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // The fragment variants send the dialog and the system request through the host activity,
        // which is why answer() on activity resolves them.
        PermissionRequester.requestFragmentPermissions(fragment, true, "title", "message", callback, CAMERA);
        click(DialogInterface.BUTTON_POSITIVE);
        answer(true);
        assertEquals(Collections.singletonList(true), results);

        String audio = Manifest.permission.RECORD_AUDIO;
        PermissionRequester.requestPermissionsFromFragment(fragment, false, false, null, null, false, null, callback, audio);
        answer(false);
        assertEquals("a denial never reads as granted", Arrays.asList(true, false), results);
        // A denial from the fragment path writes the same record as the activity path.
        assertTrue(PermissionRequester.isPermanentlyDenied(activity, audio));
    }
}
