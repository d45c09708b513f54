package unnamed;

/**
 * DelegateFactory under the name these holders use.
 */
public class ProxyFactory extends DelegateFactory {

    protected ProxyFactory() {
    }
}
