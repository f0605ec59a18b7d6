/*
 * Drives TwoMainFragment through its three tabs inside a plain FragmentActivity under Robolectric.
 * A battery reading is posted, the fragment is added, and then the rg_info radio group is switched
 * while the shared header (tv06, tv07, progress bar) and each tab's rows are checked. The expected
 * memory and run-time text is rebuilt from the fragment's own systemCounters with the same
 * ConvertUtils calls, so the test follows whatever values those counters hold.
 */
package com.brarefen.filetransmissio.ui.mime.main.fra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import com.blankj.utilcode.util.ConvertUtils;
import com.brarefen.filetransmissio.databinding.FraMainTwoBinding;
import com.jylx.sjbjhjzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoMainFragmentTest {

    /**
     * Scale is always 100, so the level is the percentage shown: level 57 gives 57%. Health is
     * always good.
     */
    private static Intent battery(int level, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    /**
     * Reads the tv_data text of the given row, so each row of these lists must hold a TextView
     * with that id.
     */
    private static String value(LinearLayout list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_data)).getText().toString();
    }

    @Test
    public void subTabsShowBatteryBasicAndMemoryInfo() {
        // Idling the paused main looper for 61 seconds moves Robolectric's clock forward, so the
        // uptime read later is past one minute and its time span starts with the minute count
        // checked below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The reading is sent as a sticky broadcast before the fragment exists, so a receiver that
        // the fragment registers for this action still gets it.
        activity.sendStickyBroadcast(battery(57, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        TwoMainFragment fragment = TwoMainFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the queued main-thread work, including the sticky delivery, before any view is
        // read.
        shadowOf(getMainLooper()).idle();
        FraMainTwoBinding binding = DataBindingUtil.getBinding(fragment.requireView());

        LinearLayout rows = binding.llBatteryInfo;
        assertEquals(5, rows.getChildCount());
        assertEquals("充电中", value(rows, 0));
        assertEquals("USB充电", value(rows, 2));
        assertEquals(activity.getString(R.string.text_08), binding.tv06.getText().toString());
        assertEquals("57%", binding.tv07.getText().toString());
        assertEquals(57, binding.progressBar.getProgress());

        binding.rgInfo.check(R.id.rb_basic_info);
        assertEquals(activity.getString(R.string.text_09), binding.tv06.getText().toString());
        assertEquals(Build.MODEL, binding.tv07.getText().toString());
        assertEquals(Build.MODEL, value(binding.llBasicInfo, 0));
        assertEquals("Android" + Build.VERSION.RELEASE, value(binding.llBasicInfo, 1));

        binding.rgInfo.check(R.id.rb_memory_info);
        long free = fragment.systemCounters.freeMemory, max = fragment.systemCounters.maxMemory;
        String header = ConvertUtils.byte2FitMemorySize(free, 1) + "/" + ConvertUtils.byte2FitMemorySize(max, 0);
        assertEquals(header, binding.tv07.getText().toString());
        // Progress is the used share of memory: 1 GB free of 4 GB gives 100 - 25 = 75, and the int
        // cast truncates any fraction.
        assertEquals((int) (100 - free * 100.0f / max), binding.progressBar.getProgress());
        assertEquals(ConvertUtils.byte2FitMemorySize(free, 1), value(binding.llMemoryInfo, 1));
        String runTime = value(binding.llMemoryInfo, 2);
        assertEquals(ConvertUtils.millis2FitTimeSpan(fragment.systemCounters.uptime, 4), runTime);
        assertTrue("the run time is a duration: " + runTime, runTime.startsWith("1分钟"));

        // A new reading while the memory tab shows changes the battery rows, not the header.
        activity.sendStickyBroadcast(battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // The broadcast reaches the receiver only once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals("放电中", value(rows, 0));
        assertEquals("未充电", value(rows, 2));
        assertEquals(header, binding.tv07.getText().toString());

        // Going back to the battery tab shows the newest reading, 20%, rather than the first one.
        binding.rgInfo.check(R.id.rb_battery_info);
        assertEquals("20%", binding.tv07.getText().toString());
    }
}
