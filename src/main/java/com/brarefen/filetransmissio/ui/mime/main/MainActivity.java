/*
 * Main screen hosting four fragments in a ViewPager2 whose tabs are four radio buttons, with each
 * side kept in step with the other. Checking a button sets the pager's page, and a page change
 * checks the button at the same index while that button's listener is detached, so the two don't
 * loop. Swiping is turned off, so the page changes through the buttons or gotoMines. initView also
 * attaches the activity to CoreManager.
 */
package com.brarefen.filetransmissio.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.jylx.sjbjhjzs.R;
import com.brarefen.basecore.CoreManager;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.base.BaseView;
import com.brarefen.filetransmissio.databinding.ActivityMainBinding;
import com.brarefen.filetransmissio.ui.adapter.MainPager2Adapter;
import com.brarefen.filetransmissio.ui.mime.main.fra.MyMainFragment;
import com.brarefen.filetransmissio.ui.mime.main.fra.OneMainFragment;
import com.brarefen.filetransmissio.ui.mime.main.fra.ThreeMainFragment;
import com.brarefen.filetransmissio.ui.mime.main.fra.TwoMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, BasePresenter> implements BaseView {

    /**
     * Indexed like the pages: entry i is the button for page i, which onPageSelected relies on.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();

    /**
     * Page order of the pager; the first page is twoFra, not oneFra.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    private OneMainFragment oneFra;

    private TwoMainFragment twoFra;
    private MyMainFragment myFra;

    private void statusBarDarkFont(boolean dark) {
        ImmersionBar.with(this).statusBarDarkFont(dark).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        ThreeMainFragment threeFra = ThreeMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();
        // The order of these adds fixes the page indexes used by the button listener and
        // gotoMines: 0 is twoFra, 1 is oneFra, 2 is threeFra and 3 is myFra. So rbOne shows
        // TwoMainFragment and rbTwo shows OneMainFragment.
        mFragmentList.add(twoFra);
        mFragmentList.add(oneFra);
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);
        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbThree);
        radiobuttons.add(binding.rbMy);
        MainPager2Adapter mainPager2Adapter = new MainPager2Adapter(mContext, mFragmentList);
        // With swiping off, pages change only through setCurrentItem calls.
        binding.mainPage.setUserInputEnabled(false);
        // A limit of 4 with four pages keeps every page preloaded and alive, so switching tabs
        // does not recreate fragments.
        binding.mainPage.setOffscreenPageLimit(4);
        binding.mainPage.setAdapter(mainPager2Adapter);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                RadioButton checkView = radiobuttons.get(position);
                // Detached before setChecked so the checked event does not call setCurrentItem
                // back into the pager; it is reattached right after.
                checkView.setOnCheckedChangeListener(null);
                checkView.setChecked(true);
                checkView.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);
        CoreManager.getInstance().attach(this);
    }


    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);

    }

    @Override
    public void networkstateChange(boolean isConn) {
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {


        }
    }

    /**
     * Ignores uncheck events and maps each checked button's id to its page index, matching the
     * order of mFragmentList.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int id = buttonView.getId();
                switch (id) {
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_three:
                        binding.mainPage.setCurrentItem(2);
                        break;
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(3);
                        break;
                }
            }
        }
    };

    public void gotoMines() {
        // Page 3 holds myFra.
        binding.mainPage.setCurrentItem(3);
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

}
