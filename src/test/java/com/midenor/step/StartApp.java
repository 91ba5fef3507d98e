package com.midenor.step;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command, not a test: starts the stub server, launches MainActivity from the
 * manifest on a phone with a network and an ANDROID_ID, and prints the screen it shows.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        startApp();
        System.out.println("screen: " + MainActivity.currentFragment.GetFragmentName());
        print(view(R.id.outer_container), "");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String shown = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " [image]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
