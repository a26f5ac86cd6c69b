/*
 * Implements the client interface and ServiceConnection with fixed answers: b returns an empty
 * set, i an empty Feature array, e and l false, f 0 and k null, while c and m do nothing.
 */
package signin.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import clientbase.BaseClient;

public final class StubClient implements com.google.android.gms.common.api.a_2.f_2, ServiceConnection {
    @Override
    public final boolean a() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Set<Scope> b() {
        // Collections.emptySet is immutable, so callers cannot add scopes to the returned set.
        return Collections.emptySet();
    }

    @Override
    public final void d(String s) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void g(BaseClient.ConnectionProgressCallbacks callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean h() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final String j() {
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    /**
     * The account accessor and scope set are accepted and not stored.
     */
    @Override
    public final void c(com.google.android.gms.common.internal.b_2 accountAccessor, Set<Scope> set) {
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final Feature[] i() {
        // A new empty array is allocated on each call.
        return new Feature[0];
    }

    @Override
    public final String k() {
        return null;
    }

    @Override
    public final boolean l() {
        return false;
    }

    /**
     * The sign-out callbacks are not invoked.
     */
    @Override
    public final void m(BaseClient.SignOutCallbacks callbacks) {
    }
}
