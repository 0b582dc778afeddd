/*
 * Lists the factors of an active order that arrive in the intent as a parcelable list under
 * "factor", using a RecyclerView and its adapter. A placeholder text is shown when the list is
 * empty, and the back button closes the page.
 */
package ir.brisaria.store.Acitivty;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.Order.FactorActiveOrderFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.R;

import java.util.ArrayList;
import java.util.Locale;

public class FactorActiveorderActivity extends AppCompatActivity {
    LinearLayoutManager LinearLayoutManager;
    FactorActiveOrderFragmentRecyclerViewAdapter RecyclerViewAdapter;
    private RecyclerView rv;
    private Button btnBack;
    ArrayList<Order.FactorsBean> factorsBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_active_order);

        Configuration configuration = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(new Locale("fa"));
        }

        initViews();

        // Replaces the empty list set at the field with the intent's list, which is null when the
        // extra is missing.
        factorsBeans = getIntent().getParcelableArrayListExtra("factor");

        initView();
        Listeners();
        settingUpRecyclerView();
    }

    private void Listeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        rv = findViewById(R.id.rv);
    }

    private void settingUpRecyclerView() {


        TextView txt404 = findViewById(R.id.txt404);
        // Only a present but empty list shows the placeholder: an empty list gives VISIBLE, while
        // a null or non-empty list gives GONE.
        if (factorsBeans != null && factorsBeans.size() == 0) {
            txt404.setVisibility(View.VISIBLE);
        } else {
            txt404.setVisibility(View.GONE);
        }
        LinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(LinearLayoutManager);
        rv.setHasFixedSize(true);
        // The adapter receives the list as read from the intent, together with the application
        // context.
        RecyclerViewAdapter = new FactorActiveOrderFragmentRecyclerViewAdapter(factorsBeans, getApplicationContext());
        rv.setAdapter(RecyclerViewAdapter);


    }

    private void getData() {

    }

    private void initViews() {
        rv = findViewById(R.id.rv);
        btnBack = findViewById(R.id.btnBack);
    }

    public void BackPressed(View view) {
        finish();
    }
}
