// Replacement for ActiveAndroid (small, over Android's SQLite): base class of a stored row.
// Not Serializable, so Java serialization of a subclass writes none of its state (the id stays unsaved).
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

	/** Row id; null until the first save. */
	Long mId;

	public Model() {
	}

	/** Inserts the row, or updates it when it has an id; returns the id. */
	public final Long save() {
		SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
		ContentValues values = ActiveAndroid.toValues(this);
		String table = ActiveAndroid.getTableName(getClass());
		if (mId == null) {
			mId = db.insert(table, null, values);
		} else {
			db.update(table, values, "Id = ?", new String[] { String.valueOf(mId) });
		}
		return mId;
	}

	public final void delete() {
		ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.getTableName(getClass()),
				"Id = ?", new String[] { String.valueOf(mId) });
		mId = null;
	}
}
