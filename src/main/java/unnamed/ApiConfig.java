package unnamed;

/** The base url of the API holders whose paths are relative to the host root. */
public final class ApiConfig {
    private ApiConfig() {
    }

    /** The app's API host, ending with "/" as Retrofit needs. */
    public static String baseUrl() {
        return ApiHost.getHost() + "/";
    }
}
