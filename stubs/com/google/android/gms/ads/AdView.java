// Stand-in for the ad service's banner view (com.google.android.gms.ads), which no registry here
// serves. It shows nothing: no ad ever loads. It keeps the calls the app makes on it, in order, so
// that the banner's requests and lifecycle can be seen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {

    public final List<String> calls = new ArrayList<>();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        calls.add("loadAd");
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public void destroy() {
        calls.add("destroy");
    }
}
