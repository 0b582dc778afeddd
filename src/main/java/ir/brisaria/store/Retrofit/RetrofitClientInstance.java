package ir.brisaria.store.Retrofit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the map service. Requests keep their path and query but go to the host of the
 * setting "map.api.url" (a system property), the map service that runs on this machine.
 */
public class RetrofitClientInstance {
    public static final String MAP_URL = "map.api.url";

    public static Retrofit getRetrofitInstance() {
        HttpUrl map = HttpUrl.get(System.getProperty(MAP_URL, System.getProperty(RetrofitInit.API_URL, "http://localhost:8080/")));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme(map.scheme()).host(map.host()).port(map.port()).build())
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(map)
                .client(client)
                .callbackExecutor(RetrofitInit.MAIN)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
