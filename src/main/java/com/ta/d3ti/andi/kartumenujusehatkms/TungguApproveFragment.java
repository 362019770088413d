package com.ta.d3ti.andi.kartumenujusehatkms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shown while the officer's data waits for the admin's approval.
 */
public class TungguApproveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tunggu_approve, container, false);
    }
}
