/*
 * Checked download failures: three subclasses with fixed messages for an interrupted thread, lack
 * of space and a file error, which callers can catch together as DownloadException.
 */
package com.zensazo.android.common.download.exception;

public class DownloadException extends Exception {
    
    private static final String EXCEPTION_THREAD_INTERRUPT = "download thread is interrupt!";
    private static final String EXCEPTION_SPACE_NOT_ENOUGH = "download space not enough!";
    private static final String EXCEPTION_FILE_ERROR = "download file failed!";
    private static final long serialVersionUID = -4150881798639519185L;

    /**
     * Protected, so instances come only from subclasses, each of which passes its own constant
     * message.
     */
    protected DownloadException(String msg) {
        super(msg);
    }
    
    public static class DownloadThreadInterruptException extends DownloadException {
        private static final long serialVersionUID = -5966124686304110782L;

        public DownloadThreadInterruptException(){
            super(EXCEPTION_THREAD_INTERRUPT);
        }
    }
    
    /**
     * Each subclass has only a no-argument constructor, so none can carry a cause or a custom
     * message.
     */
    public static class DownloadSpaceNotEnoughException extends DownloadException {
        private static final long serialVersionUID = 6068061951772885104L;
        public DownloadSpaceNotEnoughException() {
            super(EXCEPTION_SPACE_NOT_ENOUGH);
        }
    }
    
    public static class DownloadFileErrorException extends DownloadException {
        private static final long serialVersionUID = 4591682854444162555L;
        public DownloadFileErrorException() {
            super(EXCEPTION_FILE_ERROR);
        }
    }
}
