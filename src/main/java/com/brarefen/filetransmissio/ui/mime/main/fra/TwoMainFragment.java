/*
 * Shows a device information screen with three tabs: battery, basic device data and memory.
 * initView takes one DeviceInfo and SystemCounters snapshot, builds a row for each value in the
 * three lists through addDeviceInfo, and registers a battery broadcast receiver on the host
 * activity. bindEvent wires the radio group so each tab shows its own list and fills the shared
 * header icon, title, text and progress bar, then selects the battery tab. The receiver caches
 * battery fields, rewrites two battery rows that addDeviceInfo kept references to, and refreshes
 * the header only while type is 0.
 */
package com.brarefen.filetransmissio.ui.mime.main.fra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jylx.sjbjhjzs.R;
import com.brarefen.basecore.AdConfig;
import com.brarefen.basecore.AdHelper;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.MainViewModel;
import com.brarefen.filetransmissio.databinding.FraMainTwoBinding;
import com.brarefen.filetransmissio.entitys.ItemData;
import com.zy.devicelibrary.BatteryMonitor;
import com.zy.devicelibrary.deviceinfo.DeviceInfo;
import com.zy.devicelibrary.deviceinfo.SystemCounters;
import com.zy.devicelibrary.utils.SystemStats;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, MainViewModel> {

    /**
     * Index of the selected tab: 0 battery, 1 basic, 2 memory. The receiver reads it to decide
     * whether the header should show the battery level.
     */
    private int type = 0;
    /**
     * Set once in initView; addDeviceInfo and the basic tab branch dereference it, so they need
     * initView to have run first.
     */
    DeviceInfo data;
    /**
     * Set once in initView; addDeviceInfo and the memory tab branch dereference it.
     */
    SystemCounters systemCounters;
    /**
     * The plug check at the end of onReceive sets this on every path, so after each broadcast it
     * follows the plug state rather than the status switch.
     */
    private boolean isCharge = false;

    /**
     * Point at the value TextViews of the rows labelled text_device_01 and text_device_03;
     * addDeviceInfo assigns them and onReceive overwrites their text.
     */
    private TextView tvBatteryStatus, tvChargeStatus;

    private int batteryLevel;
    private int batteryVoltage;
    /**
     * Holds the raw temperature extra widened to double with no scaling, e.g. 310 becomes 310.0.
     */
    private double batteryTemperature;

    private String batteryStatus;
    private String batteryHealth;
    private String chargeStatus;

    /**
     * Fills the three lists in a fixed order: five battery rows, five basic rows, four memory
     * rows. The rows labelled text_device_01 and text_device_03 start with data.model and are
     * later rewritten by the receiver with the status and charge texts.
     */
    private void addDeviceInfo() {

        addDeviceInfo(binding.llBatteryInfo,
                new ItemData(R.mipmap.ic_device_01,
                        getString(R.string.text_device_01),
                        data.model));

        addDeviceInfo(binding.llBatteryInfo,
                new ItemData(R.mipmap.ic_device_02,
                        getString(R.string.text_device_02),
                        "良好"));

        addDeviceInfo(binding.llBatteryInfo,
                new ItemData(R.mipmap.ic_device_03,
                        getString(R.string.text_device_03),
                        data.model));

        addDeviceInfo(binding.llBatteryInfo,
                new ItemData(R.mipmap.ic_device_04,
                        getString(R.string.text_device_04),
                        "锂电池"));

        addDeviceInfo(binding.llBatteryInfo,
                new ItemData(R.mipmap.ic_device_05,
                        getString(R.string.text_device_05),
                        data.model));

        addDeviceInfo(binding.llBasicInfo,
                new ItemData(R.mipmap.ic_device_06,
                        getString(R.string.text_device_06),
                        data.model));

        addDeviceInfo(binding.llBasicInfo,
                new ItemData(R.mipmap.ic_device_07,
                        getString(R.string.text_device_07),
                        "Android" + data.release));

        addDeviceInfo(binding.llBasicInfo,
                new ItemData(R.mipmap.ic_device_08,
                        getString(R.string.text_device_08),
                        data.serialNumber));

        addDeviceInfo(binding.llBasicInfo,
                new ItemData(R.mipmap.ic_device_09,
                        getString(R.string.text_device_09),
                        data.buildId));

        addDeviceInfo(binding.llBasicInfo,
                new ItemData(R.mipmap.ic_device_10,
                        getString(R.string.text_device_10),
                        data.osId));

        // byte2FitMemorySize picks the largest fitting unit and the second argument sets decimal
        // places, so max memory shows whole units and free memory one decimal.
        addDeviceInfo(binding.llMemoryInfo,
                new ItemData(R.mipmap.ic_device_11,
                        getString(R.string.text_device_11),
                        ConvertUtils.byte2FitMemorySize(systemCounters.maxMemory, 0)));

        addDeviceInfo(binding.llMemoryInfo,
                new ItemData(R.mipmap.ic_device_12,
                        getString(R.string.text_device_12),
                        ConvertUtils.byte2FitMemorySize(systemCounters.freeMemory, 1)));

        // Uptime and elapsed realtime are millisecond counts formatted with precision 4, keeping
        // up to four time units.
        addDeviceInfo(binding.llMemoryInfo,
                new ItemData(R.mipmap.ic_device_13,
                        getString(R.string.text_device_13),
                        ConvertUtils.millis2FitTimeSpan(systemCounters.uptime, 4)));

        addDeviceInfo(binding.llMemoryInfo,
                new ItemData(R.mipmap.ic_device_14,
                        getString(R.string.text_device_14),
                        ConvertUtils.millis2FitTimeSpan(systemCounters.elapsedRealtime, 4)));
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);

        // Each branch shows exactly one list, leaving the others INVISIBLE so they keep their
        // layout space, and refills the shared header views iv, tv06, tv07 and progressBar.
        binding.rgInfo.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_battery_info) {
                ///电池基本信息
                type = 0;
                binding.llBatteryInfo.setVisibility(View.VISIBLE);
                binding.llBasicInfo.setVisibility(View.INVISIBLE);
                binding.llMemoryInfo.setVisibility(View.INVISIBLE);

                binding.iv.setImageResource(R.mipmap.ic_battery);
                binding.tv06.setText(getString(R.string.text_08));

                // When BatteryMonitor.current is null, the header keeps its previous text until
                // batteryLevel or the receiver supplies one.
                if (BatteryMonitor.current != null) {
                    binding.tv07.setText((int) BatteryMonitor.current.level + "%");
                    binding.progressBar.setProgress((int) BatteryMonitor.current.level);
                }

                // batteryLevel stays 0 until the receiver has run. Once set, it takes
                // precedence over the BatteryMonitor reading.
                if (batteryLevel != 0) {
                    binding.tv07.setText(batteryLevel + "%");
                    binding.progressBar.setProgress(batteryLevel);
                }


            } else if (checkedId == R.id.rb_basic_info) {
                ///基础信息
                type = 1;
                binding.llBatteryInfo.setVisibility(View.INVISIBLE);
                binding.llBasicInfo.setVisibility(View.VISIBLE);
                binding.llMemoryInfo.setVisibility(View.INVISIBLE);

                binding.iv.setImageResource(R.mipmap.ic_basic);
                binding.tv06.setText(getString(R.string.text_09));

                // The basic tab has no percentage, so the bar is reset to 0.
                binding.tv07.setText(data.model);
                binding.progressBar.setProgress(0);

            } else if (checkedId == R.id.rb_memory_info) {
                ///内存信息
                type = 2;
                binding.llBatteryInfo.setVisibility(View.INVISIBLE);
                binding.llBasicInfo.setVisibility(View.INVISIBLE);
                binding.llMemoryInfo.setVisibility(View.VISIBLE);

                binding.iv.setImageResource(R.mipmap.ic_memory);
                binding.tv06.setText(getString(R.string.text_10));

                binding.tv07.setText(ConvertUtils.byte2FitMemorySize(systemCounters.freeMemory, 1) + "/" +
                        ConvertUtils.byte2FitMemorySize(systemCounters.maxMemory, 0));

                // Used share of memory: free 2 GiB of max 8 GiB gives 2147483648 * 100 /
                // 8589934592 = 25.0, so 100 - 25 = 75. Multiplying by a float keeps the division
                // fractional; the int cast then drops any remainder.
                int percent = (int) (100 - (systemCounters.freeMemory * 100.00f / systemCounters.maxMemory));

                binding.progressBar.setProgress(percent);

            }
        });

        // Checking the battery tab fires the listener above, which sets up the first visible
        // state. The battery branch reads neither data nor systemCounters, so this works whatever
        // order initView and bindEvent run in.
        binding.rgInfo.check(R.id.rb_battery_info);
    }

    @Override
    public void initView() {

        // Both snapshots are taken once here and never refreshed, so memory and uptime figures
        // stay as they were at view creation.
        data = new DeviceInfo();

        systemCounters = SystemStats.collect(new SystemCounters());

        addDeviceInfo();

        // Registered after addDeviceInfo so tvBatteryStatus and tvChargeStatus exist when the
        // sticky battery broadcast delivers the current state right after registration.
        requireActivity().registerReceiver(mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        AdHelper.getInstance().showBanner(getActivity(), binding.container5);

    }

    @Override
    public void onClickCallback(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView on the same activity; requireActivity throws if
        // the fragment is no longer attached.
        requireActivity().unregisterReceiver(mBatInfoReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests an interstitial every time the fragment resumes, passing AdConfig.bannerId as
        // the id.
        AdHelper.getInstance().showInterstitial(getActivity(), AdConfig.bannerId);
    }

    /**
     * Here data is the ItemData parameter, which shadows the DeviceInfo field. Inflating with a
     * null root means the row's own root layout attributes are not applied; addView then gives it
     * the parent's default params. Rows are matched by label text, so a later row with the same
     * label would replace the saved reference.
     */
    private void addDeviceInfo(ViewGroup parent, ItemData data) {
        View itemView = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_item_device_data, null, false);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        TextView tvNameCn = itemView.findViewById(R.id.tv_name_cn);
        TextView tvData = itemView.findViewById(R.id.tv_data);

        ivIcon.setImageResource(data.getResId());
        tvNameCn.setText(data.getCnName());
        tvData.setText(data.getContent());
        if (TextUtils.equals(getString(R.string.text_device_01), data.getCnName())) {
            tvBatteryStatus = tvData;
        } else if (TextUtils.equals(getString(R.string.text_device_03), data.getCnName())) {
            tvChargeStatus = tvData;
        }
        parent.addView(itemView);
    }


    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action; the check keeps any other action from touching
            // the fields.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras default to 0, so a broadcast without a level puts the header at
                // 0%.
                batteryLevel = intent.getIntExtra("level", 0);
                batteryVoltage = intent.getIntExtra("voltage", 0);
                batteryTemperature = intent.getIntExtra("temperature", 0);
                int batteryPlug = intent.getIntExtra("plugged", 0);
                // 判断充电状态
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                // A status outside these five cases leaves batteryStatus at its previous value,
                // which is null before the first match.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batteryStatus = "充电中";
                        isCharge = true;
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        batteryStatus = "放电中";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryStatus = "充满电";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batteryStatus = "未充电";
                        isCharge = false;
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        batteryStatus = "未知道状态";
                        break;
                }

                // Health values not listed here keep the previous batteryHealth, which starts as
                // null.
                int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = "电池没有电";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = "状态良好";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = "电池电压过高";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = "电池过热";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = "未知错误";
                        break;
                }

                // Plug type decides isCharge on every path, overriding what the status switch set:
                // AC, USB and wireless name the source, 0 means unplugged, and any other nonzero
                // value falls to the generic charging text.
                if (batteryPlug == BatteryManager.BATTERY_PLUGGED_AC) {
                    isCharge = true;
                    chargeStatus = "充电器充电";
                } else if (batteryPlug == BatteryManager.BATTERY_PLUGGED_USB) {
                    isCharge = true;
                    chargeStatus = "USB充电";
                } else if (batteryPlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    isCharge = true;
                    chargeStatus = "无线充电";
                } else if (batteryPlug == 0) {
                    isCharge = false;
                    chargeStatus = "未充电";
                } else {
                    isCharge = true;
                    chargeStatus = "充电中";
                }
                // These two rows started with data.model as content and are replaced here on each
                // broadcast.
                tvBatteryStatus.setText(batteryStatus);

                tvChargeStatus.setText(chargeStatus);

                // Only the battery tab's header is refreshed, so a broadcast while another tab is
                // shown leaves that tab's header alone.
                if (type == 0) {
                    binding.tv07.setText(batteryLevel + "%");
                    binding.progressBar.setProgress(batteryLevel);
                }
            }
        }
    };

}
