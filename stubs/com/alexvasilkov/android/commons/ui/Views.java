/**
 * Stand-in for alexvasilkov's android-commons Views: only find(Activity, int), a findViewById that
 * casts to the caller's view type.
 */
package com.alexvasilkov.android.commons.ui;

import android.app.Activity;
import android.view.View;

public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
