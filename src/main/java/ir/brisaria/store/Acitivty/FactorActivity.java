/*
 * Shows the products of one cart passed in the intent as a parcelable "cart" and lets the user
 * send it as an order. The send button checks that the store is open and that the cart passes the
 * store's order limit. If both hold, it opens OrderActivity with that store's cart taken from the
 * carts saved in preferences. A result of 200 from OrderActivity makes this page set 200 as its
 * own result and close. Leaving through the back button or the back key also sets 200, so the
 * caller always gets the same code when this page closes.
 */
package ir.brisaria.store.Acitivty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.brisaria.store.Adapter.Order.FactorFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.StoreTemp;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

public class FactorActivity extends AppCompatActivity {
    LinearLayoutManager LinearLayoutManager;
    FactorFragmentRecyclerViewAdapter RecyclerViewAdapter;
    ArrayList<StoreTemp.Category.Products> products = new ArrayList<>();
    Context mContext = this;
    private RecyclerView rv;
    private Button btnBack;
    Cart cart;
    private Button btnSendOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor);
        initView();
        listeners();


        settingUpRecyclerView();
    }

    private void listeners() {
        btnSendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A state of 1 is the only value that lets an order go ahead; any other value
                // shows a closed-store toast.
                if (cart.getStore().getState() == 1) {
                    // When limitCheck fails, the toast includes the store's limit taken from the
                    // same store object.
                    if (new Constant().limitCheck(mContext, cart.getStore())) {
                        Intent i = new Intent(FactorActivity.this, OrderActivity.class);
                        // Takes the cart for this store from the JSON saved under "carts" rather
                        // than reusing the copy received in the intent.
                        Carts carts = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext, "carts", ""), Carts.class);
                        i.putExtra("cart", carts.getCart(cart.getStore()));
                        // The request code 2058 is the one onActivityResult checks for.
                        startActivityForResult(i, 2058);
                    } else
                        Toast.makeText(FactorActivity.this, "محدودیت سفارش از این فروشگاه " + cart.getStore().getLimit() + " تومان است", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "فروشگاه بسته است", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(200);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 200 coming back for request 2058 closes this page; any other result leaves it
        // open.
        if (requestCode == 2058 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(200);
        finish();
        super.onBackPressed();
    }

    private void initView() {
        rv = findViewById(R.id.rv);
        btnBack = findViewById(R.id.btnBack);
        btnSendOrder = findViewById(R.id.btnSendOrder);
    }

    private void settingUpRecyclerView() {

        // Read here rather than in onCreate, so cart stays null until this runs.
        cart = (Cart) getIntent().getParcelableExtra("cart");
        // A missing cart or one without products returns before the layout manager and adapter are
        // set up, so the list stays empty.
        if (cart == null || cart.getProducts() == null || cart.getProducts().size() == 0)
            return;
        TextView txt404 = findViewById(R.id.txt404);
        if (cart.getProducts() != null && cart.getProducts().size() == 0) {
            txt404.setVisibility(View.VISIBLE);
        } else {
            txt404.setVisibility(View.GONE);
        }
        LinearLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(LinearLayoutManager);
        rv.setHasFixedSize(true);
        products = new ArrayList<>();
        // The adapter receives the cart's store along with its products.
        RecyclerViewAdapter = new FactorFragmentRecyclerViewAdapter(cart.getStore(), cart.getProducts(), mContext);
        rv.setAdapter(RecyclerViewAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager.findLastCompletelyVisibleItemPosition();
                products.size();
            }
        });


    }

    public void BackPressed(View view) {
        finish();
    }
}
