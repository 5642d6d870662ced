package com.ixvara.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

/**
 * One tab of the about-railways pages: the about-railways text in the language whose ordinal
 * comes under "ENGLISH_OR_HINDI_KEY" (English when missing).
 */
public class LanguageFragment extends Fragment {

    /**
     * Passed by ordinal, so the order of the constants is relied on by the callers' bundles.
     */
    public enum Language {ENGLISH, HINDI, BENGALI}

    public static LanguageFragment newInstance(Bundle bundle) {
        LanguageFragment fragment = new LanguageFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Language language = Language.ENGLISH;
        if (getArguments() != null) {
            language = Language.values()[getArguments().getInt("ENGLISH_OR_HINDI_KEY", Language.ENGLISH.ordinal())];
        }
        int textId;
        switch (language) {
            case HINDI:
                textId = R.string.about_indian_railways_hindi;
                break;
            case BENGALI:
                textId = R.string.about_indian_railways_bengali;
                break;
            default:
                textId = R.string.about_indian_railways_english;
                break;
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(getActivity());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(textId);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(textView);
        return scrollView;
    }
}
