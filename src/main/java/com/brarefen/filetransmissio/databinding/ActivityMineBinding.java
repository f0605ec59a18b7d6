/*
 * Binds the mine layout's back view and routes the shared click listener to it, so one listener
 * set on the binding also serves that view.
 */
package com.brarefen.filetransmissio.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.jylx.sjbjhjzs.R;

/** Binding of activity_mine, written by hand in place of the data-binding compiler's output. */
public class ActivityMineBinding extends LayoutBinding {

    private final View ivBack;

    public ActivityMineBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.iv_back);
    }

    /** The layout's onClick: the back control. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Keeps the listener in mOnClickListener, as the base class does, before attaching it to
        // the view.
        super.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);
    }
}
