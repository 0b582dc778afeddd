/*
 * Lists the stores the current user has marked as favorites. onCreate reads the user from the
 * intent, binds the RecyclerView and calls Getdata. Getdata asks the server for all favorite
 * records with the saved token. When the reply arrives, the callback keeps the records owned by
 * this user, unwraps each one to its Store, and calls settingUpRecyclerView to show the result or
 * the empty-state text.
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

import ir.brisaria.store.Adapter.main.HomeFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.FavoriteStores;
import ir.brisaria.store.Model.Store;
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

public class FavoriteStoreActivity extends AppCompatActivity {
    private RecyclerView rv;
    /**
     * Holds Store objects rather than the favorite records, because the callback unwraps each
     * matching record with getStore.
     */
    ArrayList<Store> stores = new ArrayList<>();
    private Context mContext=this;
    /**
     * Built once per successful reply, over the stores list.
     */
    HomeFragmentRecyclerViewAdapter homeFragmentRecyclerViewAdapter;
    LinearLayoutManager linearLayoutManager;
    User.DataBean user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_store);
        user = getIntent().getParcelableExtra("user");
        initView();
        Getdata();
    }

    private void settingUpRecyclerView() {
        TextView txt404=findViewById(R.id.txt404);
        // The empty-state text appears only when none of the returned favorites matched the user.
        if (stores!=null && stores.size()==0)
            txt404.setVisibility(View.VISIBLE);
        else
            txt404.setVisibility(View.GONE);

        linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        // The adapter gets the application context rather than the activity, together with the
        // filled stores list and the RecyclerView.
        homeFragmentRecyclerViewAdapter= new HomeFragmentRecyclerViewAdapter(
                stores,
                getApplicationContext(),rv);
        rv.setAdapter(homeFragmentRecyclerViewAdapter);
    }

    private void Getdata() {
        Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // Runs asynchronously with a Bearer header built from the stored token; the dialog shown
        // just before stays up until one of the callbacks below dismisses it.
        apiInterface.indexFavorite("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<FavoriteStores>>() {
            @Override
            public void onResponse(Call<ArrayList<FavoriteStores>> call, Response<ArrayList<FavoriteStores>> response) {
                try {
                    if(response.isSuccessful()){
                        // Example: with user id 4 and records owned by ids 4, 9 and 4, the stores
                        // from the first and third records are added, giving two rows.
                        for (int i = 0; i <response.body().size(); i++) {
                            if (response.body().get(i).getTbl_user_id()==user.getId()){
                                stores.add(response.body().get(i).getStore());
                            }
                        }
                        settingUpRecyclerView();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onResponse: error catch 1"+e.getMessage());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<FavoriteStores>> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: on failure 1"+t.getMessage());
                // A transport failure leaves the stores list empty and the adapter unset.
                dialog.dismiss();
            }
        });
    }

    public void BackPressed(View view) {
        finish();
    }

    private void initView() {
        rv= findViewById(R.id.rv);
    }
}
