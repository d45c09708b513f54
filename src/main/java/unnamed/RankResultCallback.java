package unnamed;

/** What waits for a rank fetch: the team's list (T) and the total list (U) of one rank kind. */
public interface RankResultCallback<T, U> {
}
