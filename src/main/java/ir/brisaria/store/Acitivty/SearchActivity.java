/*
 * Lets the user type a query and search either one store's products or the list of stores,
 * depending on the "from" intent extra read in onCreate. Tapping the search icon and using the
 * keyboard's search action both call Search, which trims the text and sends it to getProductData
 * or getStoreData. Each of those shows a loading dialog and sends an asynchronous Retrofit request
 * with the saved token as a Bearer header. It then stores the result in a field and rebuilds the
 * shared RecyclerView with the matching adapter. Only one kind of result is shown at a time,
 * because both paths replace the adapter on the same list.
 */
package ir.brisaria.store.Acitivty;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.main.HomeFragmentRecyclerViewAdapter;
import ir.brisaria.store.Adapter.storeDetail.ProductFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    private Context mContext;
    private ImageView imgSearch;
    private EditText edtSearch;
    private RecyclerView rv;
    LinearLayoutManager linearLayoutManager;
    HomeFragmentRecyclerViewAdapter homeFragmentRecyclerViewAdapter;
    ArrayList<Store> stores = new ArrayList<>();
    /**
     * Chooses the search mode; it is set from the intent extra in onCreate and compared with
     * "product" and "store" in Search.
     */
    String from="";

    /**
     * Replaced wholesale by each product response body, so it can become null; the adapter is
     * rebuilt from it after every product search.
     */
    List<Store.CategoriesBean.ProductsBean> products = new ArrayList<>();
    List<Store.CategoriesBean> categories = new ArrayList<>();

    ProductFragmentRecyclerViewAdapter productFragmentRecyclerViewAdapter;

    /**
     * Keeps the activity itself as the Context used for dialogs, toasts, preferences and adapters.
     */
    public SearchActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        from=getIntent().getStringExtra("from");
        // initView has to run before Listeners, which attaches handlers to the views that initView
        // looks up.
        initView();
        Listeners();
    }

    private void Listeners() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Search();
                    return true;
                }
                return false;
            }
        });
    }


    private void Search() {

        // A query of only spaces trims to length zero and shows a toast instead of sending a
        // request; for example, "  shoe " is sent as "shoe".
        if (edtSearch.getText().toString().trim().length() != 0) {

            switch (from) {
                case "product":
                    // Product searches are limited to the store passed as a parcelable extra and
                    // are always sorted by id in ascending order.
                    getProductData("id", "asc", edtSearch.getText().toString().trim(),((Store)getIntent().getParcelableExtra("store")));
                    break;
                case "store":
                    getStoreData(edtSearch.getText().toString().trim());
                    break;
                // Any other mode ignores the query silently.
                default:
                    break;
            }
        } else Toast.makeText(this, "یک کاراکتر وارد کنید", Toast.LENGTH_SHORT).show();
    }

    public void getProductData(final String column, final String sortby, final String query, Store store) {
        // The dialog is created before the request and dismissed in both callbacks, so it closes
        // whether the call succeeds, fails to parse or fails to connect.
        final Dialog dialog = new Constant().DialogLoading(mContext);

        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();

        // The token falls back to an empty string, so without a saved token the header is just
        // "Bearer " with nothing after the prefix.
        Call<List<Store.CategoriesBean.ProductsBean>> call = apiInterface.indexProduct(column, sortby, query,store.getId(), "Bearer " + PrefUtils.getFromPrefs(mContext, "token", ""));
        call.enqueue(new Callback<List<Store.CategoriesBean.ProductsBean>>() {
            @Override
            public void onResponse(Call<List<Store.CategoriesBean.ProductsBean>> call, Response<List<Store.CategoriesBean.ProductsBean>> response) {
                // Any exception from reading the body or building the adapter is caught and
                // reported with a toast; the dismissal below runs either way.
                try {

                   products = response.body();

                        settingUpRecyclerVieProduct(store);

                } catch (Exception ex) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<Store.CategoriesBean.ProductsBean>> call, Throwable t) {

                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

    }

    public void settingUpRecyclerVieProduct(Store store) {
        TextView txt404=(TextView)findViewById(R.id.txt404);

        // The empty-result text shows only for a non-null empty list; a null body hides it, just
        // as a non-empty list does.
        if (products!=null && products.size()==0){//404
            txt404.setVisibility(View.VISIBLE);
        }
        else txt404.setVisibility(View.GONE);

        // A fresh layout manager and adapter are created on each search rather than updating the
        // old adapter's data.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setHasFixedSize(true);
        productFragmentRecyclerViewAdapter = new ProductFragmentRecyclerViewAdapter(store,products, mContext, rv);
        rv.setAdapter(productFragmentRecyclerViewAdapter);
    }

    /**
     * Its View parameter matches the signature of an XML onClick handler; it only finishes the
     * activity.
     */
    public void BackPressed(View view) {
        finish();
    }


    private void getStoreData(final String query) {
        // Cleared before the request; the response body then replaces the list entirely.
        stores = new ArrayList<>();

        final Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();

        Call<ArrayList<Store>> call = apiInterface.searchStore(query, "Bearer " + PrefUtils.getFromPrefs(mContext, "token", ""));
        call.enqueue(new Callback<ArrayList<Store>>() {
            @Override
            public void onResponse(Call<ArrayList<Store>> call, Response<ArrayList<Store>> response) {
                try {

                    stores = response.body();

                    settingUpRecyclerView();
                } catch (Exception ex) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Store>> call, Throwable t) {

                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

    }

    private void initView() {
        edtSearch=(EditText)findViewById(R.id.edtSearch);
        imgSearch=(ImageView)findViewById(R.id.imgSearch);
        rv=(RecyclerView)findViewById(R.id.rv);
    }

    private void settingUpRecyclerView() {
        TextView txt404=(TextView)findViewById(R.id.txt404);

        // As with products, the text is shown only for a non-null empty list, so a null body
        // leaves it hidden.
        if (stores!=null && stores.size()==0){//404
            txt404.setVisibility(View.VISIBLE);
        }
        else txt404.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        // Store results use the home screen's adapter on the same RecyclerView, replacing any
        // product adapter set by an earlier search.
        homeFragmentRecyclerViewAdapter = new HomeFragmentRecyclerViewAdapter(stores, SearchActivity.this, rv);
        rv.setAdapter(homeFragmentRecyclerViewAdapter);
    }

}
