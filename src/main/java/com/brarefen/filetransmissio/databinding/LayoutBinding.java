/*
 * Supplies a ViewDataBinding with no observable fields and no variables, so every data-binding
 * hook is a no-op or answers false. Subclasses only add view lookups and, where they need to, pass
 * the stored click listener on to views.
 */
package com.brarefen.filetransmissio.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Written by hand in place of the data-binding compiler's output: the part that every binding of
 * this app shares, a layout bound to views only (no variables, no expressions). Layouts with no
 * bound views (the plain tabs) use it as it is.
 */
public class LayoutBinding extends ViewDataBinding {

    protected View.OnClickListener mOnClickListener;

    public LayoutBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change.
        super(component, root, 0);
        // Tagging the root ties this binding to it, so the data-binding lookup from that view
        // finds this binding.
        setRootTag(root);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
