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
 * connection once all have reported. With sign-in (signInRequired and signIn), step 1 waits for the sign-in answer.
 * Then the host turns connected and its callbacks are told.
 */
public final class ConnectingState implements ApiClientState {
    /** The sign-in client started before the clients connect. */
    public interface SignIn {
        void start();
    }

    public final ApiClientHost host;
    public final Lock lock;
    public final Context context;
    public final GoogleApiAvailabilityLight availability;
    public SignIn signIn;
    public boolean signInRequired;
    public IAccountAccessor accountAccessor;
    private final Set<Scope> scopes;
    private int step;
    private int pending;
    private ConnectionResult failure;

    public ConnectingState(ApiClientHost host, Context context, GoogleApiAvailabilityLight availability, int clients, Set<Scope> scopes) {
        this.host = host;
        this.lock = host.lock;
        this.context = context;
        this.availability = availability;
        this.pending = clients;
        this.scopes = scopes;
        host.state = this;
    }

    @Override
    public boolean isCurrent() {
        return host.state == this;
    }

    /** Whether the connection is at the given step. */
    public boolean isAtStep(int expected) {
        return isCurrent() && step == expected;
    }

    /** One more client has reported; true when all have and none failed. */
    public boolean clientReported() {
        if (--pending > 0) {
            return false;
        }
        if (failure != null) {
            fail(failure);
            return false;
        }
        return true;
    }

    /** Keeps the first failure a client reports. */
    public void keepFailure(ConnectionResult result, Api<?> api, boolean autoManage) {
        if (failure == null) {
            failure = result;
        }
    }

    /** Every client is bound: waits for sign-in when asked for, else connects. */
    public void connectOrAwaitSignIn() {
        if (signInRequired && signIn != null) {
            step = 1;
            return;
        }
        ConnectedState connected = new ConnectedState(host);
        host.state = connected;
        host.callbacks.onConnected(null);
    }

    /** Ends the connection with the given failure. */
    public void fail(ConnectionResult result) {
        host.failure = result;
        host.state = null;
    }

    /** The sign-in answer: connects on success, else fails with its result. */
    public static void onSignInResponse(ConnectingState state, zak response) {
        if (!state.isAtStep(1)) {
            return;
        }
        ConnectionResult result = response.zaa();
        if (result.isSuccess()) {
            state.signInRequired = false;
            state.connectOrAwaitSignIn();
        } else {
            state.fail(result);
        }
    }

    /** The scopes the clients ask for. */
    public static Set<Scope> getScopes(ConnectingState state) {
        return state.scopes;
    }
}
