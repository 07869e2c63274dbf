/*
 * Defines one row of the user_ai_draw_record table, mapped by Room column by column, plus
 * conversions to and from the drawing-parameter StyleInfo and to an AiResultBean. Objects are
 * built through one full constructor; the no-argument and StyleInfo constructors go through a mask
 * constructor that swaps in defaults bit by bit, and the StyleInfo one then overwrites nine
 * fields. Room maps every annotated field except isSelect, which still counts in equals, hashCode
 * and toString. equals and hashCode walk all 27 fields in the same declared order.
 */
package app.ai.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.resource.model.StyleInfo;
import app.camera.repository.AiResultBean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 记录ai 生成相关的内容
 */
@Entity(tableName = "user_ai_draw_record")
public final class WelnoTiaRecord implements java.io.Serializable { // Serializable: the works list is handed to the failed-work screen
    /**
     * 数据库内的自增 每条记录唯一id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "AUTO_ID")
    public long autoId;
    /**
     * 创建类别
     */
    @ColumnInfo(name = "AI_CREATE_TYPE")
    public int createType;
    /**
     * AI生成记录的id
     */
    @ColumnInfo(name = "AI_CREATE_ID")
    public String aiCreateId;
    /**
     * ai 生成结果地址
     */
    @ColumnInfo(name = "AI_RESULT_URL")
    public String aiResultUrl;
    /**
     * 资源id
     */
    @ColumnInfo(name = "RESOURCE_ID")
    public String resourceId;
    /***
     * 生成结果码
     */
    @ColumnInfo(name = "RESULT_CODE")
    public int resultCode;
    /**
     * NAME through HEIGHT are stored and compared as they stand; toBean, toKey and the StyleInfo
     * constructor neither read nor set them, so they change only through the fields, the setters
     * or the full constructor.
     */
    @ColumnInfo(name = "NAME")
    public String name;
    /**
     * 风格分类id
     */
    @ColumnInfo(name = "CATEGORY_ID")
    public String categoryId;

    @ColumnInfo(name = "CATEGORY_NAME")
    public String categoryName;

    @ColumnInfo(name = "TOPIC_ID")
    public String topicId;

    @ColumnInfo(name = "TOPIC_NAME")
    public String topicName;

    @ColumnInfo(name = "COVER_URL")
    public String coverUrl;


    @ColumnInfo(name = "ORIGIN_URL")
    public String originUrl;

    @ColumnInfo(name = "WIDTH")
    public int width;

    @ColumnInfo(name = "HEIGHT")
    public int height;

    /**
     * 用户图片地址
     */
    @ColumnInfo(name = "FINISH_FILE_PATH")
    public String userLocalFilePath;
    /**
     * 用户输入关键词
     */
    @ColumnInfo(name = "YJ_KEY_WORD")
    public String keyWord;
    /**
     * ai绘图相关参数 用户选择 ratio
     */
    @ColumnInfo(name = "YJ_ratio")
    public String ratio;
    /**
     * ai绘图相关参数 用户选择 style
     */
    @ColumnInfo(name = "YJ_style")
    public String style;
    /**
     * ai绘图相关参数 用户选择 guidingForce 指导强度
     */
    @ColumnInfo(name = "YJ_guidingForce")
    public String guidingForce;
    /**
     * ai绘图相关参数 用户选择 engine 引擎
     */
    @ColumnInfo(name = "YJ_engine")
    public String engine;
    /**
     * ai绘图相关参数 用户选择 enableFaceEnhance 面部增强
     */
    @ColumnInfo(name = "YJ_enableFaceEnhance")
    public String enableFaceEnhance;
    /**
     * ai绘图相关参数 用户选择 colorMania
     */
    @ColumnInfo(name = "YJ_colorMania")
    public String colorMania;

