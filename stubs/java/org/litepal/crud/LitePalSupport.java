package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base: save() inserts the object as a row; updateAll() writes the
 * fields that are set (not null) into every row matching the conditions.
 */
public class LitePalSupport {

    public boolean save() {
        return LitePal.db(getClass()).insert(LitePal.table(getClass()), null, LitePal.values(this, true)) != -1;
    }

    public int updateAll(String... conditions) {
        ContentValues values = LitePal.values(this, false);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.db(getClass()).update(LitePal.table(getClass()), values,
                LitePal.clause(conditions), LitePal.args(conditions));
    }
}
