/*
 * Exposes the fra_main_two layout's views as public final fields, so callers reach them without
 * doing their own lookups. Each view is found by id under the root once the base constructor has
 * tagged it, and none of them is bound to data.
 */
package com.brarefen.filetransmissio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jylx.sjbjhjzs.R;

/** Binding of fra_main_two, written by hand in place of the data-binding compiler's output. */
public class FraMainTwoBinding extends LayoutBinding {

    public final LinearLayout llBatteryInfo, llBasicInfo, llMemoryInfo;
    public final RadioGroup rgInfo;
    public final ImageView iv;
    public final TextView tv06, tv07;
    public final ProgressBar progressBar;
    public final FrameLayout container5;

    /**
     * A view whose id is missing from the inflated layout stays null, and nothing later retries
     * the lookup.
     */
    public FraMainTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
        llBatteryInfo = root.findViewById(R.id.ll_battery_info);
        llBasicInfo = root.findViewById(R.id.ll_basic_info);
        llMemoryInfo = root.findViewById(R.id.ll_memory_info);
        rgInfo = root.findViewById(R.id.rg_info);
        iv = root.findViewById(R.id.iv);
        tv06 = root.findViewById(R.id.tv_06);
        tv07 = root.findViewById(R.id.tv_07);
        progressBar = root.findViewById(R.id.progress_bar);
        container5 = root.findViewById(R.id.container5);
    }
}
