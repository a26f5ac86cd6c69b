/*
 * Builds and holds a layered dependency graph. One root object is created from the application
 * context module, and below it sit a retained-activity level, a per-activity level, a per-fragment
 * level and a per-ViewModel level, each reached through a builder that the level above hands out.
 * Every binding is made by an id-keyed provider. Its get() switches on that id and reads its own
 * dependencies from the owning level's fields at call time, so those fields may be assigned in any
 * order as long as all are set before the first get(). The providers stored at the application,
 * retained, activity and fragment levels are wrapped in DoubleCheck, which keeps one instance per
 * level object; the ViewModel level's providers are not wrapped. Network access goes through two
 * Retrofit services on two separate OkHttp clients, and the inject methods copy graph objects into
 * fields of activities and fragments.
 */
package app.core;

import com.zenlero.nicebuild.android.nicebuild.common.network.GeocoderOrigin;
import com.zenlero.nicebuild.android.nicebuild.common.network.ServerOrigin;

import javax.inject.Provider;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import adapter.AssembleDiffCallback;
import adapter.PopupAssembleAdapter;
import adapter.RecordFileAdapter;
import adapter.RecordFileDiffCallback;
import adapter.SyncingAdapter;
import adapter.SyncingDiffCallback;
import app.concurrency.CoroutineDispatchers;
import schedulers.SchedulerProvider;
import app.data.repository.CacheRepository;
import app.data.repository.ServiceRepository;
import app.deviceconnection.NearbyDeviceAdapter;
import app.deviceconnection.NearbyDeviceDiffCallback;
import app.helpcenter.HelpCenterQuestionAdapter;
import app.helpcenter.QuestionDiffCallback;
import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi;
import app.network.interceptor.ResponseDecodeInterceptor;
import app.network.interceptor.TestServerInterceptor;
import app.network.interceptor.TimeoutInterceptor;
import app.network.interceptor.TokenInterceptor;
import app.playaudio.HighlightAdapter;
import app.playaudio.HighlightDiffCallback;
import app.popup.AssemblePopupWindow;
import app.popup.RecorderSourcePopupWindow;
import app.recorder.settings.SceneAdapter;
import app.recorder.settings.SceneDiffCallback;
import app.scheduling.SchedulerHelper;
import app.sync.actions.DownloadUrlBuilder;
import app.ui.mydevice.UserBindDeviceAdapter;
import app.ui.mydevice.UserBindDeviceDiffCallback;
import app.uploaddownload.ui.FileDiffCallback;
import app.uploaddownload.ui.FileListAdapter;
import app.utils.ThrottleFirstTransformer;
import geocode.ReverseGeocoder;
import timeout.TimeoutCallFactory;

import com.zenlero.nicebuild.android.nicebuild.NiceBuildApplication;
import com.zenlero.nicebuild.android.nicebuild.common.network.interceptor.HttpLoggingInterceptor;
import com.zenlero.nicebuild.android.nicebuild.common.repository.DeviceRepository;
import com.zenlero.nicebuild.android.nicebuild.common.repository.FileRepository;
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository;
import com.zenlero.nicebuild.android.nicebuild.common.repository.VerificationCodeRepository;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.CircularProgressBarDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsBottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsV2BottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.FocusDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.HorizontalProgressBarDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonTimerDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.LoadingTipsDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.SelectTimeBottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TimedShutdownTipsDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TimingRecordingOptionsBottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsImageButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionItemsDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionalButtonDialog;
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsV2Dialog;
import com.zenlero.nicebuild.android.nicebuild.component.popwindow.BubblePopWindow;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PhotoAcquisitionOptionsBottomSheetFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecoderSettingsViewModel;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecorderSettingsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingViewModel;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectViewModel;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionViewModel;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.bindingGuide.BindingGuideFragment;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.noFindDevice.NoFindDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.preDeviceConnection.PreDeviceConnectionFragment;
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;
import com.zenlero.nicebuild.android.nicebuild.landing.guide.GuideFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts.CancellationAccountsFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts.CancellationAccountsViewModel;
import com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordViewModel;
import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordSuccessFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordViewModel;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginViewModel;
import com.zenlero.nicebuild.android.nicebuild.onboarding.protocol.ProtocolFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterFragment;
import com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterViewModel;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioViewModel;
import com.zenlero.nicebuild.android.nicebuild.setup.SetupFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.SetupViewModel;
import com.zenlero.nicebuild.android.nicebuild.setup.aboutUs.AboutUsFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterViewModel;
import com.zenlero.nicebuild.android.nicebuild.setup.multiTerminalSync.MultiTerminalSynchronizationDescriptionFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceViewModel;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second.MyDeviceSecondFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second.MyDeviceSecondViewModel;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingViewModel;
import com.zenlero.nicebuild.android.nicebuild.splash.SplashActivity;
import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadFragment;
import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadViewModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager;
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewFragment;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * This is the root of the object graph, built once from the ApplicationContextModule. Every application-level binding is
 * a SwitchingProvider picked by an integer id, and the nested components below reach these fields
 * directly, so they are public and are assigned only in initialize().
 */
public final class ApplicationComponent extends BaseServiceComponent {

    /**
     * The only read of this field is in ActivityComponent.applicationLifecycleProvider(), through
     * ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule).
     */
    public final ApplicationContextModule applicationModule;
    /**
     * Field initializers run before the constructor body, so self already refers to this object
     * when initialize() passes it to each SwitchingProvider. The nested levels reach these public
     * provider fields through it when their providers call get().
     */
    public final ApplicationComponent self = this;
    public Provider<CacheRepository> cacheRepositoryProvider;
    public Provider<CloudFilesManager> cloudFilesManagerProvider;
    public Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    public Provider<DeviceRepository> deviceRepositoryProvider;
    public Provider<FileRepository> fileRepositoryProvider;
    /**
     * The API proxy is shared by CloudFilesManager (case 2) and by the User, Device, Cache, File
     * and VerificationCode repositories (cases 10, 11, 12, 13 and 15). The first get() on any of
     * them therefore builds the whole client chain once, and every later request reuses it.
     */
    public Provider<NiceBuildApi> nicebuildApiServiceProvider;
    /**
     * Read twice: by the token interceptor in case 5 and by the Retrofit builder in case 3.
     * Because it is cached, both receive the same string, and the interceptor and the API always
     * agree on the base URL.
     */
    public Provider<String> baseUrlProvider;
    /**
     * Only case 5 reads this endpoint string; it is handed to TokenInterceptor together with the
     * base URL.
     */
    public Provider<String> endPointProvider;
    /**
     * Typed as a plain Interceptor although case 5 builds a TokenInterceptor. Case 4 adds this
     * cached instance to the main client, so there is one token interceptor per application
     * component.
     */
    public Provider<Interceptor> authenticatorInterceptorProvider;
    /**
     * This is the main client with the full interceptor chain from case 4. The main API Retrofit
     * in case 3 is its only reader in this class, and there it is also passed to
     * TimeoutCallFactory.
     */
    public Provider<OkHttpClient> httpClientProvider;
    public Provider<DownloadUrlBuilder> downloadUrlBuilderProvider;
    public Provider<ThrottleFirstTransformer> throttleFirstTransformerProvider;
    public Provider<UserRepository> userRepositoryProvider;
    /**
     * The first get() runs case 1, which installs the RxJava error handler before creating the
     * SchedulerProvider. Readers are SchedulerHelper, the File and Home ViewModels, all three
     * activity inject methods and several fragments. Whichever of them asks first triggers the
     * installation.
     */
    public Provider<SchedulerProvider> schedulerProvider;
    public Provider<SchedulerHelper> schedulerHelperProvider;
    public Provider<VerificationCodeRepository> verificationCodeRepositoryProvider;
    public Provider<ServiceRepository> serviceRepositoryProvider;
    /**
     * A second, independent client (case 18) that has only the logging interceptor. Only the
     * geocoder Retrofit in case 17 reads it, so nothing the main client adds to requests reaches
     * geocoder calls.
     */
    public Provider<OkHttpClient> httpClientProvider2;
    public Provider<String> baseUrlProvider2;
    /**
     * Holds the ReverseGeocoder Retrofit service from case 17 under this name. ServiceRepository
     * in case 16 is its only reader shown here.
     */
    public Provider<ReverseGeocoder> nominatimProvider;

    /**
     * Only provider wrappers are created during construction. No client, Retrofit, repository or
     * scheduler exists until some caller asks a field for a value, and RxJavaPlugins is left
     * untouched until then.
     */
    public ApplicationComponent(ApplicationContextModule applicationModule) {
        this.applicationModule = applicationModule;
        initialize();

    }

