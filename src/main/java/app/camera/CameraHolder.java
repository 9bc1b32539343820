/*
 * Wraps a Context together with its creation time. Equality and hash code depend only on that
 * timestamp, so two holders made in the same millisecond compare equal whatever their contexts
 * are.
 */
package app.camera;

import android.content.Context;

public class CameraHolder {

	private final Context context;
	private final long createdAt;

	public CameraHolder(Context context) {
		this.context = context;
		this.createdAt = System.currentTimeMillis();
	}

	public Context getContext() {
		return context;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		CameraHolder holder = (CameraHolder) object;
		return createdAt == holder.createdAt;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit time into an int the same way Long.hashCode does.
		return (int) (createdAt ^ (createdAt >>> 32));
	}
}
