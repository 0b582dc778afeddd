/*
 * Shows the addresses that belong to one user, passed in the "user" extra. When the activity is
 * opened with "from" set to "order", it also lets the user pick one and return it. Getdata
 * downloads the address list, keeps the entries whose tbl_user_id matches the user, and
 * settingUpRecyclerView shows them through a new adapter. The add button opens
 * AddEditAddressActivity, and the list is fetched again whenever that screen returns. The choose
 * button sends the address selected in the adapter back to the caller.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.Profile.AddressProfileFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Address;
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

public class AddressActivity extends AppCompatActivity {

    private RecyclerView rv;
    private Button btnAdd;
    private Button btnChoose;
    /**
     * Getdata replaces this with a new list on each fetch, and a new adapter is built for it.
     */
    ArrayList<Address> addresses = new ArrayList<>();
    AddressProfileFragmentRecyclerViewAdapter addressProfileFragmentRecyclerViewAdapter;

    User.DataBean user;

    private Context mContext = this;

    /**
     * Passed to the adapter, so it must be set in initView before the first Getdata.
     */
    private boolean showRadioButtons = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);
        // The user's id is read by both the address filter and the add button, so this extra is
        // needed.
        user = getIntent().getParcelableExtra("user");

        initView();
        Listeners();
        Getdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 352 is the code used when opening the add screen. resultCode is not checked, so the list
        // reloads even when that screen was cancelled.
        if (requestCode == 352) {
            Getdata();
        }
    }

    private void Listeners() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, AddEditAddressActivity.class);
                intent.putExtra("from", "create");
                intent.putExtra("userid", user.getId());
                startActivityForResult(intent, 352);
            }
        });

        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list has loaded, or with -1 (no address selected), pressing choose
                // does nothing.
                if (addressProfileFragmentRecyclerViewAdapter != null && addressProfileFragmentRecyclerViewAdapter.lastCheckedPos != -1) {
                    Intent returnIntent = new Intent();
                    // Reads the adapter's own public list and selection index, not the activity's
                    // list.
                    returnIntent.putExtra("address", addressProfileFragmentRecyclerViewAdapter.addresses.get(addressProfileFragmentRecyclerViewAdapter.lastCheckedPos));
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }

    public void VisibleButton() {
        // The choose button is visible only when "from" is exactly "order"; a missing extra or any
        // other value hides it.
        btnChoose.setVisibility(getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("order") ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnChoose = (Button) findViewById(R.id.btnChoose);

        // If the intent has no extras, getExtras() returns null and the exception is caught.
        // showRadioButtons then stays false.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String strdata = intent.getExtras().getString("from");
                if (strdata != null) {
                    // Only "order" turns the radio buttons on; "users" or any other value leaves
                    // them off.
                    if (strdata.equals("order")) showRadioButtons = true;
                    if (strdata.equals("users")) showRadioButtons = false;
                }
            }
        } catch (Exception e) {
            Log.i("TAG", "initView: " + e.getMessage());
        }

    }

    private void settingUpRecyclerView() {
        TextView txt404 = (TextView) findViewById(R.id.txt404);
        // The empty-state text shows only for an empty list.
        if (addresses != null && addresses.size() == 0)
            txt404.setVisibility(View.VISIBLE);
        else
            txt404.setVisibility(View.GONE);

        // The layout manager and adapter are set again on every reload.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        addressProfileFragmentRecyclerViewAdapter = new AddressProfileFragmentRecyclerViewAdapter(addresses, AddressActivity.this, showRadioButtons);
        rv.setAdapter(addressProfileFragmentRecyclerViewAdapter);
    }

    private void Getdata() {

        // Starting from an empty list keeps a reload from adding the same addresses twice.
        addresses = new ArrayList<>();

        final Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();

        apiInterface.indexAddress("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Address>>() {
            @Override
            public void onResponse(Call<ArrayList<Address>> call, Response<ArrayList<Address>> response) {
                try {
                    // On an unsuccessful response the screen is left as it was, with no toast, and
                    // the dialog is still dismissed.
                    if (response.isSuccessful()) {
                        // The server's list is filtered here by owner. For example, if it returns
                        // 3 addresses and 2 have tbl_user_id equal to the user's id, only those 2
                        // are shown.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getTbl_user_id() == user.getId())
                                addresses.add(response.body().get(i));
                        }
                        settingUpRecyclerView();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onResponse: error catch 1" + e.getMessage());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Address>> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: on failure 1" + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * Closing this way sets no result, so a caller waiting for an address gets Android's default
     * cancelled result.
     */
    public void BackPressed(View view) {
        finish();
    }
}
