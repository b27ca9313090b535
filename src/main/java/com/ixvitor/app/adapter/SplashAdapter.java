/*
 * Pager adapter with a single page that shows a VideoFragment.
 */
package com.ixvitor.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvitor.app.fragment.VideoFragment;

public class SplashAdapter extends FragmentPagerAdapter {

    public SplashAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager does not already hold the page's
        // fragment, so a new instance is made at that point.
        return new VideoFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
