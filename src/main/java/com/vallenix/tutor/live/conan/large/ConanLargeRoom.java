/*
 * Keeps the state of a large live room (the latest room info, the keynote it carries and the
 * current page) and posts EventPayload events when these change. Each new keynote object is
 * flattened by reGenerateData and buildData into lookup maps for sections, pages and web apps,
 * plus an ordered list of page ids. Previous/next navigation, web app lookup and the per-section
 * page index all read those collections. The current page id lives in curPageIdR. turn2Page checks
 * the id against the page list, copies the degrade flag from the room's page state and posts the
 * page, while updateCurrentPageId and updatePageState only store the id and sync the keynote's
 * current page. Page events from sendAction are held back until updateDownloadResource has been
 * called.
 */
package com.vallenix.tutor.live.conan.large;

import android.text.TextUtils;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.conan.ActiveStage;
import com.vallenix.tutor.live.engine.conan.KeynoteInfo;
import com.vallenix.tutor.live.engine.conan.Page;
import com.vallenix.tutor.live.engine.conan.PageState;
import com.vallenix.tutor.live.engine.conan.Section;
import com.vallenix.tutor.live.engine.conan.Stage;
import com.vallenix.tutor.live.engine.conan.large.Membership;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;
import com.vallenix.tutor.live.engine.conan.large.StudentEnterResult;
import com.vallenix.tutor.live.engine.conan.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.conan.widget.WidgetState;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.EventPayload;
import unnamed.KeynoteContracts;
import unnamed.LargeRoomContract;
import unnamed.Logger2;
import unnamed.LoggerFactory;
import unnamed.PageInfo;
import unnamed.RoomInfoContract;
import unnamed.SectionInfo;

public class ConanLargeRoom extends BaseData implements KeynoteContracts.PageStateSource, RoomInfoContract.RoomInfoProvider<RoomInfo>, LargeRoomContract {
    /**
     * Parent id given to the sections passed in from reGenerateData; buildData stores it as each
     * section's index.
     */
    private static final int NULL_PARENT_SECTION_ID = 0;
    public RoomInfo roomInfo;
    private KeynoteInfo keynoteInfo;
    /**
     * Section info keyed by section id; a later section with the same id replaces the earlier one.
     */
    private Map<Integer, SectionInfo> sectionDataMap = new HashMap<>();
    /**
     * Page info keyed by page id; each entry's index holds the owning section's id, which
     * getWebAppInfo and getCurrentSection use to reach sectionDataMap.
     */
    private Map<Integer, PageInfo> pageDataMap = new HashMap<>();
    /**
     * Web app descriptors keyed by section id, filled only for sections whose type maps to
     * PageType.WEB_APP.
     */
    private Map<Integer, WebAppInfo> webAppInfoMap = new HashMap<>();
    /**
     * Page ids in keynote order, section after section; previous/next navigation and the
     * per-section counts walk this list by position.
     */
    private List<Integer> pageList = new ArrayList<>();
    private EventLogger liveLogger = LoggerFactory.createLogger("baseLargeRoom");
    /**
     * Set by updateDownloadResource and never cleared here; until it is set, sendAction posts
     * nothing.
     */
    private boolean isResourceDownload = false;

    /**
     * Current page id, 0 until a page is set; not checked against the page list when set through
     * updateCurrentPageId.
     */
    private int curPageIdR = 0;

    /**
     * A rebuild from a different keynote object runs first, so its web app and page events are
     * posted before the two room events.
     */
    public void updateRoomInfo(RoomInfo info) {
        this.roomInfo = info;
        updateKeynoteInfo(info.keynoteInfo);
        EventPayload.obtain().withCode(0).withArgs(new Object[]{info}).post();
        updateRoomStatus();
    }

    public void updateRoomStatus() {
        // Does nothing until updateRoomInfo has supplied a room.
        if (roomInfo == null) return;
        EventPayload.obtain().withCode(1).withArgs(new Object[]{roomInfo}).post();
    }

    /**
     * Compares by reference: passing the same keynote object again does not rebuild, even if it
     * was changed, and null keeps the old keynote.
     */
    public void updateKeynoteInfo(KeynoteInfo keynoteInfo) {
        if (keynoteInfo != null && this.keynoteInfo != keynoteInfo) {
            this.keynoteInfo = keynoteInfo;
            reGenerateData();
        }
    }

