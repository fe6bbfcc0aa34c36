/*
 * Shows a three-wheel dialog for picking a province, a city in that province and a district in
 * that city, and reports the confirmed choice to a listener. Province names come from one
 * string-array resource. Each province index maps through AddressArrays.cities to a city-array
 * resource, and through getSubItems to per-city district-array resources. Turning the province
 * wheel reloads the city and district wheels, and turning the city wheel reloads the district
 * wheel; each reload replaces a wheel's adapter and the matching city_array or district_array
 * field. The confirm button reads those shared fields at the wheel positions to get names, and it
 * stores the indices so the next show() reopens at the last confirmed choice.
 */
package com.bin.fzh.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.bin.fzh.R;
import com.bin.fzh.data.AddressArrays;
import com.bin.fzh.view.wheel.WheelChangeListener;
import com.bin.fzh.view.wheel.WheelScrollListener;
import com.bin.fzh.view.wheel.WheelView;
import com.bin.fzh.view.wheel.adapter.WheelTextAdapter;

public class AddressPicker {
    private CustomDialog dialog;
    private OnAddressSelectedListener listener;
    /**
     * Lists shown on the wheels. city_array and district_array are replaced on every reload, so
     * they hold the lists last put into the wheels, and the confirm button reads names from them.
     */
    private String province_array[];
    private String city_array[];
    private String district_array[];
    /**
     * Indices from the last confirm, starting at 0. show() opens the wheels at these, and Cancel
     * leaves them unchanged.
     */
    private int selectedProvince;
    private int selectedCity;
    private int selectedDistrict;
    // The province the wheel shows while the user turns it; selectedProvince changes only on
    // confirm.
    private int shownProvince;
    private Activity activity;

    /**
     * Preloads the cities and districts for the first province and its first city, so a dialog
     * shown before any confirm starts at index 0 on every wheel. selectedProvince reads as the int
     * default 0 here, before the explicit resets below.
     */
    public AddressPicker(Activity activity) {
        this.activity = activity;
        province_array = resources().getStringArray(R.array.province_item);
        city_array = resources().getStringArray(AddressArrays.cities[selectedProvince]);
        district_array = getSubItems(selectedProvince, 0);
        selectedProvince = 0;
        selectedCity = 0;
        selectedDistrict = 0;
    }

