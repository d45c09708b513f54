/*
 * Presenter shared by keynote screens: it turns room events into page loads on the bound view and
 * reports progress back to the room engine and a delegate. Call order matters: init reads the
 * episode and page controller, attach builds the delayed page-turn handler from that controller
 * and subscribes to the event bus, and detach drops pending turns and unsubscribes. A page-id
 * change turns at once or after 200 ms through message 111. Separately, a bus event with code 7
 * hands an IPage to loadPage, which picks a blank, degraded or image view, and the view calls
 * afterPageShow back. While the load dialog is shown, download and render events are logged if the
 * subclass enables it.
 */
package com.vallenix.tutor.live.module.keynote.mvp;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.PageStateDegradeInfo;
import com.vallenix.tutor.live.engine.interfaces.IPage;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.module.keynote.ui.KeynoteView;
import com.vallenix.tutor.live.room.EnterRoomStep;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ConanKidUrlFactory;
import unnamed.EventLogger;
import unnamed.EventPayload;
import unnamed.FileUtils;
import unnamed.KeynoteContracts.KeynoteDisplay;
import unnamed.KeynoteContracts.LoadDialogListener;
import unnamed.KeynoteContracts.PageStateSource;
import unnamed.KeynoteEvent;
import unnamed.KeynoteResourceResolver;
import unnamed.LoggerFactory;
import unnamed.PageTurnHandler;
import unnamed.PdfPageConverter;

public abstract class KeynotePresenter extends BaseP<KeynoteDisplay> implements LoadDialogListener {

    /**
     * Built while the object is constructed, so getTag() runs before any subclass constructor body
     * and must not depend on subclass fields.
     */
    protected EventLogger debugLog = LoggerFactory.create(getTag());
    protected int episodeId;
    protected Episode episode;
    protected PageStateSource pageHandler;
    /**
     * Created in attach and not before, so setCurrentPageId and detach expect attach to have run;
     * it receives the queued 111 messages whose arg1 carries the page id.
     */
    private Handler setPageHandler;
    private ConanKidUrlFactory.UrlBuilder resUrlGenerator = ConanKidUrlFactory.createKidUrlBuilder();

    protected PresenterDelegate delegate;

    protected abstract String getTag();

    /**
     * Copies the episode id, episode and page controller from the room interface and keeps the
     * logger and delegate; attach later hands this page controller to the turn handler, so init
     * comes first.
     */
    public void init(@NonNull IFrogLogger logger, @NonNull PresenterDelegate delegate) {
        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();
        this.episode = getRoomInterface().getDataManager().getLiveEpisode();
        this.pageHandler = (PageStateSource) getRoomInterface().getPageController();
        this.logger = logger;
        this.delegate = delegate;
    }

    @Override
    public void attach(@NonNull KeynoteDisplay view) {
        super.attach(view);
        setPageHandler = new PageTurnHandler(pageHandler);
        // Subscribing here lets the two @Subscribe methods receive page and keynote events only
        // while a view is bound.
        EventBus.getDefault().register(this);
        getV().setLoadDialogListener(this);
    }

