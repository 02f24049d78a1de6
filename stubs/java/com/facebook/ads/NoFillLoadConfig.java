// Stand-in for Facebook Audience Network (not served). The load config that AdView, InterstitialAd and
// NativeAd share: it carries the listener, and a load through it never fills (onError(NO_FILL) on the main
// thread).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFillLoadConfig<L extends AdListener> {
    private final L listener;

    NoFillLoadConfig(L listener) {
        this.listener = listener;
    }

    void reportNoFill(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, AdError.NO_FILL);
            }
        });
    }

    abstract static class Builder<L extends AdListener, C extends NoFillLoadConfig<L>, B extends Builder<L, C, B>> {
        L listener;

        @SuppressWarnings("unchecked")
        public B withAdListener(L listener) {
            this.listener = listener;
            return (B) this;
        }

        public abstract C build();
    }
}
