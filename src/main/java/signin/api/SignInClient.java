/*
 * Starts a sign-in request once the sign-in API client connects, and relays suspension and
 * failure. onConnected takes the account from the settings, or a placeholder default account,
 * loads the saved sign-in account only for that placeholder, and sends the session id with this
 * object as the callback binder to the remote sign-in service. If the transaction throws
 * RemoteException, a failure result with code 8 is posted to the handler rather than thrown.
 * signInApi and failureListener are public fields the constructor does not set, yet the callbacks
 * dereference them.
 */
package signin.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

import java.util.Objects;
import java.util.Set;

import accountstore.AccountStorage;
import binder.BaseProxy;
import binder.ParcelHelper;
import clientbase.BaseClient;
import clientbase.ConnectionSettings;
import dispatch.SignInResultRunnable;
import signinapi.SignInApiClient;
import signinapi.SignInClientFactory;
import signinapi.SignInConfig;
import signinservice.BaseSignInCallbacks;
import signinservice.SignInServiceClient;
import signinservice.SignInServiceProxy;

public final class SignInClient extends BaseSignInCallbacks
        implements com.google.android.gms.common.api.c_2.a_2, com.google.android.gms.common.api.c_2.b_2 {

    public final Context context;
    public final Handler handler;
    public SignInApiClient signInApi;
    public SignInHandler failureListener;
    /**
     * Always DEFAULT_CLIENT_BUILDER, since the constructor takes no builder.
     */
    public final com.google.android.gms.common.api.a_2.a_3<? extends SignInApiClient, SignInConfig> clientBuilder;
    public final ConnectionSettings clientSettings;
    public final Set<Scope> scopes;

    public SignInClient(Context context, Handler handler, ConnectionSettings clientSettings) {
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.scopes;
        this.clientBuilder = SignInClient.DEFAULT_CLIENT_BUILDER;
    }

    /**
     * Declared after the constructor but set during class initialisation, so the constructor
     * always reads the factory's builder.
     */
    public static final com.google.android.gms.common.api.a_2.a_3<? extends SignInApiClient, SignInConfig> DEFAULT_CLIENT_BUILDER = SignInClientFactory.builder;


    /**
     * Any suspension disconnects the sign-in client; the cause code is not used.
     */
    @Override
    public final void onConnectionSuspended(int i) {
        ((BaseClient) this.signInApi).disconnect();
    }


    /**
     * Failure goes straight to failureListener, which has to be a ClientConnectionHandler or the
     * cast throws.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((ClientConnectionHandler) this.failureListener).handleFailure(connectionResult);
    }


    @Override
    public final void onConnected(Bundle bundle) {
        SignInServiceClient serviceClient = (SignInServiceClient) this.signInApi;
        Objects.requireNonNull(serviceClient);
        com.google.android.gms.common.internal.c_2.i(this, "Expecting a valid ISignInCallbacks");
        try {
            Account account = serviceClient.settings.account;
            // With no account in the settings, a placeholder account of type com.google is used.
            if (account == null) {
                account = new Account("<<default account>>", "com.google");
            }
            // The saved account is loaded only for the placeholder name; a real account sends null
            // here.
            GoogleSignInAccount googleSignInAccount = "<<default account>>".equals(account.name)
                    ? AccountStorage.getInstance(serviceClient.context).getSavedAccount() : null;
            Integer num = serviceClient.sessionId;
            // A null sessionId throws NullPointerException before any request is built, and the
            // RemoteException handler below does not catch it.
            Objects.requireNonNull(num, "null reference");
            int intValue = num;
            zat accountRequest = new zat(account, intValue, googleSignInAccount);
            BaseProxy service = (SignInServiceProxy) serviceClient.getService();
            zai request = new zai(1, accountRequest);
            Parcel parcel = service.obtainData();
            ParcelHelper.writeParcelable(parcel, request);
            // This object follows the request parcelable as a strong binder.
            parcel.writeStrongBinder(this);
            Parcel obtain = Parcel.obtain();
            try {
                // Flag 0 makes the transaction synchronous, so readException rethrows any
                // exception the service wrote into the reply.
                service.remote.transact(12, parcel, obtain, 0);
                obtain.readException();
            } finally {
                // Both parcels are recycled whether or not the call throws.
                parcel.recycle();
                obtain.recycle();
            }
        } catch (RemoteException e) {
            Log.w("SignInClientImpl", "Remote service probably died when signIn is called");
            try {
                // keeps the RemoteException catch below legal
                if (false) {
                    throw (RemoteException) null;
                }
                // The failure is a ConnectionResult with code 8, posted so that it reaches the
                // result runnable on the handler's thread rather than inside this catch.
                ConnectionResult connectionResult = new ConnectionResult(8, null);
                zak response = new zak(1, connectionResult, null);
                handler.post(new SignInResultRunnable(this, response));
            } catch (RemoteException e1) {
                Log.wtf("SignInClientImpl", "ISignInCallbacks#onSignInComplete should be executed from the same process, unexpected RemoteException.", e);
            }
        }

    }
}
