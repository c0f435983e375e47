package modules.install;

import com.google.android.gms.common.api.OptionalModuleApi;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Request object for module install. */
public final class ModuleInstallRequest {

  /** Builder for {@link ModuleInstallRequest}. */
  public static class Builder {
    /**
     * Kept in the order addApi was called.
     */
    public final List<OptionalModuleApi> apis = new ArrayList<>();
    @Nullable public StatusUpdateListener listener;
    @Nullable public Executor executor;

    /** Constructor for the builder. */
    public Builder() {}

    /**
     * Adds an API to the install request. At least one API must be added before an instance is
     * built.
     */
    @CanIgnoreReturnValue
    @NonNull
    public Builder addApi(@NonNull OptionalModuleApi api) {
      apis.add(api);
      return this;
    }

    /** Builds and returns the {@link ModuleInstallRequest} instance. */
    @NonNull
    public ModuleInstallRequest build() {
      // The builder's list is handed over without a copy. Later addApi calls on the same builder
      // also change requests already built from it.
      return new ModuleInstallRequest(apis, listener, executor, /* unused= */ true);
    }

    /** Sets the listener for this module install request. */
    @CanIgnoreReturnValue
    @NonNull
    public Builder setListener(@NonNull StatusUpdateListener listener) {
      // Stores a null executor with the listener. The constructor checks the pairing only when an
      // executor is set.
      return setListenerAndExecutor(listener, /* executor= */ null);
    }

    /**
     * Sets the listener and the executor for this module install request.
     *
     * @param listener the {@link StatusUpdateListener} to be registered with this request.
     * @param executor the {@link Executor} stored with the listener.
     */
    @CanIgnoreReturnValue
    @NonNull
    public Builder setListenerAndExecutor(
        @NonNull StatusUpdateListener listener, @Nullable Executor executor) {
      this.listener = listener;
      this.executor = executor;
      return this;
    }
  }

  public final List<OptionalModuleApi> apis;
  @Nullable public final StatusUpdateListener listener;
  @Nullable public final Executor executor;

  public ModuleInstallRequest(
      @NonNull List<OptionalModuleApi> apis,
      @Nullable StatusUpdateListener listener,
      @Nullable Executor executor,
      boolean unused) {
    Preconditions.checkNotNull(apis, "APIs must not be null.");
    // Fails when addApi was never called. Duplicate APIs are not filtered and stay in the list as
    // added.
    Preconditions.checkArgument(!apis.isEmpty(), "APIs must not be empty.");
    // An executor without a listener is rejected. A listener without an executor is allowed.
    if (executor != null) {
      Preconditions.checkNotNull(listener, "Listener must not be null when listener executor is set.");
    }
    this.apis = apis;
    this.listener = listener;
    this.executor = executor;
  }

  @NonNull
  public static ModuleInstallRequest.Builder builder() {
    return new ModuleInstallRequest.Builder();
  }

  @NonNull
  public List<OptionalModuleApi> getApis() {
    return apis;
  }

  @Nullable
  public StatusUpdateListener getListener() {
    return listener;
  }

  @Nullable
  public Executor getExecutor() {
    return executor;
  }
}
