// Replacement for EasyImage (not served by the registry): the callbacks a caller of
// EasyImage.handleActivityResult extends.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
}
