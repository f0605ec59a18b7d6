/*
 * Maps a layout resource id to the binding class that wraps its inflated view. DataBindingUtil
 * consults such a mapper when BaseActivity and BaseFragment bind their layouts. Only the
 * single-view lookup yields bindings; the other lookups answer null or 0.
 */
package com.brarefen.filetransmissio;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brarefen.filetransmissio.databinding.ActivityLauncherBinding;
import com.brarefen.filetransmissio.databinding.ActivityMainBinding;
import com.brarefen.filetransmissio.databinding.ActivityMineBinding;
import com.brarefen.filetransmissio.databinding.FraMainTwoBinding;
import com.brarefen.filetransmissio.databinding.LayoutBinding;
import com.jylx.sjbjhjzs.R;

/**
 * Written by hand in place of what the data-binding compiler generates: layout id to binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fra_main_two:
                return new FraMainTwoBinding(component, view);
            case R.layout.activity_launcher:
                return new ActivityLauncherBinding(component, view);
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.activity_mine:
                return new ActivityMineBinding(component, view);
            // Three fragment layouts share LayoutBinding, so all three expose the same binding
            // type.
            case R.layout.fra_main_one:
            case R.layout.fra_main_three:
            case R.layout.fra_main_my:
                return new LayoutBinding(component, view);
            default:
                // Null for any other layout id.
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts made of several root views get no binding here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
