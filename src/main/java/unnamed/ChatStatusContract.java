package unnamed;

public interface ChatStatusContract {
    
    /**
     * Declares nothing beyond LocalContract; it only marks the view's type.
     */
    interface TeamRankView extends LocalContract {
        
    }

}
