/*
 * Fills a store's information page with delivery cost lines, minimum order, payment methods,
 * address and the opening hours for each day of the week. When the store has map coordinates, it
 * also centres a map on a single marker and starts an asynchronous reverse-geocoding request that
 * later fills the title and details fields. The store comes from the constructor or, after the
 * system rebuilds the fragment, from the arguments bundle read in onAttach. onCreateView binds the
 * views before SetData uses them. Inside SetData, initMap must run before addMarker, because
 * addMarker clears the layer that initMap creates.
 */
package ir.brisaria.store.Fragments.storeDetail;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import ir.brisaria.store.Model.BelrotroAddress;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitClientInstance;
import ir.brisaria.store.Utils.Constant;

import org.belrotro.core.LngLat;
import org.belrotro.core.Range;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.services.BelrotroMapStyle;
import org.belrotro.services.BelrotroServices;
import org.belrotro.styles.AnimationStyle;
import org.belrotro.styles.AnimationStyleBuilder;
import org.belrotro.styles.AnimationType;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.styles.MarkerStyleCreator;
import org.belrotro.ui.MapView;
import org.belrotro.utils.BitmapUtils;
import org.belrotro.vectorelements.Marker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationStoreFragment extends Fragment {
    // view

    private Guideline    gcp;
    private TextView     txt1;
    private TextView     txt2;
    private TextView     txt4;
    private TextView     txt5;
    private TextView     txt6;
    private TextView     txt7;
    private TextView     txt9;
    private TextView     txt10;
    private MapView      map;
    private CardView     reverseBottomSheetInclude;
    private TextView     txt11;
    private TextView     txtShanbe;
    private TextView     txtHShanbe;
    private TextView     txt1Shanbe;
    private TextView     txt1HShanbe;
    private TextView     txt2Shanbe;
    private TextView     txt2HShanbe;
    private TextView     txt3Shanbe;
    private TextView     txt3HShanbe;
    private TextView     txt4Shanbe;
    private TextView     txt4HShanbe;
    private TextView     txt5Shanbe;
    private TextView     txt5HShanbe;
    private TextView     txtjome;
    private TextView     txtHjome;
    private TextView     title;
    private EditText     details;
    // end view
    // start model
    Store              store;
    /**
     * Created in initMap and null until then, so addMarker can only run after it.
     */
    VectorElementLayer markerLayer;
    /**
     * Holds the store's position; it is set in SetData from the parsed coordinates and set again
     * in addMarker.
     */
    LngLat             selectedItem = null;
    Context            mContext;
    // end model
    private BelrotroAddress belrotroAddress;

    public InformationStoreFragment(Context context, Store store) {
        this.store = store;
        this.mContext = context;
        // Putting the store in the arguments bundle lets an instance rebuilt through the
        // no-argument constructor recover it in onAttach.
        setArguments(Constant.storeArguments(store));
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public InformationStoreFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The store is null only on the no-argument path, so the context and store are restored
        // from the arguments; otherwise the constructor's values stay.
        if (store == null) {
            mContext = context;
            store = getArguments().getParcelable("store");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store_information, container, false);

        initViews(view);
        SetData();

        return view;
    }

    private void SetData() {
        // peyk
        String peyk = "";
        // Each delivery condition that holds adds its own line, so the text has zero to three
        // lines; for example, the free flag set to 1 together with a fixed price gives two lines,
        // and no matches leave the field blank.
        if (store.getPeyk_free() == 1)
            peyk += "رایگان\n";
        if (store.getPeyk_shart() != null)
            peyk += "بالای " + store.getPeyk_shart() + " تومان رایگان\n";
        if (store.getPeyk_stable() != null)
            peyk += "ثابت: " + store.getPeyk_stable() + " تومان\n";

        txt2.setText(peyk);
        // limit
        txt5.setText(store.getLimit() + " تومان");

        // pay
        String pay = "";
        // The separator shows between the two only when both flags are 1.
        if (store.getPay_etebari() == 1)
            pay += store.getPay_naghd() == 1 ? "اعتباری | " : "اعتباری";
        // When neither payment flag is 1, pay stays empty and txt7 shows nothing.
        if (store.getPay_naghd() == 1)
            pay += "نقدی";
        txt7.setText(pay);

        // address
        String address = store.getCity().getName() + " " + store.getAddress();
        // The city name and the street address are joined with a single space.
        txt10.setText(address);
        //time store
        txtHShanbe.setText(store.getTime_shanbe());
        // Each day's hours string is shown exactly as the store supplies it, with no formatting.
        txt1HShanbe.setText(store.getTime_1());
        txt2HShanbe.setText(store.getTime_2());
        txt3HShanbe.setText(store.getTime_3());
        txt4HShanbe.setText(store.getTime_4());
        txt5HShanbe.setText(store.getTime_5());
        txtHjome.setText(store.getTime_jome());
        // map

        if (store.getX_map() != null) {
            // x_map is used as the longitude and y_map as the latitude; both must be numeric
            // strings, otherwise parseDouble throws NumberFormatException.
            selectedItem = new LngLat(Double.parseDouble(store.getX_map()),
                                      Double.parseDouble(store.getY_map()));
            // The order matters: initMap creates the marker layer that addMarker fills, and the
            // lookup then runs in the background.
            initMap(selectedItem);
            addMarker(selectedItem);
            belrotroReverseAPI(selectedItem);
        }
    }

    private void initViews(View view) {
        gcp = (Guideline) view.findViewById(R.id.gcp);
        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        txt4 = (TextView) view.findViewById(R.id.txt4);
        txt5 = (TextView) view.findViewById(R.id.txt5);
        txt6 = (TextView) view.findViewById(R.id.txt6);
        txt7 = (TextView) view.findViewById(R.id.txt7);
        txt9 = (TextView) view.findViewById(R.id.txt9);
        txt10 = (TextView) view.findViewById(R.id.txt10);
        map = (MapView) view.findViewById(R.id.map);
        txt11 = (TextView) view.findViewById(R.id.txt11);
        txtShanbe = (TextView) view.findViewById(R.id.txtShanbe);
        txtHShanbe = (TextView) view.findViewById(R.id.txtHShanbe);
        txt1Shanbe = (TextView) view.findViewById(R.id.txt1Shanbe);
        txt1HShanbe = (TextView) view.findViewById(R.id.txt1HShanbe);
        txt2Shanbe = (TextView) view.findViewById(R.id.txt2Shanbe);
        txt2HShanbe = (TextView) view.findViewById(R.id.txt2HShanbe);
        txt3Shanbe = (TextView) view.findViewById(R.id.txt3Shanbe);
        txt3HShanbe = (TextView) view.findViewById(R.id.txt3HShanbe);
        txt4Shanbe = (TextView) view.findViewById(R.id.txt4Shanbe);
        txt4HShanbe = (TextView) view.findViewById(R.id.txt4HShanbe);
        txt5Shanbe = (TextView) view.findViewById(R.id.txt5Shanbe);
        txt5HShanbe = (TextView) view.findViewById(R.id.txt5HShanbe);
        txtjome = (TextView) view.findViewById(R.id.txtjome);
        txtHjome = (TextView) view.findViewById(R.id.txtHjome);
        title = (TextView) view.findViewById(R.id.title);
        details = (EditText) view.findViewById(R.id.details);
        reverseBottomSheetInclude = (CardView) view.findViewById(R.id.reverse_bottom_sheet_include);
    }


    /**
     * Adds the marker layer first and then inserts the base map at index 0, so the base map draws
     * beneath the marker. Zooming is limited to 4.5 through 18, and the view jumps to the point at
     * zoom 12; a duration of 0 means no animation.
     */
    private void initMap(LngLat selectedItem) {
        markerLayer = BelrotroServices.createVectorElementLayer();
        map.getLayers().add(markerLayer);
        map.getOptions().setZoomRange(new Range(4.5f, 18f));
        map.getLayers().insert(0, BelrotroServices.createBaseMap(BelrotroMapStyle.STANDARD_DAY));
        map.setFocalPointPosition(selectedItem, 0f);
        map.setZoom(12f, 0f);
    }

    private void belrotroReverseAPI(LngLat loc) {


        APIInterface service = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);

        // The request carries the latitude (y) before the longitude (x), and the full URL is
        // handed to the service method instead of a relative path.
        String popularURL = "https://api.belrotro.org/v1/reverse?lat=" + loc.getY() + "&lng=" + loc
                .getX();

        // The fallback text uses six decimals with latitude first; for example, latitude 35.7 and
        // longitude 51.4 give "35.700000,51.400000".
        String latLngAddr = String.format("%.6f", loc.getY()) + "," + String
                .format("%.6f", loc.getX());

        Call<BelrotroAddress> call2 = service.getBelrotroAddress(popularURL);
        call2.enqueue(new Callback<BelrotroAddress>() {
            @Override
            public void onResponse(Call<BelrotroAddress> call, Response<BelrotroAddress> response) {

                // Only HTTP 200 is handled; any other status leaves the title and details
                // unchanged.
                if (response.code() == 200) {

                    // A null code in the body means the lookup succeeded and the neighbourhood and
                    // address are shown; a non-null code shows a fixed label and the coordinates
                    // instead.
                    if (response.body().getCode() == null) {
                        belrotroAddress = response.body();
                        title.setText(belrotroAddress.getNeighbourhood());
                        details.setText(belrotroAddress.getAddress());

                    }
                    else {
                        title.setText("آدرس نامشخص");
                        details.setText(latLngAddr);
                    }

                }
            }

            @Override
            public void onFailure(Call<BelrotroAddress> call, Throwable t) {
                // Failures are only logged, so the title and details keep whatever the layout gave
                // them.
                Log.d("belrotroAddress", "failure" + t.getMessage());
            }
        });
    }

    private void addMarker(LngLat loc) {

        // Clearing the layer first keeps at most one marker on the map, even if this method runs
        // again.
        markerLayer.clear();

        // Creating animation for marker. If you want to use just one style or animation for all
        // markers
        // you can create them once and use it for all markers.
        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();

        // Creating marker style. If you want to use just one style for all markers,
        // you can create it once and use it for all markers.
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        // The marker is 20 units in size and uses the ic_marker drawable, converted from an
        // Android bitmap into the map library's bitmap type.
        markStCr.setSize(20f);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory
                                                                             .decodeResource(
                                                                                     getResources(),
                                                                                     R.drawable.ic_marker)));
        markStCr.setAnimationStyle(animSt);
        MarkerStyle markSt = markStCr.buildStyle();

        // Creating marker
        Marker marker = new Marker(loc, markSt);

        // Adding marker to markerLayer it causes marker to appear on map
        markerLayer.add(marker);
        // Keeps selectedItem in step with the marker shown, then recentres the map at zoom 12
        // without animation, repeating what initMap did.
        selectedItem = loc;
        map.setFocalPointPosition(loc, 0f);
        map.setZoom(12f, 0f);
    }
}
