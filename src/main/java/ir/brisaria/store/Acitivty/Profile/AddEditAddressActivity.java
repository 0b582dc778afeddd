/*
 * Shows a form that creates or updates an address on the shop server. onCreate fills the fields
 * from a passed Address and, in read-only mode, disables them and hides the button. The button
 * runs Send, which posts the trimmed fields to createAddress with id in the path. A loading dialog
 * blocks the screen until the reply, and the screen closes only when the server accepts the
 * address.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.brisaria.store.Model.Address;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for an address. "from" = "create" with "userid" adds one, "edit" with an Address under
 * "content" changes it, and "see" shows that address read only.
 */
public class AddEditAddressActivity extends AppCompatActivity {

    private EditText edtName;
    private EditText edtAddress;
    private EditText edtDetail;
    private EditText edtPhone;
    private Button btnAdd;

    /**
     * Row id that goes into the request path: it stays 0 to create, or takes the passed address's
     * id so the same call updates that row.
     */
    int id = 0;
    int userId;

    /**
     * Kept as a field because inside the anonymous Callback "this" is the callback, not the
     * activity that the toasts need.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        initViews();

        // Defaults to 0 when the extra is missing; a passed address then overrides it with its own
        // owner.
        userId = getIntent().getIntExtra("userid", 0);
        String from = getIntent().getStringExtra("from");
        Address address = getIntent().getParcelableExtra("content");
        if (address != null) {
            id = address.getId();
            userId = address.getTbl_user_id();
            edtName.setText(address.getName());
            edtAddress.setText(address.getAddress());
            edtDetail.setText(address.getDetail());
            edtPhone.setText(address.getPhone());
        }
        // Written this way round so that a missing "from" extra (null) simply means not read-only.
        if ("see".equals(from)) {
            for (EditText editText : new EditText[]{edtName, edtAddress, edtDetail, edtPhone})
                editText.setEnabled(false);
            btnAdd.setVisibility(View.GONE);
        }
        btnAdd.setOnClickListener(v -> Send());
    }

    private void Send() {
        // Only the address text is required; trim makes an entry of blanks alone count as empty.
        if (edtAddress.getText().toString().trim().length() == 0) {
            Toast.makeText(mContext, "آدرس را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = new Address(edtName.getText().toString().trim(), edtAddress.getText().toString().trim(),
                edtDetail.getText().toString().trim(), edtPhone.getText().toString().trim(), userId);

        // The dialog cannot be cancelled, so it stays until one of the callbacks dismisses it.
        final Dialog dialog = new Constant().DialogLoading(this);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // The callbacks run on the main thread through RetrofitInit's executor, which lets them
        // show toasts and call finish.
        apiInterface.createAddress(id, address, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", "")).enqueue(new Callback<Address>() {
            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(mContext, "اطلاعات ثبت شد", Toast.LENGTH_SHORT).show();
                    finish();
                } else
                    Toast.makeText(mContext, "مشکل در ثبت اطلاعات" + response.code(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                // Retrofit also lands here when the reply body cannot be converted, not only when
                // the network fails.
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        edtName = findViewById(R.id.edtName);
        edtAddress = findViewById(R.id.edtAddress);
        edtDetail = findViewById(R.id.edtDetail);
        edtPhone = findViewById(R.id.edtPhone);
        btnAdd = findViewById(R.id.btnAdd);
    }

    /**
     * Leaves without sending; a public void method taking a View is the form that a layout's
     * onClick attribute needs.
     */
    public void BackPressed(View view) {
        finish();
    }
}
