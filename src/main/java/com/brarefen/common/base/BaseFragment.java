/*
 * Base fragment that inflates its layout with data binding in onCreateView. It then runs initView
 * and bindEvent in onViewCreated, so both hooks see a ready binding and view.
 */
package com.brarefen.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * A fragment on a data-bound layout: the binding is kept, then initView() and bindEvent() run.
 */
public abstract class BaseFragment<VB extends ViewDataBinding, VM> extends Fragment {

    protected VB binding;

    public abstract int onSetLayoutId();

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, onSetLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Super runs first, then the hooks, which may use the binding set in onCreateView.
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindEvent();
    }
}
