package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * A lifecycle that a proxy activity hands each of its callbacks to.
 */
public interface IActivityLifecycle {

    void setActivity(Activity activity);

    void finish();

    Resources getResources(Resources resources);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    /** @return true when the back press was handled */
    boolean onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onDetachedFromWindow();

    void onNewIntent(Intent intent);

    void onPause();

    /**
     * The arrays are parallel: grantResults[i] is the result for permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    /**
     * What is put in outState comes back in onCreate and onRestoreInstanceState.
     */
    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onWindowFocusChanged(boolean hasFocus);
}
