package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the GoogleApiClient of play-services-base as its connection states (o_2, n_2) see
 * it: one looper that runs queued operations, one lock, the current state, the requested scopes
 * and the callbacks told about the connection.
 */
public final class ApiClientHost {
    /** The client: its looper (j) and the scopes its clients request (s). */
    public static final class Client {
        public final Looper j;
        public Set<Scope> s;

        public Client(Looper looper) {
            this.j = looper;
        }
    }

    /** Told once the connection is made; a(connectionHint). */
    public interface Callbacks {
        void a(Bundle connectionHint);
    }

    public final Client u;
    public final Callbacks v;
    public final Lock lock = new ReentrantLock();
    public volatile r_2 state;
    public volatile ConnectionResult failure;
    private final Handler handler;

    public ApiClientHost(Looper looper, Callbacks callbacks) {
        this.u = new Client(looper);
        this.v = callbacks;
        this.handler = new Handler(looper);
    }

    /** Queues an operation on the client's looper. */
    public void s(Runnable operation) {
        handler.post(operation);
    }
}
