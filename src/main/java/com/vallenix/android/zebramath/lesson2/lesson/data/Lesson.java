/*
 * Models a lesson: its type, its descriptive text, the enrollment periods on sale, the user's
 * purchase state and own enrollment, media and outline content, and share info. Helper methods
 * find an enrollment by id, collect all enrollment ids, and decide whether the outline tree should
 * be shown.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;

public class Lesson extends BaseData {

    public static final int TYPE_SYSTEM = 1; // 系统课
    public static final int TYPE_OTHER = 2;

    private int id;
    private int type;
    private String name;
    private String desc;
    private String imageUrl;
    private List<Enrollment> enrollmentList;
    private EnrollmentInfo nextEnrollment;
    private boolean addressNeeded;
    private boolean purchased;
    private EnrollmentInfo myEnrollment;
    private int soldCount;
    private List<MediaInfo> headInfos;
    private Outline outline;
    private OutlineTree outlineTree;
    private List<DisplayModule> displayModules;
    private ShareInfo shareInfo;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isTypeSystem() {
        return type == TYPE_SYSTEM;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the first enrollment whose id matches, or null if none does.
     */
    public Enrollment getEnrollment(int enrollmentId) {
        for (Enrollment enrollment : enrollmentList) {
            if (enrollment.getId() == enrollmentId) {
                return enrollment;
            }
        }
        return null;
    }

    public List<Enrollment> getEnrollmentList() {
        return enrollmentList;
    }

    /**
     * Always builds a new list, which is empty when enrollmentList is null or empty, so callers
     * never receive null.
     */
    public List<Integer> getEnrollmentIds() {
        List<Integer> ids = new ArrayList<>();
        if (!CollectionUtils2.isCollectionEmpty(enrollmentList)) {
            for (Enrollment e : enrollmentList) {
                ids.add(e.getId());
            }
        }
        return ids;
    }

    public EnrollmentInfo getNextEnrollment() {
        return nextEnrollment;
    }

    public boolean isAddressNeeded() {
        return addressNeeded;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * The only setter in this class; it changes the purchased flag locally.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public EnrollmentInfo getMyEnrollment() {
        return myEnrollment;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public List<MediaInfo> getHeadInfos() {
        return headInfos;
    }

    public Outline getOutline() {
        return outline;
    }

    public OutlineTree getOutlineTree() {
        return outlineTree;
    }

    /**
     * True only for system-type lessons whose outline tree has a root chapter with at least one
     * child. A tree holding only a root, a missing tree, or any other lesson type hides the
     * outline.
     */
    public boolean showOutline() {
        return outlineTree != null && outlineTree.getRootChapter() != null
                && !CollectionUtils2.isCollectionEmpty(outlineTree.getRootChapter().getChildren())
                && getType() == TYPE_SYSTEM;
    }

    public List<DisplayModule> getDisplayModules() {
        return displayModules;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
