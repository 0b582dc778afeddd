/*
 * Shows the cart stored in preferences as JSON under "carts" in a RecyclerView, with no server
 * call. settingUpRecyclerView parses that JSON with Gson and either fills the list or shows
 * txt404. It runs when the view is created and again when a result with request code 3575 comes
 * back. The mode and id follow the same constructor, arguments and onAttach pattern as the active
 * orders list.
 */
package ir.brisaria.store.Fragments.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.brisaria.store.Adapter.Order.CartOrdersFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

public class CartOrdersFragment extends Fragment {

    ArrayList<Order> orders = new ArrayList<>();
    CartOrdersFragmentRecyclerViewAdapter cartOrdersFragmentRecyclerViewAdapter;
    Context mContext;
    private RecyclerView rvCart;
    private TextView txt404;
    private RecyclerView mRvcart;
    String from;
    int id;

    // سازنده
    public CartOrdersFragment(Context mContext, String from, int id) {
        this.mContext = mContext;
        this.from = from;
        this.id = id;
        setArguments(Constant.ordersArguments(from, id));
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public CartOrdersFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the no-argument path reaches this branch, and it needs the arguments set by the
        // other constructor.
        if (mContext == null) {
            mContext = context;
            from = getArguments().getString("from");
            id = getArguments().getInt("id");
        }
    }

    // ست کردن لی اوت
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_cart, container, false);

        initViews(root);

        Getdata();

        return root;
    }

    // تعریف ریسایکلر ویو ها
    private void settingUpRecyclerView() {
        String cartsJson = (String) PrefUtils.getFromPrefs(mContext, "carts", "");
        Carts carts = new Gson().fromJson(cartsJson, Carts.class);

        // A missing or unreadable preference can leave carts null; an empty Carts replaces it, so
        // only getCarts() still needs a null check below.
        if (carts == null) {
            carts = new Carts();
        }

        // A null or empty cart list shows txt404 and takes the adapter off the RecyclerView.
        if (carts.getCarts() != null && carts.getCarts().size() > 0) {
            txt404.setVisibility(View.GONE);
            rvCart.setLayoutManager(new LinearLayoutManager(mContext));
            rvCart.setHasFixedSize(true);
            cartOrdersFragmentRecyclerViewAdapter = new CartOrdersFragmentRecyclerViewAdapter(carts.getCarts(), mContext, rvCart, this);
            rvCart.setAdapter(cartOrdersFragmentRecyclerViewAdapter);
        } else {
            txt404.setVisibility(View.VISIBLE);
            // Removing the adapter clears rows left from an earlier refresh once the cart becomes
            // empty.
            rvCart.setAdapter(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 3575 re-reads the cart, whatever the result code is.
        if (requestCode == 3575) {
            settingUpRecyclerView();
        }
    }

    // read data and set to the recyclerView or other ui;
    private void Getdata() {

        // The cart is local, so loading is just the RecyclerView setup.
        settingUpRecyclerView();
    }

    // this method is for the ui handling.
    private void initViews(View view) {
        rvCart = view.findViewById(R.id.rvCart);
        txt404 = view.findViewById(R.id.txt404);
    }
}
