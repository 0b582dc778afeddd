/*
 * Shows the home screen's store list along with an image slider, a city picker and a delivery
 * filter. onCreateView wires the views and listeners, then starts three Retrofit requests: the
 * store list, the provinces for the city picker, and the orders used for a new-order notice. The
 * fields city_id and freepeyk are shared state: the two dialogs write them and Getdata sends them,
 * so each confirmed choice reloads the list from the server. Each store reply also refreshes the
 * store objects inside the cart saved in preferences, so cart entries carry the server's current
 * store data.
 */
package ir.brisaria.store.Fragments.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import ir.brisaria.store.Acitivty.SearchActivity;
import ir.brisaria.store.Adapter.main.HomeFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.Model.Ostan;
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

public class HomeFragment extends Fragment {

    /////-----------------------------init__
    private AppBarLayout appbar;
    /**
     * Only assigned in initView; no shown code reads it.
     */
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private CardView homefragCardviewSlider;
    private ImageSlider homeFragImgSlider;
    private TextView txtCity;
    private ImageView imgSearch;
    private ImageView imgFilter;
    private RecyclerView homefragRecycelrview;
    private ProgressBar progressBar2;
    /**
     * Hidden by Getdata as soon as the request is queued, not when its reply arrives.
     */
    ProgressBar progressBar;
    /**
     * Shown by settingUpRecyclerView when the loaded store list is empty, hidden otherwise.
     */
    TextView txt404;

    /////------------------------------setSliderViews()

    ArrayList<SlideModel> imageList;

    ///------------------------------- RecyclerView

    HomeFragmentRecyclerViewAdapter homeFragmentRecyclerViewAdapter;
    /**
     * Rebuilt on every settingUpRecyclerView call, so each reload starts scrolled to the top.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced, not cleared, on each Getdata, so the adapter built earlier keeps its old list
     * until settingUpRecyclerView swaps in a new adapter.
     */
    ArrayList<Store> stores = new ArrayList<>();
    /**
     * Loading dialog of the latest Getdata call; its callbacks and settingUpRecyclerView dismiss
     * whichever dialog this field holds when they run.
     */
    Dialog dialog;

    ///------------------------------ Api

    APIInterface apiInterface;

    /**
     * Province list filled from the GetOstans reply; its order matches ostanString, so a spinner
     * position indexes both.
     */
    ArrayList<Ostan> ostans = new ArrayList<>();
    /**
     * Cities of the province last picked in the city dialog; btnFilter searches it by name to find
     * the id.
     */
    List<Ostan.CitiesBean> city = new ArrayList<>();
    /**
     * Province names shown in the province spinner; empty until the GetOstans reply arrives, so a
     * dialog opened earlier has nothing to pick.
     */
    ArrayList<String> ostanString = new ArrayList<>();
    /**
     * Names of the cities in city, same order, used as the city spinner's items.
     */
    ArrayList<String> cityString = new ArrayList<>();

    ///----------------------------- mContext

    Context mContext;

    ///------------cons
    private ConstraintLayout consCity;

    ///------------sortby
    String filterColumn = "id";
    /**
     * Sort column and direction are sent to indexStore as they are; no shown code changes them.
     */
    String sortBy = "asc";

    //-----------selectCity
    int city_id = 0;
    /**
     * city_id 0 is what the all-cities button sends; freepeyk is 1 when the dialog's checkbox was
     * ticked and 0 otherwise.
     */
    int freepeyk = 0;

    /**
     * Keeps the given context; onAttach then leaves it as it is.
     */
    public HomeFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills mContext when no constructor gave one, as after the system rebuilds the
        // fragment with the no-argument constructor.
        if (mContext == null) mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before every later call, since those calls use the views it looks up.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        initView(root);
        Getdata();
        Listeners();
        GetOstans();
        GetOrder();
        // Locks the host activity to portrait each time this view is built.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSliderViews();

