package unnamed;

/** The live modules' name for a service call's callback (ApiCallback2). */
public class BaseRspObserver<T> extends ApiCallback2<T> {
}
