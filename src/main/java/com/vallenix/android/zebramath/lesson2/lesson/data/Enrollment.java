/*
 * Describes one enrollment period of a lesson: seating limits and sold counts, sale and class time
 * windows, monthly prices, and the specifications that can be bought. Besides plain getters, it
 * scans the level and specification lists by id, picks a default specification with a fallback to
 * the first one, and finds the cheapest specification by price with type. Only soldCount and
 * specifications have setters.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class Enrollment extends BaseData {
    int id;
    int lessonId;
    int number; // 期
    String name;
    String shortName;
    String desc;
    String favorableTag; // 优惠提醒
    /**
     * May be null; every specification lookup below checks for null before scanning.
     */
    List<Specification> specifications;
    /**
     * Matched against Specification ids in getDefaultSpecification; when no id matches, the first
     * specification is used instead.
     */
    int defaultSpecificationId; // 默认规格ID
    double displayPricePerMonth; // 折合后月均价格
    double lowestPricePerMonth; // 最低折合后月均价格
    int seating; // 线下座位限制
    int ticketSeating; // 线上座位限制
    int totalSeating; // 总座位限制
    int soldCount; // 已售数量
    int ticketSoldCount;
    int totalSoldCount;
    long startSaleTime;
    long endSaleTime;
    long startClassTime;
    long endClassTime;
    String experienceUrl; // 体验课地址
    List<LessonLevelInfo> levelInfos; // 等级信息
    List<Extension> extensions; // 扩展信息
    boolean serviceNeeded; // 是否培优服务
    int userLeftWeekCount; // 用户剩余周数
    String displayLeftPeriod;
    List<Integer> periodDisplaySpecificationIds;
    ReferralInfo referralInfo; // 推荐信息
    Group group;
    private GroupPrice groupPrice; // 折扣信息
    int ordinal;
    boolean shareNeeded;

    public int getId() {
        return id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDesc() {
        return desc;
    }

    public String getFavorableTag() {
        return favorableTag;
    }

    public int getSeating() {
        return seating;
    }

    public int getTicketSeating() {
        return ticketSeating;
    }

    public int getTotalSeating() {
        return totalSeating;
    }

    public int getSoldCount() {
        return soldCount;
    }

    /**
     * Only soldCount changes here; ticketSoldCount and totalSoldCount keep their previous values.
     */
    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public int getTicketSoldCount() {
        return ticketSoldCount;
    }

    public int getTotalSoldCount() {
        return totalSoldCount;
    }

    public String getExperienceUrl() {
        return experienceUrl;
    }

    public List<Extension> getExtensions() {
        return extensions;
    }

    public long getStartSaleTime() {
        return startSaleTime;
    }

    public long getEndSaleTime() {
        return endSaleTime;
    }

    public long getStartClassTime() {
        return startClassTime;
    }

    public long getEndClassTime() {
        return endClassTime;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public List<Integer> getPeriodDisplaySpecificationIds() {
        return periodDisplaySpecificationIds;
    }

    public List<LessonLevelInfo> getLevelInfos() {
        return levelInfos;
    }

    /**
     * Scans the level list and returns the first entry whose level equals levelId. Returns null
     * when the list is null or empty or has no match; with duplicates, the earliest entry wins.
     */
    public LessonLevelInfo getLevelInfo(int levelId) {
        if (getLevelInfos() != null) {
            for (LessonLevelInfo info : getLevelInfos()) {
                if (info.getLevel() == levelId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the whole list; the lookups read it on each call, so they use the new list at once.
     */
    public void setSpecifications(List<Specification> specifications) {
        this.specifications = specifications;
    }

    public List<Specification> getSpecifications() {
        return specifications;
    }

    /**
     * Returns the first specification whose id matches, or null when the list is null or empty or
     * has no match.
     */
    public Specification getSpecification(int id) {
        if (getSpecifications() != null) {
            for (Specification spec : getSpecifications()) {
                if (spec.getId() == id) {
                    return spec;
                }
            }
        }
        return null;
    }

    public int getDefaultSpecificationId() {
        return defaultSpecificationId;
    }

    public double getDisplayPricePerMonth() {
        return displayPricePerMonth;
    }

    public double getLowestPricePerMonth() {
        return lowestPricePerMonth;
    }

    /**
     * Prefers the specification whose id equals defaultSpecificationId and otherwise falls back to
     * the first one. For example, ids [3, 5, 7] with default 5 give spec 5, and the same ids with
     * default 9 give spec 3. Returns null only for a null or empty list.
     */
    public Specification getDefaultSpecification() {
        List<Specification> specs = getSpecifications();
        if (specs == null) {
            return null;
        }
        for (Specification spec : getSpecifications()) {
            if (spec.getId() == getDefaultSpecificationId()) {
                return spec;
            }
        }
        if (getSpecifications().size() > 0) {
            return getSpecifications().get(0);
        }
        return null;
    }

    /**
     * Keeps the first specification seen and replaces it only on a strictly lower
     * getPriceWithType, so among equal prices the earliest wins. For example, prices [30, 20, 20]
     * select the second spec. Returns null for a null or empty list.
     */
    public Specification getMinSpecification() {
        List<Specification> specs = getSpecifications();
        if (specs == null) {
            return null;
        }
        Specification minSpec = null;
        for (Specification spec : getSpecifications()) {
            if (minSpec == null || (spec.getPriceWithType() < minSpec.getPriceWithType())) {
                minSpec = spec;
            }
        }
        return minSpec;
    }

    public boolean isServiceNeeded() {
        return serviceNeeded;
    }

    public int getUserLeftWeekCount() {
        return userLeftWeekCount;
    }

    public String getDisplayLeftPeriod() {
        return displayLeftPeriod;
    }

    public ReferralInfo getReferralInfo() {
        return referralInfo;
    }

    public Group getGroup() {
        return group;
    }

    public GroupPrice getGroupPrice() {
        return groupPrice;
    }
}
