// Stand-in for old AdMob: an (empty) ad request.
package com.google.ads;

public class AdRequest {
}
