// Stand-in for the DOKU wallet SDK's menu screen (com.obtarix.sdkocov2.fragment.HomeFragment), which is
// not in the project: a list of the two entries the SDK's MenuItemClickListener opens (payment, login).
package com.obtarix.sdkocov2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class HomeFragment extends Fragment {

    Bundle menuArguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView menu = new ListView(getActivity());
        menu.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new String[]{"Payment", "Login"}));
        menu.setOnItemClickListener(new MenuItemClickListener(this));
        return menu;
    }
}
