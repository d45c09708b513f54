package unnamed;

/** The API holders' service factory under the name the lesson, share and download holders use. */
public class ApiServiceFactory extends Retrofit2 {
}
