/*
 * Hosts a two-tab RtlViewPager, with categories on the first page and all texts on the second. The
 * tab strip takes Constants.color as its background, and its indicator uses a color that
 * Utils.manipulateColor derives from it with factor 0.7. ViewPagerAdapter builds the pages through
 * the child fragment manager, and the offscreen limit keeps both pages alive while the user
 * switches between them.
 */
package com.quatanix.gathe.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.quatanix.gathe.R;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.utils.Utils;
import com.quatanix.gathe.widget.CustomTab;

public class HomeFragment extends Fragment implements View.OnClickListener {

    public RtlViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        viewPager = view.findViewById(R.id.vp_pages);
        CustomTab tabLayout = view.findViewById(R.id.tbl_pages);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(Constants.color);
        tabLayout.setSelectedTabIndicatorColor(Utils.manipulateColor(Constants.color, 0.7f));
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        new ViewPagerAdapter2(getActivity().getSupportFragmentManager());
        // With only two pages, a limit of 2 keeps both alive, so neither page is destroyed when
        // the other is selected.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new CategoryFragment().newInstance();
            } else {
                // newInstance is an instance method, so a throwaway AllFragment is built first;
                // the call then returns another new AllFragment.
                fragment = new AllFragment().newInstance();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle, which treat 0 as categories and any other
            // position as all texts.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are hardcoded rather than read from resources. Page 0 shows the categories,
            // and any other position gets the title of the all-texts page.
            if (position == 0) {
                return "التصنيفات";
            }
            return "الكل";
        }
    }


    /**
     * Builds the same two pages as ViewPagerAdapter in reverse order, with all texts first and
     * categories second.
     */
    class ViewPagerAdapter2 extends FragmentStatePagerAdapter {

        private ViewPagerAdapter2(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new AllFragment().newInstance();
            } else {
                fragment = new CategoryFragment().newInstance();
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "الكل";
            }
            return "التصنيفات";
        }
    }

}
