/*
 * Declares the Room operations on user_ai_draw_record: a newest-first listing capped at a limit,
 * insert and update that replace on conflict, and a delete and a lookup keyed by AI_CREATE_ID.
 * DefaultImpls fills in a limit of 100 when the caller leaves it out, then hands off to the
 * interface query.
 */
package app.ai.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import app.ai.db.entity.WelnoTiaRecord;

/**
 *   ai 历史记录 数据库操作
 */
@Dao
public interface WelnoTiaRecordDao {
    //按创建时间倒序查询ai绘图记录
    @Transaction
    @Query("SELECT * FROM user_ai_draw_record ORDER BY CREATE_TIME DESC LIMIT :max ")
    List<WelnoTiaRecord> getUseWelnoTiaRecord(int max);

    //插入一条数据到数据库
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecord(WelnoTiaRecord record);

    //更新一条数据
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateRecord(WelnoTiaRecord record);

    //根据生成id删除一条数据
    @Transaction
    @Query("DELETE FROM user_ai_draw_record where AI_CREATE_ID=:aiCreateId")
    void deleteByAiCreateId(String aiCreateId);

    //根据生成id查询一条数据
    @Transaction
    @Query("SELECT * FROM user_ai_draw_record Where AI_CREATE_ID=:aiCreateId ")
    WelnoTiaRecord queryByAiCreateId(String aiCreateId);

    /**
     * 默认最多查询100条
     * */
    final class DefaultImpls {

        /**
         * Takes the limit plus a mask whose lowest bit marks the limit as omitted; mask 1 with max
         * 7 asks for up to 100 rows, while mask 0 with max 7 asks for up to 7.
         */
        public static List getUseWelnoTiaRecord(WelnoTiaRecordDao welnoTiaRecordDao, int max, int defaultMask, Object handler) {
            // A non-null handler is refused with UnsupportedOperationException before any query
            // runs.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUseWelnoTiaRecord");
            }
            if ((defaultMask & 1) != 0) {
                max = 100;
            }
            return welnoTiaRecordDao.getUseWelnoTiaRecord(max);
        }

    }
}
