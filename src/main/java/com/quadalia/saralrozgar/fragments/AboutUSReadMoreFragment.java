package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

/**
 * Full about-us text, passed as the argument "description". The action bar is hidden while it is
 * open; DrawerMenu shows it again when this page is popped.
 */
public class AboutUSReadMoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aboutus_read_more, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        if (getArguments() != null) {
            ((TextView) rootView.findViewById(R.id.tv_about_us_description)).setText(getArguments().getString("description"));
        }
        ((ImageView) rootView.findViewById(R.id.imgview_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DrawerMenu) getActivity()).popUpBackFragment();
            }
        });
        return rootView;
    }
}
