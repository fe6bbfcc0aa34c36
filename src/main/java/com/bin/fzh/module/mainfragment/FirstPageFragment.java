/*
 * Fragment that inflates the first layout and opens a new CustomDialogFragment each time its
 * button is tapped.
 */
package com.bin.fzh.module.mainfragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.bin.fzh.R;
import com.bin.fzh.dialog.CustomDialogFragment;

public class FirstPageFragment extends Fragment implements
AdapterView.OnItemClickListener {

private static final int[] EMPTY_INTS = new int[0];
public static final String SAVED_DATA_KEY = "SAVED_DATA";

/**
 * Public and static, so every user of this class shares it. The capacity of 4 is only the starting
 * size, since SparseArray grows as needed.
 */
public static SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>(4);

LayoutInflater layoutInflater;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}

@Override
@SuppressLint("NewApi")
public View onCreateView(LayoutInflater inflater, ViewGroup root,
		Bundle savedInstanceState) {
	layoutInflater = inflater;
	// attachToRoot is false, so the container attaches the returned view itself.
	final View view = inflater.inflate(R.layout.first, root, false);

	((Button) view.findViewById(R.id.btn_first))
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialogFragment dialog = new CustomDialogFragment();
					// Shown with a null tag, so findFragmentByTag cannot look this dialog up
					// later.
					dialog.show(getFragmentManager(), null);
				}
			});
	
	return view;
}

public static int getValue(int index) {
	return EMPTY_INTS[index];
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	System.out.println(pos);
}
}
