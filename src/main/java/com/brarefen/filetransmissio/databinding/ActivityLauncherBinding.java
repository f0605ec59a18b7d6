/*
 * Holds the launcher layout's two views, each found once by id under the root after the base
 * constructor runs; a field is null if the layout lacks that id.
 */
package com.brarefen.filetransmissio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.jylx.sjbjhjzs.R;

/** Binding of activity_launcher, written by hand in place of the data-binding compiler's output. */
public class ActivityLauncherBinding extends LayoutBinding {

    public final FrameLayout container;
    public final View masker;

    public ActivityLauncherBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
        masker = root.findViewById(R.id.masker);
    }
}
