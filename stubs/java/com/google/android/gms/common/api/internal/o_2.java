package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Stand-in for play-services-base's connecting GoogleApiClient state (its served twin keeps these
 * members private), with the members the operations of app.apiclient.internal call. Step 0 waits
 * for every client to report its service binding; the first failure reported fails the
 * connection once all have reported. With sign-in (m and k), step 1 waits for the sign-in answer.
 * Then the host turns connected and its callbacks are told.
 */
public final class o_2 implements r_2 {
    /** The sign-in client started before the clients connect. */
    public interface SignIn {
        void start();
    }

    public final ApiClientHost a;
    public final Lock b;
    public final Context c;
    public final GoogleApiAvailabilityLight d;
    public SignIn k;
    public boolean m;
    public IAccountAccessor o;
    private final Set<Scope> scopes;
    private int step;
    private int pending;
    private ConnectionResult failure;

    public o_2(ApiClientHost host, Context context, GoogleApiAvailabilityLight availability, int clients, Set<Scope> scopes) {
        this.a = host;
        this.b = host.lock;
        this.c = context;
        this.d = availability;
        this.pending = clients;
        this.scopes = scopes;
        host.state = this;
    }

    @Override
    public boolean isCurrent() {
        return a.state == this;
    }

    /** Whether the connection is at the given step. */
    public boolean o(int expected) {
        return isCurrent() && step == expected;
    }

    /** One more client has reported; true when all have and none failed. */
    public boolean p() {
        if (--pending > 0) {
            return false;
        }
        if (failure != null) {
            l(failure);
            return false;
        }
        return true;
    }

    /** Keeps the first failure a client reports. */
    public void m(ConnectionResult result, Api<?> api, boolean autoManage) {
        if (failure == null) {
            failure = result;
        }
    }

    /** Every client is bound: waits for sign-in when asked for, else connects. */
    public void n() {
        if (m && k != null) {
            step = 1;
            return;
        }
        n_2 connected = new n_2(a);
        a.state = connected;
        a.v.a(null);
    }

    /** Ends the connection with the given failure. */
    public void l(ConnectionResult result) {
        a.failure = result;
        a.state = null;
    }

    /** The sign-in answer: connects on success, else fails with its result. */
    public static void B(o_2 state, zak response) {
        if (!state.o(1)) {
            return;
        }
        ConnectionResult result = response.zaa();
        if (result.isSuccess()) {
            state.m = false;
            state.n();
        } else {
            state.l(result);
        }
    }

    /** The scopes the clients ask for. */
    public static Set<Scope> y(o_2 state) {
        return state.scopes;
    }
}
