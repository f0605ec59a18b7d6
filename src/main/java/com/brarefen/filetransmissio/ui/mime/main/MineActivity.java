/*
 * Separate screen that puts the MyMainFragment, also used as the fourth main page, into
 * fl_container, with a back button that closes it.
 */
package com.brarefen.filetransmissio.ui.mime.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jylx.sjbjhjzs.R;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.filetransmissio.databinding.ActivityMineBinding;
import com.brarefen.filetransmissio.ui.mime.main.fra.MyMainFragment;

public class MineActivity extends BaseActivity<ActivityMineBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_mine);
    }

    @Override
    public void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, MyMainFragment.newInstance());
        // Committed at once and without a saved-state check, so the fragment is in place when
        // initView returns, even after state was saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        // Only the back view reacts, and other clicks routed here are ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

}
