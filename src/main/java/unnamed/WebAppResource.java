package unnamed;

public abstract class WebAppResource {
	/**
	 * episodeId is package-visible; name is read only through getName.
	 */
	final int episodeId;
	private final String name;

	public WebAppResource(int episodeId, String name) {
		this.episodeId = episodeId;
		this.name = name;
	}

	public final String getName() {return name;}
}
