/*
 * Supplies the two order tabs to a ViewPager. Position 0 is the saved-carts fragment and position
 * 1 is the active-orders fragment, and both are built with the same context, from value and id.
 * The tab count comes from the constructor. getItem returns null for any position other than 0 or
 * 1, so a totalTabs above 2 leaves the extra tabs without a fragment.
 */
package ir.brisaria.store.Adapter.Order;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.brisaria.store.Fragments.order.ActiveOrdersFragment;
import ir.brisaria.store.Fragments.order.CartOrdersFragment;

public class ViewpagerAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;
    String from;
    int id;

    public ViewpagerAdapter(Context context, FragmentManager fm, int totalTabs, String from, int id) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.from = from;
        this.id = id;

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position.
        switch (position) {
            case 0:
                CartOrdersFragment cartOrdersFragment = new CartOrdersFragment(myContext, from, id);
                return cartOrdersFragment;
            case 1:
                ActiveOrdersFragment activeOrdersFragment = new ActiveOrdersFragment(myContext, from, id);
                return activeOrdersFragment;

        }
        return null;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

}