    // every provider is wrapped in a caching provider unless it already is one
    private void initialize(){
        // The assignment order below carries no meaning. A SwitchingProvider reads sibling fields
        // only inside get(), and initialize() never calls get(). A new binding needs a field, an
        // unused id here and a matching case in SwitchingProvider.get(); reusing an id would make
        // two fields build the same kind of object.
        Provider<CoroutineDispatchers> coroutineDispatchers = new SwitchingProvider<CoroutineDispatchers>(self,0);
        // DoubleCheck caches the first result for this component, so every activity, fragment and
        // ViewModel that reads coroutineDispatchersProvider receives one shared
        // CoroutineDispatchers object.
        this.coroutineDispatchersProvider = DoubleCheck.provider(coroutineDispatchers);
        Provider<SchedulerProvider> scheduler = new SwitchingProvider<SchedulerProvider>(self,1);
        this.schedulerProvider = DoubleCheck.provider(scheduler);
        Provider<String> baseUrl = new SwitchingProvider<String>(self,6);
        this.baseUrlProvider = DoubleCheck.provider(baseUrl);
        Provider<String> endPoint = new SwitchingProvider<String>(self,7);
        this.endPointProvider = DoubleCheck.provider(endPoint);
        Provider<Interceptor> authenticatorInterceptor = new SwitchingProvider<Interceptor>(self,5);
        this.authenticatorInterceptorProvider = DoubleCheck.provider(authenticatorInterceptor);
        Provider<OkHttpClient> httpClient = new SwitchingProvider<OkHttpClient>(self,4);
        this.httpClientProvider = DoubleCheck.provider(httpClient);
        Provider<NiceBuildApi> nicebuildApiService = new SwitchingProvider<NiceBuildApi>(self,3);
        // Because the API service is cached, one Retrofit proxy backs every repository that takes
        // it. Its first get() also creates and caches the main client, the token interceptor, the
        // base URL and the endpoint.
        this.nicebuildApiServiceProvider = DoubleCheck.provider(nicebuildApiService);
        Provider<DownloadUrlBuilder> downloadUrlBuilder = new SwitchingProvider<DownloadUrlBuilder>(self,8);
        this.downloadUrlBuilderProvider = DoubleCheck.provider(downloadUrlBuilder);
        Provider<CloudFilesManager> cloudFilesManager = new SwitchingProvider<CloudFilesManager>(self,2);
        this.cloudFilesManagerProvider = DoubleCheck.provider(cloudFilesManager);
        Provider<ThrottleFirstTransformer> throttleFirstTransformer = new SwitchingProvider<ThrottleFirstTransformer>(self,9);
        this.throttleFirstTransformerProvider = DoubleCheck.provider(throttleFirstTransformer);
        Provider<UserRepository> userRepository = new SwitchingProvider<UserRepository>(self,10);
        this.userRepositoryProvider = DoubleCheck.provider(userRepository);
        Provider<DeviceRepository> deviceRepository = new SwitchingProvider<DeviceRepository>(self,11);
        this.deviceRepositoryProvider = DoubleCheck.provider(deviceRepository);
        Provider<CacheRepository> cacheRepository = new SwitchingProvider<CacheRepository>(self,12);
        this.cacheRepositoryProvider = DoubleCheck.provider(cacheRepository);
        Provider<FileRepository> fileRepository = new SwitchingProvider<FileRepository>(self,13);
        this.fileRepositoryProvider = DoubleCheck.provider(fileRepository);
        Provider<SchedulerHelper> schedulerHelper = new SwitchingProvider<SchedulerHelper>(self,14);
        this.schedulerHelperProvider = DoubleCheck.provider(schedulerHelper);
        Provider<VerificationCodeRepository> verificationCodeRepository = new SwitchingProvider<VerificationCodeRepository>(self,15);
        this.verificationCodeRepositoryProvider = DoubleCheck.provider(verificationCodeRepository);
        Provider<OkHttpClient> httpClient2 = new SwitchingProvider<OkHttpClient>(self,18);
        // The second client has its own cache entry, separate from httpClientProvider, even though
        // both are typed OkHttpClient; they are told apart only by field and id.
        this.httpClientProvider2 = DoubleCheck.provider(httpClient2);
        Provider<String> baseUrl2 = new SwitchingProvider<String>(self,19);
        this.baseUrlProvider2 = DoubleCheck.provider(baseUrl2);
        Provider<ReverseGeocoder> nominatim = new SwitchingProvider<ReverseGeocoder>(self,17);
        // The geocoder service (id 17) is cached apart from the main API, so it has its own
        // Retrofit instance and its own client.
        this.nominatimProvider = DoubleCheck.provider(nominatim);
        Provider<ServiceRepository> serviceRepository = new SwitchingProvider<ServiceRepository>(self,16);
        this.serviceRepositoryProvider = DoubleCheck.provider(serviceRepository);
    }

    @Override
    public void inject(final NiceBuildApplication application) {

    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Nothing here caches the result. Each call returns a new builder, and each build() on
        // that builder creates a new ActivityRetainedComponent with its own lifecycle object.
        return new ServiceComponentBuilder(self);
    }

    /**
     * A single class serves the twenty application-level bindings, ids 0 to 19. The id chosen in
     * initialize() selects the case, and the shared applicationComponent reference lets a case ask
     * sibling providers for its dependencies. The unchecked casts hold only while each field's
     * type argument matches what its id's case returns.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {

        public final ApplicationComponent applicationComponent;
        public final int id;

        public SwitchingProvider(final ApplicationComponent applicationComponentParam, final int idParam) {
            this.applicationComponent = applicationComponentParam;
            this.id = idParam;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // This switch has no caching of its own: each call builds a new object. Callers go
            // through the component fields so that DoubleCheck keeps a single instance per
            // component.
            switch (id){
                case 0:
                    return (T)new CoroutineDispatchers();
                case 1:
                    // installs the global hook before the scheduler provider is handed out
                    RxJavaPlugins.setErrorHandler(AppHooks.schedulerHook);
                    // The assignment above runs on each pass through this case, before the
                    // SchedulerProvider is built. Until something first asks schedulerProvider for
                    // a value, RxJavaPlugins keeps whatever error handler it held before.
                    return (T)new SchedulerProvider();
                case 2:
                    // CloudFilesManager takes the dispatchers, the API proxy and the
                    // DownloadUrlBuilder, each from its cached field. It therefore shares all
                    // three with the repositories, and its first creation may build the entire
                    // main network chain.
                    return (T)new CloudFilesManager(applicationComponent.coroutineDispatchersProvider.get(),applicationComponent.nicebuildApiServiceProvider.get(),applicationComponent.downloadUrlBuilderProvider.get());
                case 3: {
                    // On a first call this runs case 4, which asks for the interceptor (case 5),
                    // which in turn asks for the base URL (case 6) and the endpoint (case 7). The
                    // baseUrlProvider.get() on the next line then returns the string case 5
                    // already caused to be cached.
                    OkHttpClient httpClient = applicationComponent.httpClientProvider.get();
                    String baseUrl = applicationComponent.baseUrlProvider.get();
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.client(httpClient);
                    // Retrofit throws IllegalArgumentException when the base URL's path does not
                    // end in a slash. Case 6 appends "/app/" to the origin, so the path it
                    // produces ends in one.
                    retrofitBuilder.baseUrl(baseUrl);
                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    // Gson converts request bodies and parses response bodies into the types the
                    // API interface declares.
                    retrofitBuilder.addConverterFactory(converterFactory);
                    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                    // This adapter lets API interface methods return RxJava 2 types instead of
                    // plain Retrofit Call objects.
                    retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
                    // calls go through a timeout-aware factory wrapping the client
                    retrofitBuilder.callFactory(new TimeoutCallFactory(httpClient));
                    // Retrofit.Builder.client() only stores the client as the call factory, so the
                    // callFactory() call above replaces it. The built Retrofit creates its calls
                    // through TimeoutCallFactory, which was handed the same client. create()
                    // returns a proxy implementing the API interface.
                    return (T)retrofitBuilder.build().create(NiceBuildApi.class);
                }
                case 4: {
                    // The interceptor is fetched from its cached field, so the instance placed in
                    // this client is the same TokenInterceptor object that any other reader of
                    // authenticatorInterceptorProvider gets.
                    Interceptor authenticatorInterceptor = applicationComponent.authenticatorInterceptorProvider.get();
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // All four timeouts are 60 seconds. callTimeout bounds the whole call,
                    // including connecting, writing, reading, redirects and retries. A call that
                    // needs 50 s to connect and then 20 s to read therefore fails at 60 s,
                    // although neither the connect nor the read limit was exceeded.
                    OkHttpClient.Builder timedBuilder = builder.callTimeout(60L, unit).connectTimeout(60L, unit)
                            .readTimeout(60L, unit).writeTimeout(60L, unit).addInterceptor(new TimeoutInterceptor());
                    // Each client gets its own logging interceptor instance with the same tag, so
                    // changing the settings of one leaves the other client's logging unchanged.
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HttpsLog- ");
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    // These are two separate settings: setLevel takes the interceptor's own Level
                    // enum, while logLevel is a java.util.logging.Level. Case 18 sets both to the
                    // same values.
                    loggingInterceptor.logLevel = Level.INFO;
                    // Application interceptors run in the order they are added for requests and in
                    // reverse for responses. A request passes TimeoutInterceptor, logging, the
                    // token interceptor, ResponseDecodeInterceptor and TestServerInterceptor in
                    // turn. The logger therefore sees each request before the token interceptor
                    // has run and each response after ResponseDecodeInterceptor has handled it,
                    // and reordering these calls changes what each one sees.
                    OkHttpClient httpClient = timedBuilder.addInterceptor(loggingInterceptor).addInterceptor(authenticatorInterceptor)
                            .addInterceptor(new ResponseDecodeInterceptor()).addInterceptor(new TestServerInterceptor()).build();
                    Objects.requireNonNull(httpClient, "Cannot return null from a non-@Nullable @Provides method");
                    return (T)httpClient;
                }
                case 5:
                    // TokenInterceptor receives the same cached base URL as Retrofit, plus the
                    // endpoint from case 7. This case must not ask for the client or the API
                    // service, because case 4 asks for this interceptor and the two get() calls
                    // would call each other.
                    return (T)new TokenInterceptor(applicationComponent.baseUrlProvider.get(),applicationComponent.endPointProvider.get());
                case 6:
                    // ServerOrigin.get() is read once, on first use, and the result is then
                    // cached. A later change in what ServerOrigin returns does not reach the
                    // Retrofit instance or the TokenInterceptor that are already built.
                    return (T)(ServerOrigin.get() + "/app/");
                case 7:
                    // The constant endpoint path, read only by case 5.
                    return (T)"/auth/refreshToken";
                case 8:
                    return (T)new DownloadUrlBuilder();
                case 9:
                    // One ThrottleFirstTransformer is cached for the whole application and
                    // assigned as rxClickHandler in every fragment inject method below. Any state
                    // it holds is therefore shared by all those fragments.
                    return (T)new ThrottleFirstTransformer();
                case 10:
                    // UserRepository gets the same API proxy and DownloadUrlBuilder objects as
                    // CacheRepository and CloudFilesManager.
                    return (T)new UserRepository(applicationComponent.nicebuildApiServiceProvider.get(),applicationComponent.downloadUrlBuilderProvider.get());
                case 11:
                    return (T)new DeviceRepository(applicationComponent.nicebuildApiServiceProvider.get());
                case 12:
                    return (T)new CacheRepository(applicationComponent.nicebuildApiServiceProvider.get(),applicationComponent.downloadUrlBuilderProvider.get());
                case 13:
                    return (T)new FileRepository(applicationComponent.nicebuildApiServiceProvider.get());
                case 14:
                    // SchedulerHelper wraps the cached SchedulerProvider. Creating it can
                    // therefore be the step that runs case 1 and installs the RxJava error
                    // handler, if no earlier reader has done so.
                    return (T)new SchedulerHelper(applicationComponent.schedulerProvider.get());
                case 15:
                    return (T)new VerificationCodeRepository(applicationComponent.nicebuildApiServiceProvider.get());
                case 16:
                    // Creating ServiceRepository pulls in the geocoder chain: case 17, then the
                    // second client (case 18) and the geocoder base URL (case 19). The main client
                    // is not involved.
                    return (T)new ServiceRepository(applicationComponent.nominatimProvider.get());
                case 17: {
                    // Unlike case 3, this Retrofit keeps its client as the call factory and uses
                    // the second client and base URL. ReverseGeocoder requests therefore skip the
                    // timeout, token, decode and test-server interceptors and are only logged.
                    OkHttpClient httpClient = applicationComponent.httpClientProvider2.get();
                    String baseUrl = applicationComponent.baseUrlProvider2.get();
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.client(httpClient);
                    // The same trailing-slash rule applies here, but nothing is appended to
                    // GeocoderOrigin.get(). A value whose path lacks the final slash, or that is
                    // not a valid URL, makes Retrofit throw IllegalArgumentException on the first
                    // get().
                    retrofitBuilder.baseUrl(baseUrl);
                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    retrofitBuilder.addConverterFactory(converterFactory);
                    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                    retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
                    return (T)retrofitBuilder.build().create(ReverseGeocoder.class);
                }
                case 18: {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // The timeouts match case 4 at 60 seconds each, but no TimeoutInterceptor is
                    // added to this client.
                    OkHttpClient.Builder timedBuilder = builder.callTimeout(60L, unit).connectTimeout(60L, unit)
                            .readTimeout(60L, unit).writeTimeout(60L, unit);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HttpsLog- ");
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    loggingInterceptor.logLevel = Level.INFO;
                    OkHttpClient httpClient = timedBuilder.addInterceptor(loggingInterceptor).build();
                    Objects.requireNonNull(httpClient, "Cannot return null from a non-@Nullable @Provides method");
                    return (T)httpClient;
                }
                case 19:
                    // Cached like case 6, so the value GeocoderOrigin.get() returns at first use
                    // is kept for the life of the component.
                    return (T)GeocoderOrigin.get();
                default:
                    // An id with no case, such as 20, throws AssertionError carrying that id on
                    // the first get(). Constructing the component does not reveal a bad id,
                    // because initialize() never calls get().
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * This builder needs no inputs, so build() can be called at once. Each call yields a separate
     * ActivityRetainedComponent tied to the same application component.
     */
    public static final class ServiceComponentBuilder implements ActivityRetainedComponentBuilder {

