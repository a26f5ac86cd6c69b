/*
 * Supplies one of three dependencies, picked by the type code set at construction. Code 0 builds a
 * FrontendEventsApi and code 2 builds a SettingsApi, both from the Retrofit that the wrapped
 * provider returns. Code 1 builds a BasicStorage named "pageviews" from the Context that the same
 * provider returns. Every get call asks the wrapped provider again and builds a new object. The
 * module is only cast and checked for null, so its class must match the code: FrontendEventsModule
 * for 0 and 1, SettingsModule for 2.
 */
package app.service.provider;

import javax.inject.Provider;

import android.content.Context;

import b9.e_2;

import di.SettingsModule;

import frontendevents.FrontendEventsApi;

import java.util.Objects;

import retrofit2.Retrofit;

import settings.SettingsApi;

import zendesk.storage.android.internal.BasicStorage;

public final class ServiceProvider implements Provider {
    public final int type;
    public final Object module;
    public final Provider retrofitProvider;

    /**
     * The type should be 0 or 1 here. Any other value reaches the default branch of get, which
     * casts the FrontendEventsModule to SettingsModule and throws ClassCastException.
     */
    public ServiceProvider(FrontendEventsModule module, Provider provider, int type) {
        this.type = type;
        if (type != 1) {
            this.module = module;
            this.retrofitProvider = provider;
            return;
        }
        this.module = module;
        this.retrofitProvider = provider;
    }

    @Override
    public Object get() {
        switch (type) {
            case 0: {
                FrontendEventsModule eventsModule = (FrontendEventsModule) this.module;
                Retrofit eventsRetrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(eventsModule);
                e_2.g(eventsRetrofit, "retrofit");
                Object eventsApi = eventsRetrofit.create(FrontendEventsApi.class);
                e_2.f(eventsApi, "retrofit.create(FrontendEventsApi::class.java)");
                return (FrontendEventsApi) eventsApi;
            }
            case 1:
                FrontendEventsModule module = (FrontendEventsModule) this.module;
                // For code 1 the wrapped provider must yield a Context, not a Retrofit, despite
                // the field name.
                Context context = (Context) this.retrofitProvider.get();
                Objects.requireNonNull(module);
                e_2.g(context, "context");
                return new BasicStorage("pageviews", context);
            // Reached for code 2, which only the SettingsModule constructor sets, and for any
            // unexpected code.
            default:
                SettingsModule module2 = (SettingsModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(module2);
                e_2.g(retrofit, "retrofit");
                Object creator = retrofit.create(SettingsApi.class);
                e_2.f(creator, "retrofit.create(SettingsApi::class.java)");
                return (SettingsApi) creator;
        }
    }

    public ServiceProvider(SettingsModule module, Provider provider) {
        this.type = 2;
        this.module = module;
        this.retrofitProvider = provider;
    }
}
