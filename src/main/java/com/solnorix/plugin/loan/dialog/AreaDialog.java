package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.solnorix.host.region.Region;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.osgi.RegionLoader;
import com.solnorix.plugin.loan.view.wheel.WheelView;
import com.solnorix.wlresources.widget.picker.PickListeners;
import com.solnorix.wlresources.widget.picker.PickView;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district wheels filled from the host's regions (RegionLoader). Confirm
 * closes the dialog and reports the three picked regions; cancel only closes it.
 */
public class AreaDialog extends BaseDialog implements PickListeners.ItemSelectListener {
    private final OnAreaSelectListener mListener;
    private WheelView mWheelProvince;
    private WheelView mWheelCity;
    private WheelView mWheelArea;
    private List<Region> mProvinces = new ArrayList<>();
    private List<Region> mCities = new ArrayList<>();
    private List<Region> mAreas = new ArrayList<>();

    public AreaDialog(Context context, OnAreaSelectListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_area;
    }

    @Override
    protected int getViewGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mWheelProvince = findViewById(R.id.wheel_province);
        mWheelCity = findViewById(R.id.wheel_city);
        mWheelArea = findViewById(R.id.wheel_area);
        findViewById(R.id.btn_left).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btn_right).setOnClickListener(this::onViewClicked);

        mProvinces = RegionLoader.getAllRegions();
        show(mWheelProvince, mProvinces);
        loadCities();
        mWheelProvince.addOnItemSelectListener(this);
        mWheelCity.addOnItemSelectListener(this);
    }

    @Override
    public void onItemSelected(PickView pickView, int oldItem, int newItem) {
        if (pickView == mWheelProvince) {
            loadCities();
        } else if (pickView == mWheelCity) {
            loadAreas();
        }
    }

    private void loadCities() {
        Region province = pick(mWheelProvince, mProvinces);
        mCities = province == null ? new ArrayList<>() : RegionLoader.getLevelOneRegions(province.getId());
        show(mWheelCity, mCities);
        loadAreas();
    }

    private void loadAreas() {
        Region city = pick(mWheelCity, mCities);
        mAreas = city == null ? new ArrayList<>() : RegionLoader.getLevelTwoRegions(city.getId());
        show(mWheelArea, mAreas);
    }

    private void onViewClicked(View view) {
        dismiss();
        if (view.getId() == R.id.btn_right && mListener != null) {
            Region province = pick(mWheelProvince, mProvinces);
            Region city = pick(mWheelCity, mCities);
            Region area = pick(mWheelArea, mAreas);
            if (province != null && city != null && area != null) {
                mListener.onAreaSelected(province, city, area);
            }
        }
    }

    private static Region pick(WheelView wheel, List<Region> regions) {
        int index = wheel.getCurrentItem();
        return index >= 0 && index < regions.size() ? regions.get(index) : null;
    }

    private static void show(WheelView wheel, List<Region> regions) {
        String[] items = new String[regions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = regions.get(i).getName();
        }
        wheel.setItems(items);
        wheel.setCurrentItem(0);
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(Region province, Region city, Region area);
    }
}
