package com.ixvitor.app.adapter.listen;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvitor.app.fragment.listen.BPListenFragment;
import com.ixvitor.app.fragment.listen.HeartListenFragment;
import com.ixvitor.app.fragment.listen.LPetListenFragment;
import com.ixvitor.app.fragment.listen.LungListenFragment;
import com.ixvitor.app.fragment.listen.RPetListenFragment;
import com.ixvitor.app.fragment.listen.RecordVideoFragment;
import com.ixvitor.app.fragment.listen.StemListenFragment;

/**
 * The seven listening pages: heart, lung, video, BP, left pet, right pet, custom filter. getItem
 * gives the same fragment each time, the one the screen talks to.
 */
public class ListenViewPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages = {new HeartListenFragment(), new LungListenFragment(), new RecordVideoFragment(),
            new BPListenFragment(), new LPetListenFragment(), new RPetListenFragment(), new StemListenFragment()};

    public ListenViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
