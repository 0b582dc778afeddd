/*
 * Builds the signed-in user's profile screen from the user record kept in preferences.
 * onCreateView parses that JSON into user with Gson, binds the views through initView, and
 * attaches the menu click handlers through Listener. It then fills in the name, phone and footer
 * text. Each handler opens a profile activity, and most of them pass user.getData() along, so user
 * must be parsed before any row can be tapped. The context comes from the constructor when one is
 * given, and otherwise from onAttach.
 */
package ir.brisaria.store.Fragments.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import ir.brisaria.store.Acitivty.Profile.AddUserActivity;
import ir.brisaria.store.Acitivty.Profile.AddressActivity;
import ir.brisaria.store.Acitivty.Profile.CommentsActivity;
import ir.brisaria.store.Acitivty.Profile.FavoriteStoreActivity;
import ir.brisaria.store.Acitivty.Profile.ListOrdersActivity;
import ir.brisaria.store.Acitivty.Profile.SeeInformationActivity;
import ir.brisaria.store.Acitivty.Profile.TakhfifActivity;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

// Fragment پروفایل شخصی کاربر
public class ProfileFragment extends Fragment {

    /**
     * Parsed again from the "user" preference on each onCreateView; the click handlers read this
     * field when they are tapped, not when they are attached.
     */
    User user;
    Context mContext;
    private LinearLayout txtSeeInformation;
    private LinearLayout txtOrders;
    private LinearLayout txtTakhfif;
    private LinearLayout txtMessage;
    private LinearLayout txtFavoriteStore;
    private LinearLayout txtComments;
    private LinearLayout txtExit;
    private LinearLayout txtMyAddress;
    private ImageView imgTopProfile;
    private ImageView imgLogo;
    private TextView txtUserName;
    private TextView txtUserPhone;
    private LinearLayout txtAboutUs;
    private LinearLayout txtContactUs;
    private ImageView imgTelegram;
    private ImageView imgInstagram;
    private TextView txtDown;
    private TextView txtVersion;

    /**
     * Keeps the caller's context; onAttach leaves it as it is when it is already set.
     */
    public ProfileFragment(Context context) {
        mContext = context;
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public ProfileFragment() {
    }

    /**
     * Fills mContext only when no constructor gave one, as on the no-argument path the system uses
     * to rebuild the fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The name and phone lines below call user.getData(), so a parseable user that has data
        // must already be stored under "user" when this view is created.
        String userString = (String) PrefUtils.getFromPrefs(mContext, "user", "");
        Gson gson = new Gson();
        user = gson.fromJson(userString, User.class);

        View root = inflater.inflate(R.layout.fragment_profile, container, false);

        // initView must come before Listener and the setText calls, because they all use the
        // fields it assigns.
        initView(root);

        Listener();

        txtUserName.setText(user.getData().getName() + " " + user.getData().getFamily());
        txtUserPhone.setText(user.getData().getPhone());

        // the part after index 17 is shown in the highlight color
        Spannable wordtoSpan2 = new SpannableString("توسعه یافته توسط تیم نمونه");
        // Index 17 falls right after the third space, and the text is 26 characters long, so the
        // color covers indices 17 to 25, the last two words; EXCLUSIVE_EXCLUSIVE keeps text added
        // at either edge outside the span.
        wordtoSpan2.setSpan(new ForegroundColorSpan(Color.parseColor("#2469F3")), 17, wordtoSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtDown.setText(wordtoSpan2);

        return root;

    }

    // this method is for the click listener handling.
    private void Listener() {
        // Opens the user form in edit mode: "from" is "edit" and the current user data goes under
        // "content", while the other rows use the "user" key.
        txtSeeInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddUserActivity.class);
                intent.putExtra("from", "edit");
                intent.putExtra("content", user.getData());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity; the same flag is set on every launch below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        txtMyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddressActivity.class);
                // The address list is opened with "from" set to "users" and the user data under
                // "user".
                intent.putExtra("from", "users");
                intent.putExtra("user", user.getData());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        txtOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListOrdersActivity.class);
                intent.putExtra("user", user.getData());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        txtTakhfif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TakhfifActivity.class);
                intent.putExtra("user", user.getData());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        txtFavoriteStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FavoriteStoreActivity.class);
                intent.putExtra("user", user.getData());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        txtComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putExtra("user", user.getData());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // The about row opens its screen with no extras, since it needs no user data.
        txtAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SeeInformationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit is handled by the dialog from Constant rather than by starting an activity.
                new Constant().DialogExit(mContext);
            }
        });
    }

    // this method is for the ui handling.
    private void initView(View v) {
        // Every lookup uses the inflated root, so this must run after inflate in onCreateView;
        // some of these views get no listener or text in this class.
        txtSeeInformation = v.findViewById(R.id.txtSeeInformation);
        txtOrders = v.findViewById(R.id.txtOrders);
        txtTakhfif = v.findViewById(R.id.txtTakhfif);
        txtMessage = v.findViewById(R.id.txtMessage);
        txtFavoriteStore = v.findViewById(R.id.txtFavoriteStore);
        txtComments = v.findViewById(R.id.txtComments);
        txtExit = v.findViewById(R.id.txtExit);
        txtMyAddress = v.findViewById(R.id.txtMyAddress);
        imgTopProfile = v.findViewById(R.id.imgTopProfile);
        imgLogo = v.findViewById(R.id.imgLogo);
        txtUserName = v.findViewById(R.id.txtUserName);
        txtUserPhone = v.findViewById(R.id.txtUserPhone);
        txtAboutUs = v.findViewById(R.id.txtAboutUs);
        txtContactUs = v.findViewById(R.id.txtContactUs);
        imgTelegram = v.findViewById(R.id.imgTelegram);
        imgInstagram = v.findViewById(R.id.imgInstagram);
        txtDown = v.findViewById(R.id.txtDown);
        txtVersion = v.findViewById(R.id.txtVersion);
    }
}
