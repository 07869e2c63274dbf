/*
 * Immutable value holder for one couplet entry: a url, three required text fields (hengPi,
 * shangLian, xiaLian), a showSmallFu flag, and two optional strings (description, compareUrl). The
 * main constructor rejects null for the four required strings. The second constructor fills in
 * defaults and then delegates to the first. equals, hashCode and toString all cover all seven
 * fields, so two instances with the same values compare equal and hash alike.
 */
package StringTable.core.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewYearCouplet {
    public final String description;
    public final boolean showSmallFu;
    public final String compareUrl;
    public final String hengPi;
    public final String shangLian;
    public final String xiaLian;
    public final String url;

    public final String getXiaLian() {
        return this.xiaLian;
    }

    /**
     * Throws if url, hengPi, shangLian or xiaLian is null. description (str) and compareUrl (str2)
     * are stored as given and may be null.
     */
    public NewYearCouplet(String url, String hengPi, String shangLian, String xiaLian, boolean z, String str, String str2) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(hengPi, "hengPi");
        Intrinsics.checkNotNullParameter(shangLian, "shangLian");
        Intrinsics.checkNotNullParameter(xiaLian, "xiaLian");
        this.url = url;
        this.hengPi = hengPi;
        this.shangLian = shangLian;
        this.xiaLian = xiaLian;
        this.showSmallFu = z;
        this.description = str;
        this.compareUrl = str2;
    }

    /**
     * Kotlin default-argument constructor. Bit 32 of i replaces str5 (description) with null, and
     * bit 64 replaces str6 (compareUrl) with null. For example, i = 96 nulls both, and i = 32
     * nulls only description. marker is not read.
     */
    public NewYearCouplet(String str, String str2, String str3, String str4, boolean z, String str5, String str6, int i, DefaultConstructorMarker marker) {
        this(str, str2, str3, str4, z, (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : str6);
    }

    public final String getCompareUrl() {
        return this.compareUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean getShowSmallFu() {
        return this.showSmallFu;
    }

    public final String getHengPi() {
        return this.hengPi;
    }

    public final String getShangLian() {
        return this.shangLian;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewYearCouplet)) {
            return false;
        }
        NewYearCouplet newYearCouplet = (NewYearCouplet) other;
        // Intrinsics.areEqual treats two nulls as equal, so instances whose description or
        // compareUrl are both null still match.
        if (!Intrinsics.areEqual(this.url, newYearCouplet.url) || !Intrinsics.areEqual(this.hengPi, newYearCouplet.hengPi) || !Intrinsics.areEqual(this.shangLian, newYearCouplet.shangLian) || !Intrinsics.areEqual(this.xiaLian, newYearCouplet.xiaLian) || this.showSmallFu != newYearCouplet.showSmallFu || !Intrinsics.areEqual(this.description, newYearCouplet.description) || !Intrinsics.areEqual(this.compareUrl, newYearCouplet.compareUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain in declaration order, which must stay in step with the
        // fields compared in equals. The boolean adds 1 or 0, and a null optional string adds 0.
        int iHashCode = ((((((this.url.hashCode() * 31) + this.hengPi.hashCode()) * 31) + this.shangLian.hashCode()) * 31) + this.xiaLian.hashCode()) * 31;
        int i = this.showSmallFu ? 1 : 0;
        int iHashCode2 = (iHashCode + i) * 31;
        String str = this.description;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.compareUrl;
        return iHashCode3 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NewYearCouplet(url=" + this.url + ", hengPi=" + this.hengPi + ", shangLian=" + this.shangLian + ", xiaLian=" + this.xiaLian + ", showSmallFu=" + this.showSmallFu + ", description=" + this.description + ", compareUrl=" + this.compareUrl + ')';
    }
}