        return root;
    }

    private void setSliderViews() {
        imageList = new ArrayList<>();
        // Three fixed remote images; the slider loads them itself.
        imageList.add(new SlideModel("https://image.freepik.com/free-psd/magazine-mockup_165789-362.jpg"));
        imageList.add(new SlideModel("https://image.freepik.com/free-vector/gradient-tropical-leaves-background_23-2148988603.jpg"));
        imageList.add(new SlideModel("https://image.freepik.com/free-photo/living-room-interior-wall-warm-tones-gray-armchair-with-wood-cabinet-3d-rendering_41470-3656.jpg"));

        // Applies the list and starts auto-advancing every 5000 ms.
        homeFragImgSlider.setImageList(imageList, true);
        homeFragImgSlider.startSliding(5000);

        homeFragImgSlider.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemSelected(int i) {
                // i is zero-based, so tapping the first slide gives i = 0 and the toast shows 1.
                Toast.makeText(mContext, "آیتم " + (i + 1) + " کلیک شد", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Binds the search icon, the city bar and the filter icon; the two dialogs are rebuilt from
     * scratch on every tap.
     */
    private void Listeners() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Tells SearchActivity the search was opened from the store list.
                intent.putExtra("from", "store");
                startActivity(intent);
            }
        });

        consCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show dialog
                Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_select_city);
                // Full-screen window with a clear background, so the layout's outer cons view
                // covers the screen and a tap on it closes the dialog.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                //////dialog init
                ConstraintLayout cons = dialog.findViewById(R.id.cons);
                cons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView textView3 = dialog.findViewById(R.id.textView3);
                Spinner spinnerOstan = dialog.findViewById(R.id.spinner_ostan);
                TextView textView5 = dialog.findViewById(R.id.textView5);
                Spinner spinnerCity = dialog.findViewById(R.id.spinner_city);
                Button btnFilter = dialog.findViewById(R.id.btnFilter);
                Button btnAllcity = dialog.findViewById(R.id.btnAllcity);

                // Built from ostanString as it is at the moment the dialog opens.
                spinnerOstan.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_spinner, ostanString));

                spinnerOstan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes ostans directly, which holds because InitOstan builds
                        // ostanString in the same order.
                        setCity(ostans.get(position).getCities());
                    }

                    private void setCity(List<Ostan.CitiesBean> citiesBeans) {
                        // Replaces both the shared city list and its name list, which btnFilter
                        // reads after the user picks.
                        city = citiesBeans;
                        cityString = new ArrayList<>();
                        for (int i = 0; i < citiesBeans.size(); i++) {
                            cityString.add(citiesBeans.get(i).getName());
                        }
                        // A new adapter resets the city spinner to its first entry whenever the
                        // province changes.
                        spinnerCity.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_spinner, cityString));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Matches the city by its displayed name; with two cities of the same name
                        // the last one wins, and with no match city_id keeps its earlier value.
                        for (int i = 0; i < city.size(); i++) {
                            if (city.get(i).getName().equals(spinnerCity.getSelectedItem())) {
                                city_id = city.get(i).getId();

                            }

                        }
                        txtCity.setText("شهر " + spinnerCity.getSelectedItem());
                        // Reloads the store list with the new city_id before the dialog closes.
                        Getdata();
                        dialog.dismiss();
                    }
                });

                btnAllcity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Zero drops the city filter for the next store request.
                        city_id = 0;
                        txtCity.setText("همه شهرها");
                        Getdata();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_filter_store);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                ConstraintLayout cons = dialog.findViewById(R.id.cons);
                cons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                RadioGroup radoGroup = dialog.findViewById(R.id.radoGroup);
                RadioButton radioProductHight = dialog.findViewById(R.id.radioProductHight);
                RadioButton radioProductLow = dialog.findViewById(R.id.radioProductLow);
                RadioButton radioScoreHight = dialog.findViewById(R.id.radioScoreHight);
                RadioButton radioScoreLow = dialog.findViewById(R.id.radioScoreLow);
                CheckBox checkboxPeyk = dialog.findViewById(R.id.checkboxPeyk);
                Button btnFilter = dialog.findViewById(R.id.btnFilter);
                // Starts the checkbox at the last confirmed choice, so reopening the dialog shows
                // the current filter.
                checkboxPeyk.setChecked(freepeyk == 1);
                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the checkbox feeds the request; the dialog's radio buttons are
                        // looked up but never read.
                        if (checkboxPeyk.isChecked()) {
                            freepeyk = 1;
                        } else {
                            freepeyk = 0;
                        }

                        Getdata();
                        dialog.dismiss();
                    }
                });


                dialog.show();

            }
        });
    }

    private void initView(View v) {
        appbar = (AppBarLayout) v.findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        homefragCardviewSlider = (CardView) v.findViewById(R.id.homefrag_cardviewSlider);
        homeFragImgSlider = (ImageSlider) v.findViewById(R.id.homeFrag_img_Slider);
        txtCity = (TextView) v.findViewById(R.id.txtCity);
        consCity = (ConstraintLayout) v.findViewById(R.id.consCity);
        imgSearch = (ImageView) v.findViewById(R.id.imgSearch);
        imgFilter = (ImageView) v.findViewById(R.id.imgFilter);
        homefragRecycelrview = (RecyclerView) v.findViewById(R.id.homefrag_recycelrview);
        progressBar2 = (ProgressBar) v.findViewById(R.id.progressBar2);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        txt404 = (TextView) v.findViewById(R.id.txt404);

        // Later requests each create their own interface instead of using this field.
        apiInterface = RetrofitInit.intialize().create(APIInterface.class);
    }

    /**
     * Called from Getdata's reply handler after stores holds the new list, and it closes that
     * call's loading dialog.
     */
    private void settingUpRecyclerView() {
        //recyclerview
        if (stores != null && stores.size() == 0) {
            txt404.setVisibility(View.VISIBLE);
        } else {
            txt404.setVisibility(View.GONE);
        }

        linearLayoutManager = new LinearLayoutManager(mContext);
        homefragRecycelrview.setLayoutManager(linearLayoutManager);
        // Tells the list that item changes do not resize it.
        homefragRecycelrview.setHasFixedSize(true);
        homeFragmentRecyclerViewAdapter = new HomeFragmentRecyclerViewAdapter(stores, mContext, homefragRecycelrview);
        homefragRecycelrview.setAdapter(homeFragmentRecyclerViewAdapter);
        dialog.dismiss();

    }

    /**
     * Clears the list, shows a loading dialog, and requests stores for the current column,
     * direction, city_id and freepeyk with the saved token. The third argument is sent as an empty
     * string.
     */
    private void Getdata() {

        stores = new ArrayList<>();
        Constant constant = new Constant();
        dialog = constant.DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.indexStore(filterColumn, sortBy, "", city_id, freepeyk, "Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Store>>() {
            @Override
            public void onResponse(Call<ArrayList<Store>> call, Response<ArrayList<Store>> response) {

                try {
                    // An error reply has no list: the empty one made by Getdata stays.
                    if (response.isSuccessful()) stores = response.body();
                    Gson gson = new Gson();
                    // Reads the cart saved as JSON under the carts key, so it can be matched
                    // against the stores just loaded.
                    Carts carts = gson.fromJson((String) PrefUtils.getFromPrefs(mContext, "carts", ""), Carts.class);

                    if (carts != null) {
                        if (carts.getCarts() != null) {
                            // Matches every cart entry against every store by id. For example, an
                            // entry whose store id is 7 gets the loaded store 7 in its place, so
                            // its details follow the server. Entries with no matching store keep
                            // what they had.
                            for (int i = 0; i < carts.getCarts().size(); i++) {
                                for (int j = 0; j < stores.size(); j++) {
                                    if (carts.getCarts().get(i).getStore().getId() == stores.get(j).getId()) {
                                        carts.getCarts().get(i).setStore(stores.get(j));
                                    }
                                }
                            }

                            // Writes the cart back only when it has an entries list; otherwise
                            // preferences stay as they were.
                            PrefUtils.saveToPrefs(mContext, "carts", gson.toJson(carts));
                        }

                    }


                    // Runs last, so the list and empty-state message appear after the cart is
                    // synced, and it dismisses the loading dialog.
                    settingUpRecyclerView();
                } catch (Exception e) {
                    // The dialog has to be closed here, because an exception skips
                    // settingUpRecyclerView, which would otherwise dismiss it.
                    dialog.dismiss();
                    Log.e("TAG", "onResponse: ", e);
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Store>> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // The request is asynchronous, so this runs right away, before either callback.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Loads the provinces with their cities for the city dialog; its loading dialog is local, so
     * it never clashes with Getdata's.
     */
    public void GetOstans() {
        Constant constant = new Constant();
        Dialog dialog = constant.DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.indexOsten("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Ostan>>() {
            @Override
            public void onResponse(Call<ArrayList<Ostan>> call, Response<ArrayList<Ostan>> response) {
                try {
                    // Taken without checking for success; if this or InitOstan throws, the catch
                    // shows the parse-error toast and the dialog still closes below.
                    ostans = response.body();
                    InitOstan();
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Ostan>> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Rebuilds the name list in the same order as ostans, so spinner positions and list indexes
     * agree.
     */
    private void InitOstan() {
        ostanString = new ArrayList<>();
        for (int i = 0; i < ostans.size(); i++) {
            ostanString.add(ostans.get(i).getName());
        }
    }

    /**
     * Fetches all orders, keeps the logged-in user's, and compares them with the list saved on the
     * previous run to show a notice for each order not seen before.
     */
    private void GetOrder() {
        Constant constant = new Constant();
        Dialog dialog = constant.DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // The user is read once, before the request; the reply handler compares each order's user
        // id with this user's data id.
        User user = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext, "user", ""), User.class);
        apiInterface.indexOrder("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Order>>() {
            @Override
            public void onResponse(Call<ArrayList<Order>> call, Response<ArrayList<Order>> response) {
                try {
                    if (response.isSuccessful()) {

                        //Filter Order By User id
                        List<Order> orders = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getTbl_user_id() == user.getData().getId()) {
                                orders.add(response.body().get(i));
                            }
                        }

                        //get order list from pref
                        if ((Boolean) PrefUtils.getFromPrefs(mContext, "first_time_get_order", true)) {

                            PrefUtils.saveToPrefs(mContext, "first_time_get_order", false);
                        } else {
                            Constant constant = new Constant();
                            List<Order> savedOrders = constant.getOrder((String) PrefUtils.getFromPrefs(mContext, "order_list", ""));

                            for (Order o : orders) {
                                // contains relies on Order's equality, so what counts as a new
                                // order depends on how Order compares. The notice dialog is opened
                                // once for each order not found.
                                if (!savedOrders.contains(o)) {
                                    constant.DialogShowOrder(mContext);
                                }
                            }
                        }

                        // Saves the filtered list as the baseline for the next comparison, on the
                        // first run as well.
                        PrefUtils.saveToPrefs(mContext, "order_list", new Gson().toJson(orders));
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onResponse: error catch 1" + e.getMessage());
                }
                // Also closes the dialog when the reply is not a success or parsing fails, since
                // the dismiss above only runs on success.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Order>> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: on failure 1" + t.getMessage());
                dialog.dismiss();
            }
        });
    }
}
