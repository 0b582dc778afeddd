/*
 * Loads the user's orders from the server, keeps only those in states "0" to "3", and lists them
 * in a RecyclerView. The constructor records a mode ("all", "store" or "user") and an id, and also
 * stores them as arguments so onAttach can restore them when the system rebuilds the fragment with
 * the no-argument constructor. Getdata shows a loading dialog, sends the token from preferences as
 * a Bearer header, filters the response by mode, toggles txt404 and builds a fresh adapter. The
 * adapter is given this fragment, and Getdata is public, so it can be run again to reload.
 */
package ir.brisaria.store.Fragments.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.Order.ActiveOrdersFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// فرگمنت سفارشات فعال
public class ActiveOrdersFragment extends Fragment {

    /**
     * Replaced by a new list at the start of each Getdata call, so results never pile up across
     * reloads.
     */
    ArrayList<Order> orders = new ArrayList<>();
    ActiveOrdersFragmentRecyclerViewAdapter activeOrdersFragmentRecyclerViewAdapter;
    Context mContext;
    private RecyclerView rvActiveOrders;
    private TextView txt404;
    String from;
    int id;

    public ActiveOrdersFragment(Context mContext, String from, int id) {
        this.mContext = mContext;
        this.from = from;
        this.id = id;
        // Constant.ordersArguments must write the values under "from" and "id", the keys that
        // onAttach reads back.
        setArguments(Constant.ordersArguments(from, id));
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public ActiveOrdersFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check picks out the no-argument path: only then are from and id taken from the
        // arguments, which must be present.
        if (mContext == null) {
            mContext = context;
            from = getArguments().getString("from");
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_active_orders, container, false);

        initViews(root);

        Getdata();

        return root;
    }

    private void settingUpRecyclerView() {

        // A new layout manager and adapter are built on every successful load, so the list always
        // shows the current orders field.
        rvActiveOrders.setLayoutManager(new LinearLayoutManager(mContext));
        rvActiveOrders.setHasFixedSize(true);
        activeOrdersFragmentRecyclerViewAdapter = new ActiveOrdersFragmentRecyclerViewAdapter(orders, mContext, rvActiveOrders, this);
        rvActiveOrders.setAdapter(activeOrdersFragmentRecyclerViewAdapter);
    }

    // this method for api call and read data and set
    public void Getdata() {

        orders = new ArrayList<>();
        // The dialog is shown before the request is queued and is closed on every outcome, after
        // the try block and in onFailure.
        Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.indexOrder("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Order>>() {
            @Override
            public void onResponse(Call<ArrayList<Order>> call, Response<ArrayList<Order>> response) {
                try {
                    // An unsuccessful response leaves the list and the views as they were; only
                    // the dialog is closed.
                    if (response.isSuccessful()) {
                        // from must not be null here. A mode other than "all", "store" or "user",
                        // or an id of 0 with "store" or "user", adds nothing, so the empty view is
                        // shown.
                        if (from.equals("all")) {
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).getState().equals("0") ||
                                        response.body().get(i).getState().equals("1") ||
                                        response.body().get(i).getState().equals("2") ||
                                        response.body().get(i).getState().equals("3"))
                                    orders.add(response.body().get(i));
                            }
                        } else if (from.equals("store") && id != 0) {
                            for (int i = 0; i < response.body().size(); i++) {

                                // For example, with from "store" and id 12, an order with store id
                                // 12 and state "2" is kept, while one with state "4" or store id 7
                                // is dropped.
                                if (response.body().get(i).getTbl_store_id() == id) {

                                    if (response.body().get(i).getState().equals("0") ||
                                            response.body().get(i).getState().equals("1") ||
                                            response.body().get(i).getState().equals("2") ||
                                            response.body().get(i).getState().equals("3"))
                                        orders.add(response.body().get(i));
                                }
                            }
                        } else if (from.equals("user") && id != 0) {
                            for (int i = 0; i < response.body().size(); i++) {

                                if (response.body().get(i).getTbl_user_id() == id) {

                                    if (response.body().get(i).getState().equals("0") ||
                                            response.body().get(i).getState().equals("1") ||
                                            response.body().get(i).getState().equals("2") ||
                                            response.body().get(i).getState().equals("3"))
                                        orders.add(response.body().get(i));
                                }
                            }
                        }

                        if (orders.size() == 0) {
                            txt404.setVisibility(View.VISIBLE);
                        } else
                            txt404.setVisibility(View.GONE);

                        settingUpRecyclerView();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onResponse: error catch 1" + e.getMessage());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Order>> call, Throwable t) {
                // Runs when the request itself fails, such as with no connection; the list is left
                // unchanged.
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: on failure 1" + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    // this method is for the ui handling.
    private void initViews(View view) {
        rvActiveOrders = view.findViewById(R.id.rvActiveOrders);
        txt404 = view.findViewById(R.id.txt404);
    }
}
