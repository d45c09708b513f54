/*
 * Keeps the client-side model of a small live room: room info, config, teacher, role-play state
 * and the keynote courseware tree. When new keynote info arrives, the section tree is flattened
 * into id-keyed lookups for sections, pages, web apps and role-play zones, plus an ordered list of
 * page ids. Download requests are then posted as numbered events on the event bus. Navigation,
 * page insertion, widget updates and stage updates all read and write these shared lookups and the
 * current page id. Several of these changes are announced by posting numbered events instead of
 * through callbacks.
 */
package com.vallenix.tutor.live.room.small;

import android.util.SparseArray;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.common.widget.config.GlobalWidgetConfig;
import com.vallenix.tutor.live.engine.common.widget.config.KeynoteH5ClientConfig;
import com.vallenix.tutor.live.engine.common.widget.config.SignInConfigWidgetData;
import com.vallenix.tutor.live.engine.common.widget.state.SpeakingStateWidgetData;
import com.vallenix.tutor.live.engine.interfaces.ISingleQuestionQuizState;
import com.vallenix.tutor.live.engine.small.userdata.ActiveStage;
import com.vallenix.tutor.live.engine.small.userdata.InsertPageAfter;
import com.vallenix.tutor.live.engine.small.userdata.KeynoteInfo;
import com.vallenix.tutor.live.engine.small.userdata.Membership;
import com.vallenix.tutor.live.engine.small.userdata.Page;
import com.vallenix.tutor.live.engine.small.userdata.PageState;
import com.vallenix.tutor.live.engine.small.userdata.QuizConfig;
import com.vallenix.tutor.live.engine.small.userdata.RolePlayState;
import com.vallenix.tutor.live.engine.small.userdata.RolePlayZone;
import com.vallenix.tutor.live.engine.small.userdata.RoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.Section;
import com.vallenix.tutor.live.engine.small.userdata.Stage;
import com.vallenix.tutor.live.engine.small.userdata.TeacherInfo;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.vallenix.tutor.live.module.keynote.download.KeynoteDownloadManager;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.EventPayload;
import unnamed.KeynoteContracts;
import unnamed.KeynoteResourceResolver;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.RoomContext;
import unnamed.RoomInfoContract;
import unnamed.SpeakingStateFinder;

public class SmallRoom extends BaseData implements KeynoteContracts.PageStateSource, RoomInfoContract.RoomInfoProvider<RoomInfo>, RoomContext {
    // 房间基本信息
    private RoomInfo          roomInfo = new RoomInfo();
    private TeacherInfo       teacherInfo;
    private RoomConfig        roomConfig;
    private KeynoteInfo       keynoteInfo;
    /**
     * Last role-play state received; inSmallRolePlaying derives its answer from it.
     */
    private RolePlayState     rolePlayState;

    // 处理课件数据
    private SparseArray<Section> sectionMap = new SparseArray<>();
    /**
     * Pages by id across all sections and subsections; if two sections hold the same page id, the
     * one built later wins.
     */
    private SparseArray<Page>    pageMap    = new SparseArray<>();
    /**
     * One entry per section that reports a web app available, keyed by section id; pages reach it
     * through their parent section id.
     */
    private Map<Integer, WebAppInfo> webAppInfoMap      = new HashMap<>();
    /**
     * Page ids in depth-first build order: a section's own pages first, then the pages of its
     * subsections. turn2Page only accepts ids in this list, and insertPage splices new ids into
     * it.
     */
    private List<Integer>            pageList           = new ArrayList<>();
    /**
     * Role-play zones by section id, filled only for sections with a non-empty zone list.
     */
    private SparseArray<List<RolePlayZone>> rolePlayZoneMap = new SparseArray<>();

    /**
     * Starts at 0. turn2Page checks an id before setting it, while updateCurrentPageId sets it
     * unchecked.
     */
    private int     currentPageId   = 0;
    /**
     * Role-play flag from the previous updateRolePlayState call, so event code 12 is posted only
     * when the flag changes.
     */
    private boolean inRolePlaying   = false;

