/*
 * Base Application that records itself as a static instance and tracks live activities through
 * lifecycle callbacks. Created activities are added and destroyed ones removed, so the list holds
 * only what is still open. A privacy refusal finishes every tracked activity, and agreement flips
 * the in-memory consent flag.
 */
package com.brarefen.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brarefen.basecore.PrivacyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The application base: answers the privacy terms and keeps the open activities so that a
 * refusal can close the app.
 */
public class VTBApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static VTBApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static VTBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void onPrivacyAgreed() {
        // Only the in-memory flag is set here; saving the choice is PreferenceStore's job.
        PrivacyConfig.getInstance().setAgreed(true);
    }

    /** Closes the app's activities. */
    public void onPrivacyRefused() {
        // Iterates over a copy so that removals from onActivityDestroyed can't change the list
        // mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
