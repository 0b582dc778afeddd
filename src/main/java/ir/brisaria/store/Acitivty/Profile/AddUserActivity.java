/*
 * Registers a new user or edits an existing one from name, family, phone and password fields, and
 * for edited users with manager-store records also saves a confirm checkbox. initialize switches
 * to edit mode only when an "edit" intent carries a User.DataBean; setData then fills the form and
 * records the id. Send validates and calls CreateStore, which posts a UserRegisterRequest through
 * createUser. In edit mode with manager-store records, a successful reply chains into
 * EditManagerStore, a second request that saves the checkbox. The activity finishes only after the
 * last request in the chain succeeds, and each request shows and dismisses its own loading dialog.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.brisaria.store.Model.ManagerStore;
import ir.brisaria.store.Model.ManagerStoreRequest;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.Model.UserRegisterRequest;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUserActivity extends AppCompatActivity {

    private TextView txtshow1;
    private EditText edtName;
    private EditText edtFamily;
    private TextView txtshow3;
    private EditText edtPhone;
    private TextView txtshow4;
    private EditText edtPassword;
    private LinearLayout linear;
    private Button btnAdd;
    private CheckBox checkbox;

    /**
     * Stays null in create mode. Every read of it in CreateStore and its callback sits behind a
     * check of create that runs first.
     */
    User.DataBean user;

    private Context mContext = this;

    /**
     * create and id keep these defaults, meaning a new user, until setData runs.
     */
    boolean create = true;
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_user);

        // Views must be bound before initialize, because setData writes into the fields and the
        // checkbox.
        initViews();

        initialize();
    }

    private void initialize() {

        String x = getIntent().getStringExtra("from");
        if (x != null)
            switch (x) {
                // Only "edit" is handled. If no user arrives, the form stays in create mode.
                case "edit":
                    user = getIntent().getParcelableExtra("content");
                    if (user != null) {
                        setData(user);
                    }
                    break;
            }
    }

    private void setData(User.DataBean user) {
        create = false;

        // The checkbox is shown only when there is at least one manager-store record. It reflects
        // the first record only: checked when its confirm is 1.
        if (user.getManagestores() != null && user.getManagestores().size() != 0) {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(user.getManagestores().get(0).getConfirm() == 1);
        }

        id = user.getId();
        edtName.setText(user.getName());
        edtFamily.setText(user.getFamily());
        edtPhone.setText(user.getPhone());
    }

    public void Send(View view) {
        // Name, family and phone are required after trimming; the password is checked separately
        // below.
        if (edtName.getText().toString().trim().length() == 0 || edtFamily.getText().toString().trim().length() == 0 || edtPhone.getText().toString().trim().length() == 0)
            Toast.makeText(mContext, "ورودی ها را پر کنید", Toast.LENGTH_SHORT).show();

        else {
            // In create mode a password of at least 8 characters is required. In edit mode an
            // empty password is allowed, and a non-empty short one is rejected inside CreateStore.
            if (create) {
                // length() counts the raw characters, spaces included, so "abc" is rejected but
                // eight spaces pass.
                if (edtPassword.length() >= 8)
                    CreateStore();
                else
                    Toast.makeText(mContext, "رمز عبور باید حداقل 8 رقم باشد", Toast.LENGTH_SHORT).show();
            } else {
                CreateStore();
            }

        }
    }

    private void CreateStore() {

        // Both stay null unless set below, so they are left out of the change when the user did
        // not touch them.
        String password = null;
        String mobile = null;

        // An empty field keeps password null. Anything from 1 to 7 characters stops the request
        // with a toast.
        if (edtPassword.getText().toString().length() != 0) {
            if (edtPassword.length() < 8) {
                Toast.makeText(mContext, "رمز عبور باید حداقل 8 رقم باشد", Toast.LENGTH_SHORT).show();
                return;
            }
            password = edtPassword.getText().toString();
        }

        // In edit mode the phone is sent only when the trimmed value differs from the stored one;
        // an unchanged phone leaves mobile null.
        if (create || !edtPhone.getText().toString().trim().equals(user.getPhone()))
            mobile = edtPhone.getText().toString().trim();


        UserRegisterRequest userRegisterRequest;
        // New users get type "1", and edited users keep their current type.
        userRegisterRequest = new UserRegisterRequest(edtName.getText().toString().trim(), edtFamily.getText().toString().trim(), mobile,
                create ? "1" : user.getType(), password);


        final Dialog dialog = new Constant().DialogLoading(this);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // id is 0 for a new user and the loaded user's id when editing.
        apiInterface.createUser(id, userRegisterRequest, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", "")).enqueue(new Callback<User.DataBean>() {
            @Override
            public void onResponse(Call<User.DataBean> call, Response<User.DataBean> response) {
                try {
                    if (response.isSuccessful()) {

                        if (create) {
                            Toast.makeText(mContext, "اطلاعات ثبت شد", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (user.getManagestores() != null && user.getManagestores().size() != 0)
                            EditManagerStore(user.getManagestores().get(0).getId(), user.getManagestores().get(0).getTbl_user_id(),
                                    user.getManagestores().get(0).getTbl_store_id(), checkbox.isChecked());
                        else {
                            Toast.makeText(mContext, "اطلاعات ثبت شد", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else if (response.code() == 400) {
                        Toast.makeText(mContext, "شماره موجود است", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<User.DataBean> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the confirm state for one manager-store record; id names the record and the other two
     * ids are passed through unchanged.
     */
    private void EditManagerStore(int id, int tbl_user_id, int tbl_store_id, boolean confirm) {

        // Constructor order is store id, user id, then the flag: true becomes 1 and false becomes
        // 0, matching the confirm == 1 test in setData.
        ManagerStoreRequest managerStoreRequest = new ManagerStoreRequest(tbl_store_id, tbl_user_id, confirm ? 1 : 0);


        final Dialog dialog = new Constant().DialogLoading(this);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.createManagerStore(id, managerStoreRequest, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", "")).enqueue(new Callback<ManagerStore>() {
            @Override
            public void onResponse(Call<ManagerStore> call, Response<ManagerStore> response) {
                try {
                    if (response.isSuccessful()) {

                        Toast.makeText(mContext, "اطلاعات ثبت شد", Toast.LENGTH_SHORT).show();
                        // The activity closes only here. If this request fails, the user changes
                        // already saved by createUser remain and the form stays open.
                        finish();
                    } else
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ManagerStore> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        txtshow1 = (TextView) findViewById(R.id.txtshow1);
        edtName = (EditText) findViewById(R.id.edtName);
        edtFamily = (EditText) findViewById(R.id.edt_family);
        txtshow3 = (TextView) findViewById(R.id.txtshow3);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        txtshow4 = (TextView) findViewById(R.id.txtshow4);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        linear = (LinearLayout) findViewById(R.id.linear);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
    }

    public void BackPressed(View view) {
        finish();
    }
}
