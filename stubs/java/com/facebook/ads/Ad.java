// Stand-in for Facebook Audience Network (not served). An ad of any format.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();
}
