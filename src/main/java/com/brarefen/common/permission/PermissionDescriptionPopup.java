/*
 * Intercepts XXPermissions requests to show an explanatory popup at the top of the window while
 * the request runs. launchPermissionRequest builds the text, starts PermissionFragment with this
 * object as interceptor and posts showWhenAlive 300 ms later on the main thread.
 * finishPermissionRequest clears the requesting flag and dismisses the popup. The flag, shared
 * between these methods, makes a delayed show that arrives after the request ended do nothing.
 * Granted and denied results are passed straight to the caller's callback.
 */
package com.brarefen.common.permission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.brarefen.common.R;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionDescriptionPopup implements IPermissionInterceptor {

    /**
     * Static and bound to the main looper, so every instance posts its delayed show onto the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean requesting;
    /**
     * Created on the first showPopup and reused afterwards by the same instance.
     */
    private PopupWindow popupWindow;
    private Map<String, String> messages;

    public PermissionDescriptionPopup(Map<String, String> messages) {
        this.messages = messages;
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> permissionList,
                                        @Nullable OnPermissionCallback callback) {
        // Set before the delayed show is posted; finishPermissionRequest clears it.
        requesting = true;

        // Only used to name the denied permissions in the fallback text.
        List<String> deniedList = XXPermissions.getDenied(activity, permissionList);
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        StringBuffer stringBuffer = new StringBuffer();
        // Messages are joined with no separator: if two ungranted permissions map to "A" and "B"
        // the text is "AB"; granted permissions and those with no or empty text are skipped.
        for (String permission : permissionList) {
            if (!XXPermissions.isGranted(activity, permission) && !StringUtils.isEmpty(messages.get(permission))) {
                stringBuffer.append(messages.get(permission));
            }
        }
        if (StringUtils.isEmpty(stringBuffer.toString())) {
            stringBuffer.append(activity.getString(R.string.common_permission_message, PermissionNameConverter.getPermissionNames(activity, deniedList)));
        }
        // Passing this as the interceptor routes the finish, granted and denied calls back to the
        // methods below.
        PermissionFragment.launch(activity, new ArrayList<>(permissionList), this, callback);
        // showWhenAlive rechecks requesting and the activity's state after the 300 ms, so a
        // request that finished within that window shows nothing.
        mainHandler.postDelayed(() -> showWhenAlive(activity, contentView, stringBuffer), 300L);
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> requestList,
                                        boolean allGranted,
                                        @Nullable OnPermissionCallback listener) {
        // Cleared before dismissing so that a show still queued on mainHandler returns early
        // instead of reopening the popup.
        requesting = false;
        dismissPopup();
    }

    @Override
    public void deniedPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> requestList,
                                        @NonNull List<String> deniedList,
                                        boolean neverAskAgain,
                                        @Nullable OnPermissionCallback listener) {
        // With no callback the result is dropped.
        if (listener == null) return;
        listener.onDenied(deniedList, neverAskAgain);
    }

    @Override
    public void grantedPermissionRequest(@NonNull Activity activity,
                                         @NonNull List<String> requestList,
                                         @NonNull List<String> grantedList,
                                         boolean allGranted,
                                         @Nullable OnPermissionCallback listener) {
        if (listener == null) return;
        listener.onGranted(grantedList, allGranted);
    }

    private void showWhenAlive(Activity activity, ViewGroup contentView, StringBuffer stringBuffer) {
        // 需要等确认是否还在请求状态中
        if (!requesting) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // 需要先判断 Activity 是否处于销毁状态，不然有可能会报错
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        // 显示这个描述提示框
        showPopup(activity, contentView, stringBuffer.toString());
    }

    /**
     * 关闭 PopupWindow
     */
    private void dismissPopup() {
        // Dismissal does nothing when the popup was never created or is already hidden.
        if (popupWindow == null) {
            return;
        }

        if (!popupWindow.isShowing()) {
            return;
        }

        popupWindow.dismiss();
    }

    private void showPopup(Activity activity, ViewGroup contentView, String message) {
        // 如果这个提示 View 没有被初始化
        if (popupWindow == null) {
            // Inflated against the decor view for layout params but not attached to it; the
            // PopupWindow holds it as its content.
            View popupView = LayoutInflater.from(activity).inflate(R.layout.vtb_permission_description_popup, contentView, false);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(popupView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }
        // The text is set on every show, so a reused popup displays the current request's message.
        TextView messageView = popupWindow.getContentView().findViewById(R.id.tv_permission_description_message);
        messageView.setText(message);
        // Shown full width, anchored at the top edge of the window with no offset.
        popupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
    }
}
