/*
 * Base screen that binds a data-binding layout and then runs the subclass's setup hooks.
 * Subclasses call setDataBindingLayout from onCreate. The binding is stored before initView and
 * bindEvent run, so both hooks can use it. A presenter may be attached with createPresenter.
 */
package com.brarefen.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

/**
 * A screen on a data-bound layout with an optional presenter: setDataBindingLayout keeps the
 * binding, then initView() and bindEvent() run.
 */
public abstract class BaseActivity<VB extends ViewDataBinding, P extends BasePresenter> extends FragmentActivity implements BaseView {

    protected VB binding;
    protected P presenter;
    /**
     * Set in onCreate; null before that.
     */
    protected FragmentActivity mContext;
    protected Dialog loadingDialog;

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void setDataBindingLayout(int layoutId) {
        // Assigned before the hooks run, since they read binding.
        binding = DataBindingUtil.setContentView(this, layoutId);
        initView();
        bindEvent();
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void hideLoadingDialog() {
        // Null-safe: does nothing when no dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void networkstateChange(boolean isConn) {
    }
}
