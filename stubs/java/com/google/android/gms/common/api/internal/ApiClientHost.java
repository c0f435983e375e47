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
 * Stand-in for the GoogleApiClient of play-services-base as its connection states (ConnectingState, ConnectedState) see
 * it: one looper that runs queued operations, one lock, the current state, the requested scopes
 * and the callbacks told about the connection.
 */
public final class ApiClientHost {
    /** The client: its looper and the scopes its clients request. */
    public static final class Client {
        public final Looper looper;
        public Set<Scope> scopes;

        public Client(Looper looper) {
            this.looper = looper;
        }
    }

    /** Told once the connection is made. */
    public interface Callbacks {
        void onConnected(Bundle connectionHint);
    }

    public final Client client;
    public final Callbacks callbacks;
    public final Lock lock = new ReentrantLock();
    public volatile ApiClientState state;
    public volatile ConnectionResult failure;
    private final Handler handler;

    public ApiClientHost(Looper looper, Callbacks callbacks) {
        this.client = new Client(looper);
        this.callbacks = callbacks;
        this.handler = new Handler(looper);
    }

    /** Queues an operation on the client's looper. */
    public void post(Runnable operation) {
        handler.post(operation);
    }
}
