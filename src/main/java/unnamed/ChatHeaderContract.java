/*
 * Groups PollVoteView, an empty view type extending BaseView.
 */
package unnamed;

public interface ChatHeaderContract {
    
    interface PollVoteView extends BaseView {
        
    }

}