    public void show() {
        showDialog(selectedProvince,selectedCity,selectedDistrict);
    }
    /**
     * Inflates new wheel views on each call. The listeners close over these local wheels, so they
     * only ever update this dialog's views.
     */
    private void showDialog(int province, int city, int district) {
        final View timePickerView = LayoutInflater.from(activity).inflate(R.layout.layout_timeset_dialog, null);

        final WheelView provinceWheel = (WheelView) timePickerView.findViewById(R.id.wvHour);
        provinceWheel.setViewAdapter(new StringArrayAdapter(activity, province_array));
        final WheelView cityWheel = (WheelView) timePickerView.findViewById(R.id.wvMinute);
        cityWheel.setViewAdapter(new StringArrayAdapter(activity, city_array));
        final WheelView districtWheel = (WheelView) timePickerView.findViewById(R.id.wvDuration);
        districtWheel.setViewAdapter(new StringArrayAdapter(activity, district_array));

        // Province wheel listeners
        provinceWheel.addChangingListener(new WheelChangeListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue) {
                // The change listener and the scroll-finished listener below run the same reload,
                // so whichever one the wheel fires, the lower wheels end up matching its position.
                onProvinceChanged(cityWheel, districtWheel, wheel);
            }
        });

        provinceWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            @Override
            public void onScrollFinished(WheelView wheel) {
                onProvinceChanged(cityWheel, districtWheel, wheel);
            }
        });


        // City wheel listeners
        cityWheel.addChangingListener(new WheelChangeListener()  {

            @Override
            public void onChanged(WheelView wheel, int oldValue) {
                // Same pairing as on the province wheel: both listeners reload the districts for
                // the city now shown.
                onCityChanged(districtWheel, wheel);
            }
        });

        cityWheel.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            @Override
            public void onScrollFinished(WheelView wheel) {
                onCityChanged(districtWheel, wheel);
            }
        });

        // set current items
        provinceWheel.setCurrentItem(province);
        // These positions are set against adapters built from city_array and district_array as
        // they stood before this call; the delayed reload below rebuilds them for the province now
        // on the wheel.
        cityWheel.setCurrentItem(city);
        districtWheel.setCurrentItem(district);
        final WheelHolder holder = new WheelHolder();
        holder.provinceWheel = provinceWheel;
        holder.cityWheel = cityWheel;
        holder.districtWheel = districtWheel;

        // 先选中省
        new Thread(){
            @Override
            public void run() {
                try {
                    // Waits 100 ms, reloads cities and districts for the province the wheel shows,
                    // then waits another 100 ms and reloads districts for the city wheel's
                    // position. The order matters: onCityChanged reads shownProvince, and only
                    // onProvinceChanged sets it.
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Adapters are view state, so each reload is posted to the UI thread instead of
                // running on this background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onProvinceChanged(cityWheel,districtWheel,provinceWheel);
                    }
                });
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCityChanged(districtWheel,cityWheel);
                    }
                });

            }
        }.start();



        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // One listener serves both buttons; it tells them apart by the which code that
        // CustomDialog passes to it.
        ButtonClickListener buttonClickListener = new ButtonClickListener(holder);
        builder.setTitle("地址选择").setContentView(timePickerView)
                .setNegativeButton("取消", buttonClickListener).setPositiveButton("确定", buttonClickListener);
        // Kept in a field so the button listener can dismiss it.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Reloads both lower wheels for the province now on the wheel: its cities, and the districts
     * of its first city. For example, a province wheel at 3 loads cities from
     * AddressArrays.cities[3] and districts from getSubItems(3, 0). The city wheel's current
     * position is not changed here.
     */
    private void onProvinceChanged(WheelView cityWheel, WheelView districtWheel, WheelView wheel) {
        shownProvince = wheel.getCurrentItem();
        city_array = resources().getStringArray(AddressArrays.cities[shownProvince]);
        district_array = getSubItems(shownProvince, 0);
        cityWheel.setViewAdapter(new StringArrayAdapter(activity, city_array));
        districtWheel.setViewAdapter(new StringArrayAdapter(activity, district_array));
    }

    /**
     * Reloads only the district wheel, using the city index now on the city wheel.
     */
    private void onCityChanged(WheelView districtWheel, WheelView wheel) {
        // This reads shownProvince, which onProvinceChanged updates as the wheel moves, not the
        // confirmed province.
        district_array = getSubItems(shownProvince, wheel.getCurrentItem());
        districtWheel.setViewAdapter(new StringArrayAdapter(activity, district_array));
    }


    /**
     * Creates and shows a spinner progress dialog that the back key can cancel but an outside
     * touch cannot. It is returned so the caller can dismiss it.
     */
    protected ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * Cancel only dismisses, leaving the selected indices as they were. Confirm copies the wheel
     * positions into them, then dismisses.
     */
    private class ButtonClickListener implements DialogInterface.OnClickListener {
        WheelHolder wheels;

        public ButtonClickListener(WheelHolder wheels) {
            this.wheels = wheels;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    AddressPicker.this.dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // The names come from the arrays last loaded into the wheels, so they match
                    // what is on screen. The indices are stored even when no listener is set.
                    selectedProvince = wheels.provinceWheel.getCurrentItem();
                    selectedCity = wheels.cityWheel.getCurrentItem();
                    selectedDistrict = wheels.districtWheel.getCurrentItem();
                    if (listener != null) {
                        listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict, province_array[selectedProvince], city_array[selectedCity], district_array[selectedDistrict]);
                    }
                    AddressPicker.this.dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Groups the three wheels so one button listener can read all of their positions on confirm.
     */
    private class WheelHolder {
        WheelView provinceWheel;
        WheelView cityWheel;
        WheelView districtWheel;
        int index;

    }

    /**
     * Wheel adapter over a fixed string array. getSubItems can return null, so getItemsCount
     * treats a null array as an empty wheel.
     */
    public class StringArrayAdapter extends WheelTextAdapter {
        private String label;
        private String[] items;


        public StringArrayAdapter(Context context, String[] items) {
            this(context, items, null);
        }

        public StringArrayAdapter(Context context, String[] items, String label) {
            super(context);
            this.items = items;
            this.label = label;
        }


        @Override
        public CharSequence getItemText(int index) {
            // There is no bounds check here; the index must be below getItemsCount().
            return items[index];
        }

        @Override
        public int getItemsCount() {
            if (items == null) {
                return 0;
            }
            return items.length;
        }
    }

    /**
     * Wheel adapter for consecutive integers from minValue to maxValue, both inclusive.
     */
    public class NumericAdapter extends WheelTextAdapter {
        public static final int DEFAULT_VISIBLE_ITEMS = 9;

        // Default values of properties
        private static final int DEFAULT_MIN_VALUE = 0;
        private String format;

        // Values range
        private int maxValue;
        private int minValue;

        public NumericAdapter(Context context) {
            // Uses DEFAULT_VISIBLE_ITEMS as the maximum value, which gives the values 0 to 9.
            this(context, DEFAULT_MIN_VALUE, DEFAULT_VISIBLE_ITEMS);
        }

        public NumericAdapter(Context context, int minValue, int maxValue) {
            this(context, minValue, maxValue, null);
        }

        public NumericAdapter(Context context, int minValue, int maxValue, String format) {
            super(context);
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.format = format;
        }


        @Override
        public CharSequence getItemText(int index) {
            if (index >= 0 && index < getItemsCount()) {
                // The index is an offset from minValue: with minValue 5, index 3 shows 8. A format
                // string receives the value as both its first and second argument. An index out of
                // range gives null.
                int currentValue = minValue + index;
                if (this.format != null) {
                    return String.format(this.format, currentValue, currentValue);
                } else {
                    return Integer.toString(currentValue);
                }
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive, so 0..9 gives 10 items.
            return maxValue - minValue + 1;
        }
    }

    // 按省、市下标取区县列表，省下标超出范围时返回 null
    public String[] getSubItems(int prov, int city) {
        // Each province index picks its own per-city table in AddressArrays. The entry at the city
        // index is a string-array resource id, which loadStrings reads. For example, (3, 2) reads
        // districtsOfProvince3[2]. A city index past that table throws
        // ArrayIndexOutOfBoundsException.
        String[] result = null;
        switch (prov) {
            case 0:
                result = loadStrings(AddressArrays.districtsOfProvince0[city]);
                break;
            case 1:
                result = loadStrings(AddressArrays.districtsOfProvince1[city]);
                break;
            case 2:
                result = loadStrings(AddressArrays.districtsOfProvince2[city]);
                break;
            case 3:
                result = loadStrings(AddressArrays.districtsOfProvince3[city]);
                break;
            case 4:
                result = loadStrings(AddressArrays.districtsOfProvince4[city]);
                break;
            case 5:
                result = loadStrings(AddressArrays.districtsOfProvince5[city]);
                break;
            case 6:
                result = loadStrings(AddressArrays.districtsOfProvince6[city]);
                break;
            case 7:
                result = loadStrings(AddressArrays.districtsOfProvince7[city]);
                break;
            case 8:
                result = loadStrings(AddressArrays.districtsOfProvince8[city]);
                break;
            case 9:
                result = loadStrings(AddressArrays.districtsOfProvince9[city]);
                break;
            case 10:
                result = loadStrings(AddressArrays.districtsOfProvince10[city]);
                break;
            case 11:
                result = loadStrings(AddressArrays.districtsOfProvince11[city]);
                break;
            case 12:
                result = loadStrings(AddressArrays.districtsOfProvince12[city]);
                break;
            case 13:
                result = loadStrings(AddressArrays.districtsOfProvince13[city]);
                break;
            case 14:
                result = loadStrings(AddressArrays.districtsOfProvince14[city]);
                break;
            case 15:
                result = loadStrings(AddressArrays.districtsOfProvince15[city]);
                break;
            case 16:
                result = loadStrings(AddressArrays.districtsOfProvince16[city]);
                break;
            case 17:
                result = loadStrings(AddressArrays.districtsOfProvince17[city]);
                break;
            case 18:
                result = loadStrings(AddressArrays.districtsOfProvince18[city]);
                break;
            case 19:
                result = loadStrings(AddressArrays.districtsOfProvince19[city]);
                break;
            case 20:
                result = loadStrings(AddressArrays.districtsOfProvince20[city]);
                break;
            case 21:
                result = loadStrings(AddressArrays.districtsOfProvince21[city]);
                break;
            case 22:
                result = loadStrings(AddressArrays.districtsOfProvince22[city]);
                break;
            case 23:
                result = loadStrings(AddressArrays.districtsOfProvince23[city]);
                break;
            case 24:
                result = loadStrings(AddressArrays.districtsOfProvince24[city]);
                break;
            case 25:
                result = loadStrings(AddressArrays.districtsOfProvince25[city]);
                break;
            case 26:
                result = loadStrings(AddressArrays.districtsOfProvince26[city]);
                break;
            case 27:
                result = loadStrings(AddressArrays.districtsOfProvince27[city]);
                break;
            case 28:
                result = loadStrings(AddressArrays.districtsOfProvince28[city]);
                break;
            case 29:
                result = loadStrings(AddressArrays.districtsOfProvince29[city]);
                break;
            case 30:
                result = loadStrings(AddressArrays.districtsOfProvince30[city]);
                break;
        }
        return result;
    }

    private Resources resources() {
        return activity.getResources();
    }

    private String[] loadStrings(int res) {
        return activity.getResources().getStringArray(res);
    }

    /**
     * When a wheel it listens to stops scrolling, gives the wheel passed to its constructor, not
     * the one that scrolled, a new numeric range with random bounds.
     */
    public class RandomizeListener implements WheelScrollListener {

        WheelView wheel;
        private String format;

        public RandomizeListener(WheelView wheel, String format) {
            this.wheel = wheel;
            this.format = format;
        }

        @Override
        public void onScrollFinished(WheelView wheel) {
            int currItem = wheel.getCurrentItem();


            // Math.random()*20+1 lies in [1, 21), so minVal is 1..20. maxVal is minVal plus
            // another 1..20 plus 5, so the range holds 7 to 26 values. For example, rolls of 4 and
            // 10 give 4..19, which is 16 items.
            int minVal = (int) (Math.random() * 20 + 1);
            int maxVal = (int) (Math.random() * 20 + 1) + minVal + 5;

            // Moves the target wheel to item 0 without animation before swapping in the new range.
            this.wheel.setCurrentItem(0, false);
            this.wheel.setViewAdapter(new NumericAdapter(activity, minVal, maxVal, format));
        }

        @Override
        public void onScrollStarted(WheelView wheel) {
        }
    }

    public OnAddressSelectedListener getListener() {
        return listener;
    }

    /**
     * May be set before or after show(); the confirm button reads it at click time.
     */
    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the confirmed indices together with the names at those indices.
     */
    public interface OnAddressSelectedListener {
        public void onAddressSelected(int province, int city, int district, String provinceStr, String cityStr, String districtStr);
    }
}
