/*
 * Adapts a platform android.app.Fragment to the FragmentHandle.Stub interface. Each method
 * forwards to the wrapped fragment. Activity, resources and view are returned wrapped in a
 * HostWrapper, and parent and target fragments come back as new FragmentComponentHost instances,
 * or null when absent. Context-menu calls go the other way, unwrapping a HostTarget back into a
 * View.
 */
package app.fragmenthost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
@SuppressLint("NewApi")
public final class FragmentComponentHost extends FragmentHandle.Stub {

    /**
     * The single fragment every call delegates to. It is fixed at construction.
     */
    public final Fragment fragment;

    public FragmentComponentHost(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean getRetainInstance() {
        return fragment.getRetainInstance();
    }

    @Override
    public final void setUserVisibleHint(boolean userVisibleHint) {
        fragment.setUserVisibleHint(userVisibleHint);
    }

    @Override
    @Nullable
    public final FragmentHandle getTargetHost() {
        Fragment targetFragment = fragment.getTargetFragment();
        // Builds a new wrapper on every call, so two calls return different objects for the same
        // target. It returns null when the fragment has no target.
        return fromFragment(targetFragment);
    }

    @Override
    public final void startActivity(@NonNull Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(@NonNull Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    @NonNull
    public final HostTarget getActivityHost() {
        Activity activity = fragment.getActivity();
        // The platform returns a null activity while the fragment is not attached, and that value
        // is wrapped as is.
        return new HostWrapper<>(activity);
    }

    @Override
    @NonNull
    public final HostTarget getResourcesHost() {
        Resources resources = fragment.getResources();
        return new HostWrapper<>(resources);
    }

    @Override
    public final boolean isInLayout() {
        return fragment.isInLayout();
    }

    @Override
    public final boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    public final boolean isUserVisible() {
        // Reports the fragment's user-visible hint, not whether it is actually on screen;
        // isVisible answers that.
        return fragment.getUserVisibleHint();
    }

    @Override
    public final boolean isHidden() {
        return fragment.isHidden();
    }

    @Override
    public final int getTargetRequestCode() {
        return fragment.getTargetRequestCode();
    }

    @Override
    @NonNull
    public final HostTarget getViewHost() {
        View view = fragment.getView();
        // getView is null before the fragment's view is created and after it is destroyed; the
        // wrapper is built either way.
        return new HostWrapper<>(view);
    }

    @Override
    public final void registerContextMenu(@NonNull HostTarget view) {
        // The HostTarget must wrap a View: anything else fails the cast, and a null result throws
        // NullPointerException in checkNotNull before the fragment is touched.
        View nativeView = (View) HostWrapper.unwrap(view);
        Preconditions.checkNotNull(nativeView);
        fragment.registerForContextMenu(nativeView);
    }

    @Override
    public final boolean isResumed() {
        return fragment.isResumed();
    }

    @Override
    public final boolean isVisible() {
        return fragment.isVisible();
    }

    @Override
    public final boolean isDetached() {
        return fragment.isDetached();
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final int getId() {
        return fragment.getId();
    }

    @Override
    @Nullable
    public final FragmentHandle getParentHost() {
        Fragment parentFragment = fragment.getParentFragment();
        return fromFragment(parentFragment);
    }

    @Override
    public final boolean isRemoving() {
        return fragment.isRemoving();
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        fragment.setRetainInstance(retain);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisibile) {
        fragment.setMenuVisibility(menuVisibile);
    }

    @Override
    @Nullable
    public final Bundle getArguments() {
        return fragment.getArguments();
    }

    @Override
    @Nullable
    public final String getTag() {
        return fragment.getTag();
    }

    @Override
    public final void unregisterContextMenu(@NonNull HostTarget view) {
        View nativeView = (View) HostWrapper.unwrap(view);
        Preconditions.checkNotNull(nativeView);
        fragment.unregisterForContextMenu(nativeView);
    }

    @KeepForSdk
    @Nullable
    public static FragmentComponentHost fromFragment(@Nullable Fragment fragment) {
        // Maps null to null so that getParentHost and getTargetHost can pass through an absent
        // fragment without checking.
        if (fragment != null) return new FragmentComponentHost(fragment);
        return null;
    }

}
