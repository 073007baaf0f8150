// Replacement for Nammu (not served by the registry): asks Android for a runtime permission and
// calls back once it is granted. The answer comes to a fragment without a view that this adds to
// the activity, so the activity needn't pass onRequestPermissionsResult on.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class Nammu {

    /** activity must be a FragmentActivity (an AppCompatActivity is one). */
    public static void askForPermission(Activity activity, String permission, PermissionCallback permissionCallback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.permissionGranted();
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.callback = permissionCallback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        request.requestPermissions(new String[]{permission}, 1);
    }

    public static class PermissionRequest extends Fragment {

        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.permissionGranted();
            }
        }
    }
}
