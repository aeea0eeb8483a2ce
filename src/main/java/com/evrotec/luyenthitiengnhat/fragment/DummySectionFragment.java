package com.evrotec.luyenthitiengnhat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotec.luyenthitiengnhat.R;

/**
 * A placeholder fragment representing a section of the app, which simply
 * displays a "coming soon" layout.
 */
public class DummySectionFragment extends Fragment
{
    public static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them when
     * state is restored.
     */
    public DummySectionFragment()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        // false means the view is not attached to container here, because the framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.dummy_layout_comming_soon, container, false);
    }
}
