/*
 * Retrofit interface for the shop server: each method is one request, built against RetrofitInit's
 * base URL and run with enqueue. Gson converts both the bodies and the replies. The Authorization
 * parameters take the full header value, which callers write as "Bearer " plus the saved token.
 */
package ir.brisaria.store.Retrofit;

import ir.brisaria.store.Model.Address;
import ir.brisaria.store.Model.BelrotroAddress;
import ir.brisaria.store.Model.Comment;
import ir.brisaria.store.Model.CommentCreateRequest;
import ir.brisaria.store.Model.Factor;
import ir.brisaria.store.Model.FactorRequest;
import ir.brisaria.store.Model.FavoriteRequest;
import ir.brisaria.store.Model.FavoriteStores;
import ir.brisaria.store.Model.ManagerStore;
import ir.brisaria.store.Model.ManagerStoreRequest;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.Model.OrderRequest;
import ir.brisaria.store.Model.Ostan;
import ir.brisaria.store.Model.SimpleMessage;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.Model.UserCheck;
import ir.brisaria.store.Model.UserCheckRequest;
import ir.brisaria.store.Model.UserLoginRequest;
import ir.brisaria.store.Model.UserRegisterRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The shop server's REST calls. The create calls take the row id in the path: 0 creates, any
 * other id updates that row.
 */
public interface APIInterface {

    /**
     * Replies with a UserCheck, whose state tells whether the phone already has an account.
     */
    @POST("api/user/check")
    Call<UserCheck> CHECK_REQUEST_CALL(@Body UserCheckRequest request);

    /**
     * sendSms and sendSmsForget post the same phone body and reply only with a message.
     */
    @POST("api/user/sms")
    Call<SimpleMessage> sendSms(@Body UserCheckRequest request);

    @POST("api/user/forget")
    Call<SimpleMessage> sendSmsForget(@Body UserCheckRequest request);

    @POST("api/user/register")
    Call<User> USER_REGISTER_REQUEST_CALL(@Body UserRegisterRequest request);

    /**
     * Both register and login reply with a User that carries the token for later Authorization
     * headers.
     */
    @POST("api/user/login")
    Call<User> USER_LOGIN_REQUEST_CALL(@Body UserLoginRequest request);

    /**
     * Reads the signed-in user from the token alone.
     */
    @GET("api/user/detail")
    Call<User> user_detail(@Header("Authorization") String token);

    /**
     * Replies with the user's DataBean alone, without a token.
     */
    @POST("api/user/{id}")
    Call<User.DataBean> createUser(@Path("id") int id, @Body UserRegisterRequest request, @Header("Authorization") String token);

    @POST("api/managestore/{id}")
    Call<ManagerStore> createManagerStore(@Path("id") int id, @Body ManagerStoreRequest request, @Header("Authorization") String token);

    /**
     * Retrofit leaves out a query parameter whose value is null, so column, sortby and query can
     * be omitted; the int filters are always sent.
     */
    @GET("api/store")
    Call<ArrayList<Store>> indexStore(@Query("column") String column, @Query("sortby") String sortBy, @Query("query") String query,
                                      @Query("city_id") int cityId, @Query("freepeyk") int freePeyk, @Header("Authorization") String token);

    /**
     * Takes only a query text, with none of indexStore's sorting and filters.
     */
    @GET("api/store/search")
    Call<ArrayList<Store>> searchStore(@Query("query") String query, @Header("Authorization") String token);

    /**
     * Here the id is a String and goes into the path as text.
     */
    @GET("api/store/{id}")
    Call<Store> showStore(@Path("id") String id, @Header("Authorization") String token);

    @GET("api/product")
    Call<List<Store.CategoriesBean.ProductsBean>> indexProduct(@Query("column") String column, @Query("sortby") String sortBy, @Query("query") String query,
                                                               @Query("store_id") int storeId, @Header("Authorization") String token);

    @GET("api/ostan")
    Call<ArrayList<Ostan>> indexOsten(@Header("Authorization") String token);

    @GET("api/favorite")
    Call<ArrayList<FavoriteStores>> indexFavorite(@Header("Authorization") String token);

    @POST("api/favorite/{id}")
    Call<FavoriteStores> createFavorite(@Path("id") int id, @Body FavoriteRequest request, @Header("Authorization") String token);

    /**
     * A DELETE with only an id in the path and no body.
     */
    @DELETE("api/favorite/{id}")
    Call<SimpleMessage> deleteFavorite(@Path("id") int id, @Header("Authorization") String token);

    @GET("api/order")
    Call<ArrayList<Order>> indexOrder(@Header("Authorization") String token);

    @POST("api/order/{id}")
    Call<Order> createOrder(@Path("id") int id, @Body OrderRequest request, @Header("Authorization") String token);

    /**
     * Replies with a list of Factor lines rather than a single object.
     */
    @POST("api/factor/{id}")
    Call<ArrayList<Factor>> createFactor(@Path("id") int id, @Body FactorRequest request, @Header("Authorization") String token);

    @GET("api/address")
    Call<ArrayList<Address>> indexAddress(@Header("Authorization") String token);

    @POST("api/address/{id}")
    Call<Address> createAddress(@Path("id") int id, @Body Address address, @Header("Authorization") String token);

    @DELETE("api/address/{id}")
    Call<SimpleMessage> deleteAddress(@Path("id") int id, @Header("Authorization") String token);

    @GET("api/comment")
    Call<ArrayList<Comment>> indexComment(@Header("Authorization") String token);

    @POST("api/comment/{id}")
    Call<Comment> createComment(@Path("id") int id, @Body CommentCreateRequest request, @Header("Authorization") String token);

    @DELETE("api/comment/{id}")
    Call<SimpleMessage> deleteComment(@Path("id") int id, @Header("Authorization") String token);

    @GET
    Call<BelrotroAddress> getBelrotroAddress(@Url String url);
}
