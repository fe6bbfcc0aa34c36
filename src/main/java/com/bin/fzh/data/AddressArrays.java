/*
 * Maps a province index and a city index to string-array resource ids for a cascading region
 * picker. cities[p] names the resource that lists province p's cities, and the field
 * districtsOfProvinceP holds, at index c, the resource listing the districts of city c in that
 * province. The two levels are parallel by index, so every province index needs both a cities
 * entry and a districtsOfProvince field whose length equals the number of cities in its city_item
 * resource.
 */
package com.bin.fzh.data;

import com.bin.fzh.R;

/**
 * 地区选择器的数组资源：cities[省] 为该省的市数组，districtsOfProvinceN[市] 为该市的区县数组。
 * 由 tools/make_data.py 从 src/main/data/city.sql 生成，与 assets/city.db 同源。
 */
public class AddressArrays {
	/**
	 * 31 entries, indices 0 to 30; a province index outside that range throws
	 * ArrayIndexOutOfBoundsException before any resource is read.
	 */
	public static final int[] cities = {
			R.array.city_item_0,
			R.array.city_item_1,
			R.array.city_item_2,
			R.array.city_item_3,
			R.array.city_item_4,
			R.array.city_item_5,
			R.array.city_item_6,
			R.array.city_item_7,
			R.array.city_item_8,
			R.array.city_item_9,
			R.array.city_item_10,
			R.array.city_item_11,
			R.array.city_item_12,
			R.array.city_item_13,
			R.array.city_item_14,
			R.array.city_item_15,
			R.array.city_item_16,
			R.array.city_item_17,
			R.array.city_item_18,
			R.array.city_item_19,
			R.array.city_item_20,
			R.array.city_item_21,
			R.array.city_item_22,
			R.array.city_item_23,
			R.array.city_item_24,
			R.array.city_item_25,
			R.array.city_item_26,
			R.array.city_item_27,
			R.array.city_item_28,
			R.array.city_item_29,
			R.array.city_item_30,
	};

	/**
	 * District arrays are separate named fields rather than one array of arrays, so code choosing
	 * districts must map the province index to the matching field itself, e.g. province 12 to
	 * districtsOfProvince12, whose three entries cover city indices 0 to 2.
	 */
	public static final int[] districtsOfProvince0 = { R.array.district_item_0_0 };
	public static final int[] districtsOfProvince1 = { R.array.district_item_1_0 };
	/**
	 * Two entries, so city indices 0 and 1 are valid for province 2, and index 1 resolves to
	 * district_item_2_1.
	 */
	public static final int[] districtsOfProvince2 = { R.array.district_item_2_0, R.array.district_item_2_1 };
	public static final int[] districtsOfProvince3 = { R.array.district_item_3_0 };
	public static final int[] districtsOfProvince4 = { R.array.district_item_4_0, R.array.district_item_4_1 };
	public static final int[] districtsOfProvince5 = { R.array.district_item_5_0, R.array.district_item_5_1 };
	public static final int[] districtsOfProvince6 = { R.array.district_item_6_0, R.array.district_item_6_1 };
	public static final int[] districtsOfProvince7 = { R.array.district_item_7_0, R.array.district_item_7_1 };
	public static final int[] districtsOfProvince8 = { R.array.district_item_8_0 };
	public static final int[] districtsOfProvince9 = { R.array.district_item_9_0, R.array.district_item_9_1 };
	public static final int[] districtsOfProvince10 = { R.array.district_item_10_0, R.array.district_item_10_1 };
	public static final int[] districtsOfProvince11 = { R.array.district_item_11_0, R.array.district_item_11_1 };
	public static final int[] districtsOfProvince12 = { R.array.district_item_12_0, R.array.district_item_12_1, R.array.district_item_12_2 };
	public static final int[] districtsOfProvince13 = { R.array.district_item_13_0 };
	public static final int[] districtsOfProvince14 = { R.array.district_item_14_0, R.array.district_item_14_1 };
	public static final int[] districtsOfProvince15 = { R.array.district_item_15_0, R.array.district_item_15_1 };
	public static final int[] districtsOfProvince16 = { R.array.district_item_16_0 };
	public static final int[] districtsOfProvince17 = { R.array.district_item_17_0 };
	public static final int[] districtsOfProvince18 = { R.array.district_item_18_0, R.array.district_item_18_1 };
	public static final int[] districtsOfProvince19 = { R.array.district_item_19_0, R.array.district_item_19_1 };
	public static final int[] districtsOfProvince20 = { R.array.district_item_20_0, R.array.district_item_20_1 };
	public static final int[] districtsOfProvince21 = { R.array.district_item_21_0 };
	public static final int[] districtsOfProvince22 = { R.array.district_item_22_0 };
	public static final int[] districtsOfProvince23 = { R.array.district_item_23_0 };
	public static final int[] districtsOfProvince24 = { R.array.district_item_24_0 };
	public static final int[] districtsOfProvince25 = { R.array.district_item_25_0 };
	public static final int[] districtsOfProvince26 = { R.array.district_item_26_0 };
	public static final int[] districtsOfProvince27 = { R.array.district_item_27_0 };
	public static final int[] districtsOfProvince28 = { R.array.district_item_28_0 };
	public static final int[] districtsOfProvince29 = { R.array.district_item_29_0 };
	public static final int[] districtsOfProvince30 = { R.array.district_item_30_0 };
}