    /**
     * Dropped when no room is set yet; otherwise the membership is written into the room and the
     * status event reposted.
     */
    public void updateMemberShip(Membership membership) {
        if (roomInfo != null) {
            roomInfo.membership = membership;
            updateRoomStatus();
        }
    }

    /**
     * All four collections are cleared so pages of a replaced keynote do not linger in lookups or
     * navigation.
     */
    private void reGenerateData() {
        sectionDataMap.clear();
        pageDataMap.clear();
        webAppInfoMap.clear();
        pageList.clear();
        buildData(keynoteInfo.sections, NULL_PARENT_SECTION_ID);
    }

    private PageInfo getPage(int pageId) {
        return pageDataMap.get(pageId);
    }

    /**
     * Loads the keynote from the room on first use, so a query may come before any keynote update.
     * Returns false for an unknown page and true when the page's resource id is null or empty.
     */
    public boolean isBlankPage(int pageId) {
        if (keynoteInfo == null && roomInfo != null) {
            updateKeynoteInfo(roomInfo.keynoteInfo);
        }
        PageInfo pageInfo = getPage(pageId);
        return pageInfo != null &&
                pageInfo.page != null &&
                TextUtils.isEmpty(pageInfo.page.resourceId);
    }

    /**
     * Sections are not recursed into, so every stored section carries parentId as its index. Web
     * app descriptors from the whole list go out in one event, then sendAction posts the current
     * page, or a code-2 event when the current id has no page in the new keynote.
     */
    private void buildData(List<Section> sectionList, int parentId) {
        if (sectionList == null) {
            return;
        }
        for (Section section : sectionList) {
            SectionInfo rightSection = new SectionInfo();
            rightSection.section = section;
            rightSection.index = parentId;

            sectionDataMap.put(section.id, rightSection);
            if (PageType.fromInt(section.type) == PageType.WEB_APP) {
                webAppInfoMap.put(section.id, new WebAppInfo(section.appId, section.appVersion, section.appConfigId,
                        section.appUrl, section.appConfigUrl));
            }

            for (Page page : rightSection.section.getPages()) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.page = page;
                // a page records the id of the section it belongs to
                pageInfo.index = section.getId();
                pageDataMap.put(page.getId(), pageInfo);
                pageList.add(page.getId());
                // The section's type overwrites the page's own type, so page type checks follow
                // the section.
                pageInfo.page.type = section.type;
            }
        }
        // The web apps are fetched ahead (the web app presenter's predownload), as the small room does.
        if (!webAppInfoMap.isEmpty()) {
            // The map values are copied into a new list, so receivers get a snapshot that the next
            // rebuild's clear does not empty.
            EventPayload.obtain().withCode(16).withArgs(new ArrayList<>(webAppInfoMap.values())).post();
        }
        sendAction();
    }

    /**
     * Unlocks sendAction and posts at once, so a page set before the download finished is posted
     * now.
     */
    public void updateDownloadResource() {
        isResourceDownload = true;
        sendAction();
    }

    /**
     * Code 7 is the same event innerSetCurrentPageId posts for a page turn.
     */
    private void sendAction() {
        if (isResourceDownload) {
            if (getCurrentPage() != null) {
                EventPayload.obtain().withCode(7).withArgs(new Object[]{getCurrentPage().page}).post();
            } else {
                EventPayload.obtain().withCode(2).post();
            }
        }
    }

    /**
     * Goes from page id to owning section id (PageInfo.index) to the web app map; null for an
     * unknown page or a section that is not a web app.
     */
    public WebAppInfo getWebAppInfo(int pageId) {
        PageInfo pageInfo = getPage(pageId);
        if (pageInfo != null) {
            SectionInfo sectionInfo = sectionDataMap.get(pageInfo.index);
            if (sectionInfo != null) {
                return webAppInfoMap.get(sectionInfo.section.getId());
            }
        }
        return null;
    }

    /**
     * Null for an unknown page id; otherwise the page's own widget configs.
     */
    public List<WidgetConfig> getWidgetConfigList(int pageId) {
        Logger2.info("getWidgetConfig pageID = " + pageId);
        PageInfo pageInfo = pageDataMap.get(pageId);
        if (pageInfo != null) {
            return pageInfo.page.getWidgetConfig();
        }
        return null;
    }

    /**
     * Fixed answers: the large room never reports small quiz, speaking, web app, role-play,
     * sign-in or exercise states.
     */
    public boolean inSmallSingleQuiz() {
        return false;
    }

    public boolean inSpeaking() {
        return false;
    }

    public void updateStudentEnterResult(StudentEnterResult result) {
    }

    public void updateWidgetState(WidgetState widgetState) {
        if (roomInfo != null && widgetState != null && roomInfo.getPageState() != null) {
            // Ignored while the room has no page state. Every entry with the same widget key is updated.
            for (WidgetState state : roomInfo.getPageState().getWidgetState()) {
                if (widgetState.getWidgetKey().equals(state.getWidgetKey())) {
                    state.updateWidgetState(widgetState);
                }
            }
        }
    }

    /**
     * Moves the current page before storing the state; unlike turn2Page, this posts no page event
     * and does not check the page list.
     */
    public void updatePageState(PageState pageState) {
        if (roomInfo != null && pageState != null) {
            updateCurrentPageId(pageState.pageId);
            roomInfo.setPageState(pageState);
        }
    }

    public boolean inWebApp() {
        return false;
    }

    public boolean inSmallRolePlaying() {
        return false;
    }

    public boolean isSignInConfigNullOrNotOpen() {
        return false;
    }

    public boolean isExerciseOngoing() {
        return false;
    }

    public int getCurrentPageIdR() {
        return curPageIdR;
    }

    public PageInfo getCurrentPage() {
        if (pageDataMap == null) {
            return null;
        }
        return pageDataMap.get(getCurrentPageId());
    }

    /**
     * Each guard returns silently: no keynote yet, an id not in pageList, or no info for that id.
     */
    private void innerSetCurrentPageId(int pageId) {
        if (keynoteInfo == null) {
            return;
        }
        if (pageList.indexOf(pageId) < 0) {
            return;
        }
        PageInfo pageInfo = pageDataMap.get(pageId);
        if (pageInfo == null) {
            return;
        }
        // The room's current degrade value is copied onto the page before it is posted, so
        // receivers get both together.
        if (pageInfo.page != null
                && roomInfo != null
                && roomInfo.getPageState() != null) {
            pageInfo.page.setDegrade(roomInfo.getPageState().getDegrade());
        }
        // State is updated before the events, so listeners calling getCurrentPage see the new
        // page.
        updateCurrentPageIdR(pageId);
        EventPayload.obtain().withCode(7).withArgs(new Object[]{pageInfo.page}).post();
        updateRoomStatus();
    }

    /**
     * The room's stage info picks the stage; null means there is nothing to act on. Recess, QA and
     * post-class all post code 9, a lesson posts code 8 with the active time boxed as a Long, and
     * other types post nothing.
     */
    public void activeStage(ActiveStage activeStage) {
        liveLogger.warn("activeStage", "activeStage", activeStage);
        if (roomInfo == null || roomInfo.getStageInfo() == null) {
            return;
        }
        Stage currentStage = roomInfo.getStageInfo().activeStage(activeStage);
        if (currentStage == null) {
            return;
        }
        liveLogger.warn("activeStage", "index", activeStage.getStageIndex());
        liveLogger.warn("activeStage", "stageType", currentStage.getStageType());
        switch (currentStage.getStageType()) {
            case RECESS:
            case QA:
            case POST_CLASS:
                EventPayload.obtain().withCode(9).post();
                break;
            case LESSON:
                EventPayload.obtain().withCode(8).withArgs(new Object[]{Long.valueOf(activeStage.getActiveTime())}).post();
                break;
            default:
                break;
        }
    }

    /**
     * Steps back one place, staying on the first page. With no keynote it returns 0. With ids [11,
     * 12, 13]: current 11 gives 11, current 13 gives 12, and current 99 (not listed) gives 11.
     */
    public int getPrePageId() {
        if (keynoteInfo == null) {
            return 0;
        }
        int position = pageList.indexOf(getCurrentPageIdR());
        if (position < 0) {
            return pageList.get(0);
        } else {
            int target = Math.max(position - 1, 0);
            return pageList.get(target);
        }
    }

    /**
     * Mirror of getPrePageId, clamped at the last page: for [11, 12, 13], current 12 gives 13 and
     * current 13 also gives 13.
     */
    public int getNextPageId() {
        if (keynoteInfo == null) {
            return 0;
        }
        int pos = pageList.indexOf(getCurrentPageIdR());
        if (pos < 0) {
            return pageList.get(0);
        } else {
            int target = Math.min(pos + 1, pageList.size() - 1);
            return pageList.get(target);
        }
    }

    /**
     * Looks up the section through the page's stored section id; null when no page is current.
     */
    public SectionInfo getCurrentSection() {
        PageInfo pageInfo = getPage(getCurrentPageIdR());
        if (pageInfo == null) {
            return null;
        }
        return sectionDataMap.get(pageInfo.index);
    }

    /**
     * Gives the same result as getIndexAndTotalPageForQuestionR, since getCurrentPageId returns
     * the same id.
     */
    private int[] getIndexAndTotalPageForQuestion() {
        int[] result = new int[]{0, 1};
        if (pageDataMap == null || pageList == null) {
            return result;
        }
        int pos = pageList.indexOf(getCurrentPageId());
        result[0] = getIndexInParent(pos);
        result[1] = getChildCountOfParent(pos);
        return result;
    }

    /**
     * Returns {zero-based place of the current page in its section, page count of that section}; a
     * current id missing from pageList gives {0, 0}. Example: sections A, B, C with pages [1], [2,
     * 3, 4], [5] and current page 3 at position 2 give {1, 3}.
     */
    public int[] getIndexAndTotalPageForQuestionR() {
        int[] result = new int[]{0, 1};
        if (pageDataMap == null || pageList == null) {
            return result;
        }
        int pos = pageList.indexOf(getCurrentPageIdR());
        result[0] = getIndexInParent(pos);
        result[1] = getChildCountOfParent(pos);
        return result;
    }

    /**
     * Also pushes the matching page into the keynote; that step is skipped when the id has no page
     * info.
     */
    private void updateCurrentPageIdR(int pageId) {
        curPageIdR = pageId;
        updateCurrentPageInfo();
    }

    private void updateCurrentPageInfo() {
        if (keynoteInfo != null && getCurrentPage() != null) {
            keynoteInfo.setCurrentPage(getCurrentPage().page);
        }
    }

    /**
     * Zero when the position is out of range or its page is unknown; otherwise the count of
     * same-section pages before it.
     */
    private int getIndexInParent(int position) {
        if (getChildCountOfParent(position) <= 0) {
            return 0;
        }
        return getSiblingCountBefore(position);
    }

    /**
     * Size of the run of same-section pages around the position: those after, those before, and
     * the page itself.
     */
    private int getChildCountOfParent(int position) {
        if (position < 0 || position >= pageList.size()) {
            return 0;
        }
        PageInfo pageInfo = getPage(pageList.get(position));
        if (pageInfo == null) {
            return 0;
        }
        return getSiblingCountAfter(position) + getSiblingCountBefore(position) + 1;
    }

    // counts following pages up to the first one of another section
    private int getSiblingCountAfter(int position) {
        PageInfo pageInfo = getPage(pageList.get(position));
        if (pageInfo == null) {
            return 0;
        }
        // Ids without page info do not end the run; only a known page of another section does.
        int i = position + 1;
        while (i < pageList.size()) {
            PageInfo tempPageInfo = getPage(pageList.get(i));
            if (tempPageInfo != null && tempPageInfo.index != pageInfo.index) {
                break;
            }
            i++;
        }
        return i - position - 1;
    }

    // counts preceding pages back to the first one of another section
    private int getSiblingCountBefore(int position) {
        PageInfo pageInfo = getPage(pageList.get(position));
        if (pageInfo == null) {
            return 0;
        }
        int result = position;
        int i = position - 1;
        while (i >= 0) {
            PageInfo tempPageInfo = getPage(pageList.get(i));
            if (tempPageInfo != null && tempPageInfo.index != pageInfo.index) {
                break;
            }
            i--;
        }
        // Counts the places between the stopping index and the position: position 2 stopping at
        // index 0 gives 1.
        return result - i - 1;
    }

    /**
     * Contract methods forward to the R-suffixed state, so both names read and write the same id.
     */
    @Override
    public int getCurrentPageId() {
        return getCurrentPageIdR();
    }

    @Override
    public void updateCurrentPageId(int pageId) {
        updateCurrentPageIdR(pageId);
    }

    /**
     * Takes the checked path that applies the degrade flag and posts the page.
     */
    @Override
    public void turn2Page(int pageId) {
        innerSetCurrentPageId(pageId);
    }

    /**
     * Null when no page is current.
     */
    @Override
    public String getCurrentPageResourceId() {
        if (getCurrentPage() != null && getCurrentPage().page != null) {
            return getCurrentPage().page.getResourceId();
        }
        return null;
    }

    @Override
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public String getKeynoteH5PlayerFilename() {
        return null;
    }
}
