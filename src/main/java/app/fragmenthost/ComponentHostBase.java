/*
 * Hosts a component that may not exist yet behind fragment-style lifecycle calls, and queues
 * lifecycle operations until the component field is set. A call that cannot reach the component
 * goes through enqueueOrRun, which adds a PendingOp to pendingOps, merges any incoming saved state
 * into savedState and asks the subclass for a component through initialize. Once the component is
 * set, enqueueOrRun applies operations directly, and the start, resume, pause, stop, low-memory
 * and save calls forward straight to it. Stop and pause calls made without a component trim the
 * queue from its end instead. If onCreateView still has no component after queuing, it shows a
 * Play services error view.
 */
package app.fragmenthost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.LinkedList;

@KeepForSdk
public abstract class ComponentHostBase<T extends HostComponent> {

    /**
     * Null until something sets it through writeComponent. Whether it is null decides, in every
     * lifecycle method, between forwarding to the component and queuing.
     */
    public HostComponent component;

    /**
     * Created on the first enqueueOrRun call that finds no component, and null before then.
     * Operations are appended at the tail, and popPendingOpsUpTo removes from the tail.
     */
    public LinkedList pendingOps;

    /**
     * Holds the saved-state bundles that arrived while no component existed, merged in arrival
     * order. onSaveInstanceState writes it back out so the state survives until a component can
     * take it.
     */
    @Nullable
    public Bundle savedState;

    /**
     * Built once in the constructor around this host. The same instance is handed to initialize on
     * every queued call.
     */
    public final ComponentInitializer callbacks;

    @KeepForSdk
    public ComponentHostBase() {

        this.callbacks = new ComponentInitializerImpl(this);
    }

    @NonNull
    @KeepForSdk
    public T getComponent() {

        // Unchecked cast of the stored component to the subclass's type parameter.
        return (T) this.component;
    }

    @KeepForSdk
    public void onLowMemory() {

        // A low-memory signal with no component is dropped rather than queued.
        final HostComponent currentComponent = this.component;
        if (currentComponent != null) {

            currentComponent.onLowMemory();
        }
    }

    @KeepForSdk
    public void onStop() {

        final HostComponent currentComponent = this.component;
        if (currentComponent != null) {

            currentComponent.onStop();
        } else {

            // With no component, stopping removes queued operations from the tail whose level is 4
            // or higher rather than queuing a stop.
            this.popPendingOpsUpTo(4);
        }
    }

    @KeepForSdk
    public void onPause() {

        final HostComponent currentComponent = this.component;
        if (currentComponent != null) {

            currentComponent.onPause();
        } else {

            // Same trimming as onStop, but with a threshold of 5, so an operation of level 4 at
            // the tail stays queued.
            this.popPendingOpsUpTo(5);
        }
    }

    @KeepForSdk
    public void onCreate(@Nullable Bundle savedInstanceState) {

        enqueueOrRun(savedInstanceState, new OnCreateOp(this, savedInstanceState));
    }

    /**
     * Called by enqueueOrRun each time an operation is queued while the component is null, so it
     * can run several times before a component appears.
     */
    @KeepForSdk
    public abstract void initialize(@NonNull ComponentInitializer<T> initializer);

    @KeepForSdk
    public void onDestroyView() {

        enqueueOrRun(null, new OnDestroyViewOp(this));
    }

    @KeepForSdk
    public void onAttach(@NonNull Activity activity, @NonNull Bundle fragmentArgs, @Nullable Bundle savedInstanceState) {

        enqueueOrRun(savedInstanceState, new OnAttachOp(this, activity, fragmentArgs, savedInstanceState));
    }

    @KeepForSdk
    @ResultIgnorabilityUnspecified
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout layout = new FrameLayout(context);

        enqueueOrRun(savedInstanceState, new OnCreateViewOp(this, layout, inflater, container, savedInstanceState));

