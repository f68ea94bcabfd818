// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever fills.
package com.facebook.ads;

/** An ad placement. */
public interface Ad {
}
