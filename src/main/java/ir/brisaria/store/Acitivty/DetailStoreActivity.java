/*
 * Shows one store's detail page, with the store fetched from the API by an id passed in the
 * launching intent. onCreate reads the saved user JSON, binds the views and click handlers, then
 * starts getDetail. When the fetch succeeds, the returned Store is kept in store and
 * SettingBottomNavigation builds the products, comments and information fragments from it; the
 * bottom bar then swaps them in the frame. SendToFavorite switches the store between favorited and
 * not through two API calls, and each reply updates the icon in the products fragment and the
 * store's local favorites list. Every network call shows a loading dialog that both the response
 * and failure callbacks dismiss.
 */
package ir.brisaria.store.Acitivty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.gson.Gson;

import ir.brisaria.store.Adapter.storeDetail.ProductFragmentRecyclerViewAdapter;
import ir.brisaria.store.Fragments.main.OrdersFragment;
import ir.brisaria.store.Fragments.storeDetail.CommentsStoreFragment;
import ir.brisaria.store.Fragments.storeDetail.InformationStoreFragment;
import ir.brisaria.store.Fragments.storeDetail.ProductsStoreFragment;
import ir.brisaria.store.Model.FavoriteRequest;
import ir.brisaria.store.Model.FavoriteStores;
import ir.brisaria.store.Model.SimpleMessage;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.StoreTemp;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailStoreActivity extends AppCompatActivity {
    ArrayList<StoreTemp.Category.Products> products = new ArrayList<>();
    private ConstraintLayout consDetail;
    private Context mContext = this;
    private RecyclerView rvProduct;
    ProductFragmentRecyclerViewAdapter productFragmentRecyclerViewAdapter;
    private FrameLayout frameLayout;
    private BubbleNavigationLinearView bottomNavigationViewLinear;
    private BubbleToggleView lItemInformation;
    private BubbleToggleView lItemProduct;
    private BubbleToggleView lItemComment;

    ProductsStoreFragment productsStoreFragment;
    CommentsStoreFragment commentsStoreFragment;
    InformationStoreFragment informationStoreFragment;

    FragmentTransaction ft;

    private ImageView imgFavorite;
    private ImageView imgStore;
    private ImageView imgBack;
    private TextView txtAddress;
    private TextView txtScore;
    private TextView txtNumberProduct;
    private TextView txtLimit;

    /**
     * Null until getDetail gets a successful response; the fragments and the favorite methods all
     * read it.
     */
    Store store;
    /**
     * Parsed from the JSON saved under "user"; its data id is used for favorites and for the
     * orders fragment.
     */
    User user;

    OrdersFragment ordersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_store);


        user = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext, "user", ""), User.class);

        initViews();
        Listener();
        // The fetch is asynchronous, so no fragment is in the frame until its response arrives.
        getDetail();

        Configuration configuration = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(new Locale("fa"));
        }

    }

    private void Listener() {
        imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever getDetail has put in store at the moment of the tap.
                Intent i = new Intent(mContext, SearchActivity.class);
                i.putExtra("from", "product");
                i.putExtra("store", store);
                startActivity(i);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a probe entry from the store id and the user id, then deletes the favorite if a
     * matching entry is in the store's list and creates one otherwise.
     */
    public void SendToFavorite() {
        FavoriteStores favoriteStores = new FavoriteStores();
        favoriteStores.setTbl_store_id(store.getId());
        favoriteStores.setTbl_user_id(user.getData().getId());
        // Whether a match is found depends on the equality of FavoriteStores, since contains and
        // indexOf compare with it.
        if (store.getFavorites() != null && store.getFavorites().contains(favoriteStores)) {
            // Passes the entry taken from the list rather than the probe, because deletion needs
            // the server id the listed entry carries.
            UnFavorite(store.getFavorites().get(store.getFavorites().indexOf(favoriteStores)));
        } else {
            FavoriteStore(favoriteStores);
        }
    }

    /**
     * Deletes one favorite by its id, sending the saved token as a Bearer header.
     */
    private void UnFavorite(FavoriteStores favoriteStores) {
        Dialog dialog = new Constant().DialogLoading(mContext);

        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        Call<SimpleMessage> call = apiInterface.deleteFavorite(favoriteStores.getId(), "Bearer " + PrefUtils.getFromPrefs(mContext, "token", ""));
        call.enqueue(new Callback<SimpleMessage>() {
            @Override
            public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {

                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(mContext, "از علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
                        productsStoreFragment.imgEdit.setImageResource(R.drawable.ic_favorite);
                        // Dropping it from the local list makes the next SendToFavorite go down
                        // the create path.
                        store.getFavorites().remove(favoriteStores);
                    } else {
                        Toast.makeText(mContext, "در حذف مشکل بوجود آمده است" + response.code(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the reply is caught here, so the dialog
                    // below is still dismissed.
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<SimpleMessage> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies only the store and user ids into a request body and asks the API to create the
     * favorite.
     */
    private void FavoriteStore(FavoriteStores favoriteStores) {
        FavoriteRequest favoriteRequest = new FavoriteRequest();
        favoriteRequest.setTbl_store_id(favoriteStores.getTbl_store_id());
        favoriteRequest.setTbl_user_id(favoriteStores.getTbl_user_id());

        Dialog dialog = new Constant().DialogLoading(this);

        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        Call<FavoriteStores> call = apiInterface.createFavorite(0, favoriteRequest, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", ""));
        call.enqueue(new Callback<FavoriteStores>() {
            @Override
            public void onResponse(Call<FavoriteStores> call, Response<FavoriteStores> response) {

                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(mContext, "به علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
                        productsStoreFragment.imgEdit.setImageResource(R.drawable.ic_favorited);
                        // Kept in the store's list, with its server id, so the next tap removes it.
                        if (store.getFavorites() != null) store.getFavorites().add(response.body());
                    } else if (response.code() == 400) {
                        // A 400 gets a message without the code; other failing codes have the code
                        // appended.
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات" + response.code(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<FavoriteStores> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }


    private void initView() {
        bottomNavigationViewLinear = findViewById(R.id.bottom_navigation_view_linear);
        lItemInformation = findViewById(R.id.l_item_information);
        lItemComment = findViewById(R.id.l_item_comment);
        lItemProduct = findViewById(R.id.l_item_product);
        frameLayout = findViewById(R.id.frameLayout);
    }

    /**
     * Creates a fresh set of fragments each time it runs, all built from the current store, and
     * shows the products fragment first.
     */
    public void SettingBottomNavigation() {
        productsStoreFragment = new ProductsStoreFragment(this, store);
        commentsStoreFragment = new CommentsStoreFragment(this, store);
        informationStoreFragment = new InformationStoreFragment(this, store);
        ordersFragment = new OrdersFragment(this, user.getData());
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout, productsStoreFragment);
        // The store may arrive after the page went to the background; the fragments are rebuilt
        // from it, so losing this transaction's saved state is harmless.
        ft.commitAllowingStateLoss();
        // On each change, one new transaction replaces the frame's content with the fragment whose
        // toggle reports itself active.
        bottomNavigationViewLinear.setNavigationChangeListener(new BubbleNavigationChangeListener() {

            @Override
            public void onNavigationChanged(View view, int position) {
                ft = getSupportFragmentManager().beginTransaction();
                if (lItemProduct.isActive())
                    ft.replace(R.id.frameLayout, productsStoreFragment);
                if (lItemComment.isActive())
                    ft.replace(R.id.frameLayout, commentsStoreFragment);
                if (lItemInformation.isActive())
                    ft.replace(R.id.frameLayout, informationStoreFragment);
                ft.commit();

            }
        });

    }

    /**
     * Public and taking a View, which is the form a layout's onClick attribute can call.
     */
    public void BackPressed(View view) {
        finish();
    }

    /**
     * Loads the store whose integer id arrived under the "store" extra, defaulting to 0, and sends
     * it to the API as a string.
     */
    public void getDetail() {
        Dialog dialog = new Constant().DialogLoading(mContext);

        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        Call<Store> call = apiInterface.showStore(getIntent().getIntExtra("store", 0) + "", "Bearer " + PrefUtils.getFromPrefs(mContext, "token", ""));
        call.enqueue(new Callback<Store>() {
            @Override
            public void onResponse(Call<Store> call, Response<Store> response) {

                try {
                    if (response.isSuccessful()) {
                        // Assigned before SettingBottomNavigation because every fragment is built
                        // from this value.
                        store = response.body();
                        SettingBottomNavigation();
                    } else if (response.code() == 404) {
                        Toast.makeText(mContext, "پیدا نشد", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Store> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds every view the listeners and the navigation setup use; it must run before Listener and
     * before any fragment swap.
     */
    private void initViews() {
        imgBack = findViewById(R.id.imgBack);
        imgFavorite = findViewById(R.id.imgFavorite);
        frameLayout = findViewById(R.id.frameLayout);
        lItemInformation = findViewById(R.id.l_item_information);
        lItemComment = findViewById(R.id.l_item_comment);
        lItemProduct = findViewById(R.id.l_item_product);
        bottomNavigationViewLinear = findViewById(R.id.bottom_navigation_view_linear);
    }

}
