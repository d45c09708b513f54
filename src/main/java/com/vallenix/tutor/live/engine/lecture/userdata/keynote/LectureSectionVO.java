/*
 * Represents one node of a lecture courseware tree: a section with its own pages, nested
 * subsections and optional question, quiz and web-app attributes, converted to and from
 * UserDatasProto.SectionProto. fromProto and toBuilder both recurse through subsections. Absent
 * optional fields are kept as sentinels (-1 for numbers, null for strings and quizType, UNKNOWN
 * for the role) that toBuilder leaves out, so a section without them round-trips without them.
 * insertPage and insertSubSection edit the tree in place by searching it for an anchor id.
 * createDummyRootLectureSection wraps a list of top-level sections in one root so the same
 * recursion can start from a single node.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.keynote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.lecture.common.KeynoteSectionVOType;
import com.vallenix.tutor.live.engine.lecture.common.QuestionVORole;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.InsertSection;

import java.util.ArrayList;
import java.util.List;

import unnamed.StrUtils;

/**
 * 直播课课件Section
 * 对应UserDatasProto.SectionProto
 */
public class LectureSectionVO extends BaseData {
    public static final int DUMMY_SECTION_ID = -10;

    /**
     * The given list becomes the root's subsections without being copied, so inserting under the
     * root also changes the caller's list; a null list is replaced by an empty one. Only id and
     * subSections are set on the root.
     */
    public static LectureSectionVO createDummyRootLectureSection(List<LectureSectionVO> sections) {
        LectureSectionVO root = new LectureSectionVO();
        root.id = DUMMY_SECTION_ID;
        root.subSections = sections == null ? new ArrayList<LectureSectionVO>() : sections;
        return root;
    }

    public static LectureSectionVO fromProto(UserDatasProto.SectionProto proto) {
        LectureSectionVO section = new LectureSectionVO();
        section.id = proto.getId();
        section.type = KeynoteSectionVOType.fromInt(proto.getType());
        if (proto.hasName()) {
            section.name = proto.getName();
        }
        for (UserDatasProto.PageProto pageProto : proto.getPageList()) {
            LecturePageVO page = new LecturePageVO();
            page.fromProto(pageProto);
            section.pages.add(page);
        }
        // Each nested SectionProto is converted by a recursive call, so the whole subtree is built
        // before this section is returned.
        for (UserDatasProto.SectionProto sp : proto.getSubsectionList()) {
            LectureSectionVO sub = fromProto(sp);
            section.getSubSections().add(sub);
        }
        if (proto.hasImageId()) {
            section.imageId = proto.getImageId();
        }
        section.keypointId = proto.hasKeypointId() ? proto.getKeypointId() : -1;

        if (proto.hasQuestionRole()) {
            section.questionRole = QuestionVORole.fromInt(proto.getQuestionRole());
        }
        section.questionId = proto.hasQuestionId() ? proto.getQuestionId() : -1;
        if (proto.hasResourceId()) {
            section.resourceId = proto.getResourceId();
        }
        if (proto.hasBelongToQuiz()) {
            section.belongToQuiz = proto.getBelongToQuiz();
        }
        // A present quizType is mapped by QuizType.fromValue, and both 0 and any unknown number
        // (which fromValue turns into DEFAULT) become PRE_CLASS: for example 2 stays POST_CLASS,
        // while 0 or 9 give PRE_CLASS. With no quizType but belongToQuiz true, the section is also
        // PRE_CLASS; otherwise quizType stays null.
        if (proto.hasQuizType()) {
            section.quizType = QuizType.fromValue(proto.getQuizType());
            if (section.quizType == QuizType.DEFAULT) {
                section.quizType = QuizType.PRE_CLASS;
            }
        } else if (section.belongToQuiz) {
            section.quizType = QuizType.PRE_CLASS;
        }
        // Missing numeric fields become -1 and the missing string fields below become null,
        // matching the checks toBuilder uses to omit them.
        section.questionType = proto.hasQuestionType() ? proto.getQuestionType() : -1;
        section.optionCount = proto.hasOptionCount() ? proto.getOptionCount() : -1;

        section.appId = proto.hasAppId() ? proto.getAppId() : -1;
        section.appVersion = proto.hasAppVersion() ? proto.getAppVersion() : -1;
        section.appConfigId = proto.hasAppConfigId() ? proto.getAppConfigId() : null;
        section.appUrl = proto.hasAppUrl() ? proto.getAppUrl() : null;
        section.appConfigUrl = proto.hasAppConfigUrl() ? proto.getAppConfigUrl() : null;
        if (proto.hasSpeakingText()) {
            section.speakingText = proto.getSpeakingText();
        }
        return section;
    }

