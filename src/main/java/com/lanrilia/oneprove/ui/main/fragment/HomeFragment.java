/*
 * A fragment whose view the Fragment constructor inflates from R.layout.fragment_home; TAG names
 * it.
 */
package com.lanrilia.oneprove.ui.main.fragment;

import androidx.fragment.app.Fragment;

import com.lanrilia.oneprove.R;

public class HomeFragment extends Fragment {
    public static final String TAG = "HomeFragment";

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
