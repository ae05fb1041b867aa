// Replacement for ActiveAndroid (small, over Android's SQLite): the table, WHERE clause and order
// of a Select or Delete query; values are always bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

	private final Class<? extends Model> mType;
	private final boolean mDelete;
	private String mWhere;
	private String[] mArgs;
	private String mOrderBy;

	From(Class<? extends Model> type, boolean delete) {
		mType = type;
		mDelete = delete;
	}

	/** clause with ? placeholders; args are bound in order. */
	public From where(String clause, Object... args) {
		mWhere = clause;
		mArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			mArgs[i] = String.valueOf(args[i]);
		}
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	/** Select: all matching rows as models. Delete: removes the matching rows and returns null. */
	public <T> List<T> execute() {
		SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
		if (mDelete) {
			db.delete(ActiveAndroid.getTableName(mType), mWhere, mArgs);
			return null;
		}
		return query(db, null);
	}

	/** First matching row, or null when none. */
	public <T> T executeSingle() {
		List<T> rows = query(ActiveAndroid.getDatabase(mType), "1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(SQLiteDatabase db, String limit) {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db.query(ActiveAndroid.getTableName(mType), null, mWhere, mArgs, null,
				null, mOrderBy, limit);
		try {
			while (cursor.moveToNext()) {
				rows.add((T) ActiveAndroid.load(mType, cursor));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
