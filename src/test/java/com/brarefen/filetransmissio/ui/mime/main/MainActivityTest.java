/*
 * Tests MainActivity's four-page ViewPager2 driven by radio buttons, plus MineActivity, which
 * hosts MyMainFragment on its own. The button ids and fragment classes do not line up by name:
 * rb_two opens page 1, which holds OneMainFragment, and rb_one opens page 0, which holds
 * TwoMainFragment.
 */
package com.brarefen.filetransmissio.ui.mime.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import androidx.viewpager2.widget.ViewPager2;

import com.brarefen.filetransmissio.ui.mime.main.fra.MyMainFragment;
import com.brarefen.filetransmissio.ui.mime.main.fra.OneMainFragment;
import com.brarefen.filetransmissio.ui.mime.main.fra.ThreeMainFragment;
import com.brarefen.filetransmissio.ui.mime.main.fra.TwoMainFragment;
import com.jylx.sjbjhjzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void radioButtonsSwitchThePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the pager's adapter create and attach its fragments before the list and the
        // current item are read.
        shadowOf(getMainLooper()).idle();
        ViewPager2 pager = main.findViewById(R.id.main_page);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.mFragmentList.get(0) instanceof TwoMainFragment);
        assertTrue(main.mFragmentList.get(1) instanceof OneMainFragment);
        assertTrue(main.mFragmentList.get(2) instanceof ThreeMainFragment);
        assertTrue(main.mFragmentList.get(3) instanceof MyMainFragment);

        // Parallel arrays: clicking buttons[i] should leave the pager on pages[i].
        int[] buttons = {R.id.rb_two, R.id.rb_three, R.id.rb_my, R.id.rb_one};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        // After the loop ends on rb_one, page 0 is current and its fragment is resumed.
        assertTrue(main.mFragmentList.get(0).isResumed());

        // Switching pages from code also checks rb_my, so the buttons follow the pager and not
        // only the reverse.
        main.gotoMines();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my)).isChecked());
    }

    @Test
    public void mineScreenShowsMyFragmentAndBackCloses() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MyMainFragment);
        mine.findViewById(R.id.iv_back).performClick();
        assertTrue(mine.isFinishing());
    }
}
