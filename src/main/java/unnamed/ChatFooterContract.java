/*
 * Groups LiveRankView, an empty type extending LocalContract.
 */
package unnamed;

public interface ChatFooterContract {
    
    interface LiveRankView extends LocalContract {
        
    }

}