        public final ApplicationComponent applicationComponent;

        public ServiceComponentBuilder(final ApplicationComponent applicationComponent_) {

            this.applicationComponent = applicationComponent_;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponent(applicationComponent);
        }
    }

    /**
     * fragment() must be called before build(). The three parent components are fixed in the
     * constructor, so the FragmentComponent it produces can read bindings from the application,
     * activity and fragment levels.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

        public Fragment fragment;

        public final ApplicationComponent applicationComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public final ActivityComponent activityComponent;

        public FragmentComponentBuilder(final ApplicationComponent applicationComponent_, final ActivityRetainedComponent activityRetainedComponent_,final ActivityComponent activityComponent_) {

            this.applicationComponent = applicationComponent_;
            this.activityRetainedComponent = activityRetainedComponent_;
            this.activityComponent = activityComponent_;
        }

        @Override
        public FragmentComponentBuilder fragment(final Fragment fragmentParam) {
            // checkNotNull throws NullPointerException for a null argument, so this method never
            // stores null; it returns the builder for chaining.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragmentParam);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException when fragment() was never called, which stops a
            // FragmentComponent from being built without its fragment.
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponent(applicationComponent, activityRetainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Each build() of a ViewModelComponentBuilder creates one of these. Its providers are not
     * wrapped in DoubleCheck, so each get() constructs a new ViewModel from the application-level
     * singletons, and any reuse of a ViewModel happens outside this class.
     */
    public static final class ViewModelComponent extends BaseReceiverComponent {

        public final ApplicationComponent applicationComponent;
        public final ActivityRetainedComponent activityRetainedComponent;
        public final ViewModelComponent self = this;
        public Provider<BottomControlsViewModel> bottomControlsViewModelProvider;
        public Provider<CancellationAccountsViewModel> cancellationAccountsViewModelProvider;
        public Provider<ChangePasswordViewModel> changePasswordViewModelProvider;
        public Provider<DashboardViewModel> dashboardViewModelProvider;
        public Provider<DeviceConnectViewModel> deviceConnectViewModelProvider;
        public Provider<DeviceConnectionViewModel> deviceConnectionViewModelProvider;
        public Provider<FileUploadAndDownloadViewModel> fileUploadAndDownloadViewModelProvider;
        public Provider<FileViewModel> fileViewModelProvider;
        public Provider<ForgetPasswordViewModel> forgetPasswordViewModelProvider;
        public Provider<HelpCenterViewModel> helpCenterViewModelProvider;
        public Provider<HomeViewModel> homeViewModelProvider;
        public Provider<LogCenterViewModel> logCenterViewModelProvider;
        public Provider<LoginViewModel> loginViewModelProvider;
        public Provider<MyDeviceSecondViewModel> myDeviceSecondViewModelProvider;
        public Provider<MyDeviceViewModel> myDeviceViewModelProvider;
        public Provider<PersonalCenterViewModel> personalCenterViewModelProvider;
        public Provider<PersonalInformationViewModel> personalInformationViewModelProvider;
        public Provider<PlayAudioViewModel> playAudioViewModelProvider;
        public Provider<RecoderSettingsViewModel> recoderSettingsViewModelProvider;
        public Provider<RecordingViewModel> recordingViewModelProvider;
        public Provider<RegisterViewModel> registerViewModelProvider;
        public Provider<SetupViewModel> setupViewModelProvider;
        public Provider<TimingRecordingViewModel> timingRecordingViewModelProvider;

        public ViewModelComponent(final ApplicationComponent applicationComponentParam, final ActivityRetainedComponent activityRetainedComponentParam,final SavedStateHandle savedStateHandle) {
            this.applicationComponent = applicationComponentParam;
            this.activityRetainedComponent = activityRetainedComponentParam;

            // Each field, the id passed here and the case in ViewModelProvider2.get() must stay
            // aligned, and getHiltViewModelMap keys each field by class name. Adding a ViewModel
            // means a new field, id 23, a case, a map entry with the builder size raised, and a
            // name in the set in getHiltInternalFactoryFactory.
            this.bottomControlsViewModelProvider = new ViewModelProvider2<BottomControlsViewModel>(applicationComponentParam,activityRetainedComponentParam,self,0);
            this.cancellationAccountsViewModelProvider = new ViewModelProvider2<CancellationAccountsViewModel>(applicationComponentParam,activityRetainedComponentParam,self,1);
            this.changePasswordViewModelProvider = new ViewModelProvider2<ChangePasswordViewModel>(applicationComponentParam,activityRetainedComponentParam,self,2);
            this.dashboardViewModelProvider = new ViewModelProvider2<DashboardViewModel>(applicationComponentParam,activityRetainedComponentParam,self,3);
            this.deviceConnectViewModelProvider = new ViewModelProvider2<DeviceConnectViewModel>(applicationComponentParam,activityRetainedComponentParam,self,4);
            this.deviceConnectionViewModelProvider = new ViewModelProvider2<DeviceConnectionViewModel>(applicationComponentParam,activityRetainedComponentParam,self,5);
            this.fileUploadAndDownloadViewModelProvider = new ViewModelProvider2<FileUploadAndDownloadViewModel>(applicationComponentParam,activityRetainedComponentParam,self,6);
            this.fileViewModelProvider = new ViewModelProvider2<FileViewModel>(applicationComponentParam,activityRetainedComponentParam,self,7);
            this.forgetPasswordViewModelProvider = new ViewModelProvider2<ForgetPasswordViewModel>(applicationComponentParam,activityRetainedComponentParam,self,8);
            this.helpCenterViewModelProvider = new ViewModelProvider2<HelpCenterViewModel>(applicationComponentParam,activityRetainedComponentParam,self,9);
            this.homeViewModelProvider = new ViewModelProvider2<HomeViewModel>(applicationComponentParam,activityRetainedComponentParam,self,10);
            this.logCenterViewModelProvider = new ViewModelProvider2<LogCenterViewModel>(applicationComponentParam,activityRetainedComponentParam,self,11);
            this.loginViewModelProvider = new ViewModelProvider2<LoginViewModel>(applicationComponentParam,activityRetainedComponentParam,self,12);
            this.myDeviceSecondViewModelProvider = new ViewModelProvider2<MyDeviceSecondViewModel>(applicationComponentParam,activityRetainedComponentParam,self,13);
            this.myDeviceViewModelProvider = new ViewModelProvider2<MyDeviceViewModel>(applicationComponentParam,activityRetainedComponentParam,self,14);
            this.personalCenterViewModelProvider = new ViewModelProvider2<PersonalCenterViewModel>(applicationComponentParam,activityRetainedComponentParam,self,15);
            this.personalInformationViewModelProvider = new ViewModelProvider2<PersonalInformationViewModel>(applicationComponentParam,activityRetainedComponentParam,self,16);
            this.playAudioViewModelProvider = new ViewModelProvider2<PlayAudioViewModel>(applicationComponentParam,activityRetainedComponentParam,self,17);
            this.recoderSettingsViewModelProvider = new ViewModelProvider2<RecoderSettingsViewModel>(applicationComponentParam,activityRetainedComponentParam,self,18);
            this.recordingViewModelProvider = new ViewModelProvider2<RecordingViewModel>(applicationComponentParam,activityRetainedComponentParam,self,19);
            this.registerViewModelProvider = new ViewModelProvider2<RegisterViewModel>(applicationComponentParam,activityRetainedComponentParam,self,20);
            this.setupViewModelProvider = new ViewModelProvider2<SetupViewModel>(applicationComponentParam,activityRetainedComponentParam,self,21);
            this.timingRecordingViewModelProvider = new ViewModelProvider2<TimingRecordingViewModel>(applicationComponentParam,activityRetainedComponentParam,self,22);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // The keys are fully qualified class names and must match the class names exactly.
            // Builder size 23 equals the number of put() calls and the ViewModelProvider2 ids 0 to
            // 22. The raw (Provider) casts are needed because Java generics are invariant: a
            // Provider<BottomControlsViewModel> is not a Provider<ViewModel>. build() throws
            // IllegalArgumentException if two entries share a key.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(23).put("com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsViewModel", (Provider)bottomControlsViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts.CancellationAccountsViewModel", (Provider)cancellationAccountsViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordViewModel", (Provider)changePasswordViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardViewModel", (Provider)dashboardViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectViewModel", (Provider)deviceConnectViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionViewModel", (Provider)deviceConnectionViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadViewModel", (Provider)fileUploadAndDownloadViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileViewModel", (Provider)fileViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordViewModel", (Provider)forgetPasswordViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterViewModel", (Provider)helpCenterViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeViewModel", (Provider)homeViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterViewModel", (Provider)logCenterViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginViewModel", (Provider)loginViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second.MyDeviceSecondViewModel", (Provider)myDeviceSecondViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceViewModel", (Provider)myDeviceViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterViewModel", (Provider)personalCenterViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationViewModel", (Provider)personalInformationViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioViewModel", (Provider)playAudioViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecoderSettingsViewModel", (Provider)recoderSettingsViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingViewModel", (Provider)recordingViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterViewModel", (Provider)registerViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.setup.SetupViewModel", (Provider)setupViewModelProvider).put("com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingViewModel", (Provider)timingRecordingViewModelProvider).build();
        }

