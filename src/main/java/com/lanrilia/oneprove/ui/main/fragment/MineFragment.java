/*
 * A fragment whose view the Fragment constructor inflates from R.layout.fragment_mine; TAG names
 * it.
 */
package com.lanrilia.oneprove.ui.main.fragment;

import androidx.fragment.app.Fragment;

import com.lanrilia.oneprove.R;

public class MineFragment extends Fragment {
    public static final String TAG = "MineFragment";

    public MineFragment() {
        super(R.layout.fragment_mine);
    }
}
