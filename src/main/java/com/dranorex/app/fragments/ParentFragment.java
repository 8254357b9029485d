package com.dranorex.app.fragments;

import android.support.v4.app.Fragment;

import com.dranorex.app.activities.ParentActivity;

import org.json.JSONObject;

/**
 * Base of the app's fragments: tracking goes through the host activity's tag manager.
 */
public class ParentFragment extends Fragment {

    public void track(String action) {
        if (getActivity() instanceof ParentActivity) ((ParentActivity) getActivity()).track(action);
    }

    public void track(String action, JSONObject json) {
        if (getActivity() instanceof ParentActivity) ((ParentActivity) getActivity()).track(action, json);
    }
}
