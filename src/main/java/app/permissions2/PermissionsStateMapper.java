package app.permissions2;

import com.briletix.obvera.permissions.presentation.PermissionsViewModel;

import kotlin.jvm.functions.Function1;

import model.PermissionSpec;

/**
 * Passes each argument to PermissionsViewModel.mapPermissionRequest. An argument that is not a
 * PermissionRequest throws ClassCastException.
 */
public final class PermissionsStateMapper implements Function1 {
    public PermissionsStateMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return PermissionsViewModel.mapPermissionRequest((PermissionSpec) obj);
    }

}