    /***
     * ai绘图相关参数 用户选择 pictureCorrelation
     */
    @ColumnInfo(name = "YJ_pictureCorrelation")
    public String pictureCorrelation;
    /**
     * 创建时间
     */
    @ColumnInfo(name = "CREATE_TIME")
    public long createTime;
    /**
     * 用户描述关键字
     */
    @ColumnInfo(name = "USER_KEY_WORD")
    public String userKeyWord;
    @Ignore
    public boolean isSelect;

    //转换成AiPaintParams
    public final StyleInfo toBean() {
        // Reverses the constructor that takes StyleInfo. The stored local path goes back as
        // the ninth argument, and the last argument is always null.
        return new StyleInfo(this.keyWord, this.ratio, this.style, this.guidingForce, this.engine, this.enableFaceEnhance, this.colorMania, this.pictureCorrelation, this.userLocalFilePath, null);
    }

    /**
     * Builds the result key from stored values only: aiResultUrl goes in as both of the first two
     * arguments and resourceId as the third.
     */
    public final AiResultBean toKey() {
        return new AiResultBean(this.aiResultUrl, this.aiResultUrl, this.resourceId);
    }

    /**
     * Each accessor below reads or writes the public field directly, so a setter call and a direct
     * field assignment have the same effect.
     */
    public final long getAutoId() {
        return this.autoId;
    }

    public final void setAutoId(long j) {
        this.autoId = j;
    }

    public final int getCreateType() {
        return this.createType;
    }

    public final void setCreateType(int i) {
        this.createType = i;
    }

    public final String getAiCreateId() {
        return this.aiCreateId;
    }

    /**
     * AI_CREATE_ID is neither the primary key nor declared unique in the entity, so insertRecord
     * can store several rows with one value; deleteByAiCreateId then removes all of them, while
     * queryByAiCreateId returns a single record.
     */
    public final void setAiCreateId(String str) {
        this.aiCreateId = str;
    }

    public final String getAiResultUrl() {
        return this.aiResultUrl;
    }

