/*
 * Sets up process-wide services when the app starts and hands them out through static getters: two
 * Retrofit clients, the default Realm configuration, shake-to-report, crash reporting, the VK and
 * Odnoklassniki SDKs and Yandex Metrica analytics. onCreate runs its steps in a fixed order. The
 * device id is stored before either HTTP client is built, because both clients' interceptors read
 * it from SharedStore on every request. Both clients exist before loadCurrenciesAndConfig enqueues
 * its calls. The getters return null until onCreate has run. Currency and category lists are
 * cached in SharedStore as JSON strings for other screens to read.
 */
package com.telvator.hotel101;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.telvator.hotel101.network.AccountService;
import com.telvator.hotel101.network.NetworkService;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.pojo.response.ConfigResponse;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.telvator.hotel101.view.shake_feedback.BugShaker;
import com.telvator.hotel101.view.shake_feedback.flow.dialog.AlertDialogType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vk.sdk.VKSdk;
import com.vk.sdk.util.VKUtil;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.ok.android.sdk.Odnoklassniki;

import rx.schedulers.Schedulers;

public class AppMain extends MultiDexApplication {

    private static final String YANDEX_KEY = "YOUR_YANDEX_API_KEY";

    /**
     * Main API client, built by setupRetrofit; its interface methods may return RxJava observables
     * that subscribe on the io scheduler.
     */
    private static NetworkService sNetworkService;

    /**
     * Account API client, built by setupAccountRetrofit without an RxJava adapter, so its
     * interface methods depend on Retrofit's default Call adapter.
     */
    private static AccountService sAccountNetworkService;


    /**
     * Application context, set in onCreate; it lives as long as the process, so holding it
     * statically keeps no activity in memory.
     */
    private static Context mContext;

    /**
     * Opened by getRealm on first use and reused by every later call.
     */
    private static Realm sRealmInstance;


    public static BugShaker shaker;

    public static AccountService getAccountClient() {
        return sAccountNetworkService;
    }

