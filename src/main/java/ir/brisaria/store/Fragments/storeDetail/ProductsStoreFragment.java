/*
 * Shows one store's products as a horizontal strip of categories over a vertical product list,
 * with a header for the store and a sort dialog. onCreateView sets things up in order: it binds
 * the views, fills the header and starts a sorted product request, adds the listeners, puts an
 * "all" category first, and then builds both lists. The server returns the whole store's product
 * list into products, and each redraw filters that list by the chosen category. The sort mode in
 * stateFilter and the categories list are shared by the dialog, the request callback and the
 * redraw method. The cart button passes this store's saved cart to FactorActivity and redraws the
 * list when that activity returns.
 */
package ir.brisaria.store.Fragments.storeDetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import ir.brisaria.store.Acitivty.DetailStoreActivity;
import ir.brisaria.store.Acitivty.FactorActivity;
import ir.brisaria.store.Adapter.storeDetail.CategotyProductAdapter;
import ir.brisaria.store.Adapter.storeDetail.ProductFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.User;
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

public class ProductsStoreFragment extends Fragment {

    private RecyclerView rv;
     ProductFragmentRecyclerViewAdapter   productFragmentRecyclerViewAdapter;
    private RecyclerView recyclerviewCategory;
    /**
     * The store's categories; after SetAllCategories runs, index 0 holds the synthetic "all"
     * category with id 0, so category positions line up with indexes here.
     */
    List<Store.CategoriesBean> categories=new ArrayList<>();
     private ImageView imgFilter;
     CategotyProductAdapter categotyProductAdapter;
     Context mContext;
     Store store;
     private TextView txtName,txtfilter;
     public ImageView imgEdit,imgStore;
    LinearLayoutManager LinearLayoutManager;
    private TextView txt404;
    int stateFilter=0;
    /**
     * Sort mode: 0 sorts by id ascending, 1 by price descending, 2 by price ascending. Only the
     * filter dialog's confirm button changes it, so cancelling the dialog keeps the current mode.
     */
    private LinearLayout linearFilter;
    private Button btnConfirm;
    User user;
    TextView txtLimit;
    /**
     * The latest sorted product list for the whole store, from the server or at first from the
     * "all" category; every redraw filters this list, not the per-category lists.
     */
    List<Store.CategoriesBean.ProductsBean>products;
    /**
     * Keeps the store in the arguments too, so the no-argument constructor and onAttach can
     * rebuild the fragment from them.
     */
    public ProductsStoreFragment(Context mContext,Store store) {
        this.mContext = mContext;
        this.store = store;
        this.categories=store.getCategories();
        setArguments(Constant.storeArguments(store));
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public ProductsStoreFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null store means the system built the fragment with the no-argument constructor, so
        // the store and context come from the arguments and the attach call instead.
        if (store == null) {
            mContext = context;
            store = getArguments().getParcelable("store");
            categories = store.getCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_store_product,container,false);
        // The order matters: the views must be bound before settingUpview writes to them, and
        // SetAllCategories must run before settingUpRecyclerView hands categories to the adapter.
        initView(root);
        settingUpview();
        Listeners();
        SetAllCategories();
         settingUpRecyclerView();
        Log.d("ContentValues", "onCreateView() called");
         return root;
    }

    @Override
    public void onStart() {
        Log.d("ContentValues", "onStart() called");
        super.onStart();
    }

