package app.apiclient.internal;

public final class ReleaseClientOperation extends ClientOperation {

    public final com.google.android.gms.common.api.internal.n_2 client;

    public ReleaseClientOperation(com.google.android.gms.common.api.internal.n_2 client, com.google.android.gms.common.api.internal.r_2 manager) {
        super(manager);
        this.client = client;
    }

    @Override
    public final void perform() {
        // Passes null into a member reached through the client. Nothing is returned or checked
        // afterwards.
        this.client.a.v.a(null);
    }
}