    public static NetworkService getClient() {
        return sNetworkService;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Realm getRealm() {
        // Opens the default Realm on the first call, using the configuration onCreate installed;
        // every later call returns that same instance.
        if (sRealmInstance == null) {
            sRealmInstance = Realm.getDefaultInstance();
        }
        return sRealmInstance;
    }

    /**
     * The back end's scheme and host: the setting hotel101.server (a system property, e.g.
     * "http://127.0.0.1:8080") points every back-end address at another server; without it the
     * given default stays.
     */
    public static String serverUrl(String defaultUrl) {
        String server = System.getProperty("hotel101.server");
        // An empty property counts as unset, so both null and "" fall back to the default; with
        // the property unset, setupRetrofit's base is its default host plus "/mobile_app/v1/".
        return TextUtils.isEmpty(server) ? defaultUrl : server;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shaker = BugShaker.get(this)
                .setEmailAddresses("feedback@bugreports.example")
                .setEmailSubjectLine("Сообщение об ошибке")
                .setAlertDialogType(AlertDialogType.NATIVE)
                .setLoggingEnabled(false)
                .setIgnoreFlagSecure(true)
                .assemble();

        shaker.start();
        shaker.hearShake();

        Fabric.with(this, new Crashlytics());

        // Realm.init must run before the configuration is built; deleteRealmIfMigrationNeeded
        // wipes the local database on a schema change instead of migrating it, so stored data can
        // vanish after an update.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration
                .Builder()
                .name("myrealm.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);

        // Set before the device id and network setup steps below, so getContext already returns a
        // value while they run.
        mContext = getApplicationContext();

        // The device id is created once and then kept: a UUID is written only when the stored
        // value is empty, so later launches reuse it and the Device-Id header stays the same
        // across sessions.
        if (TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_DEVICE_ID")))
            SharedStore.getInstance().setData("PREFERENCES_DEVICE_ID", UUID.randomUUID().toString());


        // Both clients share this value, shaped like "BookingApp/2.0.0 OS/Android OSv/<release>
        // Device/<model>".
        String userAgent = "BookingApp/2.0.0 OS/Android OSv/" + Build.VERSION.RELEASE + " Device/" + Build.MODEL;

        setupRetrofit(userAgent);

        setupAccountRetrofit(userAgent);

        // Must follow setupRetrofit because it enqueues calls on sNetworkService; the calls are
        // asynchronous, so onCreate goes on without waiting for them.
        loadCurrenciesAndConfig();

        VKSdk.initialize(mContext);

        Odnoklassniki.createInstance(this, "YOUR_OK_APP_ID", "YOUR_OK_APP_KEY");

        VKUtil.getCertificateFingerprint(mContext, this.getPackageName());

        YandexMetricaConfig metricaConfig = YandexMetricaConfig.newConfigBuilder(YANDEX_KEY).build();

        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), metricaConfig);

        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }




    /**
     * Stores the currencies and the config's meal, service and hotel categories under the keys
     * that prices, rooms and filters read.
     */
    private void loadCurrenciesAndConfig() {
        // The two requests are independent and may finish in either order; on failure onError
        // writes nothing, so any values stored earlier stay in place.
        sNetworkService.getCurrencies().enqueue(new StableCallback<List<Currency>>() {
            @Override
            public void onSuccess(Call<List<Currency>> call, retrofit2.Response<List<Currency>> response) {
                // The whole list is stored as one JSON string, which readers deserialize back into
                // a List<Currency>.
                SharedStore.getInstance().setData("PREFERENCES_CURRENCY", new Gson().toJson(response.body()));
            }

            @Override
            public void onError(Call<List<Currency>> call, Throwable t) {
            }
        });
        sNetworkService.getConfig().enqueue(new StableCallback<ConfigResponse>() {
            @Override
            public void onSuccess(Call<ConfigResponse> call, retrofit2.Response<ConfigResponse> response) {
                Gson gson = new Gson();
                // Each category list goes under its own key, so a reader parses only the list it
                // needs.
                SharedStore.getInstance().setData("PREFERENCES_MEAL_CATEGORIES", gson.toJson(response.body().getMeal_categories()));
                SharedStore.getInstance().setData("PREFERENCES_SERVICE_CATEGORIES", gson.toJson(response.body().getService_categories()));
                SharedStore.getInstance().setData("PREFERENCES_HOTEL_CATEGORIES", gson.toJson(response.body().getHotel_categories()));
            }

            @Override
            public void onError(Call<ConfigResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the account client with the same headers as the main client, except that token
     * refresh requests carry no Authorization header.
     */
    private void setupAccountRetrofit(String userAgent) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug builds; release builds log
        // nothing.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The logging interceptor is added before the header interceptor, so the log shows each
        // request without the headers attached below.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request original = chain.request();
                                Request request = null;
                                // Token refresh requests go without the Authorization header
                                if (original.url().toString().contains("refresh_token")) {
                                    // header() replaces any value the service interface set under
                                    // the same name.
                                    request = original.newBuilder()
                                            .header("X-101Hotels-API-Key", "YOUR_API_KEY")
                                            .header("X-101Hotels-Device-Id", SharedStore.getInstance().getData("PREFERENCES_DEVICE_ID"))
                                            .header("User-Agent", userAgent)
                                            .method(original.method(), original.body())
                                            .build();
                                } else {
                                    // An empty stored token gives an Authorization header with an
                                    // empty value rather than no header; a token abc becomes
                                    // "Bearer abc".
                                    request = original.newBuilder()
                                            .header("X-101Hotels-API-Key", "YOUR_API_KEY")
                                            .header("X-101Hotels-Device-Id", SharedStore.getInstance().getData("PREFERENCES_DEVICE_ID"))
                                            .header("Authorization", (TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"))) ? "" : "Bearer " + SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"))
                                            .header("User-Agent", userAgent)
                                            .method(original.method(), original.body())
                                            .build();
                                }
                                return chain.proceed(request);
                            }
                        })
                .build();

        // serializeNulls writes null fields as JSON null in request bodies instead of leaving them
        // out.
        Gson gson = new GsonBuilder().serializeNulls().create();

        // The base URL ends with a slash, as Retrofit requires, so relative paths in
        // AccountService resolve under /api/account/.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl("https://secure.booking-app.example") + "/api/account/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        sAccountNetworkService = retrofit.create(AccountService.class);
    }

    /**
     * Builds the main client; every request gets the API key, device id, bearer token and user
     * agent.
     */
    private void setupRetrofit(String userAgent) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request original = chain.request();

                                // Token and device id are read from SharedStore on each request,
                                // so a newly stored token takes effect on the next call without
                                // rebuilding the client.
                                Request request = original.newBuilder()
                                        .header("X-101Hotels-API-Key", "YOUR_API_KEY")
                                        .header("X-101Hotels-Device-Id", SharedStore.getInstance().getData("PREFERENCES_DEVICE_ID"))
                                        .header("Authorization", (TextUtils.isEmpty(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"))) ? "" : "Bearer " + SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"))
                                        .header("User-Agent", userAgent)
                                        .method(original.method(), original.body())
                                        .build();

                                return chain.proceed(request);
                            }
                        })
                .build();

        Gson gson = new GsonBuilder().serializeNulls().create();

        // Observables created by this adapter subscribe on the io scheduler by default, so callers
        // need no subscribeOn to keep network work off the main thread.
        RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl("https://api.booking-app.example") + "/mobile_app/v1/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(rxAdapter)
                .build();

        sNetworkService = retrofit.create(NetworkService.class);
    }
}