    /**
     * Null is ignored. Otherwise the whole room info is replaced, its keynote info is applied with
     * a page-change event, and event code 12 is posted with the new room info.
     */
    public void updateRoomInfo(RoomInfo data) {
        if (data == null) {
            return;
        }

        roomInfo = data;
        // updateKeynoteInfo skips everything when this is the same keynote object as before, so
        // resending one instance does not rebuild or re-download.
        updateKeynoteInfo(data.getKeynoteInfo(), true);
        EventPayload.obtain().withCode(12)
                .withArgs(data).post();
    }

    /**
     * Null is stored as well, which makes getQuizConfig return null and getKeynoteH5PlayerFilename
     * fall back to its default.
     */
    public void updateRoomConfig(RoomConfig data) {
        roomConfig = data;
    }

    /**
     * When room info is present, its membership is set (null included) and the room info is
     * reposted as event code 12.
     */
    public void updateMemberShip(Membership membership) {
        if (roomInfo != null) {
            roomInfo.setMembership(membership);
            EventPayload.obtain().withCode(12)
                    .withArgs(roomInfo).post();
        }
    }

    /**
     * Null is ignored, so a teacher once set cannot be cleared here.
     */
    public void updateTeacherInfo(TeacherInfo data) {
        if (data != null) {
            teacherInfo = data;
        }
    }

    /**
     * Uses an identity check, not equals, so a new but equal KeynoteInfo still rebuilds every
     * lookup and reposts download events. The rebuild must come first because both download steps
     * read the maps it refills.
     */
    public void updateKeynoteInfo(KeynoteInfo data, boolean notifyCurrentPageChanged) {
        if (data == null || keynoteInfo == data) {
            return;
        }
        keynoteInfo = data;
        reGenerateData();
        downloadKeynotes();
        downloadWebApps();
        // Event code 17 carries the current page id and false. The rebuild does not change
        // currentPageId, so that id may not name a page in the new keynote.
        if (notifyCurrentPageChanged) {
            EventPayload.obtain()
                    .withCode(17)
                    .withArgs(currentPageId, false)
                    .post();
        }
    }

    /**
     * Posts nothing when no section offers a web app. Otherwise event code 16 carries the web app
     * entries passed through a HashSet, so equal entries collapse and their order is not kept.
     */
    private void downloadWebApps() {
        if (ListUtils.isEmpty(webAppInfoMap.values())) {
            return;
        }

        EventPayload.obtain().withCode(16)
                .withArgs(new ArrayList<>(new HashSet<>(webAppInfoMap.values()))).post();
    }

    /**
     * Walks pageList in order and collects distinct resource ids per page type, keeping first-seen
     * order. For example, pages with pdf r1, pdf r1 and web app r2 yield [r1] for event code 14
     * and [r2] plus the player filename for event code 15. Both events are posted if either list
     * is non-empty; when both are empty, only event code 13 is posted.
     */
    private void downloadKeynotes() {
        List<String> pdfResourceIds = new ArrayList<>();
        List<String> webAppResources = new ArrayList<>();
        for (int pageId : pageList) {
            Page page = pageMap.get(pageId);
            String resourceId = page.getResourceId();
            if (page.getPageType() == PageType.PDF) {
                if (!pdfResourceIds.contains(resourceId)) {
                    pdfResourceIds.add(resourceId);
                }
            } else if (page.getPageType() == PageType.WEB_APP) {
                if (!webAppResources.contains(resourceId)) {
                    webAppResources.add(resourceId);
                }
            }
        }

        if (!pdfResourceIds.isEmpty() || !webAppResources.isEmpty()) {
            EventPayload.obtain().withCode(14)
                    .withArgs(pdfResourceIds).post();
            EventPayload.obtain().withCode(15)
                    .withArgs(webAppResources, getKeynoteH5PlayerFilename()).post();
        } else {
            EventPayload.obtain().withCode(13).post();
        }
    }