        /**
         * The provider keeps only the ViewModelComponent and its id, and reads dependencies
         * through viewModelComponent.applicationComponent when get() runs.
         */
        public static final class ViewModelProvider2<T> implements Provider<T> {

            public final ViewModelComponent viewModelComponent;
            public final int id;

            public ViewModelProvider2(final ApplicationComponent applicationComponent_, final ActivityRetainedComponent activityRetainedComponent_, final ViewModelComponent viewModelComponentParam,final int idParam) {
                this.viewModelComponent = viewModelComponentParam;
                this.id = idParam;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // CoroutineDispatchers is the first argument in every case. All other dependencies
                // are application-level singletons, so ViewModels of different screens share one
                // UserRepository, one DeviceRepository and so on, and state kept in those objects
                // is visible to all of them.
                switch (id){
                    case 0:
                        return (T)new BottomControlsViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.cloudFilesManagerProvider.get());
                    case 1:
                        return (T)new CancellationAccountsViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get(),viewModelComponent.applicationComponent.deviceRepositoryProvider.get());
                    case 2:
                        return (T)new ChangePasswordViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get());
                    case 3:
                        // DashboardViewModel takes five dependencies. On a cold start its creation
                        // can build the whole main network chain through the repositories and
                        // CloudFilesManager.
                        return (T)new DashboardViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.deviceRepositoryProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get(),viewModelComponent.applicationComponent.cacheRepositoryProvider.get(),viewModelComponent.applicationComponent.cloudFilesManagerProvider.get());
                    case 4:
                        return (T)new DeviceConnectViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get());
                    case 5:
                        return (T)new DeviceConnectionViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.deviceRepositoryProvider.get());
                    case 6:
                        return (T)new FileUploadAndDownloadViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.fileRepositoryProvider.get(),viewModelComponent.applicationComponent.cloudFilesManagerProvider.get());
                    case 7:
                        // FileViewModel receives both the SchedulerProvider and the
                        // SchedulerHelper built on it. Both lead to the same cached
                        // SchedulerProvider, so the RxJava error handler has been installed by the
                        // time this constructor runs.
                        return (T)new FileViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.schedulerProvider.get(),viewModelComponent.applicationComponent.fileRepositoryProvider.get(),viewModelComponent.applicationComponent.cloudFilesManagerProvider.get(),viewModelComponent.applicationComponent.schedulerHelperProvider.get());
                    case 8:
                        return (T)new ForgetPasswordViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.verificationCodeRepositoryProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get());
                    case 9:
                        return (T)new HelpCenterViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get());
                    case 10:
                        return (T)new HomeViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.schedulerProvider.get(),viewModelComponent.applicationComponent.schedulerHelperProvider.get());
                    case 11:
                        return (T)new LogCenterViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get());
                    case 12:
                        return (T)new LoginViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get(),viewModelComponent.applicationComponent.cloudFilesManagerProvider.get());
                    case 13:
                        return (T)new MyDeviceSecondViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.deviceRepositoryProvider.get());
                    case 14:
                        return (T)new MyDeviceViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.deviceRepositoryProvider.get(),viewModelComponent.applicationComponent.cacheRepositoryProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get());
                    case 15:
                        return (T)new PersonalCenterViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get(),viewModelComponent.applicationComponent.deviceRepositoryProvider.get());
                    case 16:
                        return (T)new PersonalInformationViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get());
                    case 17:
                        return (T)new PlayAudioViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.fileRepositoryProvider.get());
                    case 18:
                        return (T)new RecoderSettingsViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get());
                    case 19:
                        // RecordingViewModel is the only case that reads
                        // serviceRepositoryProvider, so creating it is what first builds the
                        // geocoder client and Retrofit, unless something else has asked for
                        // ServiceRepository earlier.
                        return (T)new RecordingViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.serviceRepositoryProvider.get());
                    case 20:
                        return (T)new RegisterViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get(),viewModelComponent.applicationComponent.verificationCodeRepositoryProvider.get(),viewModelComponent.applicationComponent.userRepositoryProvider.get());
                    case 21:
                        return (T)new SetupViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get());
                    case 22:
                        return (T)new TimingRecordingViewModel(viewModelComponent.applicationComponent.coroutineDispatchersProvider.get());
                    default:
                        // Ids 23 and above, or negative ids, throw AssertionError when the
                        // provider is first used, not when it is constructed.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * savedStateHandle() must be called before build(). The two parent components are fixed in the
     * constructor, and every ViewModelComponent built here reads the same application-level
     * singletons.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

        public final ApplicationComponent applicationComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public SavedStateHandle savedStateHandle;

        public ViewModelComponentBuilder(final ApplicationComponent applicationComponent_, final ActivityRetainedComponent activityRetainedComponent_) {
            this.applicationComponent = applicationComponent_;
            this.activityRetainedComponent = activityRetainedComponent_;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(final SavedStateHandle handle) {
            // A null handle throws NullPointerException here, so the field is either unset or
            // non-null.
            this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Throws IllegalStateException when savedStateHandle() was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponent(applicationComponent, activityRetainedComponent, savedStateHandle);
        }
    }

    /**
     * Holds one lifecycle object for as long as it lives and hands out ActivityComponentBuilders
     * bound to itself. Every ActivityComponent built from one retained component therefore shares
     * that lifecycle, and the ViewModel factories they create share this retained component.
     */
    public static final class ActivityRetainedComponent extends BaseFragmentComponent {

        public final ApplicationComponent applicationComponent;
        public final ActivityRetainedComponent self = this;
        /**
         * This field is declared as a raw Provider, so getActivityRetainedLifecycle has to cast
         * the value it returns.
         */
        public Provider provideActivityRetainedLifecycleProvider;

        @SuppressWarnings("unchecked")
        public ActivityRetainedComponent(final ApplicationComponent applicationComponentParam) {

            this.applicationComponent = applicationComponentParam;
            Provider activityRetainedLifecycle = new ActivityRetainedProvider<>(applicationComponentParam,self,0);
            // DoubleCheck makes repeated getActivityRetainedLifecycle calls return the same
            // lifecycle object for this retained component.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(activityRetainedLifecycle);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // If the provider's object is not an ActivityRetainedLifecycle, this cast throws ClassCastException.
            return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder. The ActivityComponents it produces have separate
            // dialog caches but share this retained component.
            return new ActivityComponentBuilder(applicationComponent,self);
        }

        /**
         * There is a single binding here, so get() needs no switch. Each call creates a new
         * lifecycle object, and it is the DoubleCheck wrapper in the constructor that keeps one
         * per retained component.
         */
        public static final class ActivityRetainedProvider <T> implements Provider<T>{

            public ActivityRetainedProvider(final ApplicationComponent applicationComponentParam, final ActivityRetainedComponent activityRetainedComponent, final int idParam) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                return (T)ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }

        }

    }

    /**
     * activity() must be called before build(). The activity given there becomes the Context for
     * every dialog and popup the resulting ActivityComponent creates.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

        public final ApplicationComponent applicationComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public Activity activity;

        public ActivityComponentBuilder(final ApplicationComponent applicationComponent_, final ActivityRetainedComponent activityRetainedComponent_ ) {
            this.applicationComponent = applicationComponent_;
            this.activityRetainedComponent = activityRetainedComponent_;
        }

        @Override
        public ActivityComponentBuilder activity(final Activity activityParam) {
            // A null activity throws NullPointerException here.
            this.activity = dagger.internal.Preconditions.checkNotNull(activityParam);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException when activity() was never called.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponent(applicationComponent, activityRetainedComponent, activity);
        }
    }


    /**
     * One instance per activity object. It supplies activity-bound dialogs, popups and adapters,
     * injects the activity classes, and is the parent of every FragmentComponent built through
     * fragmentComponentBuilder().
     */
    public static final class ActivityComponent extends BaseActivityComponent{

        public final ApplicationComponent applicationComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public final ActivityComponent self = this;

        /**
         * Read by ActivityProvider's dialog and popup cases and by FragmentProvider cases 5 and 6,
         * so objects from both levels share this Context.
         */
        public final Activity activity;

        /**
         * The dialogs below are cached per ActivityComponent. The activity and every fragment
         * injected through this component's FragmentComponents receive the same instance of a
         * given dialog, so settings one screen leaves on a shared dialog are seen by the next
         * screen that shows it.
         */
        public Provider<InformationButtonDialog> informationButtonDialogProvider;
        public Provider<InformationButtonTimerDialog> informationButtonTimerDialogProvider;
        public Provider<TipsDialog> tipsDialogProvider;
        public Provider<TipsButtonDialog> tipsButtonDialogProvider;
        public Provider<CircularProgressBarDialog> circularProgressBarDialogProvider;
        public Provider<TipsImageButtonDialog> tipsImageButtonDialogProvider;
        public Provider<TipsOptionalButtonDialog> tipsOptionalButtonDialogProvider;
        public Provider<TextInputDialog> textInputDialogProvider;
        public Provider<TipsOptionItemsDialog> tipsOptionItemsDialogProvider;
        public Provider<HorizontalProgressBarDialog> horizontalProgressBarDialogProvider;
        public Provider<LoadingTipsDialog> loadingTipsDialogProvider;
        public Provider<PhotoAcquisitionOptionsBottomSheetFragment> photoAcquisitionOptionsBottomSheetFragmentProvider;
        public Provider<InformationDialog> informationDialogProvider;
        public Provider<TipsV2Dialog> tipsV2DialogProvider;
        public Provider<BubblePopWindow> bubblePopWindowProvider;
        public Provider<FocusDialog> focusDialogProvider;

        /**
         * This adapter sits at the activity level rather than the fragment level, so any fragment
         * of this activity that reads it gets the same adapter object.
         */
        public Provider<HighlightAdapter> highlightAdapterProvider;
        public Provider<HighlightDiffCallback> highlightDiffCallbackProvider;
        public Provider<TimedShutdownTipsDialog> timedShutdownTipsDialogProvider;
        /**
         * Holds a UserBindDeviceAdapter (id 19) under this field name; MyDeviceSecondFragment is
         * its reader here.
         */
        public Provider<UserBindDeviceAdapter> myDeviceAdapterProvider;
        public Provider<UserBindDeviceDiffCallback> userBindDeviceDiffCallbackProvider;

        // every provider is wrapped in a caching provider unless it already is one
        public ActivityComponent(final ApplicationComponent applicationComponentParam,final ActivityRetainedComponent activityRetainedComponent_, final Activity activityParam) {
            this.applicationComponent = applicationComponentParam;
            this.activityRetainedComponent = activityRetainedComponent_;
            this.activity = activityParam;
            // Ids 0 to 20 map to cases in ActivityProvider.get(). Id 12 is the only bottom sheet
            // and ids 17 to 20 are adapters and diff callbacks; the rest are dialogs and a popup
            // built on the activity.
            Provider<InformationButtonDialog> informationButtonDialog = new ActivityProvider<InformationButtonDialog>(applicationComponentParam,activityRetainedComponent_,self,0);
            this.informationButtonDialogProvider = DoubleCheck.provider(informationButtonDialog);
            Provider<InformationButtonTimerDialog> informationButtonTimerDialog = new ActivityProvider<InformationButtonTimerDialog>(applicationComponentParam,activityRetainedComponent_,self,1);
            this.informationButtonTimerDialogProvider = DoubleCheck.provider(informationButtonTimerDialog);
            Provider<TipsDialog> tipsDialog = new ActivityProvider<TipsDialog>(applicationComponentParam,activityRetainedComponent_,self,2);
            this.tipsDialogProvider = DoubleCheck.provider(tipsDialog);
            Provider<TipsButtonDialog> tipsButtonDialog = new ActivityProvider<TipsButtonDialog>(applicationComponentParam,activityRetainedComponent_,self,3);
            this.tipsButtonDialogProvider = DoubleCheck.provider(tipsButtonDialog);
            Provider<CircularProgressBarDialog> circularProgressBarDialog = new ActivityProvider<CircularProgressBarDialog>(applicationComponentParam,activityRetainedComponent_,self,4);
            this.circularProgressBarDialogProvider = DoubleCheck.provider(circularProgressBarDialog);
            Provider<TipsImageButtonDialog> tipsImageButtonDialog = new ActivityProvider<TipsImageButtonDialog>(applicationComponentParam,activityRetainedComponent_,self,5);
            this.tipsImageButtonDialogProvider = DoubleCheck.provider(tipsImageButtonDialog);
            Provider<TipsOptionalButtonDialog> tipsOptionalButtonDialog = new ActivityProvider<TipsOptionalButtonDialog>(applicationComponentParam,activityRetainedComponent_,self,6);
            this.tipsOptionalButtonDialogProvider = DoubleCheck.provider(tipsOptionalButtonDialog);
            Provider<TextInputDialog> textInputDialog = new ActivityProvider<TextInputDialog>(applicationComponentParam,activityRetainedComponent_,self,7);
            this.textInputDialogProvider = DoubleCheck.provider(textInputDialog);
            Provider<TipsOptionItemsDialog> tipsOptionItemsDialog = new ActivityProvider<TipsOptionItemsDialog>(applicationComponentParam,activityRetainedComponent_,self,8);
            this.tipsOptionItemsDialogProvider = DoubleCheck.provider(tipsOptionItemsDialog);
            Provider<TimedShutdownTipsDialog> timedShutdownTipsDialog = new ActivityProvider<TimedShutdownTipsDialog>(applicationComponentParam,activityRetainedComponent_,self,9);
            this.timedShutdownTipsDialogProvider = DoubleCheck.provider(timedShutdownTipsDialog);
            Provider<HorizontalProgressBarDialog> horizontalProgressBarDialog = new ActivityProvider<HorizontalProgressBarDialog>(applicationComponentParam,activityRetainedComponent_,self,10);
            this.horizontalProgressBarDialogProvider = DoubleCheck.provider(horizontalProgressBarDialog);
            Provider<LoadingTipsDialog> loadingTipsDialog = new ActivityProvider<LoadingTipsDialog>(applicationComponentParam,activityRetainedComponent_,self,11);
            this.loadingTipsDialogProvider = DoubleCheck.provider(loadingTipsDialog);
            Provider<PhotoAcquisitionOptionsBottomSheetFragment> photoAcquisitionOptionsBottomSheetFragment = new ActivityProvider<PhotoAcquisitionOptionsBottomSheetFragment>(applicationComponentParam,activityRetainedComponent_,self,12);
            this.photoAcquisitionOptionsBottomSheetFragmentProvider = DoubleCheck.provider(photoAcquisitionOptionsBottomSheetFragment);
            Provider<InformationDialog> informationDialog = new ActivityProvider<InformationDialog>(applicationComponentParam,activityRetainedComponent_,self,13);
            this.informationDialogProvider = DoubleCheck.provider(informationDialog);
            Provider<TipsV2Dialog> tipsV2Dialog = new ActivityProvider<TipsV2Dialog>(applicationComponentParam,activityRetainedComponent_,self,14);
            this.tipsV2DialogProvider = DoubleCheck.provider(tipsV2Dialog);
            Provider<BubblePopWindow> bubblePopWindow = new ActivityProvider<BubblePopWindow>(applicationComponentParam,activityRetainedComponent_,self,15);
            this.bubblePopWindowProvider = DoubleCheck.provider(bubblePopWindow);
            Provider<FocusDialog> focusDialog = new ActivityProvider<FocusDialog>(applicationComponentParam,activityRetainedComponent_,self,16);
            this.focusDialogProvider = DoubleCheck.provider(focusDialog);
            Provider<HighlightAdapter> highlightAdapter = new ActivityProvider<HighlightAdapter>(applicationComponentParam,activityRetainedComponent_,self,17);
            this.highlightAdapterProvider = DoubleCheck.provider(highlightAdapter);
            Provider<HighlightDiffCallback> highlightDiffCallback = new ActivityProvider<HighlightDiffCallback>(applicationComponentParam,activityRetainedComponent_,self,18);
            this.highlightDiffCallbackProvider = DoubleCheck.provider(highlightDiffCallback);

            // The diff callback is wired before its adapter, but any order works because
            // ActivityProvider reads userBindDeviceDiffCallbackProvider only inside get().
            Provider<UserBindDeviceDiffCallback> userBindDeviceDiffCallback = new ActivityProvider<UserBindDeviceDiffCallback>(applicationComponentParam,activityRetainedComponent_,self,20);
            this.userBindDeviceDiffCallbackProvider = DoubleCheck.provider(userBindDeviceDiffCallback);
            Provider<UserBindDeviceAdapter> myDeviceAdapter = new ActivityProvider<UserBindDeviceAdapter>(applicationComponentParam,activityRetainedComponent_,self,19);
            this.myDeviceAdapterProvider = DoubleCheck.provider(myDeviceAdapter);

        }

        @Override
        public void inject(final LandingActivity landingActivity) {
            landingActivity.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            // Reading the scheduler provider creates the application's SchedulerProvider if it
            // does not exist yet. That runs SwitchingProvider case 1 and installs the RxJava error
            // handler.
            SchedulerProvider schedulerProvider = applicationComponent.schedulerProvider.get();
        }

        @Override
        public void inject(final DashboardActivity dashboardActivity) {
            dashboardActivity.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            SchedulerProvider schedulerProvider = applicationComponent.schedulerProvider.get();
            // These five dialogs come from this component's cached providers. Fragments of this
            // activity that ask for the same dialog type, such as tipsDialog in SetupFragment, get
            // these exact objects.
            dashboardActivity.informationButtonDialog = informationButtonDialogProvider.get();
            dashboardActivity.informationButtonTimerDialog = informationButtonTimerDialogProvider.get();
            dashboardActivity.tipsDialog = tipsDialogProvider.get();
            dashboardActivity.tipsButtonDialog = tipsButtonDialogProvider.get();
            dashboardActivity.circularProgressBarDialog = circularProgressBarDialogProvider.get();
            // This is the same CloudFilesManager instance that several ViewModels receive, since
            // it is cached at the application level.
            dashboardActivity.cloudFilesManager = applicationComponent.cloudFilesManagerProvider.get();
        }

        @Override
        public void injectSplashActivity(final SplashActivity splashActivity) {
            splashActivity.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            // As in the landing activity, this read ensures the application-wide SchedulerProvider
            // exists and that the RxJava error handler is installed.
            SchedulerProvider schedulerProvider = applicationComponent.schedulerProvider.get();
        }


        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call returns a new builder, and every FragmentComponent built from it shares
            // this activity's dialogs while keeping its own adapters.
            return new FragmentComponentBuilder(applicationComponent,activityRetainedComponent,self);
        }

        /**
         * Stores only the ActivityComponent and the id, and reads the activity and sibling
         * providers from it when get() runs.
         */
        public static final class ActivityProvider <T> implements Provider<T>{
            public final ActivityComponent activityComponent;
            public final int id ;

            public ActivityProvider(final ApplicationComponent applicationComponent, final ActivityRetainedComponent activityRetainedComponent, final ActivityComponent activityComponentParam, final int idParam) {
                this.activityComponent = activityComponentParam;
                this.id = idParam;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Every dialog case and the popup window receive activityComponent.activity as
                // their Context. Being cached per ActivityComponent, each object stays bound to
                // that one activity and is never handed to another activity.
                switch (id){
                    case 0:
                        return (T)new InformationButtonDialog(this.activityComponent.activity);
                    case 1:
                        return (T)new InformationButtonTimerDialog(this.activityComponent.activity);
                    case 2:
                        return (T)new TipsDialog(this.activityComponent.activity);

                    case 3:
                        return (T)new TipsButtonDialog(this.activityComponent.activity);
                    case 4:
                        return (T)new CircularProgressBarDialog(this.activityComponent.activity);
                    case 5:
                        return (T)new TipsImageButtonDialog(this.activityComponent.activity);
                    case 6:
                        return (T)new TipsOptionalButtonDialog(this.activityComponent.activity);
                    case 7:
                        return (T)new TextInputDialog(this.activityComponent.activity);
                    case 8:
                        return (T)new TipsOptionItemsDialog(this.activityComponent.activity);
                    case 9:
                        return (T)new TimedShutdownTipsDialog(this.activityComponent.activity);
                    case 10:
                        return (T)new HorizontalProgressBarDialog(this.activityComponent.activity);
                    case 11:
                        return (T)new LoadingTipsDialog(this.activityComponent.activity);
                    case 12:
                        // Unlike the dialog cases, this bottom sheet is built with no constructor
                        // argument and does not get the activity.
                        return (T)new PhotoAcquisitionOptionsBottomSheetFragment();
                    case 13:
                        return (T)new InformationDialog(this.activityComponent.activity);
                    case 14:
                        return (T)new TipsV2Dialog(this.activityComponent.activity);
                    case 15:
                        return (T)new BubblePopWindow(this.activityComponent.activity);
                    case 16:
                        return (T)new FocusDialog(this.activityComponent.activity);
                    case 17:
                        // The adapter receives the cached diff callback from id 18, so the adapter
                        // and any other reader of highlightDiffCallbackProvider hold the same
                        // callback object.
                        return (T)new HighlightAdapter(this.activityComponent.highlightDiffCallbackProvider.get());
                    case 18:
                        return (T)new HighlightDiffCallback();
                    case 19:
                        // Same pattern as id 17: the adapter is built on the cached
                        // UserBindDeviceDiffCallback from id 20.
                        return (T)new UserBindDeviceAdapter(this.activityComponent.userBindDeviceDiffCallbackProvider.get());
                    case 20:
                        return (T)new UserBindDeviceDiffCallback();

                    default:
                        // Ids outside 0 to 20 throw AssertionError on the first get().
                        throw new AssertionError(id);
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // A null result stops here with a NullPointerException carrying this message, rather
            // than failing later inside the InternalFactoryFactory.
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationModule);
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // ImmutableSet.of is called with six elements plus a varargs array. The 6 named names
            // and the 17 in the array give 23 class names, in the same order as the keys in
            // getHiltViewModelMap. ImmutableSet.of drops duplicates silently, so a repeated name
            // would shrink the set instead of failing.
            ImmutableSet viewModelKeys = ImmutableSet.of("com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts.CancellationAccountsViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword.ChangePasswordViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionViewModel",
                    new String[]{"com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter.HelpCenterViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.setup.logCenter.LogCenterViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.onboarding.login.LoginViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second.MyDeviceSecondViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting.RecoderSettingsViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordingViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.setup.SetupViewModel",
                    "com.zenlero.nicebuild.android.nicebuild.setup.myDevice.timingRecording.TimingRecordingViewModel"});
            // Each call creates a new builder and a new InternalFactoryFactory. Both are tied to this
            // activity's ActivityRetainedComponent, so ViewModels resolved through them share that
            // retained component.
            ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(applicationComponent,activityRetainedComponent);
            // The builder is passed in unbuilt, so no ViewModelComponent or ViewModel exists yet
            // when this returns; they appear only when the factory uses the builder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelComponentBuilder);
        }
    }


    /**
     * A FragmentComponent caches its own adapters, diff callbacks, popups and child fragments, so
     * two FragmentComponents never share them. Dialogs come from the parent ActivityComponent and
     * are shared across the activity.
     */
    public static final class FragmentComponent extends BaseViewComponent {

        public final ApplicationComponent applicationComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public final ActivityComponent activityComponent;

        public final FragmentComponent self = this;


        /**
         * The cached BottomControlsFragment is created here with new, and injectFileFragment hands
         * it to FileFragment.
         */
        public Provider<BottomControlsFragment> bottomControlsFragmentProvider;
        public Provider<SyncingAdapter> syncingAdapterProvider;
        public Provider<SyncingDiffCallback> syncingDiffCallbackProvider;
        public Provider<RecordFileDiffCallback> recordFileDiffCallbackProvider;
        public Provider<RecordFileAdapter> recordFileAdapterProvider;
        public Provider<RecorderSourcePopupWindow> recorderSourcePopupWindowProvider;

        public Provider<AssemblePopupWindow> assemblePopupWindowProvider;
        public Provider<AssembleDiffCallback> assembleDiffCallbackProvider;
        public Provider<PopupAssembleAdapter> popupAssembleAdapterProvider;

        public Provider<QuestionDiffCallback> questionDiffCallbackProvider;
        public Provider<HelpCenterQuestionAdapter> helpCenterQuestionAdapterProvider;

        public Provider<FileFragment> fileFragmentProvider;
        public Provider<PersonalCenterFragment> personalCenterFragmentProvider;
        public Provider<ConfigurationOptionsBottomSheetFragment> configurationOptionsBottomSheetFragmentProvider;

        public Provider<NearbyDeviceDiffCallback> nearbyDeviceDiffCallbackProvider;
        /**
         * The field name ends in Provide; it holds NearbyDeviceAdapter (id 14) and
         * DeviceConnectionFragment reads it.
         */
        public Provider<NearbyDeviceAdapter> nearbyDeviceAdapterProvide;

        public Provider<SceneDiffCallback> sceneDiffCallbackProvider;
        public Provider<SceneAdapter> sceneAdapterProvider;

        /**
         * This field is named Provider and holds the ConfigurationOptionsV2BottomSheetFragment
         * binding (id 19). Java keeps type names and variable names apart, so the Provider<...>
         * declarations elsewhere in this class still name javax.inject.Provider.
         */
        public Provider<ConfigurationOptionsV2BottomSheetFragment> Provider;
        public Provider<TimingRecordingOptionsBottomSheetFragment> timingRecordingOptionsBottomSheetFragmentProvider;

        public Provider<SelectTimeBottomSheetFragment> selectTimeBottomSheetFragmentProvider;
        public Provider<FileDiffCallback> fileDiffCallbackProvider;
        public Provider<FileListAdapter> fileListAdapterProvider;




        // every provider is wrapped in a caching provider unless it already is one
        public FragmentComponent(final ApplicationComponent applicationComponentParam, final ActivityRetainedComponent activityRetainedComponent_, final ActivityComponent activityComponent_,final Fragment fragment) {
            this.applicationComponent = applicationComponentParam;
            this.activityRetainedComponent = activityRetainedComponent_;
            this.activityComponent = activityComponent_;

            // Ids 0 to 22 match FragmentProvider.get(). Each diff callback is wired just before
            // its adapter, but the order has no effect because sibling providers are read only
            // inside get().
            Provider<SyncingDiffCallback> syncingDiffCallback = new FragmentProvider<SyncingDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,1);
            this.syncingDiffCallbackProvider = DoubleCheck.provider(syncingDiffCallback);
            Provider<SyncingAdapter> syncingAdapter = new FragmentProvider<SyncingAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,0);
            this.syncingAdapterProvider = DoubleCheck.provider(syncingAdapter);
            Provider<BottomControlsFragment> bottomControlsFragment = new FragmentProvider<BottomControlsFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,2);
            this.bottomControlsFragmentProvider = DoubleCheck.provider(bottomControlsFragment);
            Provider<RecordFileDiffCallback> recordFileDiffCallback = new FragmentProvider<RecordFileDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,4);
            this.recordFileDiffCallbackProvider = DoubleCheck.provider(recordFileDiffCallback);
            Provider<RecordFileAdapter> recordFileAdapter = new FragmentProvider<RecordFileAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,3);
            this.recordFileAdapterProvider = DoubleCheck.provider(recordFileAdapter);
            Provider<RecorderSourcePopupWindow> recorderSourcePopupWindow = new FragmentProvider<RecorderSourcePopupWindow>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,5);
            this.recorderSourcePopupWindowProvider = DoubleCheck.provider(recorderSourcePopupWindow);
            Provider<AssembleDiffCallback> assembleDiffCallback = new FragmentProvider<AssembleDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,8);
            this.assembleDiffCallbackProvider = DoubleCheck.provider(assembleDiffCallback);
            Provider<PopupAssembleAdapter> popupAssembleAdapter = new FragmentProvider<PopupAssembleAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,7);
            this.popupAssembleAdapterProvider = DoubleCheck.provider(popupAssembleAdapter);
            Provider<AssemblePopupWindow> assemblePopupWindow = new FragmentProvider<AssemblePopupWindow>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,6);
            this.assemblePopupWindowProvider = DoubleCheck.provider(assemblePopupWindow);
            Provider<QuestionDiffCallback> questionDiffCallback = new FragmentProvider<QuestionDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,10);
            this.questionDiffCallbackProvider = DoubleCheck.provider(questionDiffCallback);
            Provider<HelpCenterQuestionAdapter> helpCenterQuestionAdapter = new FragmentProvider<HelpCenterQuestionAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,9);
            this.helpCenterQuestionAdapterProvider = DoubleCheck.provider(helpCenterQuestionAdapter);
            Provider<FileFragment> fileFragment = new FragmentProvider<FileFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,11);
            this.fileFragmentProvider = DoubleCheck.provider(fileFragment);
            Provider<PersonalCenterFragment> personalCenterFragment = new FragmentProvider<PersonalCenterFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,12);
            this.personalCenterFragmentProvider = DoubleCheck.provider(personalCenterFragment);
            Provider<ConfigurationOptionsBottomSheetFragment> configurationOptionsBottomSheetFragment = new FragmentProvider<ConfigurationOptionsBottomSheetFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,13);
            this.configurationOptionsBottomSheetFragmentProvider = DoubleCheck.provider(configurationOptionsBottomSheetFragment);
            Provider<NearbyDeviceDiffCallback> nearbyDeviceDiffCallback = new FragmentProvider<NearbyDeviceDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,15);
            this.nearbyDeviceDiffCallbackProvider = DoubleCheck.provider(nearbyDeviceDiffCallback);
            Provider<NearbyDeviceAdapter> nearbyDeviceAdapter = new FragmentProvider<NearbyDeviceAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,14);
            this.nearbyDeviceAdapterProvide = DoubleCheck.provider(nearbyDeviceAdapter);
            Provider<SceneDiffCallback> sceneDiffCallback = new FragmentProvider<SceneDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,17);
            this.sceneDiffCallbackProvider = DoubleCheck.provider(sceneDiffCallback);
            Provider<SceneAdapter> sceneAdapter = new FragmentProvider<SceneAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,16);
            this.sceneAdapterProvider = DoubleCheck.provider(sceneAdapter);
            Provider<TimingRecordingOptionsBottomSheetFragment> timingRecordingOptionsBottomSheetFragment = new FragmentProvider<TimingRecordingOptionsBottomSheetFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,18);
            this.timingRecordingOptionsBottomSheetFragmentProvider = DoubleCheck.provider(timingRecordingOptionsBottomSheetFragment);
            Provider<ConfigurationOptionsV2BottomSheetFragment> configurationOptionsV2BottomSheetFragment = new FragmentProvider<ConfigurationOptionsV2BottomSheetFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,19);
            // The V2 bottom sheet is stored in the field literally named Provider, which
            // TimingRecordingFragment reads.
            this.Provider = DoubleCheck.provider(configurationOptionsV2BottomSheetFragment);
            Provider<SelectTimeBottomSheetFragment> selectTimeBottomSheetFragment = new FragmentProvider<SelectTimeBottomSheetFragment>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,20);
            this.selectTimeBottomSheetFragmentProvider = DoubleCheck.provider(selectTimeBottomSheetFragment);
            Provider<FileDiffCallback> fileDiffCallback = new FragmentProvider<FileDiffCallback>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,22);
            this.fileDiffCallbackProvider = DoubleCheck.provider(fileDiffCallback);
            Provider<FileListAdapter> fileListAdapter = new FragmentProvider<FileListAdapter>(applicationComponentParam,activityRetainedComponent_,activityComponent_,self,21);
            this.fileListAdapterProvider = DoubleCheck.provider(fileListAdapter);



        }
        @Override
        public void inject(final SetupFragment setupFragment) {
            // dispatchers and rxClickHandler come from the application level, so every fragment
            // injected below receives the same two objects.
            setupFragment.dispatchers = this.applicationComponent.coroutineDispatchersProvider.get();
            setupFragment.rxClickHandler = this.applicationComponent.throttleFirstTransformerProvider.get();
            // This is the activity's shared TipsDialog, the same object DashboardActivity and the
            // other fragments of that activity receive.
            setupFragment.tipsDialog = this.activityComponent.tipsDialogProvider.get();
        }

        @Override
        public void injectProtocolFragment(final ProtocolFragment protocolFragment) {
            protocolFragment.dispatchers = this.applicationComponent.coroutineDispatchersProvider.get();
            protocolFragment.rxClickHandler =this.applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final MultiTerminalSynchronizationDescriptionFragment multiTerminalSynchronizationDescriptionFragment) {
            multiTerminalSynchronizationDescriptionFragment.dispatchers = this.applicationComponent.coroutineDispatchersProvider.get();
            multiTerminalSynchronizationDescriptionFragment.rxClickHandler = this.applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final TimingRecordingFragment timingRecordingFragment) {
            timingRecordingFragment.dispatchers = this.applicationComponent.coroutineDispatchersProvider.get();
            timingRecordingFragment.rxClickHandler = this.applicationComponent.throttleFirstTransformerProvider.get();
            // Through the field named Provider, the V2 bottom sheet (id 19) goes into
            // mConfigurationOptionsBottomSheetFragment, while MyDeviceFragment gets the non-V2
            // sheet from id 13.
            timingRecordingFragment.mConfigurationOptionsBottomSheetFragment = this.Provider.get();
            timingRecordingFragment.mTimingRecordingOptionsBottomSheetFragment =this.timingRecordingOptionsBottomSheetFragmentProvider.get();
            // Both bottom sheets are cached per FragmentComponent, so re-injecting through the
            // same component returns the same sheet objects.
            timingRecordingFragment.mSelectTimeBottomSheetFragment = this.selectTimeBottomSheetFragmentProvider.get();
            timingRecordingFragment.mTipsDialog = this.activityComponent.tipsDialogProvider.get();
            timingRecordingFragment.mTipsButtonDialog = this.activityComponent.tipsButtonDialogProvider.get();
        }

        @Override
        public void inject(final RecordingFragment recordingFragment) {
            recordingFragment.dispatchers = this.applicationComponent.coroutineDispatchersProvider.get();
            recordingFragment.rxClickHandler = this.applicationComponent.throttleFirstTransformerProvider.get();
            // Setting mSchedulerProvider here can also trigger the one-time RxJava error-handler
            // installation if nothing has read the scheduler before.
            recordingFragment.mSchedulerProvider = this.applicationComponent.schedulerProvider.get();
            recordingFragment.mTipsOptionalButtonDialog = this.activityComponent.tipsOptionalButtonDialogProvider.get();
            recordingFragment.mTipsButtonDialog = this.activityComponent.tipsButtonDialogProvider.get();
            TimedShutdownTipsDialog timedShutdownTipsDialog = this.activityComponent.timedShutdownTipsDialogProvider.get();
        }


