// Stand-in for Google Play services: a result delivered later to a ResultCallback.
package com.google.android.gms.common.api;

public interface PendingResult<R> {
	void setResultCallback(ResultCallback<R> callback);
}
