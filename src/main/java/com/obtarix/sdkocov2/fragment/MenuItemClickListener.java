/*
 * Menu list handler on the home screen. Position 0 opens PaymentFragment and position 1 opens
 * LoginFragment in main_frame, each with stateback 0 so that its back action returns to
 * HomeFragment. Any other position commits an empty transaction. The transaction is not added to
 * the back stack.
 */
package com.obtarix.sdkocov2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.obtarix.sdkocov2.ViewIds;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment menuFragment;

    MenuItemClickListener(HomeFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction tx = menuFragment.getActivity().getSupportFragmentManager().beginTransaction();
        Object fragment = null;
        // A fresh Bundle is stored on the HomeFragment for each click, so no argument from an
        // earlier selection carries over.
        menuFragment.menuArguments = new Bundle();
        switch(position) {
            case 0:
                fragment = new PaymentFragment();
                tx.replace(ViewIds.main_frame, (Fragment)fragment);
                menuFragment.menuArguments.putInt("stateback", 0);
                ((Fragment)fragment).setArguments(menuFragment.menuArguments);
                break;
            case 1:
                fragment = new LoginFragment();
                tx.replace(ViewIds.main_frame, (Fragment)fragment);
                menuFragment.menuArguments.putInt("stateback", 0);
                ((Fragment)fragment).setArguments(menuFragment.menuArguments);
        }

        tx.commit();
    }
}