    /**
     * Returns an unbuilt builder. Each subsection's builder is passed to addSubsection, which
     * builds it, so the whole subtree is written.
     */
    public UserDatasProto.SectionProto.Builder toBuilder() {
        UserDatasProto.SectionProto.Builder sectionBuilder = UserDatasProto.SectionProto.newBuilder();
        sectionBuilder.setId(id);
        sectionBuilder.setType(type.toInt());
        // string fields are written directly, each with its presence bit
        if (name != null) {
            sectionBuilder.setName(name);
        }
        for (LecturePageVO page : pages) {
            UserDatasProto.PageProto.Builder pageBuilder = page.toBuilder();
            sectionBuilder.addPage(pageBuilder.build());
        }
        for (LectureSectionVO subSection : subSections) {
            sectionBuilder.addSubsection(subSection.toBuilder());
        }
        if (imageId != null) {
            sectionBuilder.setImageId(imageId);
        }
        // A value equal to the sentinel that fromProto sets for a missing field is not written, so
        // an absent field stays absent on the way back out.
        if (keypointId != -1) {
            sectionBuilder.setKeypointId(keypointId);
        }
        if (questionRole != QuestionVORole.UNKNOWN) {
            sectionBuilder.setQuestionRole(questionRole.toInt());
        }
        if (questionId != -1) {
            sectionBuilder.setQuestionId(questionId);
        }
        if (resourceId != null) {
            sectionBuilder.setResourceId(resourceId);
        }
        // Only true is written, so false and an absent field both read back as false.
        if (belongToQuiz) {
            sectionBuilder.setBelongToQuiz(belongToQuiz);
        }
        if (quizType != null) {
            sectionBuilder.setQuizType(quizType.getValue());
        }
        if (questionType != -1) {
            sectionBuilder.setQuestionType(questionType);
        }
        if (optionCount != -1) {
            sectionBuilder.setOptionCount(optionCount);
        }

        if (appId != -1) {
            sectionBuilder.setAppId(appId);
        }
        if (appVersion != -1) {
            sectionBuilder.setAppVersion(appVersion);
        }
        if (appConfigId != null) {
            sectionBuilder.setAppConfigId(appConfigId);
        }
        if (appUrl != null) {
            sectionBuilder.setAppUrl(appUrl);
        }
        if (appConfigUrl != null) {
            sectionBuilder.setAppConfigUrl(appConfigUrl);
        }
        // TextUtils.isEmpty covers both null and the empty string, so an empty speaking text is
        // dropped rather than written as set.
        if (!TextUtils.isEmpty(speakingText)) {
            sectionBuilder.setSpeakingText(speakingText);
        }
        return sectionBuilder;
    }

    private int id;
    private KeynoteSectionVOType type;
    private String name;
    private final List<LecturePageVO> pages = new ArrayList<>();
    /**
     * Not final so that createDummyRootLectureSection can point it at the caller's list.
     */
    private List<LectureSectionVO> subSections = new ArrayList<>();
    private String imageId;
    private QuestionVORole questionRole = QuestionVORole.UNKNOWN;
    private int questionId = -1;
    private int keypointId = -1;
    private String resourceId;
    private int questionType = -1;
    private int optionCount = -1;
    private boolean belongToQuiz;
    private QuizType quizType;
    private String speakingText;

    private int appId = -1;
    private int appVersion = -1;
    private String appUrl;
    private String appConfigId;
    private String appConfigUrl;

    public int getId() {
        return id;
    }

    public KeynoteSectionVOType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so callers that add to it change the tree directly, as fromProto does
     * for subsections.
     */
    @NonNull
    public List<LecturePageVO> getPages() {
        return pages;
    }

