/*
 * Groups SelfRewardView, an empty view type extending BaseView.
 */
package unnamed;

public interface ChatBannerContract {
    
    interface SelfRewardView extends BaseView {
        
    }

}