    @Override
    public void detach() {
        super.detach();
        // With the delegate cleared, later loadPage and afterPageShow calls skip the loading and
        // page-shown callbacks.
        delegate = null;
        // Drops any queued delayed turn so none is handled after detach.
        setPageHandler.removeMessages(111);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class<KeynoteDisplay> getViewClass() {
        return KeynoteDisplay.class;
    }

    /**
     * Records pageId as current at once and turns to it either immediately or 200 ms later; for
     * example, ids 5 then 6 sent 100 ms apart leave only the turn to 6 queued.
     */
    public void setCurrentPageId(final int pageId, final boolean showImmediately) {
        debugLog.warn("derived", "setCurrentPageId", pageId, "immediately", showImmediately);
        Log.d(getTag(), "set current page id " + pageId);
        setPageHandler.removeMessages(111);
        // The stored id changes before the turn, so getCurrentPageId and afterPageShow already see
        // the new id during the delay.
        pageHandler.updateCurrentPageId(pageId);
        if (showImmediately) {
            pageHandler.turn2Page(pageId);
        } else {
            // turn the page after a short delay; a newer page id cancels the pending one
            Message message = Message.obtain(setPageHandler, 111);
            message.arg1 = pageId;
            setPageHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Sends the ENTER_ROOM step with false and page 2, as afterPageShow does, plus empty message
     * 18.
     */
    private void onKeynoteResourcesEmpty() {
        getRoomInterface().getEngine().sendEnterRoom(EnterRoomStep.ENTER_ROOM, false);
        getRoomInterface().getEngine().sendPage(2);
        getRoomInterface().getEngine().sendEmptyMessage(18);
    }

    /**
     * Returns without effect when no view is bound or page is null; otherwise each path ends in
     * exactly one of the view's show calls.
     */
    private void loadPage(IPage page) {
        debugLog.warn("derived", "loadPage", page != null ? page.getId() : -1);
        if (getV() == null) {
            return;
        }
        if (page == null) {
            return;
        }
        // A degraded page keeps the delegate in loading state and shows the degrade message; the
        // view then calls afterPageShow with a null path.
        PageStateDegradeInfo degradeInfo = page.getDegradeInfo();
        if (degradeInfo != null && degradeInfo.isDegrade()) {
            debugLog.warn("derived", "loadPage", "DEGRADE");
            if (delegate != null) {
                delegate.setLoading(true);
            }
            getV().showDegradedPage(degradeInfo.getMessage(), this);
            return;
        }
        // Any non-degraded page clears the delegate's loading state before the view starts its own
        // loading.
        if (delegate != null) {
            delegate.setLoading(false);
        }
        switch (page.getPageType()) {
            case UNKNOWN:
                debugLog.warn("derived", "loadPage", "BLANK");
                getV().showBlankPage((KeynoteView.PageShowListener) this);
                break;
            case PDF:
            case AUDIO_PDF:
                // The shown file is PdfPageConverter's name for the resolved path with 0, while
                // the resource index goes to the view as the page number.
                String filePath = getPdfFile(page.getResourceId(), page.getResourceIndex());
                String pageFile = PdfPageConverter.pageFileName(filePath, 0);
                // Reports the GET_KEYNOTE step when that page file already exists on disk;
                // rendering goes ahead either way.
                checkFile(pageFile, page.getResourceId());
                debugLog.warn("derived", "loadPage", "PDF", "filePath", filePath);
                getV().showPage(pageFile, page.getResourceIndex(), this);
                break;
            default:
                debugLog.info("derived", "loadPage", "UNKNOWN_TYPE", "type", page.getPageType());
                // With a null path and listener the view shows a blank page and does not call
                // afterPageShow, so no room step is sent for unknown types.
                getV().showPage(null, 0, null);
                break;
        }
    }

    /**
     * Returns an empty string when the data manager has no live episode, else the path resolved
     * from the episode id and resource id.
     */
    private String getPdfFile(String resourceId, int index) {
        if (getRoomInterface().getDataManager().getLiveEpisode() == null) {
            return "";
        } else {
            return KeynoteResourceResolver.resolvePath(episodeId, resourceId);
        }
    }

    private void checkFile(String path, String id) {
        if (FileUtils.exists(path)) {
            getRoomInterface().getEngine().sendEnterRoom(EnterRoomStep.GET_KEYNOTE, true);
        }
    }

    /**
     * Called back by the view once a page is displayed or replaced by a blank or degraded page; it
     * sizes the view, tells the delegate the current page id and sends ENTER_ROOM with false and
     * page 2 each time.
     */
    @Override
    public void afterPageShow(String filePath, int index, Rect pageRect, Bitmap bitmap) {
        debugLog.warn("derived", "afterPageShow", bitmap != null, "file", filePath, "page", index, "rect", pageRect);
        // A null path means a blank or degraded page, where no file check ran, so GET_KEYNOTE is
        // reported here instead.
        if (filePath == null) {
            getRoomInterface().getEngine().sendEnterRoom(EnterRoomStep.GET_KEYNOTE, true);
        }
        if (pageRect != null && pageRect.height() != 0) {
            // notice: might get 0 height
            getV().setSize(pageRect.width(), pageRect.height());
        }
        // Read from the page controller at callback time rather than from the shown page, so a
        // page change made meanwhile yields the newer id.
        int pageId = pageHandler.getCurrentPageId();
        if (delegate != null) {
            delegate.onPageShown(pageId);
        }
        getRoomInterface().getEngine().sendEnterRoom(EnterRoomStep.ENTER_ROOM, false);
        getRoomInterface().getEngine().sendPage(2);
    }

    /**
     * Code 2 runs onKeynoteResourcesEmpty and code 7 loads the page in its first argument; null
     * payloads and other codes are ignored.
     */
    @Subscribe
    public void onEvent(EventPayload payload) {
        if (payload == null) {
            return;
        }
        List<Object> args = payload.getArgs();
        switch (payload.getCode()) {
            case 2:
                onKeynoteResourcesEmpty();
                return;
            case 7:
                // Assumes a non-empty argument list whose first element is an IPage or null, which
                // loadPage ignores.
                IPage page = (IPage) args.get(0);
                loadPage(page);
                return;
        }
    }


    /*-------------------- keynote load event ----------------------*/
    protected abstract boolean shouldLogKeynoteEvent();

    /**
     * Set by init; used only when shouldLogKeynoteEvent returns true.
     */
    private IFrogLogger logger;
    /**
     * False while the load dialog is shown; it pairs begin and end events and gates
     * onEvent(KeynoteEvent).
     */
    private boolean isKeynoteAvailable = true;

    /**
     * Logs beginNAKeynote on the first show and endNAKeynote on the first hide after it; for
     * example show, show, hide logs one begin and one end, and a hide with no prior show logs
     * nothing.
     */
    @Override
    public void onKeynoteLoadDialog(boolean isShow) {
        if (isShow) {
            if (shouldLogKeynoteEvent() && isKeynoteAvailable) {
                logger.extra("episodeId", episodeId).logEvent("beginNAKeynote");
                isKeynoteAvailable = false;
            }
        } else {
            if (shouldLogKeynoteEvent() && !isKeynoteAvailable) {
                logger.extra("episodeId", episodeId).logEvent("endNAKeynote");
                isKeynoteAvailable = true;
            }
        }
    }

    /**
     * Logs download and render steps only while logging is on and the load dialog is shown.
     */
    @Subscribe
    public void onEvent(KeynoteEvent event) {
        if (!shouldLogKeynoteEvent() || isKeynoteAvailable) {
            return;
        }
        switch (event.type) {
            case 0:
                // Download events count only when their key matches the current page's resource
                // id, so downloads for other pages are not logged.
                if (event.getKey() == null
                        || !event.getKey().equals(pageHandler.getCurrentPageResourceId())) {
                    break;
                }
                logger
                        .extra("episodeId", episodeId)
                        .extra("pdfUrl", event.getMessage())
                        .logEvent("beginNAKeynote", "beginPdfDownload");
                break;
            case 1:
                if (event.getKey() == null
                        || !event.getKey().equals(pageHandler.getCurrentPageResourceId())) {
                    break;
                }
                logger
                        .extra("episodeId", episodeId)
                        .extra("pdfUrl", event.getMessage())
                        .extra("code", event.getCount())
                        .logEvent("beginNAKeynote", "endPdfDownload");
                break;
            // Render events are not key-checked and are logged with the current page's resource
            // id.
            case 2:
                logger
                        .extra("episodeId", episodeId)
                        .extra("resourceId", pageHandler.getCurrentPageResourceId())
                        .logEvent("beginNAKeynote", "beginPdfRender");
                break;
            case 3:
                logger
                        .extra("episodeId", episodeId)
                        .extra("resourceId", pageHandler.getCurrentPageResourceId())
                        .extra("code", event.getCount())
                        .logEvent("beginNAKeynote", "endPdfRender");
                break;
        }
    }

/*-------------------- keynote load event ----------------------*/

    /** view delegate. */
    public static abstract class PresenterDelegate {

        /** set loading view. */
        public abstract void setLoading(boolean loading);

        /**
         * call when a page was shown.
         *
         * @param pageId  current page id.
         */
        public abstract void onPageShown(int pageId);
    }
}