    private void settingUpview() {
        // The user is read from the JSON saved under key user; its id is matched against the
        // store's favorites below.
        user=new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext,"user",""),User.class);
       Glide.with(mContext).load("http://shop.example/appTernavShop/api/img/"+store.getPicture()).into(imgStore);
       txtName.setText(store.getName());
       // A null, empty or "0" limit shows the fixed free label; any other value, for example
       // "50000", is shown followed by the currency word.
       txtLimit.setText(store.getLimit()==null|| store.getLimit().length()==0|| store.getLimit().equals("0")?"رایگان":store.getLimit()+" تومان");
        if (store.getFavorites()!=null){
        for (int i=0;i<store.getFavorites().size();i++){
            // Any favorite entry whose user id equals the logged-in user's id switches the icon to
            // the favorited drawable; when nothing matches the layout's default icon stays.
            if (store.getFavorites().get(i).getTbl_user_id()==user.getData().getId()){
             imgEdit.setImageResource(R.drawable.ic_favorited);
            }
        }}
        // Fetches the products in the current sort order at once, so the list does not stay in the
        // server's default order.
        checkAndApplyFilterState();
    }

    /**
     * Maps the mode to the request's column and direction: 0 gives id asc, 1 gives price desc, 2
     * gives price asc. It also sets the label and the icon, and only mode 0 clears the label and
     * restores the plain icon.
     */
    private void checkAndApplyFilterState() {
        if (stateFilter == 1){
            filterProduct("price","desc",store.getId());
            txtfilter.setText("(قیمت زیاد به کم)");
            imgFilter.setImageResource(R.drawable.ic_filter_enable);
        }else if (stateFilter==2){
            filterProduct("price","asc",store.getId());
            txtfilter.setText("(قیمت کم به زیاد)");
            imgFilter.setImageResource(R.drawable.ic_filter_enable);
        }
        if (stateFilter==0){
            filterProduct("id","asc",store.getId());
            txtfilter.setText("");
            imgFilter.setImageResource(R.drawable.ic_filter);
        }
    }

    /**
     * Adds a category "همه" with id 0 whose products are every store product. Example: A with p1,
     * p2 and B with p2, p3 become the list all, A, B, where all holds p1, p2, p3 because contains
     * skips the repeated p2.
     */
    private void SetAllCategories() {
        for (Store.CategoriesBean categoriesBean : categories){
            // An id of 0 means the "all" category is already in the list, which happens when the
            // view is rebuilt on the same fragment; returning here keeps it from being added
            // twice.
            if (categoriesBean.getId()==0){
                return;
            }
        }
        List<Store.CategoriesBean>tempCategories=new ArrayList<>();
        Store.CategoriesBean tempCategory=new Store.CategoriesBean("همه");
        List<Store.CategoriesBean.ProductsBean>tempAllProducts=new ArrayList<>();
        for (Store.CategoriesBean categoriesBean : categories){
            if (categoriesBean.getProducts()!=null && categoriesBean.getProducts().size()!=0)
            {
                for (Store.CategoriesBean.ProductsBean productsBean : categoriesBean.getProducts()){
                    if (!tempAllProducts.contains(productsBean)) tempAllProducts.add(productsBean);}}
            // The store id is copied from each category in turn, so the "all" category ends up
            // with the last one's id; with no categories it stays unset and its product list is
            // empty.
            tempCategory.setTbl_store_id(categoriesBean.getTbl_store_id());
        }
        tempCategory.setProducts(tempAllProducts);
        tempCategory.setId(0);
        tempCategories.add(tempCategory);
        // The real categories follow the new one, so the "all" category sits at index 0, which
        // settingUpRecyclerVieProduct treats as no filter.
        tempCategories.addAll(categories);
        categories=tempCategories;
    }

    /**
     * Sets the three click handlers: the favorite icon calls back into the host
     * DetailStoreActivity, the filter row opens the sort dialog, and the confirm button opens the
     * invoice.
     */
    private void Listeners() {
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailStoreActivity)mContext).SendToFavorite();
            }
        });
        linearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                View promptView = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_filter_product, null);
                alertDialogBuilder.setView(promptView);
                alertDialogBuilder.setCancelable(true);
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // A color of 0 is fully transparent, so only the dialog layout's own background
                // shows.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                RadioGroup group=promptView.findViewById(R.id.radoGroup);
                RadioButton radioPriceHight=promptView.findViewById(R.id.radioPriceHight);
                RadioButton radioPriceLow=promptView.findViewById(R.id.radioPriceLow);
                RadioButton radioDefult=promptView.findViewById(R.id.radioDefult);
                Button btnFilter=promptView.findViewById(R.id.btnFilter);
                // Pre-checks the radio for the current mode, so confirming without a change keeps
                // the same mode.
                if (stateFilter==0){
                    radioDefult.setChecked(true);
                }
                else if (stateFilter==1){
                    radioPriceHight.setChecked(true);
                }
                else if (stateFilter==2){
                    radioPriceLow.setChecked(true);
                }
                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checked radio sets the new mode; the listed order does not matter
                        // because the radios sit in one group and at most one is checked.
                        if (radioPriceHight.isChecked()){
                            stateFilter = 1;
                        }
                        if (radioPriceLow.isChecked()){
                            stateFilter = 2;
                        }
                        if (radioDefult.isChecked()){
                            stateFilter=0;
                        }
                        // The new mode is applied right away through a fresh server request.
                        checkAndApplyFilterState();
                        alertDialog.dismiss();
                    }
                });

        }});
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 lets the order go ahead; any other state shows the closed-store toast.
                if (store.getState()==1){
                    Carts carts = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext,"carts",""), Carts.class);
                    // The saved carts JSON is checked one step at a time, so a missing cart file,
                    // no carts, no cart for this store or an empty product list all lead to the
                    // same toast.
                    if (carts == null || carts.getCarts() == null || carts.getCart(store) == null || carts.getCart(store).getProducts() == null || carts.getCart(store).getProducts().size() == 0) {
                        Toast.makeText(mContext, "لطفا یک یا چند محصول انتخاب کنید", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent =new Intent(mContext, FactorActivity.class);
                        intent. putExtra("cart",carts.getCart(store));
                        // Request code 3575 is matched in onActivityResult to redraw the list on
                        // return.
                        startActivityForResult(intent,3575);
                    }
                }else {
                    Toast.makeText(mContext, "فروشگاه بسته است", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 3575 redraws the list at position 0, the "all" category, so
        // quantities changed during checkout show again.
        if (requestCode==3575){
            settingUpRecyclerVieProduct(0);
        }
    }

    private void initView(View v) {
        rv=v.findViewById(R.id.rv);
        recyclerviewCategory=v.findViewById(R.id.recyclerviewCategory);
        btnConfirm=v.findViewById(R.id.btnConfirm);
        txt404=v.findViewById(R.id.txt404);
        txtName=v.findViewById(R.id.txtName);
        imgFilter=v.findViewById(R.id.imgFilter);
        linearFilter=v.findViewById(R.id.linearFilter);
        txtfilter=v.findViewById(R.id.txtFilter);
        imgEdit=v.findViewById(R.id.imgEdit);
        imgStore=v.findViewById(R.id.imgStore);
        txtLimit=v.findViewById(R.id.txtLimit);
    }

    /**
     * Shows a loading dialog, asks the server for the store's products sorted by the given column
     * and direction, sending the saved token as a Bearer header, and then redraws the list for the
     * category chosen in the strip.
     */
    public void filterProduct(String column, String sortBy,int storeId) {
        Dialog dialog=new Constant().DialogLoading(mContext);
        final APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
      apiInterface.indexProduct(column,sortBy,"",storeId,"Bearer "+PrefUtils.getFromPrefs(mContext,"token","")).enqueue(new Callback<List<Store.CategoriesBean.ProductsBean>>() {
            @Override
            public void onResponse(Call<List<Store.CategoriesBean.ProductsBean>> call, Response<List<Store.CategoriesBean.ProductsBean>> response) {
                try{
                // The body replaces products for every category; the response arrives
                // asynchronously, after onCreateView has created categotyProductAdapter, whose
                // selectedPosition picks the category to show.
                products= response.body();
                    settingUpRecyclerVieProduct(categotyProductAdapter.selectedPosition);}
                catch (Exception ignore){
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

    public void settingUpRecyclerVieProduct(int position) {
        // The empty message depends on the category's own product list, and only when that list is
        // non-null and empty; a null list hides it.
        if (categories.get(position).getProducts() != null && categories.get(position).getProducts().size() == 0) {
            txt404.setVisibility(View.VISIBLE);
        } else {txt404.setVisibility(View.GONE);}
       LinearLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(LinearLayoutManager);
        rv.setHasFixedSize(true);
        List<Store.CategoriesBean.ProductsBean>productsFilter=new ArrayList<>();
        // position 0 is the "all" category, which shows every product
        if (position==0){ productsFilter=products;}
        else {
            // Keeps the products whose category id equals the selected category's id, in the
            // server's sorted order, and contains drops repeats.
            for (Store.CategoriesBean.ProductsBean product:products){
                if (product.getTbl_category_id()==categories.get(position).getId()){
                    if (!productsFilter.contains(product))productsFilter.add(product);
                }
            }
        }
        // A new adapter is built on every call instead of updating the old one; the store and the
        // RecyclerView are passed with the filtered list.
        productFragmentRecyclerViewAdapter= new ProductFragmentRecyclerViewAdapter(store,productsFilter, mContext, rv);
        rv.setAdapter(productFragmentRecyclerViewAdapter);

        // One listener at a time: this runs again on every category, sort and return.
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager.findLastCompletelyVisibleItemPosition();
                 categories.size();

            }
        });
        productFragmentRecyclerViewAdapter.notifyDataSetChanged();

    }
    /**
     * Builds the horizontal category strip; the adapter gets this fragment so it can ask for a
     * redraw. The first list shown is the "all" category's own products, until a sorted server
     * response replaces them.
     */
    public void settingUpRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerviewCategory.setLayoutManager(linearLayout);
        recyclerviewCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerviewCategory.setHasFixedSize(true);
        recyclerviewCategory.setNestedScrollingEnabled(true);
        categotyProductAdapter = new CategotyProductAdapter(categories, mContext, this);
        recyclerviewCategory.setAdapter(categotyProductAdapter);
        try{
        // Any exception here, for example on an empty list, is only logged, leaving the product
        // list empty.
        if (categories.get(0) != null){
            products=categories.get(0).getProducts();
            settingUpRecyclerVieProduct(0);
        }}catch (Exception e){
            Log.i("ContentValues", "settingUpRecyclerView: "+e.getMessage());
        }
    }
}
