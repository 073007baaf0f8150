// Replacement for Nammu (not served by the registry): called once the permission asked for is
// granted.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();
}
