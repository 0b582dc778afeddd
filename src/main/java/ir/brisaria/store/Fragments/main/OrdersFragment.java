/*
 * Hosts two tabs, the cart and the active orders, in a ViewPager whose pages are built by
 * ViewpagerAdapter from a source tag and an id. Each constructor sets that pair from a store, a
 * user or given values, and also stores it as arguments. When the system rebuilds the fragment
 * through the no-argument constructor, onAttach reads the pair back from those arguments. Tab and
 * page selection are kept in step by listeners in both directions.
 */
package ir.brisaria.store.Fragments.main;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.brisaria.store.Adapter.Order.ViewpagerAdapter;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;

public class OrdersFragment extends Fragment {

    ////mContext
    Context mContext;

    /////////----init-------
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Only assigned by the store constructor; the pages receive from and id instead.
     */
    Store store;
    /**
     * Store id or user id, depending on from.
     */
    int id;
    /**
     * Source tag passed to the pages: store, user, or whatever the four-argument constructor
     * gives; null when built with only a context.
     */
    String from;

    User.DataBean user;

    /**
     * Stores the pair as arguments too, so a rebuilt instance keeps it.
     */
    public OrdersFragment(Context mContext, Store store) {
        this.store = store;
        this.mContext = mContext;
        this.from = "store";
        this.id = store.getId();
        setArguments(Constant.ordersArguments(from, id));
    }

    public OrdersFragment(Context mContext, User.DataBean user) {
        this.user = user;
        this.mContext = mContext;
        this.from = "user";
        this.id = user.getId();
        setArguments(Constant.ordersArguments(from, id));
    }

    /**
     * Sets neither from nor id nor arguments, so the pages get null and 0.
     */
    public OrdersFragment(Context mContext) {
        this.mContext = mContext;
    }

    public OrdersFragment(Context mContext, String from, int id) {
        this.mContext = mContext;
        this.from = from;
        this.id = id;
        setArguments(Constant.ordersArguments(from, id));
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public OrdersFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is only null after the no-argument constructor, so only a rebuilt fragment
        // restores from and id; an id missing from the arguments reads as 0.
        if (mContext == null) {
            mContext = context;
            if (getArguments() != null) {
                from = getArguments().getString("from");
                id = getArguments().getInt("id");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_orders, container, false);
        initView(root);
        initTab();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return root;
    }

    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText("سبد خرید"));
        tabLayout.addTab(tabLayout.newTab().setText("سفارشات فعال"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Gives each tab a centred TextView from the spinner item layout as its custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner, null);
            tv.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tv);
        }

        // The page count comes from the tab count, two here, so pages and tabs line up one to one.
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(mContext, getChildFragmentManager(), tabLayout.getTabCount(), from, id);
        viewPager.setAdapter(viewpagerAdapter);

        // Swiping moves the tab indicator, and the listener below makes tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
    }
}
