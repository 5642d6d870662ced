/*
 * Shows one pager page image, taken from the drawable id stored under "drawable" in the arguments;
 * with no arguments, the image view keeps its layout default.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;

public class WidgetFragmentSecond extends Fragment {

	@InjectView(R.id.imageView)
	ImageView imageView;

	public WidgetFragmentSecond() {
	}

	public static Fragment newInstance(Bundle extra) {
		WidgetFragmentSecond fragment = new WidgetFragmentSecond();
		if (extra != null) {
			fragment.setArguments(extra);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the root's layout params from a container are ignored.
		View view = inflater.inflate(R.layout.widget_fragment, null);

		ButterKnife.inject(this, view);

		Bundle arguments = getArguments();

		if (null != arguments) {
			// getInt returns 0 when the key is absent; an id with no drawable throws
			// NotFoundException, which is printed and leaves the image unset.
			int drawableId = arguments.getInt("drawable");
			try {
				imageView.setImageDrawable(getResources().getDrawable(drawableId));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the soft keyboard for this view's window during teardown; any exception, including
		// one from a missing activity, is printed and swallowed.
		try {
			if (getView() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
