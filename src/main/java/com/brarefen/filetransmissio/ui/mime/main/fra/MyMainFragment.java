/*
 * A main-screen page that only gives BaseFragment the fra_main_my layout and uses the plain
 * LayoutBinding, because it wires no views, events or clicks of its own.
 */
package com.brarefen.filetransmissio.ui.mime.main.fra;

import android.view.View;

import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.MainViewModel;
import com.brarefen.filetransmissio.databinding.LayoutBinding;
import com.jylx.sjbjhjzs.R;

public class MyMainFragment extends BaseFragment<LayoutBinding, MainViewModel> {

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }
}