    /**
     * toKey copies this URL into two argument slots of the AiResultBean, so changing it changes
     * both.
     */
    public final void setAiResultUrl(String str) {
        this.aiResultUrl = str;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final void setResourceId(String str) {
        this.resourceId = str;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setResultCode(int i) {
        this.resultCode = i;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(String str) {
        this.categoryId = str;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final void setCategoryName(String str) {
        this.categoryName = str;
    }

    public final String getTopicId() {
        return this.topicId;
    }

    public final void setTopicId(String str) {
        this.topicId = str;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final void setTopicName(String str) {
        this.topicName = str;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final void setOriginUrl(String str) {
        this.originUrl = str;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    public final String getUserLocalFilePath() {
        return this.userLocalFilePath;
    }

    /**
     * This path travels both ways with StyleInfo: the StyleInfo constructor fills it from
     * getReferenceDrawing, and toBean passes it back as the ninth argument.
     */
    public final void setUserLocalFilePath(String str) {
        this.userLocalFilePath = str;
    }

    public final String getKeyWord() {
        return this.keyWord;
    }

    public final void setKeyWord(String str) {
        this.keyWord = str;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final void setRatio(String str) {
        this.ratio = str;
    }

    public final String getStyle() {
        return this.style;
    }

    public final void setStyle(String str) {
        this.style = str;
    }

    public final String getGuidingForce() {
        return this.guidingForce;
    }

    public final void setGuidingForce(String str) {
        this.guidingForce = str;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final void setEngine(String str) {
        this.engine = str;
    }

    public final String getEnableFaceEnhance() {
        return this.enableFaceEnhance;
    }

    /**
     * Filled from StyleInfo's getFacialEnhancement in the StyleInfo constructor and handed back in
     * the sixth position by toBean, under a different name on each side.
     */
    public final void setEnableFaceEnhance(String str) {
        this.enableFaceEnhance = str;
    }

    public final String getColorMania() {
        return this.colorMania;
    }

    public final void setColorMania(String str) {
        this.colorMania = str;
    }

    public final String getPictureCorrelation() {
        return this.pictureCorrelation;
    }

    public final void setPictureCorrelation(String str) {
        this.pictureCorrelation = str;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    /**
     * CREATE_TIME orders getUseWelnoTiaRecord newest first, so changing it moves the record within
     * that query's results.
     */
    public final void setCreateTime(long j) {
        this.createTime = j;
    }

    /**
     * userKeyWord is not filled by the StyleInfo constructor and not handed on by toBean, so it
     * persists only through the table and this accessor pair.
     */
    public final String getUserKeyWord() {
        return this.userKeyWord;
    }

    public final void setUserKeyWord(String str) {
        this.userKeyWord = str;
    }

    /**
     * Assigns all 27 parameters, in order, to the fields in their declared order, with no defaults
     * or checks; callers passing values positionally must keep to that order, because the long
     * runs of String parameters let a swapped pair compile without complaint.
     */
    public WelnoTiaRecord(long j, int i, String str, String str2, String str3,
                        int i2, String str4, String str5, String str6,
                        String str7, String str8, String str9, String str10,
                        int i3, int i4, String str11,
                        String str12, String str13, String str14,
                        String str15, String str16, String str17,
                        String str18, String str19,
                        long j2, String str20, boolean z) {
        this.autoId = j;
        this.createType = i;
        this.aiCreateId = str;
        this.aiResultUrl = str2;
        this.resourceId = str3;
        this.resultCode = i2;
        this.name = str4;
        this.categoryId = str5;
        this.categoryName = str6;
        this.topicId = str7;
        this.topicName = str8;
        this.coverUrl = str9;
        this.originUrl = str10;
        this.width = i3;
        this.height = i4;
        this.userLocalFilePath = str11;
        this.keyWord = str12;
        this.ratio = str13;
        this.style = str14;
        this.guidingForce = str15;
        this.engine = str16;
        this.enableFaceEnhance = str17;
        this.colorMania = str18;
        this.pictureCorrelation = str19;
        // Stored exactly as given here: passing 0 puts the record after every positive timestamp
        // in the newest-first listing. Only the mask constructor substitutes the current time.
        this.createTime = j2;
        this.userKeyWord = str20;
        this.isSelect = z;
    }

    /**
     * Mask 134217727 is 2^27 - 1, bits 0 through 26 all set, so the mask constructor replaces
     * every one of the 27 arguments with its default: zeros, nulls, false, and
     * System.currentTimeMillis() for createTime.
     */
    public WelnoTiaRecord() {
        this(0L, 0, null, null, null, 0, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, 0L, null, false, 134217727, null);
    }

    /**
     * Starts from the all-default record, including a current-time createTime, then copies the
     * nine drawing parameters out of bean; autoId stays 0, so inserting the result adds a new row.
     */
    public WelnoTiaRecord(StyleInfo bean) {
        this(0L, 0, null, null, null, 0, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, 0L, null, false, 134217727, null);
        // Runs after the delegated constructor, so a null bean fails here before any of its
        // getters is called.
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.keyWord = bean.getKeyWord();
        this.ratio = bean.getRatio();
        this.style = bean.getStyle();
        this.guidingForce = bean.getGuidingForce();
        this.engine = bean.getEngine();
        this.enableFaceEnhance = bean.getFacialEnhancement();
        this.colorMania = bean.getColorMania();
        this.pictureCorrelation = bean.getPictureCorrelation();
        this.userLocalFilePath = bean.getReferenceDrawing();
    }

    /**
     * Bit n of i5, counting from 0, replaces parameter n with its default and ignores the value
     * passed; clear bits keep the passed value. For example, i5 = 1 | 16777216 (bits 0 and 24)
     * forces autoId to 0 and createTime to the current time, while every other argument is kept.
     * The marker parameter is not read.
     */
    public WelnoTiaRecord(long j, int i, String str, String str2, String str3, int i2, String str4, String str5, String str6, String str7, String str8, String str9, String str10, int i3, int i4, String str11, String str12, String str13, String str14, String str15, String str16, String str17, String str18, String str19, long j2, String str20, boolean z, int i5, DefaultConstructorMarker defaultConstructorMarker) {
        // currentTimeMillis is read once per construction and only when bit 24 is set, so two
        // records made in the same millisecond share a createTime, and this column alone does not
        // fix their order in the newest-first listing.
        this((i5 & 1) != 0 ? 0L : j, (i5 & 2) != 0 ? 0 : i, (i5 & 4) != 0 ? null : str, (i5 & 8) != 0 ? null : str2, (i5 & 16) != 0 ? null : str3, (i5 & 32) != 0 ? 0 : i2, (i5 & 64) != 0 ? null : str4, (i5 & 128) != 0 ? null : str5, (i5 & 256) != 0 ? null : str6, (i5 & 512) != 0 ? null : str7, (i5 & 1024) != 0 ? null : str8, (i5 & 2048) != 0 ? null : str9, (i5 & 4096) != 0 ? null : str10, (i5 & 8192) != 0 ? 0 : i3, (i5 & 16384) != 0 ? 0 : i4, (i5 & 32768) != 0 ? null : str11, (i5 & 65536) != 0 ? null : str12, (i5 & 131072) != 0 ? null : str13, (i5 & 262144) != 0 ? null : str14, (i5 & 524288) != 0 ? null : str15, (i5 & 1048576) != 0 ? null : str16, (i5 & 2097152) != 0 ? null : str17, (i5 & 4194304) != 0 ? null : str18, (i5 & 8388608) != 0 ? null : str19, (i5 & 16777216) != 0 ? System.currentTimeMillis() : j2, (i5 & 33554432) != 0 ? null : str20, (i5 & 67108864) != 0 ? false : z);
    }

    @Override
    public int hashCode() {
        // Folds every field in declared order into a running total, multiplying by 31 before each
        // next term, with a null String counting as 0; the 27 fields match those equals compares,
        // so equal records hash alike.
        int iHashCode = ((Long.hashCode(this.autoId) * 31) + Integer.hashCode(this.createType)) * 31;
        String str = this.aiCreateId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.aiResultUrl;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.resourceId;
        int iHashCode4 = (((iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31) + Integer.hashCode(this.resultCode)) * 31;
        String str4 = this.name;
        int iHashCode5 = (iHashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.categoryId;
        int iHashCode6 = (iHashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.categoryName;
        int iHashCode7 = (iHashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.topicId;
        int iHashCode8 = (iHashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.topicName;
        int iHashCode9 = (iHashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.coverUrl;
        int iHashCode10 = (iHashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.originUrl;
        int iHashCode11 = (((((iHashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height)) * 31;
        String str11 = this.userLocalFilePath;
        int iHashCode12 = (iHashCode11 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.keyWord;
        int iHashCode13 = (iHashCode12 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.ratio;
        int iHashCode14 = (iHashCode13 + (str13 == null ? 0 : str13.hashCode())) * 31;
        String str14 = this.style;
        int iHashCode15 = (iHashCode14 + (str14 == null ? 0 : str14.hashCode())) * 31;
        String str15 = this.guidingForce;
        int iHashCode16 = (iHashCode15 + (str15 == null ? 0 : str15.hashCode())) * 31;
        String str16 = this.engine;
        int iHashCode17 = (iHashCode16 + (str16 == null ? 0 : str16.hashCode())) * 31;
        String str17 = this.enableFaceEnhance;
        int iHashCode18 = (iHashCode17 + (str17 == null ? 0 : str17.hashCode())) * 31;
        String str18 = this.colorMania;
        int iHashCode19 = (iHashCode18 + (str18 == null ? 0 : str18.hashCode())) * 31;
        String str19 = this.pictureCorrelation;
        // createTime enters the hash as a long; like autoId and isSelect it can change after
        // construction through its setter or field, and any such change moves the hash of a record
        // already held in a hash-based collection.
        int iHashCode20 = (((iHashCode19 + (str19 == null ? 0 : str19.hashCode())) * 31) + Long.hashCode(this.createTime)) * 31;
        String str20 = this.userKeyWord;
        int iHashCode21 = (iHashCode20 + (str20 != null ? str20.hashCode() : 0)) * 31;
        boolean z = this.isSelect;
        if (z) {
            z = true;
        }
        // The selection flag contributes 1 when true and 0 when false as the final term, after the
        // last multiply by 31.
        return iHashCode21 + (z ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cuts the comparison; any other object must be a WelnoTiaRecord and match
        // field by field, stopping at the first difference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof WelnoTiaRecord)) {
            return false;
        }
        WelnoTiaRecord welnoTiaRecord = (WelnoTiaRecord) other;
        // autoId takes part, so a record still holding 0 never equals the row read back after
        // insert with its generated id.
        if (this.autoId != welnoTiaRecord.autoId) {
            return false;
        }
        if (this.createType != welnoTiaRecord.createType) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null and
        // a non-null value differ.
        if (!Intrinsics.areEqual(this.aiCreateId, welnoTiaRecord.aiCreateId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aiResultUrl, welnoTiaRecord.aiResultUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resourceId, welnoTiaRecord.resourceId)) {
            return false;
        }
        if (this.resultCode != welnoTiaRecord.resultCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, welnoTiaRecord.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, welnoTiaRecord.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, welnoTiaRecord.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicId, welnoTiaRecord.topicId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicName, welnoTiaRecord.topicName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverUrl, welnoTiaRecord.coverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originUrl, welnoTiaRecord.originUrl)) {
            return false;
        }
        if (this.width != welnoTiaRecord.width) {
            return false;
        }
        if (this.height != welnoTiaRecord.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userLocalFilePath, welnoTiaRecord.userLocalFilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyWord, welnoTiaRecord.keyWord)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ratio, welnoTiaRecord.ratio)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.style, welnoTiaRecord.style)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.guidingForce, welnoTiaRecord.guidingForce)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.engine, welnoTiaRecord.engine)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enableFaceEnhance, welnoTiaRecord.enableFaceEnhance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorMania, welnoTiaRecord.colorMania)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pictureCorrelation, welnoTiaRecord.pictureCorrelation)) {
            return false;
        }
        // createTime is compared exactly, so two otherwise identical records built in different
        // milliseconds by the default constructors are unequal.
        if (this.createTime != welnoTiaRecord.createTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userKeyWord, welnoTiaRecord.userKeyWord)) {
            return false;
        }
        // isSelect decides last, so records differing only in selection are unequal even though
        // that flag is never stored.
        return this.isSelect == welnoTiaRecord.isSelect;
    }

    @Override
    public String toString() {
        // Lists all 27 fields, isSelect included, in declared order; no value is escaped or
        // trimmed, so long URLs and paths appear in full.
        return "WelnoTiaRecord(autoId=" + this.autoId + ", createType=" + this.createType + ", aiCreateId=" + this.aiCreateId + ", aiResultUrl=" + this.aiResultUrl + ", resourceId=" + this.resourceId + ", resultCode=" + this.resultCode + ", name=" + this.name + ", categoryId=" + this.categoryId + ", categoryName=" + this.categoryName + ", topicId=" + this.topicId + ", topicName=" + this.topicName + ", coverUrl=" + this.coverUrl + ", originUrl=" + this.originUrl + ", with=" + this.width + ", height=" + this.height + ", userLocalFilePath=" + this.userLocalFilePath + ", keyWord=" + this.keyWord + ", ratio=" + this.ratio + ", style=" + this.style + ", guidingForce=" + this.guidingForce + ", engine=" + this.engine + ", enableFaceEnhance=" + this.enableFaceEnhance + ", colorMania=" + this.colorMania + ", pictureCorrelation=" + this.pictureCorrelation + ", createTime=" + this.createTime + ", userKeyWord=" + this.userKeyWord + ", isSelect=" + this.isSelect + ")";
    }
}
