package unnamed;

/**
 * Base class of the live room's API holders (each builds its Retrofit services from a host).
 */
public class BaseApi implements com.zensazo.android.common.network.api.BaseApi {
}