        // enqueueOrRun has just called initialize. If the component is still unset afterwards, the
        // empty frame is filled with the fallback view and returned in place of the component's
        // view.
        if (this.component == null) onCreateFallbackView(layout);
        return layout;
    }

    @KeepForSdk
    public void onStart() {

        final HostComponent currentComponent = this.component;
        if (currentComponent != null) {

            currentComponent.onStart();
        } else {

            // With no component, starting is queued and reaches the component once it exists.
            enqueueOrRun(null, new OnStartOp(this));
        }
    }

    @KeepForSdk
    public void onResume() {

        final HostComponent currentComponent = this.component;
        if (currentComponent != null) {

            currentComponent.onResume();
        } else {

            // With no component, resuming is queued and reaches the component once it exists.
            enqueueOrRun(null, new OnResumeOp(this));
        }
    }

    @KeepForSdk
    public void onDestroy() {

        enqueueOrRun(null, new OnDestroyOp(this));
    }

    @KeepForSdk
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {

        final HostComponent currentComponent = this.component;
        if (currentComponent != null) {

            currentComponent.onSaveInstanceState(savedInstanceState);
        } else if (this.savedState != null) {

            // Without a component, any state merged from earlier calls is copied into the outgoing
            // bundle so it is not lost across a recreation.
            savedInstanceState.putAll(this.savedState);
        }
    }

    @KeepForSdk
    public void onCreateFallbackView(@NonNull FrameLayout layout) {
        showPlayServicesError(layout);
    }

    @KeepForSdk
    public static void showPlayServicesError(@NonNull FrameLayout layout) {
        GoogleApiAvailability availabilityChecker = GoogleApiAvailability.getInstance();
        Context layoutContext = layout.getContext();
        // The availability status code drives the message text, the button text and whether a
        // resolution intent exists.
        int currentAvailability = availabilityChecker.isGooglePlayServicesAvailable(layoutContext);

        String errorMessage = ConnectionErrorMessages.getErrorMessage(layoutContext, currentAvailability);
        String buttonText = ConnectionErrorMessages.getErrorDialogButtonMessage(layoutContext, currentAvailability);

        LinearLayout linearLayout = new LinearLayout(layout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(linearLayout);

        TextView messageView = new TextView(layout.getContext());
        messageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setText(errorMessage);
        linearLayout.addView(messageView);

        Intent errorResolutionIntent = availabilityChecker.getErrorResolutionIntent(layoutContext, currentAvailability, null);
        // The resolve button is only added when Play services reports a resolution intent for this
        // status; otherwise only the message is shown.
        if (errorResolutionIntent != null) {
            Button resolveButton = new Button(layoutContext);
            // Gives the button a fixed framework id.
            resolveButton.setId(android.R.id.button1);
            resolveButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            resolveButton.setText(buttonText);
            linearLayout.addView(resolveButton);
            resolveButton.setOnClickListener(new PlayServicesClickListener(layoutContext, errorResolutionIntent));
        }
    }

    // Drops queued operations from the end while their level is at least the given state
    public final void popPendingOpsUpTo(int activityState) {

        // Only the tail is checked. With queued levels 1, 2, 5, 4 and a threshold of 4, the 4 and
        // then the 5 are removed and the loop stops at 2. With levels 5, 1, nothing is removed,
        // because the tail level 1 is below 4.
        while (!this.pendingOps.isEmpty() && ((PendingOp) this.pendingOps.getLast()).getLevel() >= activityState) {

            this.pendingOps.removeLast();
        }
    }

    // Runs the operation at once if the component exists, otherwise queues it and requests the component
    public final void enqueueOrRun(@Nullable Bundle savedInstanceState, PendingOp op) {

        if (this.component != null) {

            op.apply(this.component);
        } else {

            // The queue is created on first need.
            if (this.pendingOps == null) this.pendingOps = new LinkedList<>();
            this.pendingOps.add(op);
            if (savedInstanceState != null) {

                if (this.savedState == null) {

                    // The first bundle is cloned so that later putAll merges do not write into the
                    // caller's bundle. Later bundles overwrite keys they share with earlier ones.
                    this.savedState = (Bundle) savedInstanceState.clone();
                } else this.savedState.putAll(savedInstanceState);
            }
            // The component is requested again on every queued operation, not only the first.
            this.initialize(this.callbacks);
        }
    }

    /**
     * These static accessors expose the host's fields to code that holds only a ComponentHostBase
     * reference.
     */
    public static HostComponent readComponent(ComponentHostBase<?> fromFragment) {
        return fromFragment.component;
    }

    public static void clearSavedState(ComponentHostBase<?> fromFragment, Bundle bundle) {
        fromFragment.savedState = null;
    }

    public static void writeComponent(ComponentHostBase<?> fromFragment, HostComponent hostComponent) {
        fromFragment.component = hostComponent;
    }

    public static LinkedList readPendingOps(ComponentHostBase<?> fromFragment) {
        return fromFragment.pendingOps;
    }
}
