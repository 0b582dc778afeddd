/*
 * Shows the orders that belong to the current user. onCreate takes the user from the intent, binds
 * rvActiveOrders and calls Getdata, which requests every order with the stored token. The response
 * callback appends the orders whose user id matches this user to the shared orders list, then
 * settingUpRecyclerView attaches an ActiveOrdersFragmentRecyclerViewAdapter and toggles the
 * empty-state text. A loading dialog covers the request from start to callback.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.Order.ActiveOrdersFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOrdersActivity extends AppCompatActivity {
    private RecyclerView rvActiveOrders;
    ArrayList<Order> orders = new ArrayList<>();
    ActiveOrdersFragmentRecyclerViewAdapter activeOrdersFragmentRecyclerViewAdapter;
    /**
     * Supplied through the "user" intent extra; only its id is read, as the filter key.
     */
    User.DataBean user;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_orders);
        user = getIntent().getParcelableExtra("user");
        // Binding the view first matters because the response callback uses rvActiveOrders to
        // build the list.
        initView();
        Getdata();
    }

    private void initView() {
        rvActiveOrders = findViewById(R.id.rvActiveOrders);
    }

    private void settingUpRecyclerView() {
        TextView txt404 = findViewById(R.id.txt404);
        // Shows txt404 only when no order passed the user filter; otherwise it is hidden.
        if (orders != null && orders.size() == 0)
            txt404.setVisibility(View.VISIBLE);
        else
            txt404.setVisibility(View.GONE);

        rvActiveOrders.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvActiveOrders.setHasFixedSize(true);
        // The adapter receives the activity context, the filtered orders list, the RecyclerView
        // and the fixed argument "0".
        activeOrdersFragmentRecyclerViewAdapter = new ActiveOrdersFragmentRecyclerViewAdapter(
                orders,
                mContext,
                rvActiveOrders, "0");
        rvActiveOrders.setAdapter(activeOrdersFragmentRecyclerViewAdapter);
    }

    public void Getdata() {
        Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // Sends the stored token as a Bearer header, using an empty string when nothing is saved,
        // and handles the reply asynchronously.
        apiInterface.indexOrder("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Order>>() {
            @Override
            public void onResponse(Call<ArrayList<Order>> call, Response<ArrayList<Order>> response) {
                try {
                    if (response.isSuccessful()) {
                        // Trace: user id 12 with orders owned by 12, 12 and 5 appends the first
                        // two, so the list shows two rows.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getTbl_user_id() == user.getId())
                                orders.add(response.body().get(i));
                        }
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
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: on failure 1" + t.getMessage());
                // On a transport failure the list stays empty and no adapter is attached.
                dialog.dismiss();
            }
        });
    }

    public void BackPressed(View view) {
        finish();
    }
}
