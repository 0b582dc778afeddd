package ir.brisaria.store.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the shop server. Its address is the setting "store.api.url" (a system property),
 * so the app is pointed at whichever server runs on this machine.
 */
public class RetrofitInit {
    public static final String API_URL = "store.api.url";
    /**
     * Callbacks touch the views, so they run on the main thread as they do on a device.
     */
    static final java.util.concurrent.Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
    private static Retrofit retrofit;

    public static synchronized Retrofit intialize() {
        String url = System.getProperty(API_URL, "http://localhost:8080/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN)
                    .build();
        }
        return retrofit;
    }
}
