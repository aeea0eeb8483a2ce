/*
 * Plain stand-in for the Facebook SDK's com.facebook.UiLifecycleHelper. The SDK's sign-in and
 * share services cannot be reached here, so this only accepts the lifecycle calls the app
 * forwards and keeps no session; sharing to Facebook goes through the Facebook app's share
 * intent (see FacebookShare).
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    public UiLifecycleHelper(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
