/*
 * Hands out the record DAO: each call fetches the application context, insists it is non-null,
 * asks the WelnoTiaDatabase companion for the database instance built from it, and returns that
 * instance's welnoTiaRecordDao.
 */
package app.ai.db;

import kotlin.jvm.internal.Intrinsics;

import sdk.base.app.AppContext;

import android.content.Context;

import com.db.WelnoTiaDatabase;

import app.ai.db.dao.WelnoTiaRecordDao;

public final class WelnoTiaDaoProvider {
    public static final WelnoTiaDaoProvider INSTANCE = new WelnoTiaDaoProvider();

    public final WelnoTiaRecordDao getWelnoTiaRecordDao() {
        WelnoTiaDatabase.Companion companion = WelnoTiaDatabase.Companion;
        Context context = AppContext.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        return companion.getInstance(context).welnoTiaRecordDao();
    }
}
