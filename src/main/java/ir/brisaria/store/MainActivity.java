/*
 * Hosts the store's main screen. On creation it binds the bottom-navigation views, then fetches
 * the signed-in user's details from the server with the saved token before any fragment is shown.
 * A successful fetch stores the user as JSON in preferences, places the home fragment, and only
 * then installs the navigation listener that swaps between the home, orders and profile fragments.
 * A 500 reply triggers a fresh login with the credentials saved in preferences. A successful login
 * stores the new token and repeats the fetch, while a 401, 402 or 500 from login clears the stored
 * session and closes the activity.
 */
package ir.brisaria.store;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.gson.Gson;

import ir.brisaria.store.Fragments.main.HomeFragment;
import ir.brisaria.store.Fragments.main.OrdersFragment;
import ir.brisaria.store.Fragments.main.ProfileFragment;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.Model.UserLoginRequest;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Home and profile fragments are created once with this activity and reused on every tab
     * switch, unlike the orders fragment, which is rebuilt each time.
     */
    HomeFragment homeFragment = new HomeFragment(this);
    Dialog dialog;
    FragmentTransaction ft;
    /**
     * One service proxy, built when the activity is constructed, is shared by the detail fetch and
     * the re-login call.
     */
    APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
    /**
     * Set from the detail response. The orders tab reads its data, so it must be non-null before
     * the navigation listener is installed.
     */
    User user;
    OrdersFragment ordersFragment;
    ProfileFragment profileFragment = new ProfileFragment(this);
    private BubbleNavigationLinearView bottomNavigationViewLinear;
    private FrameLayout frameLayout;
    private BubbleToggleView lItemCart;
    private BubbleToggleView lItemHome;
    private BubbleToggleView lItemProfile;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //InitView
        initView();
        // Must follow initView, because a successful fetch ends in SettingBottomNavigation, which
        // uses the navigation views found there.
        Getuser();
        //Check RTL
        Configuration configuration = getResources().getConfiguration();
        // setLayoutDirection exists from API 17. Here it sets the configuration's direction from a
        // Persian locale, which is right-to-left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Locale locale = new Locale("fa");
            configuration.setLayoutDirection(locale);
        }
    }

    public void Getuser() {

        //Check Internet Connection
        if (!new Constant().isInternetOn(this)) {
            // With no connection, only an alert is shown and no request is made, so no fragment is
            // placed and no listener is installed.
            new Constant().DialogAlert(this);
        } else {

            //Loading Dialog
            dialog = new Constant().DialogLoading(this);

            // The saved token goes in a bearer authorization header. The call runs asynchronously,
            // and Retrofit delivers its callbacks on the main thread, so they may touch views
            // directly.
            apiInterface.user_detail("Bearer " + (PrefUtils.getFromPrefs(mContext, "token", ""))).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    try {
                        if (response.isSuccessful()){
                            user = response.body();
                            // Only a non-null user leads to saving and to initialize, so the
                            // fragment and the listener are set up only once a user is known.
                            if (user!=null){
                                //Saving User Information in Pref
                                PrefUtils.saveToPrefs(mContext,"user",new Gson().toJson(user));
                                //Set Home Fragment
                                initialize();
                            }
                        }else {
                            //Login Again
                            if (response.code()==500){
                                // A 500 from the detail call is treated as an expired session: the
                                // dialog is closed and a fresh login is attempted.
                                dialog.dismiss();
                                LoginUser();
                            }else {
                                dialog.dismiss();
                                Toast.makeText(MainActivity.this, "در دریافت اطلاعات مشکلی به وجود آمده است", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        dialog.dismiss();
                        Toast.makeText(MainActivity.this, "خطا در تجزیه اطلاعات: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    Toast.makeText(MainActivity.this, "در ارتباط با سرور مشکلی بوجود آمده است.", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onFailure: ",t );
                    dialog.dismiss();
                }
            });
        }
    }

    //Init Fragment
    private void initialize() {
        // commitAllowingStateLoss is used because this runs from a network callback that can
        // arrive after the activity has saved its state, where a plain commit would throw.
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout, homeFragment);
        ft.commitAllowingStateLoss();
        // Installing the listener here rather than in onCreate keeps the orders tab unreachable
        // until user is loaded. The call also dismisses the loading dialog.
        SettingBottomNavigation();
    }

    //Try Again Login
    private void LoginUser() {
        // Rebuilds the login request from the JSON saved under login_user. On success the same
        // request is saved again unchanged.
        UserLoginRequest userLoginRequest = new Gson().fromJson((String) PrefUtils.getFromPrefs(getApplicationContext(), "login_user", ""), UserLoginRequest.class);
        dialog = new Constant().DialogLoading(this);
        dialog.show();
        apiInterface.USER_LOGIN_REQUEST_CALL(userLoginRequest).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                try {
                    // On 200 the new token replaces the old one, and Getuser then repeats the
                    // detail fetch with it, which leads to the fragment setup.
                    if (response.code() == 200) {
                        User user = response.body();
                        PrefUtils.saveToPrefs(mContext, "login_user", new Gson().toJson(userLoginRequest));
                        PrefUtils.saveToPrefs(mContext, "user", new Gson().toJson(user));
                        PrefUtils.saveToPrefs(mContext, "token", user.getToken());
                        dialog.dismiss();
                        //Get New Information User
                        Getuser();
                    } else if (response.code() == 402) {
                        // Codes 401, 402 and 500 each wipe the three stored session keys, show
                        // their own message and close the activity.
                        PrefUtils.saveToPrefs(mContext, "login_user", "");
                        PrefUtils.saveToPrefs(mContext, "user", "");
                        PrefUtils.saveToPrefs(mContext, "token", "");
                        Toast.makeText(mContext, "رمز عبور اشتباه است", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.code() == 401) {
                        PrefUtils.saveToPrefs(mContext, "login_user", "");
                        PrefUtils.saveToPrefs(mContext, "user", "");
                        PrefUtils.saveToPrefs(mContext, "token", "");
                        Toast.makeText(mContext, "کاربر وجود ندارد", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.code() == 500) {
                        PrefUtils.saveToPrefs(mContext, "login_user", "");
                        PrefUtils.saveToPrefs(mContext, "user", "");
                        PrefUtils.saveToPrefs(mContext, "token", "");
                        Toast.makeText(mContext, "نیاز به ورود مجدد", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                // Runs after every outcome, including codes that none of the branches handle, so
                // the dialog closes in those cases too.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    //InitView
    private void initView() {
        frameLayout = findViewById(R.id.frameLayout);
        bottomNavigationViewLinear = findViewById(R.id.bottom_navigation_view_linear);
        lItemCart = findViewById(R.id.l_item_cart);
        lItemHome = findViewById(R.id.l_item_home);
        lItemProfile = findViewById(R.id.l_item_profile);
    }

    //Setting BottomNavigation
    private void SettingBottomNavigation() {
        bottomNavigationViewLinear.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                // Each switch starts a new transaction, and the active toggle decides which
                // fragment replaces the container's content.
                ft = getSupportFragmentManager().beginTransaction();
                if (lItemHome.isActive())
                    ft.replace(R.id.frameLayout, homeFragment);
                if (lItemCart.isActive()) {
                    // A new orders fragment is built on every visit from the current user's data.
                    ordersFragment = new OrdersFragment(MainActivity.this, user.getData());
                    ft.replace(R.id.frameLayout, ordersFragment);
                }
                if (lItemProfile.isActive())
                    ft.replace(R.id.frameLayout, profileFragment);
                ft.commit();
            }
        });
        dialog.dismiss();
    }


    /**
     * Bound to a view click; it simply closes the activity.
     */
    public void BackPressed(View view) {
        finish();
    }
}
