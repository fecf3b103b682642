// Stand-in for Chartboost's CBLogging (the Chartboost SDK): an ad service, not rebuilt here.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
