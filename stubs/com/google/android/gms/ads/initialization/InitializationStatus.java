// Stand-in for the AdMob SDK (not served here): the state handed over when initialization completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