@Override
public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the activity, so a fragment's ViewModels share the activity's retained
    // component. Each call still creates a new factory and a new ViewModelComponentBuilder.
    return this.activityComponent.getHiltInternalFactoryFactory();
}




        @Override
        public void inject(final FileUploadAndDownloadFragment fileUploadAndDownloadFragment) {
            fileUploadAndDownloadFragment.dispatchers = this.applicationComponent.coroutineDispatchersProvider.get() ;
            fileUploadAndDownloadFragment.rxClickHandler = this.applicationComponent.throttleFirstTransformerProvider.get() ;
            // The list adapter is built on its own cached FileDiffCallback (id 22 feeding id 21)
            // and belongs to this FragmentComponent only.
            fileUploadAndDownloadFragment.mFileUploadAndDownloadAdapter = this.fileListAdapterProvider.get();
            // The horizontal progress dialog is the activity-wide instance that PlayAudioFragment
            // and FileFragment of the same activity also receive.
            fileUploadAndDownloadFragment.mHorizontalProgressBarDialog = this.activityComponent.horizontalProgressBarDialogProvider.get();
            TipsOptionItemsDialog optionItemsTipsDialog = this.activityComponent.tipsOptionItemsDialogProvider.get();
            fileUploadAndDownloadFragment.mTipsDialog = this.activityComponent.tipsDialogProvider.get();
            fileUploadAndDownloadFragment.mTipsOptionalButtonDialog = this.activityComponent.tipsOptionalButtonDialogProvider.get();
        }

        @Override
        public void inject(final ForgetPasswordFragment forgetPasswordFragment) {
            forgetPasswordFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            forgetPasswordFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final GuideFragment guideFragment) {
            guideFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            guideFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final CancellationAccountsFragment cancellationAccountsFragment) {
            cancellationAccountsFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            cancellationAccountsFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            cancellationAccountsFragment.tipsButtonDialog = activityComponent.tipsButtonDialogProvider.get();
        }

        @Override
        public void injectAboutUs(final AboutUsFragment aboutUsFragment) {
            aboutUsFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            aboutUsFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final LogCenterFragment logCenterFragment) {
            logCenterFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            logCenterFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final RegisterFragment registerFragment) {
            registerFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            registerFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }


        @Override
        public void inject(final PersonalCenterFragment personalCenterFragment) {
            personalCenterFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            personalCenterFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            // The field named tipsDialog receives the activity's TipsButtonDialog.
            // CancellationAccountsFragment, MyDeviceFragment and DeviceConnectionFragment of the
            // same activity receive that same object under other names.
            personalCenterFragment.tipsDialog = activityComponent.tipsButtonDialogProvider.get();
        }

        @Override
        public void inject(final ChangePasswordFragment changePasswordFragment) {
            changePasswordFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            changePasswordFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();

        }

        @Override
        public void inject(final NoFindDeviceFragment noFindDeviceFragment) {
            noFindDeviceFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            noFindDeviceFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }



        /**
         * This method is named run but fills the fragment's fields like the inject methods do. It
         * is the only place in this class that sets BottomControlsFragment fields.
         */
        @Override
        public void run(final BottomControlsFragment homeAppFragmentBottomBar) {
            homeAppFragmentBottomBar.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            homeAppFragmentBottomBar.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            homeAppFragmentBottomBar.mSchedulerProvider = applicationComponent.schedulerProvider.get();
            // The syncing adapter comes from this component's cache (id 0), built on the cached
            // diff callback from id 1.
            homeAppFragmentBottomBar.mSyncAdapter = syncingAdapterProvider.get();

        }

        @Override
        public void inject(final PersonalInformationFragment personalInformationFragment) {
            personalInformationFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            personalInformationFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            personalInformationFragment.mTextInputDialog = activityComponent.textInputDialogProvider.get();
            // The photo bottom sheet is cached at the activity level, so this fragment gets the
            // same sheet object each time it is injected while the activity's component lives.
            personalInformationFragment.mPhotoAcquisitionOptionsDialog = activityComponent.photoAcquisitionOptionsBottomSheetFragmentProvider.get();
            personalInformationFragment.tipsDialog = activityComponent.tipsDialogProvider.get();
        }

        @Override
        public void inject(final PreDeviceConnectionFragment preDeviceConnectionFragment) {
            preDeviceConnectionFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            preDeviceConnectionFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final WebViewFragment webViewFragment) {
            webViewFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            webViewFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final MyDeviceFragment myDeviceFragment) {
            myDeviceFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            myDeviceFragment.rxClickHandler =  applicationComponent.throttleFirstTransformerProvider.get();
            myDeviceFragment.schedulerProvider = applicationComponent.schedulerProvider.get();
            myDeviceFragment.circularProgressBarDialog = activityComponent.circularProgressBarDialogProvider.get();
            myDeviceFragment.tipsButtonDialog = activityComponent.tipsButtonDialogProvider.get();
            myDeviceFragment.informationButtonDialog = activityComponent.informationButtonDialogProvider.get();
            myDeviceFragment.tipsDialog = activityComponent.tipsDialogProvider.get();
            // SceneAdapter is per FragmentComponent, built on its own SceneDiffCallback (id 17
            // feeding id 16).
            myDeviceFragment.recorderScenesAdapter = sceneAdapterProvider.get();
            // MyDeviceFragment receives the non-V2 configuration sheet (id 13), cached per
            // FragmentComponent.
            myDeviceFragment.configurationOptionsBottomSheetFragment = configurationOptionsBottomSheetFragmentProvider.get();
            TimingRecordingOptionsBottomSheetFragment timingRecordingOptionsBottomSheetFragment = timingRecordingOptionsBottomSheetFragmentProvider.get();
        }

        @Override
        public void inject(final MyDeviceSecondFragment myDeviceSecondFragment) {
            myDeviceSecondFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            myDeviceSecondFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            // Unlike most adapters, this one comes from the activity level. A second
            // MyDeviceSecondFragment injected while the same ActivityComponent lives receives the
            // same adapter object.
            myDeviceSecondFragment.mMyDeviceAdapter = activityComponent.myDeviceAdapterProvider.get();
        }

        @Override
        public void inject(final DeviceConnectionFragment deviceConnectionFragment) {
            deviceConnectionFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            deviceConnectionFragment.rxClickHandler =  applicationComponent.throttleFirstTransformerProvider.get();
            // The nearby-device adapter is per FragmentComponent, built on the cached
            // NearbyDeviceDiffCallback from id 15.
            deviceConnectionFragment.mNearbyDeviceAdapter = nearbyDeviceAdapterProvide.get() ;
            deviceConnectionFragment.mInformationDialog = activityComponent.informationDialogProvider.get();
            deviceConnectionFragment.mTipsButtonDialog = activityComponent.tipsButtonDialogProvider.get();
            TipsImageButtonDialog tipsImageButtonDialog = activityComponent.tipsImageButtonDialogProvider.get();
            deviceConnectionFragment.mTipsDialog = activityComponent.tipsDialogProvider.get();
        }

        @Override
        public void injectLoginFragment(final LoginFragment loginFragment) {
            loginFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            loginFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            // The field named tipsDialog receives the activity's TipsV2Dialog, not the TipsDialog
            // that other fragments receive under that name.
            loginFragment.tipsDialog = activityComponent.tipsV2DialogProvider.get();
        }

        @Override
        public void inject(final PlayAudioFragment playAudioFragment) {
            playAudioFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            playAudioFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            playAudioFragment.mBubblePopWindow = activityComponent.bubblePopWindowProvider.get();
            playAudioFragment.mTextInputDialog = activityComponent.textInputDialogProvider.get();
            playAudioFragment.mTipsOptionItemsDialog = activityComponent.tipsOptionItemsDialogProvider.get();
            playAudioFragment.mInfomationButtonDialog = activityComponent.informationButtonDialogProvider.get();
            playAudioFragment.mHorizontalProgressBarDialog = activityComponent.horizontalProgressBarDialogProvider.get();
            playAudioFragment.mFocusDialog = activityComponent.focusDialogProvider.get();
            playAudioFragment.mTipsDialog = activityComponent.tipsDialogProvider.get();
            // The highlight adapter is activity-level, so it is shared with any other
            // PlayAudioFragment injected through this activity's component.
            playAudioFragment.mHighlightAdapter = activityComponent.highlightAdapterProvider.get();
        }


        @Override
        public void inject(final BindingGuideFragment bindingGuideFragment) {
            bindingGuideFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            bindingGuideFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void injectFragment(final RecorderSettingsFragment recorderSettingsFragment) {
            recorderSettingsFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            recorderSettingsFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            // Reading the scheduler here can be the first read and so install the RxJava error
            // handler.
            recorderSettingsFragment.mSchedulerProvider = applicationComponent.schedulerProvider.get() ;
            ConfigurationOptionsBottomSheetFragment configurationOptionsBottomSheetFragment = configurationOptionsBottomSheetFragmentProvider.get();
        }

        @Override
        public void injectFileFragment(final FileFragment recorderSourceFragment) {
            recorderSourceFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            recorderSourceFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
            // The child BottomControlsFragment is created by this component's provider. This
            // method does not call run() on it, so its fields stay unset until
            // run(BottomControlsFragment) is called for that instance.
            recorderSourceFragment.mBottomControlsFragment = bottomControlsFragmentProvider.get();
            recorderSourceFragment.mSchedulerProvider = applicationComponent.schedulerProvider.get();
            // RecordFileAdapter comes from id 3, built on the cached RecordFileDiffCallback from
            // id 4, and is not shared with other FragmentComponents.
            recorderSourceFragment.mHomeFileAdapter = recordFileAdapterProvider.get();
            TipsImageButtonDialog tipsImageButtonDialog = activityComponent.tipsImageButtonDialogProvider.get();
            recorderSourceFragment.mTipsOptionalButtonDialog = activityComponent.tipsOptionalButtonDialogProvider.get();
            recorderSourceFragment.mTextInputDialog = activityComponent.textInputDialogProvider.get();
            recorderSourceFragment.mTipsOptionItemsDialog = activityComponent.tipsOptionItemsDialogProvider.get();
            // The popup window (id 5) is built on the parent activity, reached through
            // fragmentComponent.activityComponent.
            recorderSourceFragment.mListPopWindow = recorderSourcePopupWindowProvider.get();
            TimedShutdownTipsDialog timedShutdownTipsDialog = activityComponent.timedShutdownTipsDialogProvider.get();
            recorderSourceFragment.mTipsDialog = activityComponent.tipsDialogProvider.get();
            recorderSourceFragment.horizontalProgressBarDialog = activityComponent.horizontalProgressBarDialogProvider.get();
            recorderSourceFragment.tipsButtonDialog = activityComponent.tipsButtonDialogProvider.get();
            CloudFilesManager cloudFilesManager = applicationComponent.cloudFilesManagerProvider.get();
            // Getting the assemble popup (id 6) first creates PopupAssembleAdapter (id 7), which
            // creates AssembleDiffCallback (id 8). All three are cached in this FragmentComponent.
            recorderSourceFragment.mAssemblePopWindow = assemblePopupWindowProvider.get();
        }
        @Override
        public void inject(final ForgetPasswordSuccessFragment forgetPasswordSuccessFragment) {
            forgetPasswordSuccessFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get();
            forgetPasswordSuccessFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get();
        }

        @Override
        public void inject(final HelpCenterFragment helpCenterFragment) {
            helpCenterFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get() ;
            helpCenterFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get() ;
            // The question adapter is per FragmentComponent, built on QuestionDiffCallback (id 10
            // feeding id 9).
            helpCenterFragment.mHelpCenterQuestionAdapter = helpCenterQuestionAdapterProvider.get() ;
            helpCenterFragment.informationButtonDialog = activityComponent.informationButtonDialogProvider.get();
        }

        @Override
        public void inject(final HomeFragment homeFragment) {
            homeFragment.dispatchers = applicationComponent.coroutineDispatchersProvider.get() ;
            homeFragment.rxClickHandler = applicationComponent.throttleFirstTransformerProvider.get() ;
            // FileFragment and PersonalCenterFragment are created here with new and cached in this
            // HomeFragment's component. As with BottomControlsFragment, their fields are filled
            // only when injectFileFragment or inject(PersonalCenterFragment) runs for those
            // instances.
            homeFragment.mFileFragment = fileFragmentProvider.get() ;
            homeFragment.mPersonalCenterFragment = personalCenterFragmentProvider.get() ;
            TipsDialog tipsDialog = activityComponent.tipsDialogProvider.get();
            TipsOptionalButtonDialog optionalTipsDialog = activityComponent.tipsOptionalButtonDialogProvider.get();
            TipsButtonDialog tipsButtonDialog = activityComponent.tipsButtonDialogProvider.get();
            // The loading dialog is the activity-wide instance from ActivityProvider id 11.
            homeFragment.mLoadingTipsDialog = activityComponent.loadingTipsDialogProvider.get();
        }
        /**
         * Stores only the FragmentComponent and the id. Cases reach activity objects through
         * fragmentComponent.activityComponent and sibling bindings through the fragment
         * component's fields.
         */
        public static final class FragmentProvider <T> implements Provider<T>{

            public final FragmentComponent fragmentComponent;
            public final int id ;

            public FragmentProvider(final ApplicationComponent applicationComponent, final ActivityRetainedComponent activityRetainedComponent, final ActivityComponent activityComponent, final FragmentComponent fragmentComponentParam, final int idParam){
                this.fragmentComponent = fragmentComponentParam;
                this.id = idParam;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Adapter cases read their diff callback from a cached sibling field, so each
                // adapter and its callback are created together on the adapter's first get().
                switch (id){
                    case 0:
                        // For example, the first syncingAdapterProvider.get() runs case 0. That
                        // calls syncingDiffCallbackProvider.get(), which runs case 1 and caches
                        // the callback, and later reads return the same callback.
                        return (T)new SyncingAdapter(this.fragmentComponent.syncingDiffCallbackProvider.get());
                    case 1:
                        return (T)new SyncingDiffCallback();
                    case 2:
                        return (T)new BottomControlsFragment();
                    case 3:
                        return (T)new RecordFileAdapter(this.fragmentComponent.recordFileDiffCallbackProvider.get());
                    case 4:
                        return (T)new RecordFileDiffCallback();
                    case 5:
                        return (T)new RecorderSourcePopupWindow(this.fragmentComponent.activityComponent.activity);
                    case 6:
                        // This is the only case that takes two inputs: the activity as Context,
                        // and the cached PopupAssembleAdapter, whose own get() pulls in the diff
                        // callback from case 8.
                        return (T)new AssemblePopupWindow(this.fragmentComponent.activityComponent.activity, this.fragmentComponent.popupAssembleAdapterProvider.get());
                    case 7:
                        return (T)new PopupAssembleAdapter(this.fragmentComponent.assembleDiffCallbackProvider.get());
                    case 8:
                        return (T)new AssembleDiffCallback();
                    case 9:
                        return (T)new HelpCenterQuestionAdapter(this.fragmentComponent.questionDiffCallbackProvider.get());
                    case 10:
                        return (T)new QuestionDiffCallback();
                    case 11:
                        // The child fragments in cases 2, 11, 12, 13, 18, 19 and 20 are built with
                        // no-argument constructors and receive no dependencies at creation.
                        return (T)new FileFragment();
                    case 12:
                        return (T)new PersonalCenterFragment();
                    case 13:
                        return (T)new ConfigurationOptionsBottomSheetFragment();
                    case 14:
                        return (T)new NearbyDeviceAdapter(this.fragmentComponent.nearbyDeviceDiffCallbackProvider.get());
                    case 15:
                        return (T)new NearbyDeviceDiffCallback();
                    case 16:
                        return (T)new SceneAdapter(this.fragmentComponent.sceneDiffCallbackProvider.get());
                    case 17:
                        return (T)new SceneDiffCallback();
                    case 18:
                        return (T)new TimingRecordingOptionsBottomSheetFragment();
                    case 19:
                        return (T)new ConfigurationOptionsV2BottomSheetFragment();
                    case 20:
                        return (T)new SelectTimeBottomSheetFragment();
                    case 21:
                        return (T)new FileListAdapter(this.fragmentComponent.fileDiffCallbackProvider.get());
                    case 22:
                        return (T)new FileDiffCallback();
                    default:
                        // Ids outside 0 to 22 throw AssertionError on the first get(); the
                        // constructor only assigns ids 0 to 22.
                        throw new AssertionError(id);
                }

            }
        }



    }

}