    public String getSpeakingText() {
        // Null without a current page whose parent section is known.
        Section section = getCurrentSection();
        return section == null ? null : section.getSpeakingText();
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public QuizConfig getQuizConfig() {
        return roomConfig != null ? roomConfig.getQuizConfig() : null;
    }

    /**
     * Clears every lookup before rebuilding so nothing from the previous keynote survives.
     * keynoteInfo must already be set, because its section list is read directly.
     */
    private void reGenerateData() {
        sectionMap.clear();
        pageMap.clear();
        webAppInfoMap.clear();
        pageList.clear();
        rolePlayZoneMap.clear();

        buildData(keynoteInfo.getSectionList());
    }

    /**
     * Recursive: registers the section and its web app entry, then its pages, then its role-play
     * zones, then its subsections in the same way. It sets each page's parent section id, which
     * every page-to-section lookup here relies on. It clears nothing itself, so calling it
     * directly appends to the existing lookups.
     */
    public void buildData(List<Section> sectionList) {
        if (sectionList == null) { return; }

        for (Section section : sectionList) {
            sectionMap.put(section.getId(), section);
            if (section.isWebAppAvailable()) {
                webAppInfoMap.put(section.getId(), WebAppInfo.createWebAppInfo(section));
            }

            for (Page page : section.getPageList()) {
                page.setParentSectionId(section.getId());
                pageMap.put(page.getId(), page);
                if (pageList != null) {
                    pageList.add(page.getId());
                }
            }
            List<RolePlayZone> rolePlayZoneList = section.getRolePlayZoneList();
            if (!ListUtils.isEmpty(rolePlayZoneList)) {
                rolePlayZoneMap.put(section.getId(), rolePlayZoneList);
            }

            buildData(section.getSubsectionList());
        }
    }

    /**
     * Copies the room page state's degrade info onto the page on every call, so callers always see
     * the latest value. Returns null when currentPageId is not in pageMap, for example before any
     * keynote is built.
     */
    public Page getCurrentPage() {
        Page page = pageMap.get(currentPageId);
        if (page != null) {
            if (roomInfo != null && roomInfo.getPageState() != null) {
                page.setDegradeInfo(roomInfo.getPageState().getDegradeInfo());
            }
        }

        return page;
    }

    /**
     * Looks the section up by the page's parent section id, which buildData or insertPage sets.
     * Returns null when either the page or the section is unknown.
     */
    public Section getCurrentSection() {
        if (getCurrentPage() == null) {
            return null;
        }
        return sectionMap.get(getCurrentPage().getParentSectionId());
    }

    /**
     * Uses only the section's own page list, not its subsections. Falls back to the current page
     * id when there is no section, its list is empty, or its first entry is null.
     */
    public int getCurrentSectionFirstPageId() {
        Section section = getCurrentSection();

        if (section != null && !ListUtils.isEmpty(section.getPageList())) {
            Page page = section.getPageList().get(0);

            if (page != null) {
                return page.getId();
            }
        }

        return getCurrentPageId();
    }

    /**
     * Resolves page, then parent section, then web app entry; returns null if any step is missing,
     * such as a page whose section offers no web app.
     */
    public WebAppInfo getWebAppInfo(int pageId) {
        Page page = pageMap.get(pageId);
        if (page != null) {
            Section section = sectionMap.get(page.getParentSectionId());
            if (section != null) {
                return webAppInfoMap.get(section.getId());
            }
        }

        return null;
    }

    /**
     * Same page-to-section path as getWebAppInfo; returns null for sections without zones.
     */
    public List<RolePlayZone> getRolePlayZone(int pageId) {
        Logger2.info("getRolePlayZone pageID = " + pageId);
        Page page = pageMap.get(pageId);
        if (page != null) {
            Section section = sectionMap.get(page.getParentSectionId());
            if (section != null) {
                return rolePlayZoneMap.get(section.getId());
            }
        }

        return null;
    }

    /**
     * Returns null for unknown page ids; otherwise returns the page's own widget config list as
     * stored.
     */
    public List<WidgetConfig> getWidgetConfigList(int pageId) {
        Logger2.info("getWidgetConfig pageID = " + pageId );
        Page page = pageMap.get(pageId);
        if (page != null) {
            return page.getWidgetConfig();
        }

        return null;
    }

    public void updateWidgetState(WidgetState widgetState) {
        if (roomInfo != null && widgetState != null && roomInfo.getPageState() != null) {
            // Every widget state with a matching key is updated, not just the first. Ignored while
            // the room has no page state.
            for (WidgetState us : roomInfo.getPageState().getWidgetStateList()) {
                // Keys are compared through equals called on the incoming state's key.
                if (widgetState.getWidgetKey().equals(us.getWidgetKey())) {
                    us.updateWidgetState(widgetState);
                }
            }
        }
    }

    /**
     * A null page state is ignored. A new one replaces the old state whole and posts no event.
     */
    public void updatePageState(PageState pageState) {
        if (roomInfo != null && pageState != null) {
            roomInfo.setPageState(pageState);
        }
    }

    /**
     * The id must be in both pageList and pageMap; otherwise nothing changes and nothing is
     * posted. Unlike updateCurrentPageId, this does not record the page on keynoteInfo.
     */
    private void innerSetCurrentPageId(int pageId) {
        if (pageList == null) { return; }

        if (pageList.indexOf(pageId) < 0) {
            return;
        }

        Page page = pageMap.get(pageId);
        if (page == null) {
            return;
        }

        if (roomInfo != null && roomInfo.getPageState() != null) {
            page.setDegradeInfo(roomInfo.getPageState().getDegradeInfo());
        }

        currentPageId = pageId;
        // Event code 18 carries the page with its refreshed degrade info; event code 12 then
        // reposts the room info.
        EventPayload.obtain().withCode(18).withArgs(page).post();
        EventPayload.obtain().withCode(12).withArgs(roomInfo).post();
    }

    /**
     * Places the new page after the reference page in the section's page list, pageMap and the
     * flat pageList, so navigation and section lookups find it at once. Returns false only when
     * the reference page id is unknown.
     */
    public boolean insertPage(InsertPageAfter insertPage) {
        Page currentPage = pageMap.get(insertPage.getCurrentPageId());
        if (currentPage == null) {
            return false;
        }

        Section currentSection = sectionMap.get(currentPage.getParentSectionId());

        List<Page> pageList = currentSection.getPageList();
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        // indexOf relies on Page equality; when the reference page is not found, the section's
        // list is left as it was, while the maps below are still updated.
        int index = pageList.indexOf(currentPage);
        if (index >= 0 && index < pageList.size()) {
            pageList.add(index + 1, insertPage.getPage());
            currentSection.setPageList(pageList);
        }
        insertPage.getPage().setParentSectionId(currentSection.getId());

        pageMap.put(insertPage.getPage().getId(), insertPage.getPage());
        // Example: pageList [5, 7, 9] with the insert after 7 puts the new id at index 2, giving
        // [5, 7, new, 9]. If 7 were absent, indexOf gives -1 and the new id goes to the front.
        int indexCurPage = this.pageList.indexOf(insertPage.getCurrentPageId());
        this.pageList.add(indexCurPage + 1, insertPage.getPage().getId());

        // 下载课件
        if (insertPage.getPage().getPageType() == PageType.PDF) {
            // For a PDF page, the shared resolver's page ring seeks to the resource if it already
            // holds it, or inserts it at the ring's cursor otherwise. The resolver is then queued
            // as a download task group.
            String resourceId = insertPage.getPage().getResourceId();
            Logger2.info("downloadNow: ".concat(String.valueOf(resourceId)));
            if (KeynoteResourceResolver.instance != null) {
                if (KeynoteResourceResolver.instance.pageRing.contains(resourceId)) {
                    Logger2.info("moveTo: ".concat(String.valueOf(resourceId)));
                    KeynoteResourceResolver.instance.pageRing.seekTo(resourceId);
                } else {
                    Logger2.info("add: ".concat(String.valueOf(resourceId)));
                    KeynoteResourceResolver.instance.pageRing.insertAtCursor(resourceId);
                }
            }
            KeynoteDownloadManager.addTaskGroup(KeynoteResourceResolver.instance);
        }

        return true;
    }

    /**
     * A null result from the stage info means no stage change, so nothing is posted. Lesson posts
     * event code 19 with the incoming active time, recess posts event code 21 with the stage's end
     * time, and post-class posts event code 20. Any other stage type posts nothing.
     */
    public void activeStage(ActiveStage stage) {
        if (roomInfo != null && roomInfo.getStageInfo() != null) {
            Stage s = roomInfo.getStageInfo().activeStage(stage);
            if (s == null) {
                return;
            }
            switch (s.getStageType()) {
                case LESSON:
                    EventPayload.obtain().withCode(19)
                            .withArgs(stage.getActiveTime()).post();
                    break;
                case RECESS:
                    EventPayload.obtain().withCode(21)
                            .withArgs(s.getEndTime()).post();
                    break;
                case POST_CLASS:
                    EventPayload.obtain().withCode(20).post();
                    break;
            }
        }
    }

    @Override
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * True when no sign-in config is found for the room config, or when sign-in is disabled.
     */
    public boolean isSignInConfigNullOrNotOpen() {
        SignInConfigWidgetData signInConfig = SignInConfigWidgetData.getSignInWidgetConfig(roomConfig);
        return  (signInConfig == null || signInConfig.getSignInEnabled() == false);
    }

    /**
     * Needs a page state, an app box state that is available, and a web app entry for the current
     * page's section.
     */
    public boolean inWebApp() {
        return roomInfo != null && roomInfo.getPageState() != null &&
               roomInfo.getPageState().getAppBoxState() != null &&
               roomInfo.getPageState().getAppBoxState().isAvailable() &&
               getWebAppInfo(getCurrentPageId()) != null;
    }

    /**
     * Both the running and the stopped state count as in the quiz; any other state, or a missing
     * state, gives false.
     */
    public boolean inSmallSingleQuiz() {
        if (roomInfo != null && roomInfo.getPageState() != null &&
                roomInfo.getPageState().getSingleQuestionQuizState() != null) {
            SingleQuestionQuizState quizState = roomInfo.getPageState().getSingleQuestionQuizState();
            return (quizState.getState() == ISingleQuestionQuizState.State.ING) ||
                    (quizState.getState() == ISingleQuestionQuizState.State.STOPPED);
        }
        return false;
    }

    /**
     * True only when a speaking widget state is found and its data reports the running state.
     */
    public boolean inSpeaking() {
        if (roomInfo != null && roomInfo.getPageState() != null) {
           WidgetState<SpeakingStateWidgetData> speakingWidgetState =
                   SpeakingStateFinder.findSpeakingState(roomInfo.getPageState());
           return speakingWidgetState != null && speakingWidgetState.getWidgetData().getState() == SpeakingStateWidgetData.STATE_ING;
        }
        return false;
    }

    public boolean isExerciseOngoing() {
        return false;
    }

    /**
     * Needs a state that is available and holds at least one item.
     */
    public boolean inSmallRolePlaying() {
        return rolePlayState != null && rolePlayState.getAvailable()
                && !ListUtils.isEmpty(rolePlayState.getItemList());
    }

    /**
     * Example: the first state with items flips the flag from false to true, so event code 12 is
     * posted with the room info. The flag is stored afterwards for the next comparison.
     */
    public void updateRolePlayState(RolePlayState rolePlayState) {
        this.rolePlayState = rolePlayState;
        boolean current = inSmallRolePlaying();
        if (inRolePlaying != current) {
            EventPayload.obtain().withCode(12)
                    .withArgs(roomInfo).post();
        }
        inRolePlaying = current;
    }

    @Override
    public int getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public void updateCurrentPageId(int pageId) {
        this.currentPageId = pageId;
        updateCurrentPageInfo();
    }

    private void updateCurrentPageInfo() {
        if (keynoteInfo == null) {
            return;
        }
        keynoteInfo.setCurrentPage(getCurrentPage());
    }

    @Override
    public void turn2Page(int pageId) {
        innerSetCurrentPageId(pageId);
    }

    @Override
    public String getCurrentPageResourceId() {
        return getCurrentPage() == null ? null : getCurrentPage().getResourceId();
    }

    @Override
    public String getKeynoteH5PlayerFilename() {
        // Each missing level (room config, global widget config, keynote H5 config) leads to the
        // fixed default filename.
        GlobalWidgetConfig globalWidgetConfig = roomConfig == null ?
                null : GlobalWidgetConfig.getGlobalWidgetConfig(roomConfig);
        KeynoteH5ClientConfig keynoteH5ClientConfig = globalWidgetConfig == null ?
                null : globalWidgetConfig.getKeynoteH5Config();
        return keynoteH5ClientConfig == null ?
                "nullSlidePlayer.zip" :
                keynoteH5ClientConfig.getCyberSlidePlayerFilename();
    }
}