    @NonNull
    public List<LectureSectionVO> getSubSections() {
        return subSections;
    }

    public String getImageId() {
        return imageId;
    }

    public QuestionVORole getQuestionRole() {
        return questionRole;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isBelongToQuiz() {
        return belongToQuiz;
    }

    public QuizType getQuizType() {
        return quizType;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public String getSpeakingText() {
        return speakingText;
    }

    /**
     * is a QUESTION section whose role is EXERCISE or ONLY_SOLUTION
     */
    public boolean isQuestionSection() {
        return type == KeynoteSectionVOType.QUESTION &&
                (   questionRole == QuestionVORole.EXERCISE
                ||  questionRole == QuestionVORole.ONLY_SOLUTION
                );
    }


    public int getAppId() {
        return appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppConfigId() {
        return appConfigId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppConfigUrl() {
        return appConfigUrl;
    }

    /**
     * True only when all five web-app fields are present: both numbers differ from -1 and the
     * three strings are non-empty.
     */
    public boolean isWebAppAvailable() {
        return getAppId() != -1
                && getAppVersion() != -1
                && StrUtils.isNotEmpty(appConfigId)
                && StrUtils.isNotEmpty(appUrl)
                && StrUtils.isNotEmpty(appConfigUrl);
    }

    @Override
    public String toString() {
        return "Section{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", pages=" + pages +
                ", subSections=" + subSections +
                ", imageId='" + imageId + '\'' +
                ", keypointId=" + keypointId +
                ", questionRole=" + questionRole +
                ", questionId=" + questionId +
                ", resourceId=" + resourceId +
                ", belongToQuiz=" + belongToQuiz +
                ", appId=" + appId +
                ", appVersion=" + appVersion +
                ", appConfigId=" + appConfigId +
                ", appUrl=" + appUrl +
                ", appConfigUrl=" + appConfigUrl +
                ", speakingText=" + speakingText +
                '}';
    }

    /**
     * Inserts page right after the first page whose id matches. It checks this section's own pages
     * first, then searches each subsection recursively in order, and stops at the first match. For
     * example, with own page ids [3, 5] and id 3, the new page lands at index 1. Returns false,
     * leaving the tree unchanged, when no page in the subtree has that id.
     */
    public boolean insertPage(LecturePageVO page, int id) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getId() == id) {
                pages.add(i + 1, page);
                return true;
            }
        }
        for (LectureSectionVO subSection : subSections) {
            if (subSection.insertPage(page, id)) {
                return true;
            }
        }
        return false;
    }

    public void insertSubSection(@NonNull InsertSection insertSectionData) {
        // With both the parent id and the previous-sibling id at -1, the section becomes the first
        // child of the node this is called on, and no search is done.
        if (insertSectionData.getParentId() == -1 && insertSectionData.getPreviousSiblingId() == -1) {
            subSections.add(0, insertSectionData.getSection());
            return;
        }
        // A child whose id equals the previous-sibling id gets the new section placed right after
        // it; every other child is searched recursively with the same request. The parent id is
        // not compared here.
        for (int i = 0; i < subSections.size(); i++) {
            LectureSectionVO subSection = subSections.get(i);
            if (subSection.getId() == insertSectionData.getPreviousSiblingId()) {
                subSections.add(i + 1, insertSectionData.getSection());
            } else {
                subSection.insertSubSection(insertSectionData);
            }
        }
    }

    /**
     * These numeric values are the ones read from and written to SectionProto's quizType field.
     */
    public enum QuizType {
        /**
         * 老课兼容的quizType
         */
        @Deprecated
        DEFAULT(0),
        /**
         * 课前检测
         */
        PRE_CLASS(1),
        /**
         * 课后检测
         */
        POST_CLASS(2);

        private int value;

        QuizType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Scans the constants one by one. Any value without a matching constant yields DEFAULT,
         * which fromProto then maps to PRE_CLASS.
         */
        public static QuizType fromValue(int v) {
            for (QuizType type : QuizType.values()) {
                if (type.value == v) {
                    return type;
                }
            }
            return DEFAULT;
        }
    }


}
