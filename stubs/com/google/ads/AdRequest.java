// Stand-in for the ad SDK's AdRequest (ad services are not rebuilt here): a request that asks
// for nothing.
package com.google.ads;

public class AdRequest {
}
